/*
 * Shows system notifications as list rows with load-more support. Each ViewHolder finds its four
 * text views once when it is built, and convert then copies an entity's title, content, week and
 * time into them.
 */
package com.bytedance.message.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bytedance.message.R;
import com.bytedance.message.entity.resp.RESPSystemNotifyEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 系统通知
 */

public class NoticeAdapter extends BaseQuickAdapter<RESPSystemNotifyEntity, NoticeAdapter.ViewHolder> implements LoadMoreModule {

    private static final String TAG = "NoticeAdapter";

    public NoticeAdapter(int layoutResId, Context mContext) {
        super(layoutResId);
    }

    @Override
    protected void convert(ViewHolder helper, RESPSystemNotifyEntity item) {
        // A null field is shown as an empty string rather than left alone, so a recycled row never
        // keeps the previous item's text.
        helper.tvTitle.setText(item.getTitle() != null ? item.getTitle() : "");
        helper.tvContent.setText(item.getNotifyContent() != null ? item.getNotifyContent() : "");
        helper.tvWeek.setText(item.getWeek() != null ? item.getWeek() : "");
        helper.tvTime.setText(item.getTime() != null ? item.getTime() : "");
    }

    public class ViewHolder extends BaseViewHolder {

        private TextView tvTitle, tvContent, tvWeek, tvTime;

        /**
         * Caches the views so each bind can set text without searching the layout again.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvTime = itemView.findViewById(R.id.tvTime);
            tvContent = itemView.findViewById(R.id.tvContent);
            tvWeek = itemView.findViewById(R.id.tvWeek);
        }
    }
}
