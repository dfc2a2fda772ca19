/*
 * An empty FrameLayout with only the inflation constructor and an empty nested listener interface;
 * it adds no layout or drawing of its own.
 */
package com.fenletia.transfer.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 九宫格图片布局
 */
public class NineGridLayout2 extends FrameLayout {

    public NineGridLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 九宫格的操作回调
     */
    public interface ActionListener {
    }
}
