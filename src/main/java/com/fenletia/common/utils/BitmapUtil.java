package com.fenletia.common.utils;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves bitmaps as PNG files.
 */
public class BitmapUtil {
    private static final String TAG = "BitmapUtil";

    /**
     * The camera folder on shared storage, where saved pictures go.
     */
    public static final String CAMERA_IMAGE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;

    private static final BitmapUtil sInstance = new BitmapUtil();

    private BitmapUtil() {
    }

    public static BitmapUtil getInstance() {
        return sInstance;
    }

    /**
     * Writes the bitmap to the file as PNG, replacing it. False for a null bitmap or a write error.
     */
    public boolean saveBitmap(Bitmap bitmap, File file) {
        if (bitmap == null) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.e(TAG, "saveBitmap: " + e.getMessage());
            return false;
        }
    }
}
