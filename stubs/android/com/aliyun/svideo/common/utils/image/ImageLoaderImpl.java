// Stand-in for the Aliyun short-video demo's ImageLoaderImpl: loads the image through Glide with the given options.
package com.aliyun.svideo.common.utils.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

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

    public void into(ImageView view) {
        request.into(view);
    }
}
