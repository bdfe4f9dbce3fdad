/*
 * Spawns batches of snow particles into a SnowParticlesSystem. Each particle is placed uniformly
 * inside a box around mCenter with half-extents mShift, and gets size, alpha and random values
 * drawn from [0, 1).
 */
package com.oplus.weathereffect.snow;

import com.valberen.gdxlite.math.Vector3;

import java.util.Random;

public class SnowParticleShooter {
    public final Random random = new Random();

    public final Vector3 mCenter;

    public final Vector3 mShift;

    public Random mRandom = new Random();

    public SnowParticleShooter(Vector3 center, Vector3 shift) {
        // Both vectors are stored by reference, so later changes to the caller's vectors move
        // where subsequent particles spawn.
        mCenter = center;
        mShift = shift;
    }

    public void addParticles(SnowParticlesSystem particlesSystem, float start, int count) {
        for (int i = 0; i < count; i++) {
            // Each axis adds shift times a value in [-1, 1). For example, center x 0 with shift x
            // 2 gives x in [-2, 2).
            float x = mCenter.x + mShift.x * (random.nextFloat() * 2f - 1f);
            float y = mCenter.y - mShift.y * (random.nextFloat() * 2f - 1f);
            float z = mCenter.z + mShift.z * (random.nextFloat() * 2f - 1f);
            particlesSystem.addParticle(new Vector3(x, y, z), start, mRandom.nextFloat(), mRandom.nextFloat(), mRandom.nextFloat());
        }
    }
}
