// Part of the particle emitter replacement (com.particles.emitter): changes a particle over its life.
package com.particles.emitter.modifiers;

import com.particles.emitter.ParticleSystem;

public interface ParticleModifier {
    void apply(ParticleSystem.Particle particle, long milliseconds);
}
