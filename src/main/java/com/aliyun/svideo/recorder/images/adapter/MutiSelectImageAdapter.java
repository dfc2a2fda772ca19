/*
 * Binds a mixed list to two cell layouts in a multi-type RecyclerView adapter. Items of view type
 * 1 are selected images, and each one's path is loaded into a rounded thumbnail. Items of view
 * type 2 are an "add" cell that uses its layout as-is. The type numbers must match what the
 * entities return from getItemType, as ImageAddCellEntity does with 2. Glide is bound to the
 * Context given at construction.
 */
package com.aliyun.svideo.recorder.images.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.aliyun.svideo.record.R;
import com.aliyun.svideo.recorder.entity.other.LocalMediaItem;
import com.aliyun.svideo.recorder.util.GlideRoundTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class MutiSelectImageAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    private Context mContext;

    public MutiSelectImageAdapter(Context context) {
        this.mContext = context;
        // addItemType links each view-type number to the layout inflated for it. An item reporting
        // any other type has no layout registered here.
        addItemType(1, R.layout.adapter_image_selected_item);
        addItemType(2, R.layout.adapter_media_add_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case 1:
                // Every type-1 item must be a LocalMediaItem, or this cast throws
                // ClassCastException.
                convertImageSectionCell(helper, (LocalMediaItem) item);
                break;
            case 2:
                convertAddSectionCell(helper);
                break;
            default:
                break;
        }
    }

    /**
     * 渲染新增的cell
     */
    private void convertAddSectionCell(BaseViewHolder helper) {

    }

    /**
     * 渲染数据的cell
     */
    private void convertImageSectionCell(BaseViewHolder helper, LocalMediaItem item) {
        ImageView ivCover = (ImageView) helper.findView(R.id.ivCover);
        // The value is in dp, not pixels. GlideRoundTransform scales it by screen density, so at
        // density 3 the corners get 18 px.
        final int radius = 6;
        // The placeholder fills the cover until the load finishes, and it also covers a recycled
        // view that still shows an earlier image.
        RequestOptions options = new RequestOptions().bitmapTransform(new GlideRoundTransform(radius)).placeholder(R.drawable.item_bg_color);
        DrawableCrossFadeFactory factory = new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();
        // Cross-fading from the placeholder to the loaded image needs the factory built with
        // cross-fade enabled.
        Glide.with(mContext).load(item.getPath()).transition(DrawableTransitionOptions.with(factory)).apply(options).into(ivCover);

    }
}
