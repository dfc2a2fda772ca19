/*
 * A FrameLayout that ignores the height it is offered and measures itself at a height derived from
 * its width, scaled by mRatio and shifted by mOffestY. Both values are read from the
 * MyFrameLayout2 styleable attributes in the three-argument constructor, which the other two
 * constructors chain into.
 */
package com.fenletia.scoremall.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenletia.scoremall.R;

public class MyFrameLayout2 extends FrameLayout {


    /**
     * Height-to-width factor; it defaults to 1f, which gives a square layout when there is no
     * offset.
     */
    private float mRatio;
    /**
     * getDimension returns this in pixels, already converted from whatever unit the XML gave; it
     * defaults to 0.
     */
    private float mOffestY;

    public MyFrameLayout2(@NonNull Context context) {
        this(context,null);
    }

    public MyFrameLayout2(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }
    public MyFrameLayout2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MyFrameLayout2);
        mRatio = ta.getFloat(R.styleable.MyFrameLayout2_mfl_ratio, 1f);
        mOffestY = ta.getDimension(R.styleable.MyFrameLayout2_mfl_offestY, 0);
        // Recycled once both values are copied into fields, so the TypedArray is not touched
        // afterwards.
        ta.recycle();
    }

    /**
     * Uses the size part of the width spec whatever its mode, and the int cast truncates; e.g.
     * width 1080 px, ratio 0.5, offset 24 px gives a height of 564 px, passed as EXACTLY.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is derived from the width: width * ratio + vertical offset
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int)(MeasureSpec.getSize(widthMeasureSpec) * mRatio+mOffestY), MeasureSpec.EXACTLY));
    }
}
