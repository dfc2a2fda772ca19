/*
 * Extends the Material app bar behaviour. While a touch drag pulls down on a fully open bar,
 * onNestedPreScroll takes the scroll itself and adds half of it to a running pull (mTotalDy). That
 * pull scales the banner from its top edge and pushes the bar's bottom down. When the touch ends,
 * onStopNestedScroll reports the final fraction and animates the pull back to zero, and
 * isRecovering blocks stretching meanwhile. The sizes come from the first layout through initial.
 */
package com.bytedance.personal.behavior;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.bytedance.personal.R;
import com.google.android.material.appbar.AppBarLayout;

/**
 * App bar behaviour of the profile screens: pulling down while the header is fully open
 * stretches the header (the ivBanner image grows) and reports the pull as a fraction of the
 * most it can stretch; letting go reports the last fraction with isTouchUp and springs back.
 */
public class AppBarLayoutOverScrollViewBehavior extends AppBarLayout.Behavior {

    /** The longest pull, in dp, that counts; it gives a fraction of 1. */
    private static final float MAX_PULL_DP = 120;
    /** How much of the finger's travel stretches the header. */
    private static final float DRAG_RATIO = 0.5f;

    private View mTargetView;
    private int mParentHeight;
    private int mTargetViewHeight;
    /**
     * Largest mTotalDy in px: MAX_PULL_DP times density, for example 120 × 3.0 = 360px.
     */
    private float mMaxPull;
    /**
     * Current stretch in px, kept within 0..mMaxPull; any value above 0 means the header is
     * stretched.
     */
    private float mTotalDy;
    private float mLastScale = 1f;
    /**
     * True from release until the spring-back reaches 0, or until a new nested scroll starts.
     */
    private boolean isRecovering;
    private onProgressChangeListener mProgressListener;

    public AppBarLayoutOverScrollViewBehavior() {
    }

    public AppBarLayoutOverScrollViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull AppBarLayout abl, int layoutDirection) {
        boolean handled = super.onLayoutChild(parent, abl, layoutDirection);
        // Runs initial once. If ivBanner is missing, mTargetView stays null, so initial runs on
        // every layout and stretching stays off.
        if (mTargetView == null) {
            initial(abl);
        }
        return handled;
    }

    /** Measures the header again (its height changes when its texts do). */
    public void initial(AppBarLayout abl) {
        // Lets the scaled banner draw outside the bar's bounds.
        abl.setClipChildren(false);
        // Height of the fully open bar, which apply adds the pull to, so it must be read before
        // any stretch.
        mParentHeight = abl.getHeight();
        mTargetView = abl.findViewById(R.id.ivBanner);
        mTargetViewHeight = mTargetView != null ? mTargetView.getHeight() : 0;
        mMaxPull = MAX_PULL_DP * abl.getResources().getDisplayMetrics().density;
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout parent, @NonNull AppBarLayout child,
                                       @NonNull View directTargetChild, View target, int nestedScrollAxes, int type) {
        // A new drag clears the flag, so it can stretch even while a spring-back is running.
        isRecovering = false;
        return super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type);
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout child,
                                  @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        // dy < 0 is a downward finger move, and a bottom at or below mParentHeight means the bar
        // is fully open. A positive dy while stretched first shrinks the stretch before the bar
        // can collapse.
        boolean pullingOpenHeader = dy < 0 && child.getBottom() >= mParentHeight;
        boolean releasingStretch = dy > 0 && mTotalDy > 0;
        // Only touch scrolls stretch; fling-driven, non-touch scrolls go to the normal behaviour.
        if (mTargetView != null && type == ViewCompat.TYPE_TOUCH && !isRecovering && (pullingOpenHeader || releasingStretch)) {
            stretch(child, dy);
            // Consuming all of dy stops the bar and the scrolling child from also moving.
            consumed[1] = dy;
        } else {
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        }
    }

    @Override
    public boolean onNestedPreFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout child,
                                    @NonNull View target, float velocityX, float velocityY) {
        // A fling while stretched would fight the spring back.
        return mTotalDy > 0 || super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
    }

    @Override
    public void onStopNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout abl,
                                   @NonNull View target, int type) {
        if (mTotalDy > 0 && !isRecovering) {
            if (mProgressListener != null) {
                // Reported before recover, so the listener gets the pull at the moment of release.
                mProgressListener.onProgressChange(progress(), true);
            }
            recover(abl);
        }
        super.onStopNestedScroll(coordinatorLayout, abl, target, type);
    }

    /**
     * Example: 90px of pull with mMaxPull 360 gives 0.25; min caps the result at 1.
     */
    private float progress() {
        return Math.min(1f, mTotalDy / mMaxPull);
    }

    private void stretch(AppBarLayout abl, int dy) {
        // Example: mTotalDy 0 and dy -40 give 0 + 20 = 20. A later dy of +60 gives 20 − 30, which
        // is clamped to 0.
        mTotalDy = Math.max(0, Math.min(mMaxPull, mTotalDy - dy * DRAG_RATIO));
        apply(abl, mTotalDy);
        if (mProgressListener != null) {
            mProgressListener.onProgressChange(progress(), false);
        }
    }

    private void apply(AppBarLayout abl, float pulled) {
        // Kept at least 1 so that a banner not yet measured (height 0) still gives a finite scale.
        int height = Math.max(1, mTargetViewHeight);
        // The scale grows by the pull over the banner height, so 60px on a 600px banner gives 1.1.
        // Pivot 0 makes the banner grow downward from its top.
        mLastScale = 1f + pulled / height;
        mTargetView.setPivotY(0);
        mTargetView.setScaleX(mLastScale);
        mTargetView.setScaleY(mLastScale);
        abl.setBottom(mParentHeight + (int) pulled);
    }

    private void recover(final AppBarLayout abl) {
        isRecovering = true;
        // Animates from the current pull to 0 over 200 ms, re-applying the stretch and reporting
        // progress on each frame.
        ValueAnimator animator = ValueAnimator.ofFloat(mTotalDy, 0).setDuration(200);
        animator.addUpdateListener(animation -> {
            mTotalDy = (float) animation.getAnimatedValue();
            apply(abl, mTotalDy);
            if (mProgressListener != null) {
                mProgressListener.onProgressChange(progress(), false);
            }
            // The last frame gives exactly the end value 0, which ends the recovery.
            if (mTotalDy == 0) {
                isRecovering = false;
            }
        });
        animator.start();
    }

    public void setOnProgressChangeListener(onProgressChangeListener listener) {
        mProgressListener = listener;
    }

    public interface onProgressChangeListener {
        /**
         * @param progress  how far the header is pulled, 0..1
         * @param isRelease true once, when the finger lets go
         */
        void onProgressChange(float progress, boolean isRelease);
    }
}
