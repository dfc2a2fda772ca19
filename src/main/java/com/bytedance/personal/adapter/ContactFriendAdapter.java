/*
 * Shows phone-contact friends as a list with two row kinds. One is a tips header with the count of
 * friends who joined; the other is a contact row with avatar, names and a follow button. convert
 * dispatches on the holder's view type and casts the item to the matching entity. Each view type
 * must therefore be paired with that entity class. The button's text and background are chosen
 * from the two follow flags.
 */
package com.bytedance.personal.adapter;

import android.content.Context;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.personal.R;
import com.bytedance.personal.entites.ContactFriendTipsCellEntity;
import com.bytedance.personal.entites.resp.RESPFriendContactEntity;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hfy.imageloader.ImageLoader;

public class ContactFriendAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements LoadMoreModule {

    private static final String TAG = ContactFriendAdapter.class.getSimpleName();

    /**
     * View-type keys registered in the constructor; each is tied to one layout and one entity
     * class in convert.
     */
    public static final int TIPS_TYPE = 1;
    public static final int NORMAL_TYPE = 2;

    private Context mContext;

    public ContactFriendAdapter(Context context) {
        super();
        mContext = context;
        addItemType(TIPS_TYPE, R.layout.adapter_contact_friend_tips);
        addItemType(NORMAL_TYPE, R.layout.adapter_contact_friend_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {

        // Items whose type is neither constant are left unbound.
        switch (holder.getItemViewType()) {
            case TIPS_TYPE:
                this.convertTipCell(holder, (ContactFriendTipsCellEntity) item);
                break;
            case NORMAL_TYPE:
                this.convertNormalCell(holder, (RESPFriendContactEntity) item);
                break;
            default:
                break;
        }
    }

    private void convertTipCell(BaseViewHolder holder, ContactFriendTipsCellEntity item) {
        TextView textView = holder.findView(R.id.tvTips);
        // Builds text such as "已有 3 位好友加入" from the item's count.
        textView.setText("已有 " + item.getCountNum() + " 位好友加入");
    }

    private void convertNormalCell(BaseViewHolder holder, RESPFriendContactEntity item) {
        ImageView imageView = holder.findView(R.id.ivCover);
        TextView tvContactName = (TextView) holder.findView(R.id.tvContactName);
        TextView tvAppName = (TextView) holder.findView(R.id.tvAppName);
        Button btnFollow = (Button) holder.findView(R.id.btnFollow);

        if (item.getAppFriendAvatarUrl() != null) {
            ImageLoader.with(getContext()).loadBitmapAsync(item.getAppFriendAvatarUrl(), imageView);
        } else {
            // Falls back to the default avatar so a recycled row never shows another contact's
            // picture.
            imageView.setImageResource(R.mipmap.avatar_default);
        }

        // A null name leaves whatever text the view already held.
        if (item.getAppFriendName() != null) {
            tvAppName.setText("名字：" + item.getAppFriendName());
        }

        if (item.getPhoneContactName() != null) {
            tvContactName.setText(item.getPhoneContactName());
        }

        if ((item.isFriendFollowMe() && item.isFollowFriend())) {
            Log.i(TAG, "convertNormalCell: 朋友关注了我，我关注了朋友" );
            btnFollow.setBackground(mContext.getDrawable(R.drawable.shape_round_cannel_follow));
            btnFollow.setText("取消关注");
        }

        if ((item.isFriendFollowMe() && !item.isFollowFriend())) {
            Log.i(TAG, "convertNormalCell: 朋友关注了我，我未关注朋友" );
            btnFollow.setBackground(mContext.getDrawable(R.drawable.shape_round_red));
            btnFollow.setText("回关");
        }

        if ((!item.isFriendFollowMe() && item.isFollowFriend())) {
            Log.i(TAG, "convertNormalCell: 朋友未关注我，我关注了朋友" );
            btnFollow.setBackground(mContext.getDrawable(R.drawable.shape_round_cannel_follow));
            btnFollow.setText("取消关注");
        }

        if ((!item.isFriendFollowMe() && !item.isFollowFriend())) {
            Log.i(TAG, "convertNormalCell: 朋友未关注我，我未关注朋友" );
            btnFollow.setBackground(mContext.getDrawable(R.drawable.shape_round_red));
            btnFollow.setText("关注");
        }
    }

}
