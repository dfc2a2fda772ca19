/*
 * Static helpers that load images into ImageViews through Glide. Most entry points first return
 * early when the context, source or view is null, or when the context is an Activity that is
 * finishing or destroyed (see isDestroyed). After that they build one Glide request and let Glide
 * bind the result to the view. load is the exception: it decodes the image once only to measure
 * it, resizes the view, and then requests the image again for display.
 */
package com.fenletia.common.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.aliyun.svideo.common.utils.DensityUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.request.transition.Transition;
import com.fenletia.common.R;

import java.io.File;

/**
 * Glide加载图片封装工具类
 */
public class GlideUtil {
    private final static String TAG = "GlideUtil";
    /**
     * Being false, every skipMemoryCache call below leaves Glide's memory cache in use.
     */
    private static final boolean SKIP_MEMORY_CACHE = false;

    /**
     * Sets the view's height so the image keeps its aspect ratio at the view's width, capped at
     * 250dp, and then shows the image. Unlike display, it does no null or lifecycle checks.
     */
    public static void load(final Context mContext, final String url, final ImageView imageView,long time) {
        // SIZE_ORIGINAL asks Glide not to downsample, so getWidth and getHeight give the image's
        // real pixel size.
        Glide.with(mContext).asBitmap().load(url).into(new CustomTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {

            @Override
            public void onResourceReady(final Bitmap resource, final Transition<? super Bitmap> transition) {
                int width = resource.getWidth();
                int height = resource.getHeight();
                Log.i(TAG, "onResourceReady: " + width);
                Log.i(TAG, "onResourceReady: " + height);
                int maxHeight = DensityUtils.dip2px(mContext, 250.0F);

                // Wait until the view has a width before sizing it
                if (imageView.getWidth() == 0) {
                    // If the view has not been laid out yet, this listener calls onResourceReady
                    // again with the same bitmap. It ignores layout passes that still report a
                    // width of 0.
                    imageView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                        @Override
                        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {
                            if (v.getWidth() == 0) {
                                return;
                            }
                            // The listener is removed before re-entering, so later layouts do not
                            // resize the view again.
                            v.removeOnLayoutChangeListener(this);
                            onResourceReady(resource, transition);
                        }
                    });
                    return;
                }

                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                // Scale height to the view width, capped at maxHeight
                int showHeight = (int) (imageView.getWidth() / (float) width * height);
                // Example: a view 1080 wide and an 800x600 bitmap give 1080/800*600 = 810. If
                // maxHeight works out to 750, the height becomes 750.
                if (showHeight > maxHeight)
                    showHeight = maxHeight;

                layoutParams.height = showHeight;
                Log.i(TAG, "onResourceReady:height " + showHeight);

                imageView.setLayoutParams(layoutParams);

                // This second request displays the image, with Glide fitting it into the resized
                // view. The bitmap above is used only for measuring.
                Glide.with(mContext).asBitmap().load(url).into(imageView);


            }

            @Override
            public void onLoadCleared(Drawable placeholder) {

            }
        });
    }

    /**
     * Applies a rounded transform, a placeholder shown until the load finishes, and a cross-fade.
     * It has none of the guards that display uses.
     */
    public static void displayCustom(Context context, String imgUrl, ImageView imageView) {
        RequestOptions options = RequestOptions.bitmapTransform(new GlideRoundTransform(100))
                .placeholder(R.drawable.item_bg_color);

        // Cross-fade transition
        DrawableCrossFadeFactory drawableCrossFadeFactory =
                new DrawableCrossFadeFactory.Builder()
                        .setCrossFadeEnabled(true)
                        .build();


        Glide.with(context)
                .load(imgUrl)
                .transition(DrawableTransitionOptions.with(drawableCrossFadeFactory)) //一个用于配置transition的方法
                .apply(options)
                .into(imageView);
    }

    /**
     * 加载图片
     *
     * @param context
     * @param url
     * @param imageView
     */
    public static void display(final Context context, final String url, final ImageView imageView) {
        // Glide.with throws for a destroyed Activity, so dead screens are skipped here, as are
        // empty URLs.
        if (context == null || isDestroyed(context) || TextUtils.isEmpty(url) || imageView == null) {
            return;
        }
        // PREFER_RGB_565 lets Glide decode opaque images at 2 bytes per pixel instead of 4.
        Glide.with(context)
                .asDrawable()
                .format(DecodeFormat.PREFER_RGB_565)
                .load(new GlideUrl(url))
                .skipMemoryCache(SKIP_MEMORY_CACHE)
                .into(imageView);
    }

    public static void displayUri(final Context context, final Uri uri, final ImageView imageView) {
        if (context == null || isDestroyed(context) || uri == null || imageView == null) {
            return;
        }
        Glide.with(context)
                .asDrawable()
                .load(uri)
                .skipMemoryCache(SKIP_MEMORY_CACHE)
                .into(imageView);
    }

    /**
     * Same as the URL version, but reads a local file.
     */
    public static void display(final Context context, final File file, final ImageView imageView) {
        if (context == null || isDestroyed(context) || imageView == null) {
            return;
        }
        Glide.with(context)
                .asDrawable()
                .format(DecodeFormat.PREFER_RGB_565)
                .load(file)
                .skipMemoryCache(SKIP_MEMORY_CACHE)
                .into(imageView);
    }

    /**
     * Loads the file as a file Uri. When the file is a video, Glide decodes a frame from it.
     */
    public static void displayVideoThumb(final Context context, final File file, final ImageView imageView) {
        if (context == null || isDestroyed(context)
                || file == null || imageView == null) {
            return;
        }
        Glide.with(context)
                .asDrawable()
                .load(Uri.fromFile(file))
                .skipMemoryCache(SKIP_MEMORY_CACHE)
                .into(imageView);
    }

    /**
     * Returns true for null, or for an Activity that is finishing or destroyed. Any other context
     * counts as alive.
     */
    private static boolean isDestroyed(final Context context) {
        if (context == null) {
            return true;
        }
        if (context instanceof Activity) {
            final boolean hasFinished = ((Activity) context).isFinishing();
            return hasFinished || ((Activity) context).isDestroyed();
        }
        return false;
    }
}
