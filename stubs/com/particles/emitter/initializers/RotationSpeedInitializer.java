// Part of the particle emitter replacement (com.particles.emitter): a random turning speed in
// degrees per second.
package com.particles.emitter.initializers;

import com.particles.emitter.ParticleSystem;

import java.util.Random;

public class RotationSpeedInitializer implements ParticleInitializer {
    private final float minSpeed, maxSpeed;

    public RotationSpeedInitializer(float minSpeed, float maxSpeed) {
        this.minSpeed = minSpeed;
        this.maxSpeed = maxSpeed;
    }

    @Override
    public void initParticle(ParticleSystem.Particle particle, Random random) {
        particle.rotationSpeed = minSpeed + random.nextFloat() * (maxSpeed - minSpeed);
    }
}
