package com.aliyun.apsara.alivclittlevideo.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.aliyun.apsara.alivclittlevideo.R;
import com.aliyun.apsara.alivclittlevideo.widget.numberAnimation.ThumbNumber;
import com.aliyun.svideo.common.utils.DensityUtils;
import com.aliyun.svideo.common.utils.ScreenUtils;

import java.util.Random;

/**
 * A double-tap heart effect: begin(event) drops a 300x300 heart at the touch point and runs a
 * scale, fade, rise and grow animation on it. It then stamps the time, bumps a ThumbNumber counter
 * overlay and notifies the DoubleClickListener. When each heart's animation ends, the heart is
 * removed. The counter is removed and reset only if more than 800 ms have passed since the latest
 * begin, so rapid taps keep one counter climbing. The static helpers build linear ObjectAnimators
 * with a duration and start delay.
 */
public class LoveAnimator extends FrameLayout {

    /**
     * Tilt angles for a new heart. begin draws the index with nextInt(4), which gives 0 to 3, so
     * one of the first four values is chosen.
     */
    final float[] num = {-30f, -20f, 0f, 20f, 30f};

    /**
     * Time in milliseconds of the most recent begin, reset to 0 when the counter is removed.
     */
    private long lastClickHeartTime;
    /**
     * The next value shown by the counter. It is post-incremented, so the first heart of a streak
     * shows 0, the next 1, and so on.
     */
    private int thumbNumberJs = 0;
    private Context mContext;

    private ThumbNumber thumbNumber;


    public LoveAnimator(Context context) {
        this(context, null);
    }

    public LoveAnimator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoveAnimator(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public LoveAnimator(Context context, AttributeSet attrs, int defStyleAttr,
                        int defStyleRes) {
        // The four-argument FrameLayout constructor only exists from API 21, and every constructor
        // chains into it.
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(final Context context) {
        mContext = context;
    }


    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

    }

    public void begin(MotionEvent event) {
        final ImageView imageView = new ImageView(mContext);
        LayoutParams layoutParams = new LayoutParams(300, 300);
        // The heart's horizontal centre lands on the touch x, with its bottom edge on the touch y:
        // a touch at (400, 800) gives left 250 and top 500. The event coordinates must be in this
        // layout's space.
        layoutParams.leftMargin = ((int) event.getX()) - 150;
        layoutParams.topMargin = (int) event.getY() - 300;
        imageView.setImageDrawable(getResources().getDrawable(R.mipmap.heart_red));
        imageView.setLayoutParams(layoutParams);
        addView(imageView);

        AnimatorSet set = new AnimatorSet();

        // Every animator plays together, each with its own start delay. From 0 to 100 ms the heart
        // fades in and shrinks from 2x to 0.9x, and from 150 to 200 ms it settles at 1x. From 400
        // ms it rises 600 px over 800 ms, fades out by 700 ms and grows to 3x by 1100 ms, for
        // about 1.2 s in total. The single-value rotation with duration 0 snaps to the chosen tilt
        // at the start.
        set.play(scale(imageView, "scaleX", 2.0f, 0.9f, 100, 0))
                .with(scale(imageView, "scaleY", 2.0f, 0.9f, 100, 0))
                .with(rotation(imageView, 0,  0, num[new Random().nextInt(4)]))
                .with(alpha(imageView, 0.0f, 1.0f, 100, 0))
                .with(scale(imageView, "scaleX", 0.9f, 1.0f, 50, 150))
                .with(scale(imageView, "scaleY", 0.9f, 1.0f, 50, 150))
                .with(translationY(imageView, 0, -600, 800, 400))
                .with(alpha(imageView, 1.0f, 0.0f, 300, 400))
                .with(scale(imageView, "scaleX", 1.0f, 3.0f, 700, 400))
                .with(scale(imageView, "scaleY", 1.0f, 3.0f, 700, 400));

        set.start();
        // The end listener is added after start and still fires, because the set runs for about
        // 1.2 s.
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Removes the heart without requesting a new layout pass.
                removeViewInLayout(imageView);
                // Each heart's end tries to drop the counter. With taps at 0 and 500 ms, the first
                // heart ends near 1200 ms, only 700 ms after the last tap, so the counter stays;
                // the second ends near 1700 ms, 1200 ms after it, so the counter is removed.
                removeThumbNumber();
                Log.i("onAnimationEnd", "onAnimationEnd: ");
            }
        });
        lastClickHeartTime = System.currentTimeMillis();
        initThumbNumber();
        // The listener is called on every begin, after the counter has been updated.
        if (mDoubleClickListener != null) {
            mDoubleClickListener.onDoubleClick(LoveAnimator.this);
        }
    }

    /**
     * propertyName picks the property, as begin does with scaleX and scaleY. The value runs
     * linearly from value1 to value2 once startDelay has passed.
     */
    public static ObjectAnimator scale(View target, String propertyName, float value1, float value2, long duration, long startDelay) {
        ObjectAnimator scaleObjectAnimator = ObjectAnimator.ofFloat(target, propertyName, value1, value2);
        scaleObjectAnimator.setInterpolator(new LinearInterpolator());
        scaleObjectAnimator.setStartDelay(startDelay);
        scaleObjectAnimator.setDuration(duration);
        return scaleObjectAnimator;
    }

    public static ObjectAnimator translationX(View target, float value1, float value2, long duration, long startDelay) {
        ObjectAnimator translationX = ObjectAnimator.ofFloat(target, "translationX", value1, value2);
        translationX.setInterpolator(new LinearInterpolator());
        translationX.setStartDelay(startDelay);
        translationX.setDuration(duration);
        return translationX;
    }

    public static ObjectAnimator translationY(View target, float value1, float value2, long duration, long startDelay) {
        ObjectAnimator translationY = ObjectAnimator.ofFloat(target, "translationY", value1, value2);
        translationY.setInterpolator(new LinearInterpolator());
        translationY.setStartDelay(startDelay);
        translationY.setDuration(duration);
        return translationY;
    }

    public static ObjectAnimator alpha(View target, float value1, float value2, long duration, long startDelay) {
        ObjectAnimator alphaObjectAnimator = ObjectAnimator.ofFloat(target, "alpha", value1, value2);
        alphaObjectAnimator.setInterpolator(new LinearInterpolator());
        alphaObjectAnimator.setStartDelay(startDelay);
        alphaObjectAnimator.setDuration(duration);
        return alphaObjectAnimator;
    }

    /**
     * The anonymous interpolator returns its input, so it behaves like a linear one. With a single
     * value, ObjectAnimator animates from the property's current value to that value.
     */
    public static ObjectAnimator rotation(View target, long duration, long startDelay, float... values) {
        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(target, "rotation", values);
        rotationAnimator.setDuration(duration);
        rotationAnimator.setStartDelay(startDelay);
        rotationAnimator.setInterpolator(new TimeInterpolator() {
            @Override
            public float getInterpolation(float v) {
                return v;
            }
        });
        return rotationAnimator;
    }

    /**
     * When null, begin skips the callback.
     */
    DoubleClickListener mDoubleClickListener;

    public void setOnDoubleClickListener(DoubleClickListener doubleClickListener) {
        this.mDoubleClickListener = doubleClickListener;
    }

    public interface DoubleClickListener {
        /**
         * Receives the LoveAnimator whose begin ran.
         */
        void onDoubleClick(View view);
    }

    /**
     * The counter is created once per streak and reused until removeThumbNumber drops it. Its left
     * margin is half the screen width minus 60 dp: a 1080 px wide screen at density 3 gives 540 -
     * 180 = 360 px. Its top margin is 150 dp.
     */
    private void initThumbNumber() {
        if (thumbNumber == null) {
            thumbNumber = new ThumbNumber(getContext());
            int width = ScreenUtils.getWidth(mContext);
            int leftMargin = width / 2 - DensityUtils.dip2px(mContext, 60);
            RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            relativeLayoutParams.setMargins(leftMargin, DensityUtils.dip2px(mContext, 150), 0, 0);
            addView(thumbNumber, relativeLayoutParams);
        }
        thumbNumber.setNumber(thumbNumberJs++);
    }

    private void removeThumbNumber() {
        if (thumbNumber != null) {
            long sinceLastClick = System.currentTimeMillis() - lastClickHeartTime;
            // More than 800 ms since the last begin ends a streak. Resetting the count and time
            // means the next begin builds a fresh counter starting at 0.
            if (sinceLastClick > 800) {
                removeView(thumbNumber);
                thumbNumber = null;
                thumbNumberJs = 0;
                lastClickHeartTime = 0;
            }
        }
    }

}
