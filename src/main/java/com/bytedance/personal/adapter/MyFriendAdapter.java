/*
 * Binds the user's friend list, with tip rows and friend rows registered to separate layouts.
 * convert fills only friend rows, casting them to the response entity. Each friend row shows an
 * avatar, loaded asynchronously or replaced by a default, and a display name that prefers the
 * remark name over the friend's own name.
 */
package com.bytedance.personal.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bytedance.personal.R;
import com.bytedance.personal.entites.resp.RESPMyFriendEntity;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hfy.imageloader.ImageLoader;

public class MyFriendAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements LoadMoreModule {
    private final static String TAG = MyFriendAdapter.class.getSimpleName();

    public MyFriendAdapter() {
        addItemType(TIPS_TYPE, R.layout.adapter_my_friend_tips);
        addItemType(NORMAL_TYPE, R.layout.adapter_my_friend_item);
    }

    public final static int TIPS_TYPE = 2;
    public final static int NORMAL_TYPE = 3;


    @Override
    protected void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case NORMAL_TYPE:
                // NORMAL_TYPE items must be RESPMyFriendEntity instances, or this cast throws.
                convertNormalCell(helper, (RESPMyFriendEntity) item);
                break;
        }
    }

    /**
     * 处理普通类型
     */
    private void convertNormalCell(BaseViewHolder helper, RESPMyFriendEntity item) {
        ImageView iv_cover = helper.findView(R.id.iv_cover);
        TextView tv_avatar_name = helper.findView(R.id.tv_avatar_name);

        if (item.getFriendAvatarUrl() != null) {
            ImageLoader.with(getContext())
                    .loadBitmapAsync(item.getFriendAvatarUrl(), iv_cover);
        } else {
            iv_cover.setImageResource(R.mipmap.avatar_default);
        }
        // TextUtils.isEmpty treats null and "" alike, so the remark name is used whenever it has
        // any text. For example, remark "" and name "Wang" shows "Wang". When both are empty, the
        // view keeps its previous text.
        if (!TextUtils.isEmpty(item.getFriendRemarkName())) {
            tv_avatar_name.setText(item.getFriendRemarkName());
        } else if (!TextUtils.isEmpty(item.getFriendName())) {
            tv_avatar_name.setText(item.getFriendName());
        }
    }

}
