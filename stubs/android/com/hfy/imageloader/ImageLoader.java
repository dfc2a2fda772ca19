// Stand-in for com.hfy.imageloader (a small bitmap loader): loads the URL into the view through Glide.
package com.hfy.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageLoader {

    private final Context context;

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public void loadBitmapAsync(String url, ImageView imageView) {
        Glide.with(context).asBitmap().load(url).into(imageView);
    }
}
