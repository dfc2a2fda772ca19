/*
 * A FrameLayout that draws, behind its children, a vertical line down its horizontal centre and a
 * filled dot near the top, both in one fixed anti-aliased color.
 */
package com.fenletia.transfer.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 物流进度的时间轴：一条竖线和一个节点圆点
 */
public class ExpressProgressLayout extends FrameLayout {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ExpressProgressLayout(Context context) {
        this(context, null);
    }

    public ExpressProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A FrameLayout skips onDraw by default; without this call neither the line nor the dot
        // would be drawn.
        setWillNotDraw(false);
        mPaint.setColor(Color.parseColor("#CCCCCC"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        // The stroke width only affects the line; the paint keeps its default fill style, so the
        // circle is solid.
        mPaint.setStrokeWidth(2);
        canvas.drawLine(cx, 0, cx, getHeight(), mPaint);
        // The dot's centre is half the width down and its radius is a quarter of the width, so
        // with width 40 the centre is (20, 20) and the radius 10, keeping the dot inside the top
        // square.
        canvas.drawCircle(cx, getWidth() / 2f, getWidth() / 4f, mPaint);
    }
}
