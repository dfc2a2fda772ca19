/*
 * Shows LocalMediaItem entries as picker grid cells. Each full bind loads the cover with Glide,
 * shows a duration label only for positive durations, and shows either the item's selection number
 * or the unselected marker. A bind that carries a payload refreshes only the selection views and
 * leaves the cover and duration as they are. ViewHolder looks up the cell's views once so that
 * binds can reuse them.
 */
package com.aliyun.svideo.recorder.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.svideo.record.R;
import com.aliyun.svideo.recorder.entity.other.LocalMediaItem;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenletia.common.utils.MyDateUtils;

import java.util.List;

public class MediaPickerAdapter extends BaseQuickAdapter<LocalMediaItem, MediaPickerAdapter.ViewHolder> {

    /**
     * Used only as the Glide request scope in convert and kept for the adapter's lifetime.
     */
    private Context mContext;

    public MediaPickerAdapter(Context context) {
        // Every cell is inflated from this layout, and ViewHolder expects to find the five view
        // ids in it.
        super(R.layout.adapter_media_picker_item);
        mContext = context;
    }


    /**
     * Stores view references found once at creation, so convert does not search the tree on every
     * bind.
     */
    public class ViewHolder extends BaseViewHolder {

        private ImageView ivCover;
        private TextView durationTextView;
        private View numberBoxView;
        private ImageView ivNotSel;
        private TextView numberTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.ivCover);
            durationTextView = itemView.findViewById(R.id.durationTextView);
            numberBoxView = itemView.findViewById(R.id.numberBoxView);
            ivNotSel = itemView.findViewById(R.id.ivNotSel);
            numberTextView = itemView.findViewById(R.id.numberTextView);
        }
    }

    @Override
    protected void convert(ViewHolder holder, LocalMediaItem item) {
        // The placeholder shows until the load completes, and the cross-fade blends it into the
        // loaded cover.
        RequestOptions options = new RequestOptions().placeholder(R.drawable.item_bg_color);
        DrawableCrossFadeFactory factory = new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();
        // type 1 is an image: load from its local path, otherwise from its play url
        Glide.with(mContext)
                .load(item.getType() == 1 ? item.getPath() : item.getPlayUrl())
                .transition(DrawableTransitionOptions.with(factory))
                .apply(options)
                .into(holder.ivCover);
        // Duration is divided by 1000 before formatting, so 90000 is passed as 90. Items with zero
        // or negative duration hide the label. Both branches set visibility because recycled cells
        // would otherwise keep the previous item's label.
        if (item.getDuration() > 0) {
            holder.durationTextView.setText(MyDateUtils.secondToTime(item.getDuration() / 1000));
            holder.durationTextView.setVisibility(View.VISIBLE);
        } else {
            holder.durationTextView.setVisibility(View.GONE);
        }
        // Exactly one of numberBoxView and ivNotSel is visible after this block. Setting both in
        // each branch stops a recycled cell from showing a stale number.
        if (item.isSelected()) {
            holder.numberTextView.setText(String.valueOf(item.getNumber()));
            holder.numberBoxView.setVisibility(View.VISIBLE);
            holder.ivNotSel.setVisibility(View.GONE);
        } else {
            holder.numberBoxView.setVisibility(View.GONE);
            holder.ivNotSel.setVisibility(View.VISIBLE);
        }
    }


    /**
     * An empty payload list means a full bind. Otherwise only the selection state is redrawn,
     * which avoids reloading the cover image. Payloads must be Strings: only the first is read,
     * and it is only logged.
     */
    @Override
    protected void convert(ViewHolder holder, LocalMediaItem item, List<?> list) {
        if (list.isEmpty()) {
            convert(holder, item);
        } else {
            String payload = (String) list.get(0);
            Log.i("MediaPickerAdapter", "payload:=> " + payload);
            // Same selection rendering as the full bind; the two copies must stay in step.
            if (item.isSelected()) {
                holder.numberTextView.setText(String.valueOf(item.getNumber()));
                holder.numberBoxView.setVisibility(View.VISIBLE);
                holder.ivNotSel.setVisibility(View.GONE);
            } else {
                holder.numberBoxView.setVisibility(View.GONE);
                holder.ivNotSel.setVisibility(View.VISIBLE);
            }
        }
    }


}
