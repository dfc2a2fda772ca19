/*
 * Crops the source to its centred square, paints that square through a circular shader onto a
 * pooled bitmap, and can add a border ring on top. equals, hashCode and updateDiskCacheKey all
 * depend on border width and colour only, so Glide can reuse cached results of transforms with
 * equal settings.
 */
package com.bytedance.personal.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Glide transformation that cuts the image to a circle (the centre square of the source) with a
 * ring of borderWidth dp in borderColor around it.
 */
public class GlideCircleTransform extends BitmapTransformation {

    private static final String ID = "com.bytedance.personal.utils.GlideCircleTransform";

    private final float mBorderWidth;
    private final int mBorderColor;

    public GlideCircleTransform(Context context, int borderWidth, int borderColor) {
        // Converts dp to pixels once; for example, 2 dp at density 3 gives 6.0 px.
        mBorderWidth = context.getResources().getDisplayMetrics().density * borderWidth;
        mBorderColor = borderColor;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The output is size × size from the source's shorter side, whatever outWidth and
        // outHeight ask for; for a 300×200 source, size is 200 and x is 50.
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        int x = (toTransform.getWidth() - size) / 2;
        int y = (toTransform.getHeight() - size) / 2;
        Bitmap squared = Bitmap.createBitmap(toTransform, x, y, size, size);

        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLAMP edges with a shader the same size as the canvas, so the circle samples the square
        // one-to-one.
        paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        if (mBorderWidth > 0) {
            Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
            border.setStyle(Paint.Style.STROKE);
            border.setColor(mBorderColor);
            border.setStrokeWidth(mBorderWidth);
            // The stroke is centred on its path, so a radius of r − w/2 puts its outer edge
            // exactly at r; with size 100 and w 6, the ring covers radii 44 to 50.
            canvas.drawCircle(r, r, r - mBorderWidth / 2, border);
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideCircleTransform
                && ((GlideCircleTransform) o).mBorderWidth == mBorderWidth
                && ((GlideCircleTransform) o).mBorderColor == mBorderColor;
    }

    @Override
    public int hashCode() {
        // With a 6.0 px border this adds 600 × 31 = 18600 plus the colour to the ID's hash.
        return ID.hashCode() + (int) (mBorderWidth * 100) * 31 + mBorderColor;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Float and int are appended as text, such as the ID followed by "6.0-1" for a 6 px white
        // border.
        messageDigest.update((ID + mBorderWidth + mBorderColor).getBytes(CHARSET));
    }
}
