// Stand-in for the Aliyun short-video demo's ImageLoaderImpl: loads the image through Glide with the given options.
package com.aliyun.svideo.common.utils.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ImageLoaderImpl {

    private RequestBuilder<?> request;

    public ImageLoaderImpl loadImage(Context context, String url, ImageLoaderOptions options) {
        RequestBuilder<?> builder = options.asBitmap ? Glide.with(context).asBitmap() : Glide.with(context).asDrawable();
        builder = builder.load(url);
        if (options.placeholder != 0) {
            builder = builder.placeholder(options.placeholder);
        }
        if (options.thumbnail > 0) {
            builder = builder.thumbnail(options.thumbnail);
        }
        request = builder;
        return this;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public <R> ImageLoaderImpl listener(final ImageLoaderRequestListener<R> listener) {
        request = ((RequestBuilder) request).listener(new RequestListener<Object>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Object> target, boolean isFirstResource) {
                return listener.onLoadFailed(e == null ? null : e.getMessage(), isFirstResource);
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target<Object> target, DataSource dataSource, boolean isFirstResource) {
                return listener.onResourceReady((R) resource, dataSource == DataSource.MEMORY_CACHE);
            }
        });
        return this;
    }

    public void into(ImageView view) {
        request.into(view);
    }
}
