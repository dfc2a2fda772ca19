/*
 * A TextView that always reports itself focused, so a marquee ellipsize setting, which TextView
 * scrolls only in a focused or selected view, runs even when the view has no focus.
 */
package com.aliyun.apsara.alivclittlevideo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeTextView extends TextView {
    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isFocused(){
        return true;
    }
}
