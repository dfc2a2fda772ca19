/*
 * Text view that draws its text in the typeface loaded from the iconfont.ttf asset, applied by
 * both constructors.
 */
package com.bytedance.personal.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class IconFontTextView extends AppCompatTextView {

    /**
     * Static, so each new instance reloads the asset and replaces the reference shared by all
     * instances.
     */
    private static Typeface typeface;
    public IconFontTextView(Context context) {
        super(context);
        typeface = Typeface.createFromAsset(getContext().getAssets(), "iconfont.ttf");
        setTypeface(typeface);
    }

    public IconFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        typeface = Typeface.createFromAsset(getContext().getAssets(), "iconfont.ttf");
        setTypeface(typeface);
    }
}
