/*
 * Holds rain particles in a fixed ring buffer of 11 floats each, mirrored into a dynamic vertex
 * buffer and drawn as GL points. addParticle writes the next slot, overwriting the oldest once the
 * buffer is full, and uploads only that slot. draw renders the first mCurrentParticleCount
 * vertices, which covers the whole pool once it has filled.
 */
package com.oplus.weathereffect.rain;

import android.opengl.GLES20;

import com.valberen.gdxlite.graphics.glutils.ShaderProgram;
import com.valberen.gdxlite.graphics.glutils.VertexAttribute;
import com.valberen.gdxlite.graphics.glutils.VertexBufferObject;
import com.valberen.gdxlite.math.MathUtils;
import com.valberen.gdxlite.math.Vector2;
import com.valberen.gdxlite.math.Vector3;
import com.valberen.gdxlite.utils.Disposable;

/**
 * 雨滴粒子系统
 */

public class RainParticlesSystem implements Disposable {

    public final float[] particles;        //粒子系统顶点集合
    public final int mMaxParticleCount;    //粒子系统最大数量
    public int mCurrentParticleCount;      //粒子系统当前数量
    public int mNextParticle;              //粒子系统下一个粒子
    public final VertexBufferObject mVertices; //粒子系统顶点缓存对象

    /**
     * @param mMaxParticleCount 粒子系统最大数量
     */
    public RainParticlesSystem(int mMaxParticleCount) {
        // Each particle uses 11 floats: position 3, velocity 2, acceleration 2, then start time,
        // size, type and random, matching the attributes declared below.
        particles = new float[mMaxParticleCount * 11];
        mVertices = new VertexBufferObject(true, particles.length,
                new VertexAttribute(3, "a_position"),
                new VertexAttribute(2, "a_velocity"),
                new VertexAttribute(2, "a_acc"),
                new VertexAttribute(1, "a_start"),
                new VertexAttribute(1, "a_size"),
                new VertexAttribute(1, "a_type"),
                new VertexAttribute(1, "a_random"));

        // This fills the whole vertex buffer with the zero-filled array up front; later calls
        // replace only 11-float slices.
        mVertices.setVertices(particles, 0, particles.length);

        this.mMaxParticleCount = mMaxParticleCount;
    }

    /**
     * 添加粒子
     */
    public void addParticle(Vector3 pos, Vector2 vel, Vector2 acc, float time, float sz, int type) {
        // This is the ring index. With a max of 3, successive calls write slots 0, 1, 2, 0 and so
        // on. The count stops at the max while mNextParticle wraps back to 0.
        int start = mNextParticle * 11;
        mNextParticle++;
        if (mCurrentParticleCount < mMaxParticleCount) mCurrentParticleCount++;
        if (mNextParticle == mMaxParticleCount) mNextParticle = 0;
        particles[start] = pos.x;
        particles[start + 1] = pos.y;
        particles[start + 2] = pos.z;
        particles[start + 3] = vel.x;
        particles[start + 4] = vel.y;
        particles[start + 5] = acc.x;
        particles[start + 6] = acc.y;
        particles[start + 7] = time;
        particles[start + 8] = sz;
        particles[start + 9] = type;
        // Each particle gets its own random value in a_random.
        particles[start + 10] = MathUtils.random();

        // Only this particle's 11 floats are re-uploaded, at the same offset in the vertex buffer.
        mVertices.updateVertices(start, particles, start, 11);
    }

    /**
     * 渲染粒子
     *
     * @param program 着色器
     */
    public void draw(ShaderProgram program) {
        mVertices.bind(program);
        GLES20.glDrawArrays(GLES20.GL_POINTS, 0, mCurrentParticleCount);
        mVertices.unbind(program);
    }

    /**
     * 释放资源
     */
    @Override
    public void dispose() {
        mVertices.dispose();
    }
}
