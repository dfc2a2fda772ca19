/*
 * A plain TextView in every constructor whose only change is the isFocused override. The marquee
 * still needs marquee ellipsizing and single-line text set elsewhere, because this class sets
 * neither.
 */
package com.aliyun.svideo.recorder.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 跑马灯 TextView
 */
public class MarqueeTextView extends TextView {
    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 始终返回true，使跑马灯在没有焦点时也能滚动
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
