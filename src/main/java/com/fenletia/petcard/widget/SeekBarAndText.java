/*
 * Extends the app-compat seek bar to paint a label, supplied by the caller, centred over the
 * thumb. The constructor sizes the paint and widens the top padding to make space for the label.
 * onDraw lets the bar draw first, then asks the callback for text on each frame and places it from
 * the thumb's current bounds.
 */
package com.fenletia.petcard.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * A SeekBar that writes a label, asked from its DrawTextCallBack on every draw, above the thumb.
 */
public class SeekBarAndText extends AppCompatSeekBar {

    /**
     * Centre alignment makes the x passed to drawText the label's midpoint, which lines it up with
     * the thumb's centre.
     */
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private DrawTextCallBack drawTextCallBack;

    public SeekBarAndText(Context context) {
        this(context, null);
    }

    public SeekBarAndText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts 12sp to pixels for the current display, so the label follows the user's
        // font-scale setting.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        textPaint.setColor(0xFF222222);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // room for the label above the bar
        setPadding(getPaddingLeft(), getPaddingTop() + (int) (textPaint.getTextSize() * 1.5f), getPaddingRight(), getPaddingBottom());
    }

    public void setDrawTextCallBack(DrawTextCallBack drawTextCallBack) {
        this.drawTextCallBack = drawTextCallBack;
        // Forces a redraw so the new callback's text appears without waiting for the progress to
        // change.
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no callback or no thumb drawable, there is nothing to supply or anchor the label,
        // so only the bar is drawn.
        if (drawTextCallBack == null || getThumb() == null) {
            return;
        }
        String text = drawTextCallBack.getDrawText();
        if (text != null) {
            // Thumb bounds are measured inside the padding, so the left padding is added back and
            // the thumb offset removed. For example, padding 16, bounds centre 100 and offset 10
            // give x = 106.
            float x = getPaddingLeft() + getThumb().getBounds().centerX() - getThumbOffset();
            // The baseline sits one descent above the top padding, so the lowest pixels of the
            // label end at the padding edge, inside the space added in the constructor.
            canvas.drawText(text, x, getPaddingTop() - textPaint.descent(), textPaint);
        }
    }

    public interface DrawTextCallBack {
        String getDrawText();
    }
}
