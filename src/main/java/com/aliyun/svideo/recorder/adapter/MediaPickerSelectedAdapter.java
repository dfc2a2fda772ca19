/*
 * Shows LocalMediaItem entries as cells of the selected-media strip, using its own item layout.
 * Each bind loads the cover through a GlideRoundTransform with radius 6 and cross-fade off. It
 * shows the duration label only when the duration is positive. This adapter does not render any
 * selection state.
 */
package com.aliyun.svideo.recorder.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.svideo.record.R;
import com.aliyun.svideo.recorder.entity.other.LocalMediaItem;
import com.aliyun.svideo.recorder.util.GlideRoundTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenletia.common.utils.MyDateUtils;

/**
 * Tag for the debug logs written from the holder and from convert.
 */
public class MediaPickerSelectedAdapter extends BaseQuickAdapter<LocalMediaItem, MediaPickerSelectedAdapter.ViewHolder> {
    private static final String TAG = MediaPickerSelectedAdapter.class.getSimpleName();

    private Context mContext;

    public MediaPickerSelectedAdapter(Context context) {
        super(R.layout.adapter_media_get_item);
        mContext = context;
    }


    public class ViewHolder extends BaseViewHolder {

        private ImageView ivCover;
        private TextView durationTextView;
        private ImageView ivNotSel;
        private View cropIconView;

        public ViewHolder(View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.ivCover);
            durationTextView = itemView.findViewById(R.id.durationTextView);
            ivNotSel = itemView.findViewById(R.id.ivNotSel);
            cropIconView = itemView.findViewById(R.id.cropIconView);
            Log.d(TAG, "ViewHolder: durationTextView=>" + durationTextView);
            Log.d(TAG, "ViewHolder: cropIconView=>" + cropIconView);
        }
    }

    @Override
    protected void convert(ViewHolder holder, LocalMediaItem item) {
        RequestOptions options = new RequestOptions();
        // bitmapTransform rounds the decoded bitmap itself. The placeholder shows while the load
        // is pending.
        options = RequestOptions.bitmapTransform(new GlideRoundTransform(6))
                .placeholder(R.drawable.item_bg_color);
        // With cross-fade disabled, the loaded cover replaces the placeholder without blending.
        DrawableCrossFadeFactory factory = new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(false).build();
        // type 1 is an image: load from its local path, otherwise from its play url
        Glide.with(mContext)
                .load(item.getType() == 1 ? item.getPath() : item.getPlayUrl())
                .transition(DrawableTransitionOptions.with(factory))
                .apply(options)
                .dontAnimate()
                .into(holder.ivCover);
        // The value is divided by 1000 before formatting, so 45000 is shown through
        // secondToTime(45). Zero or negative hides the label, and the else branch is needed for
        // recycled cells.
        if (item.getDuration() > 0) {
            Log.i(TAG, "convert: " + item.getDuration());
            holder.durationTextView.setText(MyDateUtils.secondToTime(item.getDuration() / 1000));
            holder.durationTextView.setVisibility(View.VISIBLE);
            Log.d(TAG, "cropIconView: "+ holder.cropIconView);
        } else {
            holder.durationTextView.setVisibility(View.GONE);
        }
    }

}
