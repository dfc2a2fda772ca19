/*
 * Shows platform notifications as list rows with load-more support. Each ViewHolder caches four
 * text views and a thumbnail view. convert fills the texts, blanking any that are empty or null.
 * It then loads the thumbnail URL through Glide as a circle-cropped, cross-faded image, or clears
 * the view when there is no URL.
 */
package com.bytedance.message.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bytedance.message.R;
import com.bytedance.message.entity.resp.RESPOfficialNotifyEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 平台通知（官方通知）
 */

public class OfficialAdapter extends BaseQuickAdapter<RESPOfficialNotifyEntity, OfficialAdapter.ViewHolder> implements LoadMoreModule {

    /**
     * The context passed to Glide.with for every thumbnail load in convert.
     */
    private Context mContext;
    private static final String TAG = OfficialAdapter.class.getSimpleName();

    public OfficialAdapter(int layoutResId, Context mContext) {
        super(layoutResId);
        this.mContext = mContext;
    }

    @Override
    protected void convert(ViewHolder helper, RESPOfficialNotifyEntity item) {
        // TextUtils.isEmpty treats null and "" alike, so both end up as an empty label, which
        // overwrites text left by a recycled row.
        if (!TextUtils.isEmpty(item.getNotifyContent())) {
            helper.tvContent.setText(item.getNotifyContent());
        } else {
            helper.tvContent.setText("");
        }
        if (!TextUtils.isEmpty(item.getTitle())) {
            helper.tvTitle.setText(item.getTitle());
        } else {
            helper.tvTitle.setText("");
        }
        if (!TextUtils.isEmpty(item.getTime())) {
            helper.tvTime.setText(item.getTime());
        } else {
            helper.tvTime.setText("");
        }
        if (!TextUtils.isEmpty(item.getName())) {
            helper.tvName.setText(item.getName());
        } else {
            helper.tvName.setText("");
        }

        // Built on each bind. The placeholder shows while the image loads, and circleCrop makes
        // the thumbnail round.
        RequestOptions options = new RequestOptions()
                .circleCrop().placeholder(R.drawable.item_bg_color);
        if (!TextUtils.isEmpty(item.getThumbUrl())) {
            // With cross-fade enabled, the placeholder fades out as the loaded image fades in.
            DrawableCrossFadeFactory factory = new DrawableCrossFadeFactory.Builder()
                    .setCrossFadeEnabled(true).build();
            Glide.with(mContext).load(item.getThumbUrl())
                    .transition(DrawableTransitionOptions.with(factory))
                    .apply(options).into(helper.ivThumb);
        } else {
            // Cancels any load still pending for this recycled view, so an older item's image
            // cannot arrive later. It then removes the image being shown.
            Glide.with(mContext).clear(helper.ivThumb);
            helper.ivThumb.setImageDrawable(null);
        }
    }

    public class ViewHolder extends BaseViewHolder {

        private TextView tvContent, tvTitle, tvTime, tvName;
        private ImageView ivThumb;

        public ViewHolder(View itemView) {
            super(itemView);

            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvTime = itemView.findViewById(R.id.tvTime);
            tvContent = itemView.findViewById(R.id.tvContent);
            ivThumb = itemView.findViewById(R.id.ivThumb);
            tvName = itemView.findViewById(R.id.tvName);
        }
    }
}
