/*
 * Shows local media as a grid of thumbnails, each with an optional duration label and a numbered
 * selection badge. The full bind loads the image with Glide and sets all overlays. The payload
 * bind only redraws the badge, so a caller can change selection without reloading the thumbnail.
 * The ViewHolder looks up the child views once so both bind paths can reach them directly.
 */
package com.fenletia.common.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenletia.common.R;
import com.fenletia.common.entity.LocalMediaItem;
import com.fenletia.common.utils.MyDateUtils;

import java.util.List;

public class MediaPickerAdapter extends BaseQuickAdapter<LocalMediaItem, MediaPickerAdapter.ViewHolder> {
    /**
     * Glide is tied to this context's lifecycle.
     */
    private Context mContext;

    public MediaPickerAdapter(Context c) {
        super(R.layout.adapter_media_picker_item);
        this.mContext = c;
    }

    @Override
    protected void convert(MediaPickerAdapter.ViewHolder holder, LocalMediaItem item) {
        // The placeholder colour fills the cell while the image loads, and the cross-fade replaces
        // it smoothly.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.item_bg_color);

        DrawableTransitionOptions transitionOptions = DrawableTransitionOptions
                .with(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build());

        // Type 1 loads from getPath(); every other type loads getPlayUrl() as the thumbnail
        // source.
        Glide.with(mContext)
                .load(item.getType() == 1 ? item.getPath() : item.getPlayUrl())
                .transition(transitionOptions)
                .apply(options)
                .into(holder.ivCover);

        // A duration of zero or less hides the label. Otherwise it is divided by 1000 before
        // formatting, so 65000 becomes 65 seconds.
        if (item.getDuration() > 0) {
            Log.i("MediaPickerAdapter", "convert: " + item.getDuration());
            holder.durationTextView.setText(MyDateUtils.secondToTime(item.getDuration() / 1000));
            holder.durationTextView.setVisibility(View.VISIBLE);
        } else
            holder.durationTextView.setVisibility(View.GONE);

        // A selected item shows its order number in the badge and hides the empty marker; an
        // unselected one does the reverse.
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
     * An empty payload list means a full rebind. Any payload triggers only the selection update,
     * and its string value is just logged, never used to choose what changes.
     */
    @Override
    protected void convert(ViewHolder helper, LocalMediaItem item, List<?> payloads) {
        if (payloads.isEmpty()) {
            convert(helper, item);
        } else {
            String payload = (String) payloads.get(0);
            Log.i("MediaPickerAdapter", "payload:=> " + payload);

            if (item.isSelected()) {
                helper.numberTextView.setText(String.valueOf(item.getNumber()));
                helper.numberBoxView.setVisibility(View.VISIBLE);
                helper.ivNotSel.setVisibility(View.GONE);
            } else {
                helper.numberBoxView.setVisibility(View.GONE);
                helper.ivNotSel.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Caches the views both convert methods use, so they are not looked up again on every bind.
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
}
