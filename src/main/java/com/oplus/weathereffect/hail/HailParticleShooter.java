/*
 * Emits hail particles along the top edge (y = 1) of the particle system's space. Each particle
 * gets a random x in the configured range, a random speed of 9 to 11 and a downward direction
 * turned by a random angle. The velocity is then scaled per axis.
 */
package com.oplus.weathereffect.hail;

import com.valberen.gdxlite.math.MathUtils;
import com.valberen.gdxlite.math.Vector2;

public class HailParticleShooter {
    public float   mDegreeMin;
    public float   mDegreeMax;
    public float   mXMin;
    public float   mXMax;

    public HailParticleShooter(float degreeMin, float degreeMax, float xMin, float xMax) {
        mDegreeMin = degreeMin;
        mDegreeMax = degreeMax;
        mXMin = xMin;
        mXMax = xMax;
    }

    public void addParticles(HailParticlesSystem particlesSystem, int count, float xSpeedScale, float ySpeedScale) {
        // A null system makes the call a no-op.
        if (particlesSystem == null) {
            return;
        }
        for (int i = 0; i < count; i++) {
            float xpos = MathUtils.random(mXMin, mXMax);
            float speed = MathUtils.random(9.0f, 11.0f);
            float degree = MathUtils.random(mDegreeMin, mDegreeMax);
            // Rotation is counterclockwise in degrees: (0,-1) turned by +10 becomes about
            // (0.17,-0.98), drifting right, while the negative ranges of the thunder configs drift
            // left.
            Vector2 velocity = new Vector2(0f, -1f).rotate(degree);
            velocity.scl(speed);
            velocity.scl(xSpeedScale, ySpeedScale);
            particlesSystem.addParticle(new Vector2(xpos, 1.0f), velocity);
        }
    }
}
