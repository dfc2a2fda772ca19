/*
 * Binds a follow list through data binding. Each row's generated binding gets the entity and a
 * shared handler, and the adapter then applies the view changes the layout does not express. It
 * loads the avatar asynchronously, hides the signature line when it is empty, and sets the follow
 * button's label, text color, background and visibility from the entity's relation type. Colors
 * and drawables are read through the context passed to the constructor.
 */
package com.bytedance.personal.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.personal.R;
import com.bytedance.personal.activity.PosterFollowActivity;
import com.bytedance.personal.databinding.AdapterAttentionRowItemBinding;
import com.bytedance.personal.entites.resp.RESPAttentionListEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.hfy.imageloader.ImageLoader;

public class PosterAttentionListAdapter extends BaseQuickAdapter<RESPAttentionListEntity, BaseDataBindingHolder<AdapterAttentionRowItemBinding>> implements LoadMoreModule {
    private Context mContext;

    public PosterAttentionListAdapter(Context context) {
        super(R.layout.adapter_attention_row_item);
        mContext = context;
    }

    /**
     * Created once with the adapter and set as the handler on every row's binding.
     */
    private PosterFollowActivity handler = new PosterFollowActivity();

    @Override
    protected void convert(BaseDataBindingHolder<AdapterAttentionRowItemBinding> baseViewHolder, RESPAttentionListEntity entity) {
        AdapterAttentionRowItemBinding binding = baseViewHolder.getDataBinding();
        // getDataBinding can return null for a view without a generated binding, and such a row is
        // left untouched.
        if (binding != null) {
            binding.setEntity(entity);
            binding.setHandler(handler);
            // The pending binding values are applied now, before the manual view changes below,
            // rather than on a later frame after them.
            binding.executePendingBindings();

            ImageLoader.with(mContext)
                    .loadBitmapAsync(entity.getFriendAvatarUrl(),binding.ivCover);

            // Both null and empty signatures hide the line. Setting visibility in both branches
            // resets recycled rows.
            if (TextUtils.isEmpty(entity.getFriendSign())) {
                binding.tvSign.setVisibility(View.GONE);
            } else {
                binding.tvSign.setVisibility(View.VISIBLE);
            }

            // Type 1 shows "关注" and type 3 shows "回关", both in white on the attention background.
            // Type 2 hides the button. Types 4 "已关注" and 5 "互相关注" use black text on the followed
            // background. Other values leave the button as last bound.
            switch (entity.getType()) {
                case 1:
                    binding.btnFollow.setText("关注");
                    binding.btnFollow.setTextColor(mContext.getResources().getColor(R.color.white));
                    binding.btnFollow.setBackground(mContext.getResources().getDrawable(R.drawable.button_attention));
                    binding.btnFollow.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    binding.btnFollow.setVisibility(View.GONE);
                    break;
                case 3:
                    binding.btnFollow.setText("回关");
                    binding.btnFollow.setTextColor(mContext.getResources().getColor(R.color.white));
                    binding.btnFollow.setBackground(mContext.getResources().getDrawable(R.drawable.button_attention));
                    binding.btnFollow.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    binding.btnFollow.setText("已关注");
                    binding.btnFollow.setTextColor(mContext.getResources().getColor(R.color.black));
                    binding.btnFollow.setBackground(mContext.getResources().getDrawable(R.drawable.button_attentioned));
                    binding.btnFollow.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    binding.btnFollow.setText("互相关注");
                    binding.btnFollow.setTextColor(mContext.getResources().getColor(R.color.black));
                    binding.btnFollow.setBackground(mContext.getResources().getDrawable(R.drawable.button_attentioned));
                    binding.btnFollow.setVisibility(View.VISIBLE);
            }
        }
    }
}
