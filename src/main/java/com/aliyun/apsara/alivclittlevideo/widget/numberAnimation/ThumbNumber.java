/*
 * A white, bold 36sp label with a soft shadow that shows a count as "x" plus the number. Each
 * setNumber snaps the label to 1.6 times its size and lets it spring back to normal size in 200
 * ms.
 */
package com.aliyun.apsara.alivclittlevideo.widget.numberAnimation;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.animation.OvershootInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The counter of quick double-tap likes shown above the hearts: each new number pops in.
 */
public class ThumbNumber extends AppCompatTextView {

    public ThumbNumber(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
        setTypeface(Typeface.DEFAULT_BOLD);
        setShadowLayer(4, 0, 2, Color.parseColor("#66000000"));
    }

    public void setNumber(int number) {
        setText("x" + number);
        // Scale is set before animate(), so every new number pops again from 1.6 even while the
        // last pop still runs. The overshoot interpolator passes 1 slightly before settling, which
        // gives the bounce.
        setScaleX(1.6f);
        setScaleY(1.6f);
        animate().scaleX(1f).scaleY(1f).setDuration(200).setInterpolator(new OvershootInterpolator()).start();
    }
}
