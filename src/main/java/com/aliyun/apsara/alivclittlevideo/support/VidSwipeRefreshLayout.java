/*
 * Pull-to-refresh layout that claims a touch gesture only when its child cannot scroll up and the
 * finger has moved down from where it touched; otherwise events stay with the child. Once
 * onInterceptTouchEvent returns true, the rest of the gesture goes to onTouchEvent, which leaves
 * the refresh drag to SwipeRefreshLayout.
 */
package com.aliyun.apsara.alivclittlevideo.support;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 刷新布局
 *
 */

public class VidSwipeRefreshLayout extends SwipeRefreshLayout {

    //是否为下拉拖动，作为onInterceptTouchEvent()的返回值
    private boolean mIsDragger;

    private float startY;
    private float startX;

    private static String TAG = "VidSwipeRefreshLayout";

    public VidSwipeRefreshLayout(Context context) {
        super(context);
    }

    public VidSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Called for its effect on the base class's gesture state; its return value is discarded
        // and replaced by mIsDragger.
        super.onInterceptTouchEvent(ev);

        if (canChildScrollUp()) {
            return false;
        } else {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startY = ev.getY();
                    startX = ev.getX();
                    mIsDragger = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float moveY = ev.getY();
                    //ACTION_MOVE比ACTION_DOWN大說明 為下拉動作
                    float dis = moveY - startY;
                    Log.e("test", "distanceY" + dis);
                    // Any downward movement counts, with no slop: DOWN at y=200 then MOVE at
                    // y=200.5 gives dis=0.5 and the gesture is intercepted.
                    if (dis > 0) {
                        mIsDragger = true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    mIsDragger = false;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    mIsDragger = false;
                    break;
            }
            return mIsDragger;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean b = super.onTouchEvent(ev);
        Log.e(TAG, "onTouchEvent: " + b);
        return b;
    }
}
