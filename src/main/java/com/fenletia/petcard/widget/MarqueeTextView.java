package com.fenletia.petcard.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A one-line text that scrolls sideways once startScroll is called: each frame moves it by
 * -speed pixels (a negative speed runs it to the left), and it starts again from the right edge
 * once it has left the view.
 */
public class MarqueeTextView extends AppCompatTextView implements Runnable {

    private int speed = -1;
    private int offset;
    private boolean scrolling;

    public MarqueeTextView(Context context) {
        this(context, null);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setHorizontallyScrolling(true);
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void startScroll() {
        if (!scrolling) {
            scrolling = true;
            offset = 0;
            post(this);
        }
    }

    public void stopScroll() {
        scrolling = false;
        removeCallbacks(this);
        scrollTo(0, 0);
    }

    @Override
    public void run() {
        if (!scrolling) {
            return;
        }
        offset -= speed;
        float textWidth = getPaint().measureText(getText().toString());
        if (offset > textWidth) {
            offset = -getWidth();
        } else if (offset < -getWidth()) {
            offset = (int) textWidth;
        }
        scrollTo(offset, 0);
        postDelayed(this, 16);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (scrolling) {
            removeCallbacks(this);
            post(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(this);
    }
}
