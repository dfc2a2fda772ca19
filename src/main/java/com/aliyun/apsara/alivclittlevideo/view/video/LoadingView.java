package com.aliyun.apsara.alivclittlevideo.view.video;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * The thin loading bar at the bottom of the player: while started, a white line grows from the
 * centre to both edges, fading as it widens, over and over; cancle() stops it and hides the bar.
 */
public class LoadingView extends View {
    private final Paint mPaint = new Paint();
    private ValueAnimator mAnimator;
    private float mFraction;

    public LoadingView(Context context) {
        super(context);
        mPaint.setColor(Color.WHITE);
        setVisibility(GONE);
    }

    public void start() {
        setVisibility(VISIBLE);
        if (mAnimator == null) {
            mAnimator = ValueAnimator.ofFloat(0f, 1f);
            mAnimator.setDuration(600);
            mAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mFraction = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
        }
        if (!mAnimator.isRunning()) {
            mAnimator.start();
        }
    }

    public void cancle() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        setVisibility(GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centre = getWidth() / 2f;
        float half = centre * mFraction;
        mPaint.setAlpha((int) (255 * (1 - mFraction)));
        canvas.drawRect(centre - half, 0, centre + half, getHeight(), mPaint);
    }
}
