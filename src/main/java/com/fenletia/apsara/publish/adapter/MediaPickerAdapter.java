/*
 * Binds local photos and videos to the cells of the picker grid. Each cell shows a cover image, a
 * duration label for timed media, and either a numbered selection badge or an empty marker. A full
 * bind loads the cover through Glide with a placeholder and a cross-fade. A bind that carries a
 * payload touches only the selection views, so toggling a pick never restarts the cover request.
 * The selected flag and number are read from the item, which the owning screen changes before it
 * asks for a refresh.
 */
package com.fenletia.apsara.publish.adapter;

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
import com.fenletia.apsara.publish.R;
import com.aliyun.svideo.recorder.entity.other.LocalMediaItem;
import com.fenletia.common.utils.MyDateUtils;

import java.util.List;

/**
 * @Desc: 媒体选择适配器
 */
public class MediaPickerAdapter extends BaseQuickAdapter<LocalMediaItem, MediaPickerAdapter.ViewHolder> {

    /**
     * Context passed to Glide.with for every cover load.
     */
    private Context mContext;

    public MediaPickerAdapter(Context context) {
        super(R.layout.adapter_media_picker_item); // 设置基本item样式
        this.mContext = context;
    }


    /**
     * 完整绑定 item
     */
    @Override
    protected void convert(MediaPickerAdapter.ViewHolder holder, LocalMediaItem item) {
        /**
         * 1.设置封面
         */
        RequestOptions options = new RequestOptions();
        //占位图
        options.placeholder(R.drawable.item_bg_color);

        // 淡入、淡出动画
        DrawableCrossFadeFactory drawableCrossFadeFactory =
                new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();

        String coverUrl;

        // Type 1 marks an image, whose cover is its own file path; any other type is handled as a
        // video, and its playUrl path is handed to Glide as the cover source.
        if (item.getType() == 1) {
            coverUrl = item.getPath();
        } else {
            coverUrl = item.getPlayUrl();
        }
        //设置手机存储图片路径资源

        // 使用glide进行加载
        Glide.with(mContext)
                .load(coverUrl)
                .transition(DrawableTransitionOptions.with(drawableCrossFadeFactory))
                .apply(options)
                .into(holder.ivCover);

        /**
         * 2.设置时长
         */
        if (item.getDuration() > 0) {
            Log.i("MediaPickerAdapter", "convert: " + item.getDuration());
            // Duration is held in milliseconds and divided to whole seconds before formatting, so
            // 65400 becomes 65; a value of zero or less hides the label instead.
            String duration = MyDateUtils.secondToTime(item.getDuration() / 1000);
            holder.durationTextView.setText(duration);
            holder.durationTextView.setVisibility(View.VISIBLE);
        } else {
            // 隐藏时长
            holder.durationTextView.setVisibility(View.GONE);
        }

        /**
         * 3.设置是否选中
         */
        if (item.isSelected()) {
            // The badge and the empty marker are always toggled as a pair, so exactly one of them
            // shows for any item.
            holder.numberTextView.setText(String.valueOf(item.getNumber()));
            holder.numberBoxView.setVisibility(View.VISIBLE);
            holder.ivNotSel.setVisibility(View.GONE);
        } else {
            holder.numberBoxView.setVisibility(View.GONE);
            holder.ivNotSel.setVisibility(View.VISIBLE);
        }



    }

    /**
     * 防闪烁
     */
    @Override
    protected void convert(ViewHolder holder, LocalMediaItem item, List<?> payloads) {

        // An empty payload list means a full rebind, such as a first bind or a plain notify. A
        // non-empty list comes from notifyItemChanged with a payload and redraws only the
        // selection views, so the cover is not reloaded and does not flicker.
        if (payloads.isEmpty()) {
            // 首次还是调用 前一个方法  设置完整的 item
            convert(holder, item);
        } else {
            // The first payload is cast to String and only logged; every payload takes the same
            // partial path below.
            String payload = (String) payloads.get(0);
            Log.i("MediaPickerAdapter", "payload:=> "+payload);
            // 只对 item 进行局部刷新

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

    /**
     * Finds each cell view once when the holder is created, so binds reuse those references.
     */
    public class ViewHolder extends BaseViewHolder {
        private ImageView ivCover;  // 封面
        private TextView durationTextView;  // 时长
        private View numberBoxView; // 序号背景框
        private ImageView ivNotSel; // 未选择时的空 icon
        private TextView numberTextView; // 序号

        public ViewHolder(View view) {
            super(view);
            ivCover = view.findViewById(R.id.ivCover);
            durationTextView = view.findViewById(R.id.durationTextView);
            numberBoxView = view.findViewById(R.id.numberBoxView);
            ivNotSel = view.findViewById(R.id.ivNotSel);
            numberTextView = view.findViewById(R.id.numberTextView);

        }

    }
}
