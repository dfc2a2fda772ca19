/*
 * A Glide transformation that center-crops the image to the target size and then draws it through
 * a bitmap shader as one rounded rectangle, so all four corners are rounded by the same radius.
 */
package com.bytedance.personal.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

public class GlideRoundWorkTransform extends BitmapTransformation {

    private float radius = 0;

    public GlideRoundWorkTransform() {
        this(4);
    }

    public GlideRoundWorkTransform(int dp) {
        // The radius is dp converted with the system density: 4 dp at density 2.0 gives an 8 px
        // radius.
        radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundCrop(pool, TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight));
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        // This transformation paints nothing outside the rounded shape, so the corners of the
        // ARGB_8888 result keep the bitmap's starting pixels.
        canvas.drawRoundRect(rectF, radius, radius, paint);

        return result;

    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The radius is the only state, so it alone separates the cache keys, equality and hash
        // codes of different instances.
        messageDigest.update((getClass().getName() + radius).getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundWorkTransform && ((GlideRoundWorkTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return getClass().getName().hashCode() * 31 + Float.floatToIntBits(radius);
    }
}
