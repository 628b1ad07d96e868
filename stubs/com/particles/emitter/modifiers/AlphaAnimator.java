// Part of the particle emitter replacement (com.particles.emitter): moves a particle's alpha (0 to
// 255) from one value to another between two times of its life.
package com.particles.emitter.modifiers;

import android.view.animation.Interpolator;

import com.particles.emitter.ParticleSystem;

public class AlphaAnimator implements ParticleModifier {
    private final int initialValue, finalValue;
    private final long startTime, endTime;
    private final Interpolator interpolator;

    public AlphaAnimator(int initialValue, int finalValue, long startTime, long endTime, Interpolator interpolator) {
        this.initialValue = initialValue;
        this.finalValue = finalValue;
        this.startTime = startTime;
        this.endTime = endTime;
        this.interpolator = interpolator;
    }

    @Override
    public void apply(ParticleSystem.Particle particle, long milliseconds) {
        if (milliseconds < startTime) {
            particle.alpha = initialValue;
        } else if (milliseconds >= endTime) {
            particle.alpha = finalValue;
        } else {
            float fraction = interpolator.getInterpolation((milliseconds - startTime) / (float) (endTime - startTime));
            particle.alpha = (int) (initialValue + (finalValue - initialValue) * fraction);
        }
    }
}
