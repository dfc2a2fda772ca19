/*
 * Loads an avatar into the view as a circle through Glide and turns the view with one
 * ObjectAnimator on its rotation property. The animator is made on the first startAnim and kept.
 * Later startAnim calls resume it or start it. stopAnim pauses it rather than cancelling it, so
 * the disc stops at its current angle and carries on from there.
 */
package com.aliyun.apsara.alivclittlevideo.widget.music;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The round music disc of a playing video: shows the poster's avatar and turns while the music
 * plays.
 */
public class RotateNoteView extends AppCompatImageView {
    /**
     * Null until the first startAnim; stopAnim checks for null, so calling it before any start
     * does nothing.
     */
    private ObjectAnimator mRotate;

    public RotateNoteView(Context context) {
        super(context);
    }

    public RotateNoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMusicInfoAvatar(Context context, String url) {
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(this);
    }

    public void startAnim() {
        if (mRotate == null) {
            // Going from 0° to 360° makes each repeat join the last without a jump. With 5000 ms
            // and a linear interpolator that is a steady 72° per second, repeated without end.
            mRotate = ObjectAnimator.ofFloat(this, "rotation", 0f, 360f);
            mRotate.setDuration(5000);
            mRotate.setRepeatCount(ValueAnimator.INFINITE);
            mRotate.setInterpolator(new LinearInterpolator());
        }
        // A paused animator resumes from the angle stopAnim left. Only an animator that is neither
        // paused nor running is started, so a call while it already turns changes nothing.
        if (mRotate.isPaused()) {
            mRotate.resume();
        } else if (!mRotate.isRunning()) {
            mRotate.start();
        }
    }

    public void stopAnim() {
        if (mRotate != null) {
            mRotate.pause();
        }
    }
}
