package com.bytedance.message.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.message.R;
import com.bytedance.message.bean.MessageChannelItemBean;
import com.bytedance.message.bean.MessageIconItemBean;
import com.bytedance.message.bean.MessageNavBean;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hfy.imageloader.ImageLoader;
import com.fenletia.common.utils.ScreenUtils;

/**
 * <p>Description  : 消息Adapter.</p>
 */
public class MessageAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    private static final String TAG = "MessageAdapter";

    /**
     * View type codes registered in the constructor and matched in convert. An item's reported
     * type picks both its layout and the bean class it is cast to.
     */
    public static final int NAV_TYPE = -1;
    public static final int IMAGE_TYPE = 0;
    public static final int NORMAL_TYPE = 1;

    private Context mContext;

    /**
     * Registers one layout per type code. Every type an item can report needs an entry here, or
     * there is no layout for it.
     */
    public MessageAdapter(Context context) {
        mContext = context;
        Log.e(TAG, "MessageAdapter: init");
        // 绑定消息中心的 3 种布局样式：1. 带标题的头布局，2. 频道图标的布局，3. 常见的列表数据
        addItemType(NAV_TYPE, R.layout.adapter_item_nav);
        addItemType(IMAGE_TYPE, R.layout.adapter_item_channel);
        addItemType(NORMAL_TYPE, R.layout.adapter_item_normal);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // The casts assume NAV_TYPE items are MessageNavBean, IMAGE_TYPE items are
        // MessageChannelItemBean and NORMAL_TYPE items are MessageIconItemBean. Any other pairing
        // throws ClassCastException. Unknown types are left unbound.
        switch (helper.getItemViewType()) {
            case NAV_TYPE:
                convertNavCell(helper, (MessageNavBean) item);
                break;

            case IMAGE_TYPE:
                convertChannelCell(helper, (MessageChannelItemBean) item);
                break;

            case NORMAL_TYPE:
                convertNormalCell(helper, (MessageIconItemBean) item);
                break;

            default:
                break;
        }
    }


    private void convertNavCell(BaseViewHolder helper, MessageNavBean item) {
        RelativeLayout rlLayout = (RelativeLayout) helper.findView(R.id.rl_layout);
        // Top padding equals the status bar height, so the header title sits below the status bar.
        // It is reapplied on every bind.
        rlLayout.setPadding(0, ScreenUtils.getStatusBarHeight(getContext()), 0, 0);

        TextView tvTitle = (TextView) helper.findView(R.id.tv_title);
        tvTitle.setText(item.getTitle());
    }

    private void convertChannelCell(BaseViewHolder helper, MessageChannelItemBean item) {
        TextView tvTitle = helper.getView(R.id.tv_title);
        ImageView imgIcon = helper.getView(R.id.iv_icon);
        TextView tvDesc = helper.getView(R.id.tv_desc);
        TextView tvNumber = helper.getView(R.id.tv_not_read);

        // Expects a non-null title, since trim is called on it. Only a non-blank title is written.
        if (!item.getTitle().trim().equals("")) {
            tvTitle.setText(item.getTitle());
        }
        if (item.getResId() > 0) {
            imgIcon.setImageResource(item.getResId());
        }

        // Both branches set visibility, so a recycled row that showed a description hides it when
        // the new message is empty.
        if (!TextUtils.isEmpty(item.getMsg())) {
            tvDesc.setText(item.getMsg());
            tvDesc.setVisibility(View.VISIBLE);
        } else {
            tvDesc.setVisibility(View.GONE);
        }

        // The badge shows only for a positive count. For example, 3 shows "3", and 0 or below
        // hides it.
        if (item.getNumber() > 0) {
            tvNumber.setText(String.valueOf(item.getNumber()));
            tvNumber.setVisibility(View.VISIBLE);
        } else {
            tvNumber.setVisibility(View.GONE);
        }
    }

    private void convertNormalCell(BaseViewHolder helper, MessageIconItemBean item) {
        LinearLayout linearLayout = helper.getView(R.id.rootView);
        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvSubTitle = helper.getView(R.id.tv_sub_title);
        ImageView ivIcon = helper.getView(R.id.iv_icon);
        TextView tvNotRead = helper.getView(R.id.tv_not_read);
        TextView tvTime = helper.getView(R.id.tv_time);
        View lineView = helper.getView(R.id.lineView);

        // Title, subtitle and image URL must be non-null because each is trimmed. dateText is
        // compared without trimming.
        if (!item.getTitle().trim().equals("")) {
            tvTitle.setText(item.getTitle());
        }
        if (!item.getSubTitle().trim().equals("")) {
            tvSubTitle.setText(item.getSubTitle());
        }
        // The icon loads asynchronously into ivIcon. A blank URL makes no request.
        if (!item.getImageUrl().trim().equals("")) {
            ImageLoader.with(getContext())
                    .loadBitmapAsync(item.getImageUrl(), ivIcon);
        }
        if (!item.getDateText().equals("")) {
            tvTime.setText(item.getDateText());
        }
        if (item.getUnreadCount() > 0) {
            tvNotRead.setVisibility(View.VISIBLE);
            tvNotRead.setText(String.valueOf(item.getUnreadCount()));
        } else {
            tvNotRead.setVisibility(View.GONE);
        }
        // 是否置顶（修改背景色）
        if (item.isTop()) {
            // Both branches set the row and divider colors explicitly, so a recycled row never
            // keeps the previous item's pinned background.
            linearLayout.setBackgroundColor(mContext.getResources().getColor(R.color.black));
            lineView.setBackgroundColor(mContext.getResources().getColor(R.color.color_message_line_color));
        }else {
            linearLayout.setBackgroundColor(mContext.getResources().getColor(R.color.color_message_item_bg));
            lineView.setBackgroundColor(mContext.getResources().getColor(R.color.color_message_line_color));
        }
    }

}
