/*
 * Ring buffer of hail particles, seven floats each (position x,y, velocity x,y, size, depth,
 * alpha), in one array mirrored into a vertex buffer. addParticle overwrites the next slot in turn
 * and uploads only that slot. updateParticle integrates motion, gravity and a ground bounce for
 * every live slot and uploads them together. draw renders the live slots as GL points. Once the
 * ring wraps, new particles replace the oldest ones and the live count stays at capacity.
 */
package com.oplus.weathereffect.hail;

import android.opengl.GLES20;

import com.valberen.gdxlite.graphics.glutils.ShaderProgram;
import com.valberen.gdxlite.graphics.glutils.VertexAttribute;
import com.valberen.gdxlite.graphics.glutils.VertexBufferObject;
import com.valberen.gdxlite.math.MathUtils;
import com.valberen.gdxlite.math.Vector2;
import com.valberen.gdxlite.utils.Disposable;
import com.valberen.gdxlite.utils.Dispose;

public class HailParticlesSystem implements Disposable {

    public VertexBufferObject mVertices;
    public final int mParticleCount;
    public final float[] mParticles;
    /**
     * Slot the next addParticle writes; wraps to 0 at capacity.
     */
    public int mNextParticle;
    /**
     * Grows by one per added particle up to capacity and never shrinks. Slots fill from 0 upward,
     * so the first this-many slots are exactly the written ones.
     */
    public int mCurrentParticleCount;

    public float mCOR;

    public HailParticlesSystem(int count, float cor) {
        mParticleCount = count;
        // Seven floats per particle, matching the attribute sizes 2+2+1+1+1 declared below.
        mParticles = new float[mParticleCount * 7];
        mVertices = new VertexBufferObject(false, mParticles.length, new VertexAttribute(2, "a_position"),
                new VertexAttribute(2, "a_velocity"), new VertexAttribute(1, "a_size"),
                new VertexAttribute(1, "a_depth"),  new VertexAttribute(1, "a_alpha"));
        /* addParticle() only uploads the particle it modified, so the whole buffer is uploaded once here */
        mVertices.setVertices(mParticles, 0, mParticles.length);
        mCOR = cor;
    }

    public void addParticle(Vector2 position, Vector2 velocity) {
        int offset = mNextParticle * 7;
        // Halves the caller's vector in place.
        velocity.scl(0.5f);
        if (++mNextParticle >= mParticleCount) {
            mNextParticle = 0;
        }
        if (mCurrentParticleCount < mParticleCount) {
            ++mCurrentParticleCount;
        }
        // d picks a tier. Below 0.6 (60%) gives small dots of size 12 to 18. Below 0.95 (35%)
        // gives sizes 15 to 45. The remaining 5% are large dots of size 60 to 80 moving 1.6 times
        // faster. Depth is d cubed, so d = 0.5 gives 0.125.
        float d = MathUtils.random(0.0f, 1.0f);
        mParticles[offset++] = position.x;
        mParticles[offset++] = position.y;
        if (d < 0.6f) {
            mParticles[offset++] = velocity.x;
            mParticles[offset++] = velocity.y;
            mParticles[offset++] = MathUtils.random(12.0f, 18.0f);
            mParticles[offset++] = d * d * d;
            mParticles[offset]   = MathUtils.random(0.1f, 0.25f);
        } else if (d < 0.95f) {
            mParticles[offset++] = velocity.x;
            mParticles[offset++] = velocity.y;
            mParticles[offset++] = MathUtils.random(15.0f, 45.0f);
            mParticles[offset++] = d * d * d;
            mParticles[offset]   = MathUtils.random(0.1f, 0.35f);
        } else {
            mParticles[offset++] = velocity.x * 1.6f;
            mParticles[offset++] = velocity.y * 1.6f;
            mParticles[offset++] = MathUtils.random(60.0f, 80.0f);
            mParticles[offset++] = d * d * d;
            mParticles[offset]   = MathUtils.random(0.1f, 0.7f);
        }
        // Six post-increments leave offset at slot start + 6, because alpha is written without
        // one. Subtracting 6 returns to the slot start for the seven-float upload.
        offset -= 6;
        mVertices.updateVertices(offset, mParticles, offset, 7);
    }

    public void updateParticle(float dt) {
        for (int i = 0, offset = 0; i < mCurrentParticleCount; ++i, offset += 7) {
            Vector2 position = new Vector2(mParticles[offset], mParticles[offset+1]);
            Vector2 velocity = new Vector2(mParticles[offset+2], mParticles[offset+3]);
            position.add(velocity.cpy().scl(dt));
            // y = -1 is the ground line of this space.
            if (position.y < -1.0f) {
                // a particle below the ground with a velocity of about -1 is left unchanged
                if (MathUtils.isEqual(velocity.y, -1.0f, 0.05f)) {
                    continue;
                }
                // The bounce only applies to a particle still moving down, so one that is already
                // rising is not flipped again. Example: vy = -5 with a random 0.35 and mCOR 1.0
                // becomes 1.75 upward, and x keeps 60 to 70% of its speed.
                if (velocity.y < 0.0f) {
                    velocity.y = -velocity.y * MathUtils.random(0.25f, 0.45f) * mCOR;
                    velocity.x *= MathUtils.random(0.6f, 0.7f);
                }
            }
            // Gravity of 20 units per unit of time, applied on the bounce step too.
            velocity.y -= 20.0f * dt;
            mParticles[offset]   = position.x;
            mParticles[offset+1] = position.y;
            mParticles[offset+2] = velocity.x;
            mParticles[offset+3] = velocity.y;
        }
        // One upload covers every live slot after the loop.
        mVertices.updateVertices(0, mParticles, 0, mCurrentParticleCount * 7);
    }

    public void draw(ShaderProgram program) {
        mVertices.bind(program);
        // One vertex per live particle.
        GLES20.glDrawArrays(GLES20.GL_POINTS, 0, mCurrentParticleCount);
        mVertices.unbind(program);
    }

    @Override
    public void dispose() {
        Dispose.dispose(mVertices);
    }
}
