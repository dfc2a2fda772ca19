/*
 * Binds a friend-suggestion list that mixes tip rows and person rows, each item type tied to its
 * own layout in the constructor. The base multi-item adapter picks the layout from the item's
 * type, and convert then dispatches on the holder's view type. Only person rows get data, so tip
 * rows show their layout as inflated. A person row loads the avatar asynchronously or falls back
 * to a default image, and the follow button's label and background come from the item's friend
 * type.
 */
package com.bytedance.personal.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bytedance.personal.R;
import com.bytedance.personal.entites.FindFriendCellEntity;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hfy.imageloader.ImageLoader;

public class FindFriendAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements LoadMoreModule {
    private final static String TAG = FindFriendAdapter.class.getSimpleName();

    /**
     * Each addItemType call links a type value to a layout, so an item whose type is neither value
     * has no layout registered.
     */
    public FindFriendAdapter(Context context) {
        mContext = context;
        addItemType(TIPS_TYPE, R.layout.adapter_find_friend_tips);
        addItemType(NORMAL_TYPE, R.layout.adapter_find_friend_item);
    }

    /**
     * Type values that items handed to this adapter must report; TIPS_TYPE rows get a layout but
     * no binding.
     */
    public final static int TIPS_TYPE = 2;
    public final static int NORMAL_TYPE = 3;

    /**
     * Used in convertNormalCell to read the follow button drawables.
     */
    private Context mContext;

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        // The holder's view type equals the item's type, so TIPS_TYPE matches no case and its row
        // is left as inflated.
        switch (helper.getItemViewType()) {
            case NORMAL_TYPE:
                // The cast requires every NORMAL_TYPE item to be a FindFriendCellEntity; any other
                // class throws ClassCastException here.
                convertNormalCell(helper, (FindFriendCellEntity) item);
                break;
        }
    }

    /**
     * 处理普通类型
     */
    private void convertNormalCell(BaseViewHolder helper, FindFriendCellEntity item) {
        ImageView iv_cover = helper.findView(R.id.iv_cover);
        TextView tv_avatar_name = helper.findView(R.id.tv_avatar_name);
        TextView tv_fans_num = helper.findView(R.id.tv_fans_num);
        TextView tv_remark = helper.findView(R.id.tv_remark);
        Button bt_follow = helper.findView(R.id.bt_follow);
        // Distinct string tags on the follow button and the close icon let code that only holds
        // the view tell the two apart.
        bt_follow.setTag("follow");
        ImageView ivClose = helper.findView(R.id.ivClose);
        ivClose.setTag("delete");

        // A null URL shows the bundled default avatar; setting it explicitly keeps a recycled row
        // from still showing the previous person's image.
        if (item.getAvatarImageUrl() != null) {
            ImageLoader.with(getContext())
                    .loadBitmapAsync(item.getAvatarImageUrl(), iv_cover);
        } else {
            iv_cover.setImageResource(R.mipmap.avatar_default);
        }
        if (item.getAvatarName() != null) {
            // The name is trimmed before it is shown, and a blank result falls back to "APP用户".
            // For example, "  " shows "APP用户" and " Li " shows "Li". A null name leaves the text
            // view unchanged.
            tv_avatar_name.setText(item.getAvatarName().trim().equals("") ? "APP用户" : item.getAvatarName().trim());
        }
        // The fan count is concatenated after the "粉丝 " label.
        tv_fans_num.setText("粉丝 " + item.getAvatarFansNum());

        // Both branches set visibility, so a recycled row never keeps the remark state of an
        // earlier item.
        if (item.getRemark() != null) {
            tv_remark.setText(item.getRemark());
            tv_remark.setVisibility(View.VISIBLE);
        } else
            tv_remark.setVisibility(View.GONE);

        // Friend type 0 shows "关注", 1 shows "回关" (both with the attention background) and 2 shows
        // "已关注" with the followed background. Any other value leaves the button as it was last
        // bound.
        switch (item.getFriendType()) {
            case 0:
                bt_follow.setText("关注");
                bt_follow.setBackground(mContext.getResources().getDrawable(R.drawable.button_attention));
                bt_follow.setVisibility(View.VISIBLE);
                break;
            case 2:
                bt_follow.setText("已关注");
                bt_follow.setBackground(mContext.getResources().getDrawable(R.drawable.button_attentioned));
                bt_follow.setVisibility(View.VISIBLE);
                break;
            case 1:
                bt_follow.setText("回关");
                bt_follow.setBackground(mContext.getResources().getDrawable(R.drawable.button_attention));
                bt_follow.setVisibility(View.VISIBLE);
                break;
        }

    }
}
