/*
 * Drives a view's layout width with a ValueAnimator. setChangeWidthAnim must come before start,
 * which does nothing until an animator exists. The view is read at every frame, so setView may
 * also come after it.
 */
package com.fenletia.common.utils;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Animates a view's layout width from one pixel value to another.
 */
public class XHAnim {
    private final Activity mActivity;
    private View mView;
    private ValueAnimator mAnimator;

    public XHAnim(Activity activity) {
        mActivity = activity;
    }

    public void setView(View view) {
        mView = view;
    }

    public void setChangeWidthAnim(int fromWidth, int toWidth, int duration) {
        mAnimator = ValueAnimator.ofInt(fromWidth, toWidth);
        mAnimator.setDuration(duration);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Frames for a missing view or a finishing activity are skipped, so no layout is
                // set on a view that is going away; the animator itself keeps running.
                if (mView == null || mActivity == null || mActivity.isFinishing()) {
                    return;
                }
                ViewGroup.LayoutParams params = mView.getLayoutParams();
                params.width = (int) animation.getAnimatedValue();
                mView.setLayoutParams(params);
            }
        });
    }

    public void start() {
        if (mAnimator != null) {
            mAnimator.start();
        }
    }
}
