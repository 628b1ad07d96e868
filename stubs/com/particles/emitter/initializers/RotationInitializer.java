// Part of the particle emitter replacement (com.particles.emitter): a random starting angle in degrees.
package com.particles.emitter.initializers;

import com.particles.emitter.ParticleSystem;

import java.util.Random;

public class RotationInitializer implements ParticleInitializer {
    private final int minAngle, maxAngle;

    public RotationInitializer(int minAngle, int maxAngle) {
        this.minAngle = minAngle;
        this.maxAngle = maxAngle;
    }

    @Override
    public void initParticle(ParticleSystem.Particle particle, Random random) {
        particle.rotation = minAngle + random.nextInt(maxAngle - minAngle + 1);
    }
}
