// Stands for the particle emitter library (com.particles.emitter): a small working replacement that
// shows each particle as an ImageView in the activity's window content and animates it over its
// time to live with a platform ValueAnimator, then removes it.
package com.particles.emitter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.particles.emitter.initializers.ParticleInitializer;
import com.particles.emitter.modifiers.ParticleModifier;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ParticleSystem {

    /** Pixels per density-independent pixel, for speeds given in dp. */
    public float dpToPxScale;
    public List<ParticleInitializer> initializers = new ArrayList<ParticleInitializer>();
    public List<ParticleModifier> modifiers = new ArrayList<ParticleModifier>();
    /** How long each particle lives, in milliseconds. */
    public long timeToLive;

    private final Activity activity;
    private final int maxParticles;
    private final int drawableRes;
    private final Random random = new Random();
    private int activeParticles;

    public ParticleSystem(Activity activity, int maxParticles, int drawableRes, long timeToLive) {
        this.activity = activity;
        this.maxParticles = maxParticles;
        this.drawableRes = drawableRes;
        this.timeToLive = timeToLive;
        dpToPxScale = activity.getResources().getDisplayMetrics().density;
    }

    /** Shows up to count particles at the view's centre and runs them over their time to live. */
    public void emit(View emitter, int count) {
        final ViewGroup content = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        int[] viewLocation = new int[2];
        int[] contentLocation = new int[2];
        emitter.getLocationInWindow(viewLocation);
        content.getLocationInWindow(contentLocation);
        float centreX = viewLocation[0] - contentLocation[0] + emitter.getWidth() / 2f;
        float centreY = viewLocation[1] - contentLocation[1] + emitter.getHeight() / 2f;

        final List<Particle> particles = new ArrayList<Particle>();
        for (int n = 0; n < count && activeParticles < maxParticles; n++) {
            ImageView view = new ImageView(activity);
            Drawable drawable = activity.getResources().getDrawable(drawableRes);
            view.setImageDrawable(drawable);
            content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            Particle particle = new Particle(view, centreX - drawable.getIntrinsicWidth() / 2f,
                    centreY - drawable.getIntrinsicHeight() / 2f);
            for (ParticleInitializer initializer : initializers) {
                initializer.initParticle(particle, random);
            }
            particle.update(0, modifiers);
            particles.add(particle);
            activeParticles++;
        }
        if (particles.isEmpty()) {
            return;
        }

        ValueAnimator animator = ValueAnimator.ofFloat(0f, timeToLive);
        animator.setDuration(timeToLive);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                long milliseconds = (long) (float) (Float) animation.getAnimatedValue();
                for (Particle particle : particles) {
                    particle.update(milliseconds, modifiers);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                for (Particle particle : particles) {
                    content.removeView(particle.view);
                }
                activeParticles -= particles.size();
            }
        });
        animator.start();
    }

    /** One particle: its view, where it starts and how it moves, turns and looks. */
    public static class Particle {
        public final ImageView view;
        public final float startX;
        public final float startY;
        /** Speeds in pixels per millisecond, accelerations in pixels per square millisecond. */
        public float speedX, speedY, accelerationX, accelerationY;
        /** Degrees, and degrees per second. */
        public float rotation, rotationSpeed;
        /** 0 to 255. */
        public int alpha = 255;
        public float scale = 1f;

        public Particle(ImageView view, float startX, float startY) {
            this.view = view;
            this.startX = startX;
            this.startY = startY;
        }

        void update(long milliseconds, List<ParticleModifier> modifiers) {
            for (ParticleModifier modifier : modifiers) {
                modifier.apply(this, milliseconds);
            }
            float t = milliseconds;
            view.setTranslationX(startX + speedX * t + accelerationX * t * t / 2f);
            view.setTranslationY(startY + speedY * t + accelerationY * t * t / 2f);
            view.setRotation(rotation + rotationSpeed * t / 1000f);
            view.setAlpha(alpha / 255f);
            view.setScaleX(scale);
            view.setScaleY(scale);
        }
    }
}
