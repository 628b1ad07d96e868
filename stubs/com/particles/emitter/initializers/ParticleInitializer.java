// Part of the particle emitter replacement (com.particles.emitter): sets a particle's starting values.
package com.particles.emitter.initializers;

import com.particles.emitter.ParticleSystem;

import java.util.Random;

public interface ParticleInitializer {
    void initParticle(ParticleSystem.Particle particle, Random random);
}
