/*
 * Holds up to a fixed number of point particles in a ring buffer of eight floats each, mirrored
 * into a vertex buffer that the sand-dust shader reads. addParticle overwrites the oldest slot
 * once the buffer is full and uploads only the slot it changed. draw renders the first
 * mCurrentParticleCount vertices as GL points.
 */
package com.oplus.weathereffect.sandust;

import android.opengl.GLES20;

import com.valberen.gdxlite.graphics.glutils.ShaderProgram;
import com.valberen.gdxlite.graphics.glutils.VertexAttribute;
import com.valberen.gdxlite.graphics.glutils.VertexBufferObject;
import com.valberen.gdxlite.math.MathUtils;
import com.valberen.gdxlite.math.Vector3;
import com.valberen.gdxlite.utils.Disposable;

public class SandDustParticlesSystem implements Disposable {
    public final VertexBufferObject mVertices;
    public final int mMaxParticleCount;

    public final float[] mParticles;
    public int mCurrentParticleCount;
    /**
     * Slot index of the next write, wrapping to 0 at mMaxParticleCount.
     */
    public int mNextParticle;

    /**
     * maxParticleCount must be at least 1, since addParticle always writes at offset 0 or beyond;
     * the zeroed array is uploaded once so the buffer holds defined data before any particle is
     * added.
     */
    public SandDustParticlesSystem(int maxParticleCount) {
        mParticles = new float[8 * maxParticleCount];
        VertexAttribute positionAttribute = new VertexAttribute(3, "a_position");
        VertexAttribute startTimeAttribute = new VertexAttribute(1, "a_start");
        VertexAttribute speedRandomSeedAttribute = new VertexAttribute(1, "a_speed_random");
        VertexAttribute alphaSeedAttribute = new VertexAttribute(1, "a_alpha");
        VertexAttribute randomAttribute = new VertexAttribute(1, "a_random");
        VertexAttribute sizeAttribute = new VertexAttribute(1, "a_size");
        mVertices =
                new VertexBufferObject(
                        true,
                        mParticles.length,
                        positionAttribute,
                        startTimeAttribute,
                        speedRandomSeedAttribute,
                        alphaSeedAttribute,
                        randomAttribute,
                        sizeAttribute);
        mVertices.setVertices(mParticles, 0, mParticles.length);
        mMaxParticleCount = maxParticleCount;
    }

    /**
     * 写入一个粒子，布局为 a_position(3) a_start(1) a_speed_random(1) a_alpha(1) a_random(1) a_size(1)，
     * 超出最大数量时覆盖最早的粒子。
     *
     * @param position position
     * @param currentTime currentTime
     * @param speedRandom speedRandom
     * @param alpha alpha
     * @param random random，同时决定 a_size 的分布
     */
    public void addParticle(
            Vector3 position, float currentTime, float speedRandom, float alpha, float random) {
        // offset uses the slot before the increment; with a capacity of 4, the fifth call writes
        // slot 0 at offset 0 and replaces the oldest particle, while mCurrentParticleCount stays
        // at 4.
        int offset = (mNextParticle++) * 8;
        if (mCurrentParticleCount < mMaxParticleCount) mCurrentParticleCount++;
        if (mNextParticle >= mMaxParticleCount) mNextParticle = 0;

        mParticles[offset] = position.x;
        mParticles[offset + 1] = position.y;
        mParticles[offset + 2] = position.z;
        mParticles[offset + 3] = currentTime;
        mParticles[offset + 4] = speedRandom;
        mParticles[offset + 5] = alpha;
        mParticles[offset + 6] = random;

        // Particles with random below 0.07, about 7%, get a uniform size in [0, 1); the rest get a
        // random value raised to the 12th power, which pushes sizes toward 0, e.g. 0.9 gives about
        // 0.28 and 0.5 about 0.0002.
        if (random < 0.07) {
            mParticles[offset + 7] = MathUtils.random();
        } else {
            mParticles[offset + 7] = (float) Math.pow(MathUtils.random(), 12);
        }

        // Uploads only this particle's eight floats at the matching offset, not the whole array.
        mVertices.updateVertices(offset, mParticles, offset, 8);
    }

    /** 以点的方式绘制所有粒子 */
    public void draw(ShaderProgram mSandDustProgram) {
        mVertices.bind(mSandDustProgram);
        // Starting from vertex 0 works because slots fill from 0 upward until the buffer wraps, so
        // the first mCurrentParticleCount slots always hold particles.
        GLES20.glDrawArrays(GLES20.GL_POINTS, 0, mCurrentParticleCount);
        mVertices.unbind(mSandDustProgram);
    }

    @Override
    public void dispose() {
        mVertices.dispose();
    }
}
