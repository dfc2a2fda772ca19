package com.fenletia.common.utils;

import android.os.CountDownTimer;
import android.os.SystemClock;
import android.widget.TextView;

/**
 * Countdown on a "get code" button: while it runs the view is disabled and reads "Ns后重发";
 * at the end it reads "重新获取" and is enabled again.
 */
public class CountDownTimerUtils extends CountDownTimer {
    private final TextView mTextView;
    private final long mEnd;

    /** Callers start the timer as soon as they make it, so its countdown ends millisInFuture from now. */
    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        mTextView = textView;
        mEnd = SystemClock.elapsedRealtime() + millisInFuture;
    }

    public boolean isRunning() {
        return SystemClock.elapsedRealtime() < mEnd;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setEnabled(false);
        mTextView.setText((millisUntilFinished + 999) / 1000 + "s后重发");
    }

    @Override
    public void onFinish() {
        mTextView.setText("重新获取");
        mTextView.setEnabled(true);
    }
}
