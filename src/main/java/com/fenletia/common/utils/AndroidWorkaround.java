/*
 * Makes the activity's content view as tall as the bottom edge of the visible window frame, and
 * checks again on every global layout pass. assistActivity builds an instance that lives on only
 * through the listener it registers. The cached height means a layout is requested only when the
 * height changes, so the layout pass that a request causes does not request again.
 * checkDeviceHasNavigationBar is a separate query that reads a framework boolean resource and a
 * system property.
 */
package com.fenletia.common.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.lang.reflect.Method;

/**
 * Keeps a full-screen layout above a software navigation bar: the content view's height follows
 * the visible window frame.
 */
public class AndroidWorkaround {
    private final View mChildOfContent;
    private final ViewGroup.LayoutParams mLayoutParams;
    private int mUsableHeightPrevious;

    /**
     * content is the activity's android.R.id.content view.
     */
    public static void assistActivity(View content) {
        new AndroidWorkaround(content);
    }

    private AndroidWorkaround(View content) {
        mChildOfContent = content;
        mLayoutParams = content.getLayoutParams();
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                resizeChildOfContent();
            }
        });
    }

    private void resizeChildOfContent() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // The bottom edge is used rather than the frame's height, so the status-bar area at the
        // top still counts. For example, a 1920 px tall screen with a 126 px navigation bar gives
        // 1794.
        int usableHeightNow = r.bottom;
        if (usableHeightNow != mUsableHeightPrevious) {
            // Writes into the view's own LayoutParams object, so the requestLayout below picks up
            // the new height.
            mLayoutParams.height = usableHeightNow;
            mChildOfContent.requestLayout();
            mUsableHeightPrevious = usableHeightNow;
        }
    }

    /**
     * True when the device shows a software navigation bar (config_showNavigationBar, overridden
     * by the qemu.hw.mainkeys system property).
     */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        boolean hasNavigationBar = false;
        Resources rs = context.getResources();
        // Looked up by name because the resource is internal to the framework. An id of 0 means it
        // was not found, and the answer stays false.
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            // SystemProperties is hidden API and is reached through reflection. get is static, so
            // the receiver passed to invoke is ignored.
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            // "1" means hardware keys and no bar, and "0" forces a bar. Any other value, null
            // included, leaves the resource answer in place.
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {
            // No override readable: keep the resource value.
        }
        return hasNavigationBar;
    }
}
