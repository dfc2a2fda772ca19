/*
 * Watches every global layout of the window and compares the visible window height with a stored
 * baseline, calling the listener when the keyboard appears or goes. The first layout only records
 * the baseline. Each later change past the threshold is reported and then becomes the new
 * baseline. The listener can be replaced through the setter, and when it is null the callback is
 * skipped but the baseline still moves.
 */
package com.bytedance.message.listener;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard opens or closes, from how much of the activity's window stays
 * visible: a drop of more than 200px is the keyboard opening, a rise by as much its closing.
 */
public class SoftKeyBoardListener {

    private View rootView;
    /**
     * Baseline visible height in px, taken from the last reported change; 0 until the first
     * layout.
     */
    private int rootViewVisibleHeight;
    private OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener;

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    public SoftKeyBoardListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        this.onSoftKeyBoardChangeListener = listener;
        // getWindowVisibleDisplayFrame on the decor view gives the part of the window that system
        // windows such as the keyboard do not cover.
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                // 0 means there is no baseline yet, so this layout only stores its height and
                // reports nothing.
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
                if (rootViewVisibleHeight == visibleHeight) {
                    return;
                }
                // Example: baseline 1920 and visible 1100 gives 820, which is more than 200, so
                // keyBoardShow(820) is called and the baseline becomes 1100.
                if (rootViewVisibleHeight - visibleHeight > 200) {
                    if (onSoftKeyBoardChangeListener != null) {
                        onSoftKeyBoardChangeListener.keyBoardShow(rootViewVisibleHeight - visibleHeight);
                    }
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
                // A change of 200px or less fails both tests and leaves the baseline as it was, so
                // later heights are still measured from the old one.
                if (visibleHeight - rootViewVisibleHeight > 200) {
                    if (onSoftKeyBoardChangeListener != null) {
                        onSoftKeyBoardChangeListener.keyBoardHide(visibleHeight - rootViewVisibleHeight);
                    }
                    rootViewVisibleHeight = visibleHeight;
                }
            }
        });
    }

    public void setOnSoftKeyBoardChangeListener(OnSoftKeyBoardChangeListener listener) {
        this.onSoftKeyBoardChangeListener = listener;
    }
}
