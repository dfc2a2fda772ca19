/*
 * Binds the media already picked to the cells of a second list. Each cell shows a cover with
 * rounded corners and, for timed items, a duration label, but no selection badge. The cover source
 * and the duration handling follow the grid picker's rules: images load from their path, other
 * types load from their playUrl, and a duration in milliseconds is shown in seconds.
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
import com.aliyun.svideo.recorder.util.GlideRoundTransform;
import com.fenletia.common.utils.MyDateUtils;

public class MediaPickerSelectedAdapter extends BaseQuickAdapter<LocalMediaItem, MediaPickerSelectedAdapter.ViewHolder> {

    private Context mContext;

    public MediaPickerSelectedAdapter(Context context) {
        super(R.layout.adapter_media_get_item); // 设置基本item样式
        this.mContext = context;

    }

    @Override
    protected void convert(MediaPickerSelectedAdapter.ViewHolder holder, LocalMediaItem item) {

        // Corner rounding is applied as a bitmap transformation built from GlideRoundTransform
        // with 6, and the placeholder is chained onto the same options so both apply to one
        // request.
        GlideRoundTransform roundTransform = new GlideRoundTransform(6);
        RequestOptions options = RequestOptions.bitmapTransform(roundTransform);
        //占位图
        options = options.placeholder(R.drawable.item_bg_color);

        // 淡入、淡出动画
        DrawableCrossFadeFactory drawableCrossFadeFactory =
                new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();

        String coverUrl;

        // Type 1 means an image loaded from its file path; any other value loads from playUrl.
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
            // Milliseconds are divided to whole seconds before formatting, for example 3500
            // becomes 3; a duration that is not positive hides the label.
            String duration = MyDateUtils.secondToTime(item.getDuration() / 1000);
            holder.durationTextView.setText(duration);
            holder.durationTextView.setVisibility(View.VISIBLE);
        } else {
            holder.durationTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the cover, duration and empty-marker views, found once for each created cell.
     */
    public class ViewHolder extends BaseViewHolder {
        private ImageView ivCover;  // 封面
        private TextView durationTextView;  // 时长
        private ImageView ivNotSel; // 未选择时的空 icon

        public ViewHolder(View view) {
            super(view);
            ivCover = view.findViewById(R.id.ivCover);
            durationTextView = view.findViewById(R.id.durationTextView);
            ivNotSel = view.findViewById(R.id.ivNotSel);
        }
    }
}
