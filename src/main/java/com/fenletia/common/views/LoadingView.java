package com.fenletia.common.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;

import com.fenletia.common.R;

/**
 * 加载中View: an arc drawn in the middle of the view, turning while started.
 */
public class LoadingView extends View {

    private Paint mPaint;
    private RectF mArcRect = new RectF();
    private ValueAnimator mAnimator;
    private float mAngle;//当前旋转角度
    private boolean isRunning;//start 之后、stop 之前为 true
    private float mDensity;

    public LoadingView(Context context) {
        super(context);
        init(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mDensity = context.getResources().getDisplayMetrics().density;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(2.5f * mDensity);
        mPaint.setColor(ContextCompat.getColor(context, R.color.common_loading_color));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // wrap_content gets 36dp; exact sizes are kept.
        int size = (int) (36 * mDensity);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The arc is at most 28dp across, so a wide refresh header shows it small in its centre.
        float radius = Math.min(Math.min(getWidth(), getHeight()) / 2f - mPaint.getStrokeWidth(), 14 * mDensity);
        if (radius <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        mArcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(mArcRect, mAngle, 270, false, mPaint);
    }

    /**
     * 开始加载动画
     */
    public void start() {
        isRunning = true;
        if (mAnimator == null) {
            mAnimator = ValueAnimator.ofFloat(0f, 360f);
            mAnimator.setDuration(800);
            mAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mAnimator.setInterpolator(new LinearInterpolator());
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mAngle = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
        }
        if (!mAnimator.isStarted()) {
            mAnimator.start();
        }
    }

    /**
     * 停止加载动画
     */
    public void stop() {
        isRunning = false;
        if (mAnimator != null) {
            mAnimator.cancel();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Picks the animation up again for a started view that was taken off the screen and put
        // back, e.g. a list row.
        if (isRunning) {
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The animator does not run for a view off the screen; isRunning is kept for reattaching.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
