// Part of the particle emitter replacement (com.particles.emitter): scales a particle linearly from
// one size to another between two times of its life.
package com.particles.emitter.modifiers;

import com.particles.emitter.ParticleSystem;

public class ScaleAnimator implements ParticleModifier {
    private final float initialValue, finalValue;
    private final long startTime, endTime;

    public ScaleAnimator(float initialValue, float finalValue, long startTime, long endTime) {
        this.initialValue = initialValue;
        this.finalValue = finalValue;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public void apply(ParticleSystem.Particle particle, long milliseconds) {
        if (milliseconds < startTime) {
            particle.scale = initialValue;
        } else if (milliseconds >= endTime) {
            particle.scale = finalValue;
        } else {
            float fraction = (milliseconds - startTime) / (float) (endTime - startTime);
            particle.scale = initialValue + (finalValue - initialValue) * fraction;
        }
    }
}
