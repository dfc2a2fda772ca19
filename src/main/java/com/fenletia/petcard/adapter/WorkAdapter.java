/*
 * Binds WorkBean items into item_work rows, loading each cover image as a bitmap with Glide. Each
 * cover gets a fixed-plus-random height before it is shown, so the rows in the list vary in
 * height. The resize happens inside the target's onResourceReady, which runs only once the bitmap
 * has arrived.
 */
package com.fenletia.petcard.adapter;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.aliyun.svideo.common.utils.DensityUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenletia.petcard.R;
import com.fenletia.petcard.entity.resp.WorkBean;

import java.util.Random;

public class WorkAdapter extends BaseQuickAdapter<WorkBean, BaseViewHolder> implements LoadMoreModule {

    public WorkAdapter() {
        super(R.layout.item_work);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkBean item) {
        ImageView mCover = helper.getView(R.id.cover);
        // 使用 Glide 获取封面图的宽高
        RequestOptions options = new RequestOptions()
                .fitCenter()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        // The bitmap goes into a view target with its own onResourceReady rather than straight
        // into the view, so the cover height can be set before the image is shown.
        Glide.with(getContext()).
                asBitmap().
                load(item.getCoverImageUrl()).
                apply(options).
                into(new BitmapImageViewTarget(mCover) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        int width = resource.getWidth();
                        int height = resource.getHeight();

                        // A new Random is made on each load, so the same item can get a different
                        // height every time it is rebound.
                        Random random = new Random();
                        // nextInt(61) returns 0 to 60, so number runs from 20 to 80; for example,
                        // a draw of 15 gives 35.
                        int number = random.nextInt(61) + 20;

                        ViewGroup.LayoutParams layoutParams = mCover.getLayoutParams();
                        // 封面高度为 160dp 加上 20~80dp 的随机值
                        int coverHeight = DensityUtils.dip2px(getContext(), 160) + DensityUtils.dip2px(getContext(), number);
                        Log.e("333", "onResourceReady: " + coverHeight);
                        // Example: where 1dp is 2px and number is 35, the height is about 320 + 70
                        // = 390px, subject to dip2px rounding.
                        layoutParams.height = coverHeight;
                        mCover.setLayoutParams(layoutParams);
                        // The bitmap is set directly without calling the superclass, so the
                        // target's own transition handling is skipped.
                        mCover.setImageBitmap(resource);
                    }
                });
    }
}
