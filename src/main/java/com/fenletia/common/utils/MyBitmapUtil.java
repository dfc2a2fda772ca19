package com.fenletia.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.widget.Toast;

import java.io.File;

/**
 * Saves a bitmap into the photo album.
 */
public class MyBitmapUtil {

    /**
     * Writes the bitmap as a new PNG in BitmapUtil.CAMERA_IMAGE_PATH, lets the media scanner add
     * it to the album, and toasts the outcome.
     */
    public static void saveBitmap2file(Bitmap bitmap, Context context) {
        File dir = new File(BitmapUtil.CAMERA_IMAGE_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, System.currentTimeMillis() + ".png");
        if (BitmapUtil.getInstance().saveBitmap(bitmap, file)) {
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{"image/png"}, null);
            Toast.makeText(context, "已保存到相册", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
        }
    }
}
