/*
 * Reads the display size in pixels from the default display's metrics, and uses half the width to
 * tell whether an x coordinate lies on the left or right side of the screen.
 */
package com.fenletia.apsara.svideo.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtils {

    public static int getWidth(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public static int getHeight(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    public static boolean isInRight(Context ctx, int x) {
        // Integer halving: a width of 1080 gives a center of 540, so x = 540 counts as neither
        // right nor left.
        int center = getWidth(ctx) / 2;
        return x > center;
    }

    public static boolean isInLeft(Context context, int x) {
        int center = getWidth(context) / 2;
        return x < center;
    }

}
