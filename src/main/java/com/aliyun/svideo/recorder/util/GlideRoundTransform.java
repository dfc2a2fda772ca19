/*
 * Glide bitmap transformation that center-crops an image to the target size and then redraws it
 * with rounded corners. The corner radius is given in dp and fixed in pixels at construction.
 * equals, hashCode and the disk cache key all include the radius, so Glide caches each radius
 * separately.
 */
package com.aliyun.svideo.recorder.util;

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

public class GlideRoundTransform extends BitmapTransformation {

    private float radius = 0f;

    public GlideRoundTransform() {
        //默认绘制大小
        this(4);
    }

    public GlideRoundTransform(int dp) {
        //按照手机屏幕密度返回对应的像素密度
        radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    /**
     * 将图片进行裁剪转换
     */
    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping first makes the rounded rectangle match the output size, so the corners are not
        // stretched later.
        return roundCrop(pool, TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight));
    }

    /**
     * 获取圆角的bitmap
     */
    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;
        // A reused pooled bitmap saves an allocation. A new ARGB_8888 bitmap is made only when the
        // pool returns null.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        //画布
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        //着色
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        //画弧形图片
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        // Only the rounded rectangle is painted. The ARGB_8888 result leaves the corners outside
        // it transparent.
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The key is the class name followed by the radius, for example
        // "...GlideRoundTransform18.0", encoded with Glide's CHARSET.
        messageDigest.update((getClass().getName() + radius).getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        // Must agree with equals: two transforms with equal radius give equal hashes, so Glide
        // treats them as the same cache key.
        return getClass().getName().hashCode() * 31 + Float.floatToIntBits(radius);
    }
}
