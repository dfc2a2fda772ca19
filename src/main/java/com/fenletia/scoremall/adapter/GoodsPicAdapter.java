/*
 * Shows product detail photos in a list. Each photo is loaded as a bitmap with Glide, and the
 * ImageView is then sized so the picture fills the screen width less 30dp while keeping its own
 * aspect ratio.
 */
package com.fenletia.scoremall.adapter;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenletia.common.utils.DpUtil;
import com.fenletia.common.utils.ScreenUtils;
import com.fenletia.scoremall.R;
import com.fenletia.scoremall.entity.resp.GoodDetailPhotoDTO;

public class GoodsPicAdapter extends BaseQuickAdapter<GoodDetailPhotoDTO, BaseViewHolder> {
    public GoodsPicAdapter() {
        super(R.layout.item_goods_pic);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, GoodDetailPhotoDTO goodsBean) {
        Glide.with(getContext())
                .asBitmap()
                .load(goodsBean.getGoodDetailPhoto())
                .into(new BitmapImageViewTarget(baseViewHolder.getView(R.id.pic)) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // Scale the image to the screen width minus margins, keeping its aspect ratio
                        ImageView imageView = baseViewHolder.getView(R.id.pic);
                        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                        float picWidth = resource.getWidth();
                        float picHeight = resource.getHeight();
                        // Example: a 1080px-wide screen at density 3 gives 1080 − 90 = 990px.
                        int width = ScreenUtils.getWidth(getContext()) - DpUtil.dp2px(getContext(), 30);
                        layoutParams.width = width;
                        // Height scales by width over picture width in float arithmetic and is
                        // then truncated: a 500×1000 bitmap at width 990 gets height 1980.
                        layoutParams.height = (int) ((width / picWidth) * picHeight);
                        // New layout params are applied before the bitmap so the view lays out at
                        // the computed size instead of the bitmap's native one.
                        imageView.setLayoutParams(layoutParams);
                        imageView.setImageBitmap(resource);
                    }
                });
    }

}
