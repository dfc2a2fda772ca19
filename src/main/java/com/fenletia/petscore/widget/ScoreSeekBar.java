/*
 * Draws a horizontal rounded progress bar, with a speech-bubble tip above the current position
 * that reads "+N积分". The constructor reads colours, the progress range, an optional current value
 * and the text size from XML attributes, and init then fixes the dp-based sizes and the paints.
 * onMeasure keeps the parent's width but forces the height to padding plus tip area plus bar, and
 * onSizeChanged places the bar under the tip area. onDraw paints the back bar, the fore bar, and
 * then the bubble only when text is set. resetLevelProgress replaces the range and value and
 * redraws.
 */
package com.fenletia.petscore.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.TintTypedArray;

import com.aliyun.svideo.common.utils.DensityUtils;
import com.fenletia.petscore.R;

public class ScoreSeekBar extends View {

    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Filled by getProgressTextHeight during measuring and sizing; onDraw reads its descent
     * without refilling it, so it relies on those passes having run first.
     */
    private final Paint.FontMetricsInt mTextFontMetrics = new Paint.FontMetricsInt();
    private final Path mPath = new Path();

    private final RectF mProgressRect = new RectF();
    //文字上下padding
    private int mTipTextPadding;
    //文字与横线间距
    private int mLine2TextDividerHeight;
    //三角形高度
    private int mTriangleHeight;

    private int mProgressForeColor;
    private int mProgressBackColor;
    private int mProgressBarHeight;
    private final int mTextSize;
    private final int mTextColor;

    private int mRectCorn;
    /**
     * Not clamped to the start–end range, so a value outside it makes the fore bar shorter than
     * zero or longer than the track.
     */
    private float currentProgress;
    private float startProgress;
    private float endProgress;

    private String mProgressText;
    private static final int TEXT_LEFT_RIGHT_PADDING = 6;

    public ScoreSeekBar(Context context) {
        this(context, null);
    }

    public ScoreSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScoreSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //serStyleable  的数据获取
        TintTypedArray a = TintTypedArray.obtainStyledAttributes(
                getContext(), attrs, R.styleable.ScoreSeekBar, defStyleAttr, 0);
        mProgressBackColor = a.getColor(R.styleable.ScoreSeekBar_backColor, Color.GRAY);
        mTextColor = a.getColor(R.styleable.ScoreSeekBar_textColor, Color.GRAY);
        mProgressForeColor = a.getColor(R.styleable.ScoreSeekBar_foreColor, Color.GRAY);
        startProgress = a.getFloat(R.styleable.ScoreSeekBar_startProgress, 0f);
        endProgress = a.getFloat(R.styleable.ScoreSeekBar_endProgress, 100f);
        // The bubble text is only set when the attribute is present; otherwise no tip is drawn
        // until resetLevelProgress is called.
        if (a.hasValue(R.styleable.ScoreSeekBar_scurrProgress)) {
            currentProgress = a.getFloat(R.styleable.ScoreSeekBar_scurrProgress, 0f);
            // The (int) cast truncates toward zero, so 12.9 shows as "+12积分".
            mProgressText =
                    "+" + (int) currentProgress + "积分";
        }
        // init later overwrites this with half the bar height, so this attribute value is never
        // the drawn corner radius.
        mRectCorn = a.getDimensionPixelSize(R.styleable.ScoreSeekBar_rectCorn, 4);
        //mTextSize默认24
        mTextSize = a.getDimensionPixelSize(R.styleable.ScoreSeekBar_progressTextSize, 24);
        a.recycle();
        init();
       setClipToOutline(false);

    }

    /**
     * 画笔文字初始化
     */
    private void init() {
        //1.尺寸初始化
        mTriangleHeight = dip2px(6f);
        mTipTextPadding = mTriangleHeight / 2;

        // dip2px rounds to nearest; at density 3 these give triangle 18px, padding 9px, bar 9px
        // and divider 15px.
        mProgressBarHeight = dip2px(3f);
        mLine2TextDividerHeight = dip2px(5f);

        // A radius of half the bar height turns both ends of the bar into semicircles.
        mRectCorn = mProgressBarHeight / 2;

        //2.画笔初始化
        mProgressPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setColor(mTextColor);
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setTextAlign(Paint.Align.CENTER);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //测量重新设置,降低view本身高度
        int contentHeight = getProgressTipHeight() + mProgressBarHeight;
        setMeasuredDimension(getMeasuredWidth(),
                getPaddingTop() + contentHeight + getPaddingBottom());

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        //重新设置进度条区域
        mProgressRect.set(
                getPaddingLeft(),
                getPaddingTop() + getProgressTipHeight(),
                w - getPaddingRight(),
                h - getPaddingBottom()
        );
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //画背景基线，这里直接利用圆角来画一条横线，圆角设置为自身高度一半，就变成一条横线
        mProgressPaint.setColor(mProgressBackColor);
        canvas.drawRoundRect(mProgressRect, mRectCorn, mRectCorn, mProgressPaint);

        /**
         * 画前景进度
         */
        mProgressPaint.setColor(mProgressForeColor);
        // For the range 0–100 and a value of 40 this is 0.4, and a 300px track then gives a 120px
        // fore bar. Equal start and end make the float division give infinity or NaN.
        float progressPercent = (currentProgress - startProgress) / (endProgress - startProgress);
        float currProgressWidth = mProgressRect.width() * progressPercent;
        canvas.drawRoundRect(mProgressRect.left, mProgressRect.top, mProgressRect.left + currProgressWidth,
                mProgressRect.bottom, mRectCorn, mRectCorn, mProgressPaint);
        if (TextUtils.isEmpty(mProgressText)) {
            return;
        }
        //画框
        //文字宽度
        float progressTipWidth = mTextPaint.measureText(mProgressText);
        //方框宽=文字+2*文字与边框间距
        float progressTipRectWidth = progressTipWidth + 2 * mTipTextPadding;
        //居中点
        float middleX = progressTipRectWidth / 2;
        //画方框的x坐标
        float rectLeft = mProgressRect.left + currProgressWidth - middleX;
        float rectRight = mProgressRect.left + currProgressWidth + middleX;
        float progressThumbX = mProgressRect.left + currProgressWidth;
        // Works out to paddingTop + 2*padding + text height, so the bubble spans exactly the text
        // plus its top and bottom padding.
        float rectBottom = mProgressRect.top - mLine2TextDividerHeight - mTriangleHeight;
        mPath.reset();
        //画方框
        RectF pathRect = new RectF(rectLeft, getPaddingTop(), rectRight, rectBottom);
        mPath.addRoundRect(pathRect, DensityUtils.dip2px(getContext(), 2), DensityUtils.dip2px(getContext(), 2), Path.Direction.CCW);
        //已知三角形高h，利用tan(60°)求出底边一半的宽度
        float angle60TriangleWidth = (float) (mTriangleHeight / Math.tan(Math.PI / 3));
        // 画朝下三角
        float xpoint = (mProgressRect.left + currProgressWidth);
        // The triangle shares the bubble's bottom edge and points down to the divider gap, above
        // the bar.
        mPath.moveTo(xpoint, rectBottom);
        mPath.lineTo(xpoint + angle60TriangleWidth, rectBottom);
        mPath.lineTo(xpoint, rectBottom + mTriangleHeight);
        mPath.lineTo(xpoint - angle60TriangleWidth, rectBottom);
        mPath.close();
        //先画方框和三角形
        canvas.drawPath(mPath, mProgressPaint);
        //再画文字,注意文字坐标是Baseline基准线坐标，所以这里要减去descent
        canvas.drawText(
                mProgressText, //文字
                (mProgressRect.left + currProgressWidth),//居中位置的x坐标
                //该坐标是baseline基准线坐标
                rectBottom - mTipTextPadding - mTextFontMetrics.descent,
                mTextPaint
        );
    }

    /**
     * 获取文字所占高度+中间分割线以上的部分
     */
    private int getProgressTipHeight() {
        // Equals triangle + padding above and below the text + divider + text height, rounded to
        // int; onMeasure and onSizeChanged both use it.
        return Math.round(mTriangleHeight +
                2 * mTipTextPadding +
                mLine2TextDividerHeight
                + getProgressTextHeight());
    }

    /**
     * 文字高度，取字体度量的bottom - top
     */
    private int getProgressTextHeight() {
        // Also refreshes mTextFontMetrics, which onDraw uses for the baseline.
        mTextPaint.getFontMetricsInt(mTextFontMetrics);
        return mTextFontMetrics.bottom - mTextFontMetrics.top;
    }

    /*
    重新设置进度
     */
    public void resetLevelProgress(float startProgress,float endProgress,float currentProgress) {
        // Changes only the range and value; the height does not depend on them, so a redraw
        // without a relayout is enough.
        this.startProgress = startProgress;
        this.endProgress = endProgress;
        this.currentProgress = currentProgress;
        mProgressText = "+" + (int) this.currentProgress + "积分";
        invalidate();
    }

    public int dip2px(float dp) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

}
