// Part of the particle emitter replacement (com.particles.emitter): a random speed in each
// direction, in pixels per millisecond.
package com.particles.emitter.initializers;

import com.particles.emitter.ParticleSystem;

import java.util.Random;

public class VelocityInitializer implements ParticleInitializer {
    private final float minSpeedX, maxSpeedX, minSpeedY, maxSpeedY;

    public VelocityInitializer(float minSpeedX, float maxSpeedX, float minSpeedY, float maxSpeedY) {
        this.minSpeedX = minSpeedX;
        this.maxSpeedX = maxSpeedX;
        this.minSpeedY = minSpeedY;
        this.maxSpeedY = maxSpeedY;
    }

    @Override
    public void initParticle(ParticleSystem.Particle particle, Random random) {
        particle.speedX = minSpeedX + random.nextFloat() * (maxSpeedX - minSpeedX);
        particle.speedY = minSpeedY + random.nextFloat() * (maxSpeedY - minSpeedY);
    }
}
