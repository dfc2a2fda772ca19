// Stand-in for the Aliyun demo's MySystemParams: keeps the screen size and density of the activity it is given.
package com.aliyun.common.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

public class MySystemParams {

    private static final MySystemParams INSTANCE = new MySystemParams();

    public int screenWidth;
    public int screenHeight;
    public float scale;

    public static MySystemParams getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        scale = metrics.density;
    }
}
