/*
 * Inflates view_gold_red_packet and drives two effects on it: a progress bar and a reward pop-up.
 * startProgress animates the bar to the given value and resets it to 0 whenever it reaches 100.
 * startAnimation shows the mask and a "+amount" label, plays the coin_number_ani scale animation,
 * and hides both again when it ends. Both methods depend on init having found the views, and each
 * constructor calls init.
 */
package com.fenletia.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUIProgressBar;
import com.fenletia.common.R;

public class GoldRedPacketView extends FrameLayout {

    private static final String TAG = "GoldRedPacketView";

    private Context mContext;
    private TextView mRedPacketNumber;
    private View mMaskView;//蒙层View
    private QMUIProgressBar mQMUIProgressBar;//进度条

    public GoldRedPacketView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public GoldRedPacketView(Context context, AttributeSet attrs) {//此构造函数必须存在
        super(context, attrs);
        mContext = context;
        init();
    }

    public void init() {
        View view = View.inflate(mContext, R.layout.view_gold_red_packet, this);
        mRedPacketNumber = view.findViewById(R.id.mRedPacketNumber);
        mMaskView = view.findViewById(R.id.mMaskView);
        mQMUIProgressBar = view.findViewById(R.id.mQMUIProgressBar);
    }

    public void startProgress(int time) {
        if (mQMUIProgressBar != null) {
            Log.w(TAG, "startProgress: " + time);
            // Passing true asks the bar to animate toward the value instead of jumping to it.
            mQMUIProgressBar.setProgress(time, true);
            // Each call replaces the listener. When the bar reports 100 it is set back to 0
            // without animation, so a later call starts from empty.
            mQMUIProgressBar.setOnProgressChangeListener(new QMUIProgressBar.OnProgressChangeListener() {
                @Override
                public void onProgressChange(QMUIProgressBar progressBar, int currentValue, int total) {
                    if (currentValue == 100) {
                        mQMUIProgressBar.setProgress(0, false);
                    }
                }
            });
        }
    }

    public void startAnimation(String cashReceive) {
        if (mRedPacketNumber != null) {
            mRedPacketNumber.setText("+" + cashReceive);
            mMaskView.setVisibility(VISIBLE);
            mRedPacketNumber.setVisibility(VISIBLE);

            // The cast requires coin_number_ani to load as a ScaleAnimation; a resource with
            // another animation type at its root would throw ClassCastException here.
            ScaleAnimation scaleAnimation = (ScaleAnimation) AnimationUtils.loadAnimation(mContext, R.anim.coin_number_ani);
            scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    Log.w(TAG, "onAnimationStart: ");
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    Log.w(TAG, "onAnimationEnd: ");
                    mMaskView.setVisibility(GONE);
                    mRedPacketNumber.setVisibility(GONE);
                    // Clearing the finished animation detaches it from the label, so the next call
                    // starts with a fresh one.
                    mRedPacketNumber.clearAnimation();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    Log.w(TAG, "onAnimationRepeat: ");
                }
            });
            mRedPacketNumber.startAnimation(scaleAnimation);
        }
    }
}
