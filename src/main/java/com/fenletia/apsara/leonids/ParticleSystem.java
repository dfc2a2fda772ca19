/*
 * Configure with the chained setters, then call emit or oneShot: each particle becomes a hidden
 * ImageView in the content view, and one ValueAnimator advances all of them with a shared clock,
 * removing the views when it ends. createParticle reads speed, angle, scale and rotation when a
 * particle is made. Particle.update reads time to live, acceleration and fade-out on every frame,
 * so changing those mid-animation affects particles already flying.
 */
package com.fenletia.apsara.leonids;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * A small particle effect drawn over the activity's content view. Each particle is an ImageView
 * that starts at the emitter with a random speed (pixels per ms) and direction (degrees, 0 =
 * right, 90 = down), is pulled by the acceleration, turns at its rotation speed (degrees per
 * second) and fades out over the last fade-out milliseconds of its time to live.
 */
public class ParticleSystem {

    /**
     * Particles are added here, and all positions are relative to its top-left corner.
     */
    private final ViewGroup mParentView;
    private final int mMaxParticles;
    private final long mTimeToLive;
    private final Drawable mDrawable;
    /**
     * Each public constructor passes null for one of mDrawable and mDrawableIds; createParticle
     * uses the id list whenever it is non-null.
     */
    private final int[] mDrawableIds;
    private final Random mRandom = new Random();

    /**
     * Speed, angle and rotation default to zero, so unless set, particles stay at the emitter.
     */
    private float mSpeedMin;
    private float mSpeedMax;
    private int mAngleMin;
    private int mAngleMax;
    private float mScaleMin = 1f;
    private float mScaleMax = 1f;
    private float mRotationSpeedMin;
    private float mRotationSpeedMax;
    /**
     * Components in pixels per ms²; update adds acceleration × t² to the position.
     */
    private float mAccelerationX;
    private float mAccelerationY;
    /**
     * Zero means no fade, and alpha stays 1.
     */
    private long mFadeOut;
    private Interpolator mFadeOutInterpolator = new LinearInterpolator();

    public ParticleSystem(Activity activity, int maxParticles, AnimationDrawable animationDrawable, long timeToLive) {
        this(activity, maxParticles, animationDrawable, null, timeToLive);
    }

    public ParticleSystem(Activity activity, int maxParticles, int[] drawableIds, long timeToLive) {
        this(activity, maxParticles, null, drawableIds, timeToLive);
    }

    private ParticleSystem(Activity activity, int maxParticles, Drawable drawable, int[] drawableIds, long timeToLive) {
        mParentView = activity.findViewById(android.R.id.content);
        mMaxParticles = maxParticles;
        mDrawable = drawable;
        mDrawableIds = drawableIds;
        mTimeToLive = timeToLive;
    }

    public ParticleSystem setSpeedModuleAndAngleRange(float speedMin, float speedMax, int minAngle, int maxAngle) {
        mSpeedMin = speedMin;
        mSpeedMax = speedMax;
        mAngleMin = minAngle;
        mAngleMax = maxAngle;
        return this;
    }

    public ParticleSystem setScaleRange(float minScale, float maxScale) {
        mScaleMin = minScale;
        mScaleMax = maxScale;
        return this;
    }

    public ParticleSystem setRotationSpeedRange(float minRotationSpeed, float maxRotationSpeed) {
        mRotationSpeedMin = minRotationSpeed;
        mRotationSpeedMax = maxRotationSpeed;
        return this;
    }

    public ParticleSystem setAcceleration(float acceleration, int angle) {
        // For example, acceleration 0.0001 at angle 90 is pulled almost purely downward, about 100
        // px after 1000 ms.
        mAccelerationX = (float) (acceleration * Math.cos(Math.toRadians(angle)));
        mAccelerationY = (float) (acceleration * Math.sin(Math.toRadians(angle)));
        return this;
    }

    public ParticleSystem setFadeOut(long duration) {
        return setFadeOut(duration, new LinearInterpolator());
    }

    public ParticleSystem setFadeOut(long duration, Interpolator interpolator) {
        mFadeOut = duration;
        mFadeOutInterpolator = interpolator;
        return this;
    }

    /**
     * Emits particlesPerSecond particles a second for emittingTime ms from the point (x, y) in
     * window coordinates.
     */
    public void emit(int x, int y, int particlesPerSecond, int emittingTime) {
        int[] parentLocation = new int[2];
        mParentView.getLocationInWindow(parentLocation);
        List<Particle> particles = new ArrayList<>();
        // Integer division: 30 per second gives 33 ms, and zero or less is treated as 1 (1000 ms).
        // Above 1000 per second the interval is 0, so every particle starts at 0 and only the
        // mMaxParticles cap ends the loop.
        long interval = 1000 / Math.max(1, particlesPerSecond);
        // With emittingTime 500 and 30 per second, starts are 0, 33, …, 495, giving 16 particles
        // unless the cap is lower.
        for (long start = 0; start < emittingTime && particles.size() < mMaxParticles; start += interval) {
            particles.add(createParticle(x - parentLocation[0], y - parentLocation[1], start));
        }
        // Lasts until the last-emitted particle has lived its full time; linear timing keeps
        // animated value equal to elapsed ms.
        animate(particles, emittingTime + mTimeToLive, new LinearInterpolator());
    }

    /**
     * Emits numParticles particles at once from the centre of the emitter view; the interpolator
     * shapes their time.
     */
    public void oneShot(View emitter, int numParticles, Interpolator interpolator) {
        int[] parentLocation = new int[2];
        int[] location = new int[2];
        mParentView.getLocationInWindow(parentLocation);
        emitter.getLocationInWindow(location);
        // Centre of the emitter, in the parent's coordinates.
        int x = location[0] - parentLocation[0] + emitter.getWidth() / 2;
        int y = location[1] - parentLocation[1] + emitter.getHeight() / 2;
        List<Particle> particles = new ArrayList<>();
        for (int i = 0; i < Math.min(numParticles, mMaxParticles); i++) {
            particles.add(createParticle(x, y, 0));
        }
        // ValueAnimator scales the interpolated fraction by duration, so a non-linear interpolator
        // speeds up or slows down every particle's clock together.
        animate(particles, mTimeToLive, interpolator);
    }

    private Particle createParticle(float x, float y, long start) {
        ImageView view = new ImageView(mParentView.getContext());
        Drawable drawable;
        if (mDrawableIds != null) {
            // Each particle picks one id at random.
            drawable = mParentView.getContext().getDrawable(mDrawableIds[mRandom.nextInt(mDrawableIds.length)]);
        } else {
            // Gives each particle its own Drawable object when possible; without a constant state,
            // all particles share mDrawable.
            drawable = mDrawable.getConstantState() != null ? mDrawable.getConstantState().newDrawable() : mDrawable;
        }
        view.setImageDrawable(drawable);
        // Stays hidden until update first sees a time inside its life.
        view.setVisibility(View.INVISIBLE);
        // An unknown intrinsic size, reported as -1, becomes 0, which falls back to WRAP_CONTENT
        // with no centring offset.
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 0;
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 0;
        mParentView.addView(view, new FrameLayout.LayoutParams(
                width > 0 ? width : ViewGroup.LayoutParams.WRAP_CONTENT,
                height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT));

        Particle p = new Particle();
        p.view = view;
        p.start = start;
        // Translations move the view's top-left corner, so half the size is subtracted to put the
        // drawable's centre on the emitter point.
        p.x = x - width / 2f;
        p.y = y - height / 2f;
        float speed = random(mSpeedMin, mSpeedMax);
        // Degrees are measured from the right, and 90 points down because screen y grows downward.
        double angle = Math.toRadians(random(mAngleMin, mAngleMax));
        p.speedX = (float) (speed * Math.cos(angle));
        p.speedY = (float) (speed * Math.sin(angle));
        p.rotationSpeed = random(mRotationSpeedMin, mRotationSpeedMax);
        // A random starting rotation is used only when some rotation speed is allowed.
        p.rotation = mRotationSpeedMax > 0 ? mRandom.nextInt(360) : 0;
        float scale = random(mScaleMin, mScaleMax);
        view.setScaleX(scale);
        view.setScaleY(scale);
        return p;
    }

    private void animate(List<Particle> particles, long duration, Interpolator interpolator) {
        ValueAnimator animator = ValueAnimator.ofFloat(0, duration);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(animation -> {
            float time = (float) animation.getAnimatedValue();
            for (Particle p : particles) {
                // Before a particle's start this is negative, which keeps it hidden.
                p.update(time - p.start);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                for (Particle p : particles) {
                    // Removes every view this call added, emitted or not.
                    mParentView.removeView(p.view);
                }
            }
        });
        animator.start();
    }

    private float random(float min, float max) {
        return min + mRandom.nextFloat() * (max - min);
    }

    private class Particle {
        ImageView view;
        long start;
        float x;
        float y;
        float speedX;
        float speedY;
        float rotation;
        float rotationSpeed;

        /**
         * @param t milliseconds since this particle was emitted
         */
        void update(float t) {
            // Hidden before emission and after its time to live.
            if (t < 0 || t > mTimeToLive) {
                view.setVisibility(View.INVISIBLE);
                return;
            }
            if (view.getVisibility() != View.VISIBLE) {
                view.setVisibility(View.VISIBLE);
                // Frame animations start on the first visible frame, not when the view is created.
                if (view.getDrawable() instanceof AnimationDrawable) {
                    ((AnimationDrawable) view.getDrawable()).start();
                }
            }
            // For example, x 100, speedX 0.2 and no acceleration give 200 at t = 500.
            view.setTranslationX(x + speedX * t + mAccelerationX * t * t);
            view.setTranslationY(y + speedY * t + mAccelerationY * t * t);
            // Rotation speed is per second while t is in ms, hence the division by 1000.
            view.setRotation(rotation + rotationSpeed * t / 1000);
            float alpha = 1f;
            long fadeStart = mTimeToLive - mFadeOut;
            if (mFadeOut > 0 && t > fadeStart) {
                // With time to live 1000 and fade-out 300, fading starts at 700; at t = 850 the
                // input is 0.5, so linear alpha is 0.5.
                alpha = 1f - mFadeOutInterpolator.getInterpolation((t - fadeStart) / mFadeOut);
            }
            view.setAlpha(alpha);
        }
    }
}
