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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.aliyun.apsara.alivclittlevideo.R;

import java.util.Random;

/**
 * A RelativeLayout that adds one fixed 100x100 heart near its right edge on its first draw, with a
 * click toast on that heart. beginAni(event) spawns a 300x300 floating heart at a touch point and
 * runs a scale, fade, rise and grow animation on it, then removes it when the animation ends. The
 * static helpers build the linear ObjectAnimators that beginAni combines. No counter or listener
 * is involved.
 */
public class LoveView extends RelativeLayout {

    private Context mContext;

    /**
     * Guards dispatchDraw. It runs on every frame, and the addView inside it causes another draw,
     * so without this flag a new heart would be added each pass.
     */
    private boolean mHeartAdded;

    /**
     * Tilt angles for a floating heart. nextInt(4) gives 0 to 3, so one of the first four values
     * is chosen.
     */
    float[] num = {-40f, -30f, 0f, 30f, 40f};

    public LoveView(Context context) {
        super(context);
        initView(context);
    }

    public LoveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(final Context context) {
        mContext = context;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mHeartAdded) {
            return;
        }
        // Set before addView, so the redraw that addView triggers returns early.
        mHeartAdded = true;
        ImageView imageView = new ImageView(mContext);
        LayoutParams layoutParams = new LayoutParams(100, 100);
        // The position comes from the size at the first draw only: a 1080x1920 view gives left 880
        // and top 660. Later size changes do not move the heart.
        layoutParams.leftMargin = getWidth() - 200;
        layoutParams.topMargin = getHeight() / 2 - 300;
        imageView.setImageDrawable(getResources().getDrawable(R.mipmap.heart_red));
        imageView.setLayoutParams(layoutParams);
        addView(imageView);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows a fixed toast message on each click of the static heart.
                Toast.makeText(mContext, "这里是点击爱心的动画，待展示", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Logs each touch and then defers to RelativeLayout. It does not start beginAni, so
        // callers must invoke beginAni themselves.
        Log.e("点赞动画", "onTouchEvent:");
        return super.onTouchEvent(event);
    }

    public void beginAni(MotionEvent event) {
        final ImageView imageView = new ImageView(mContext);
        LayoutParams layoutParams = new LayoutParams(300, 300);
        // The heart is centred horizontally on the touch x, with its bottom edge at the touch y:
        // (400, 800) gives left 250 and top 500.
        layoutParams.leftMargin = ((int) event.getX()) - 150;
        layoutParams.topMargin = (int) event.getY() - 300;
        imageView.setImageDrawable(getResources().getDrawable(R.mipmap.heart_red));
        imageView.setLayoutParams(layoutParams);
        addView(imageView);

        AnimatorSet set = new AnimatorSet();

        // The timeline matches LoveAnimator's: fade in and shrink from 2x to 0.9x over 100 ms,
        // settle at 1x by 200 ms, then from 400 ms rise 600 px, fade out by 700 ms and grow to 3x
        // by 1100 ms. The zero-duration rotation snaps to the chosen tilt.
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
        // Added after start, yet still called, because the set runs for about 1.2 s.
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Removes the heart without requesting a layout pass.
                removeViewInLayout(imageView);
            }
        });
    }

    /**
     * Returns an unstarted linear animator of the named float property from value1 to value2,
     * after startDelay.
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

    /**
     * Used by beginAni for the rise; negative values move the view up.
     */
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
     * The identity interpolator keeps the motion linear. A single value animates from the current
     * rotation to that value.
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
}
