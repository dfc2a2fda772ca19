/*
 * Shows a reward amount as "+" plus the given text on a TextView inflated from view_gold_coin,
 * slides it down 20 dp over 800 ms, and hides it when the slide ends. Both constructors call init,
 * which must run first to find the TextView. startAnimation does nothing while that TextView is
 * null.
 */
package com.fenletia.common.views;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenletia.common.R;

public class GoldCoinView extends FrameLayout {

    private Context mContext;
    private TextView mRedPacketNumber;//奖励金币数量

    public GoldCoinView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public GoldCoinView(Context context, AttributeSet attrs) {//此构造函数必须存在
        super(context, attrs);
        mContext = context;
        init();
    }

    public void init() {
        View view = View.inflate(mContext, R.layout.view_gold_coin, this);
        Log.w("GoldCoinView", "init: ");
        mRedPacketNumber = view.findViewById(R.id.mRedPacketNumber);
    }

    public void startAnimation(String cashReceive) {
        if (mRedPacketNumber != null) {
            mRedPacketNumber.setText("+" + cashReceive);
            AnimationSet animationSet = new AnimationSet(true);
            //平移动画效果
            TranslateAnimation translateAnimation = new TranslateAnimation(
                    Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, dpToPx(20));
            // The offsets above keep x at 0 and move y from 0 down to dpToPx(20), which is 60 px
            // at density 3.0.
            translateAnimation.setDuration(800);
            // With fill turned off, the label drops back to its start position when the run ends,
            // and the end callback below then hides it.
            translateAnimation.setFillEnabled(false);
            translateAnimation.setFillAfter(false);
            animationSet.addAnimation(translateAnimation);
            mRedPacketNumber.setVisibility(VISIBLE);
            mRedPacketNumber.startAnimation(animationSet);
            // The start callback makes the label visible and the end callback sets it GONE, so
            // each call leaves the label hidden until the next call.
            animationSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    mRedPacketNumber.setVisibility(VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mRedPacketNumber.setVisibility(GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    /**
     * dp转px
     *
     * @param dp
     * @return px
     */
    public static int dpToPx(float dp) {
        // Uses the system display metrics rather than a view's context, so it works without an
        // instance. Adding 0.5 before the int cast rounds to nearest: 20 dp at density 2.625 is
        // 52.5, plus 0.5 is 53.0, which casts to 53.
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return (int) (dp * metrics.density + 0.5f);
    }
}
