/*
 * Draws five stars in a row. Each star is a ten-point outline whose points alternate between the
 * full radius and 0.4 of it. The first mFillCount stars are painted in one color and the rest in
 * another. setFillCount stores the count and invalidates, so the next draw shows it; a count below
 * 1 fills no star and a count above 5 fills all five.
 */
package com.fenletia.transfer.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 评分星星：共5颗，前fillCount颗填充
 */
public class StarCountView extends View {

    private static final int STAR_COUNT = 5;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private int mFillCount;

    public StarCountView(Context context) {
        this(context, null);
    }

    public StarCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFillCount(int fillCount) {
        mFillCount = fillCount;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each star gets a square cell limited by the height and by a fifth of the width. For
        // example, 200×30 gives size 30 and radius 15, with centres at 15, 45, 75, 105 and 135,
        // leaving the right 50 pixels blank.
        float size = Math.min(getHeight(), getWidth() / (float) STAR_COUNT);
        float r = size / 2;
        for (int i = 0; i < STAR_COUNT; i++) {
            float cx = size * i + r;
            float cy = r;
            // One Path is reused for every star, so it is reset before each outline is built.
            mPath.reset();
            for (int k = 0; k < 10; k++) {
                // The angle steps by 36° starting at -90°, so k = 0 points straight up and the
                // even k give the five outer tips.
                double angle = Math.PI / 5 * k - Math.PI / 2;
                float len = k % 2 == 0 ? r : r * 0.4f;
                float x = cx + (float) (len * Math.cos(angle));
                float y = cy + (float) (len * Math.sin(angle));
                if (k == 0) {
                    mPath.moveTo(x, y);
                } else {
                    mPath.lineTo(x, y);
                }
            }
            mPath.close();
            mPaint.setColor(i < mFillCount ? Color.parseColor("#FFB400") : Color.parseColor("#DDDDDD"));
            canvas.drawPath(mPath, mPaint);
        }
    }
}
