/*
 * Emits batches of particles around a fixed center into a SandDustParticlesSystem, scattering each
 * one along every axis by up to its shift, and draws the per-particle alpha and random seeds from
 * its own Random.
 */
package com.oplus.weathereffect.sandust;

import com.valberen.gdxlite.math.Vector3;

import java.util.Random;

public class SandDustParticleShooter {
    public final Random mRandom = new Random();

    public final Vector3 mCenter;
    public final Vector3 mShift;

    public SandDustParticleShooter(Vector3 center, Vector3 shift) {
        this.mCenter = center;
        this.mShift = shift;
    }

    public void addParticles(
            SandDustParticlesSystem system, float currentTime, float speedRandom, int count) {
        for (int i = 0; i < count; ++i) {
            // 2 * nextFloat() - 1 lies in [-1, 1), so a y shift of 0.25 around a center y of 0
            // puts particles in roughly -0.25 to 0.25; the minus sign on y keeps that range
            // symmetric.
            float x = mCenter.x + mShift.x * (2 * mRandom.nextFloat() - 1);
            float y = mCenter.y - mShift.y * (2 * mRandom.nextFloat() - 1); // 横向颗粒场
            float z = mCenter.z + mShift.z * (2 * mRandom.nextFloat() - 1);
            system.addParticle(
                    new Vector3(x, y, z),
                    currentTime,
                    speedRandom,
                    mRandom.nextFloat(),
                    mRandom.nextFloat());
        }
    }
}
