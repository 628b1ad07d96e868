// Part of the particle emitter replacement (com.particles.emitter): a random acceleration, in
// pixels per square millisecond, at a random angle in degrees (90 is down).
package com.particles.emitter.initializers;

import com.particles.emitter.ParticleSystem;

import java.util.Random;

public class AccelerationInitializer implements ParticleInitializer {
    private final float minAcceleration, maxAcceleration;
    private final int minAngle, maxAngle;

    public AccelerationInitializer(float minAcceleration, float maxAcceleration, int minAngle, int maxAngle) {
        this.minAcceleration = minAcceleration;
        this.maxAcceleration = maxAcceleration;
        this.minAngle = minAngle;
        this.maxAngle = maxAngle;
    }

    @Override
    public void initParticle(ParticleSystem.Particle particle, Random random) {
        float acceleration = minAcceleration + random.nextFloat() * (maxAcceleration - minAcceleration);
        double angle = Math.toRadians(minAngle + random.nextInt(maxAngle - minAngle + 1));
        particle.accelerationX = (float) (acceleration * Math.cos(angle));
        particle.accelerationY = (float) (acceleration * Math.sin(angle));
    }
}
