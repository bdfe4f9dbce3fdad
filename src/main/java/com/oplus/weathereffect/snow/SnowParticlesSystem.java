/*
 * Keeps a fixed-size ring buffer of point particles, seven floats each, mirrored in a vertex
 * buffer that is drawn as GL points. addParticle writes into the next slot and uploads only that
 * slot's floats. draw renders the first mCurrentParticleCount points.
 */
package com.oplus.weathereffect.snow;

import android.opengl.GLES20;

import com.valberen.gdxlite.graphics.glutils.ShaderProgram;
import com.valberen.gdxlite.graphics.glutils.VertexAttribute;
import com.valberen.gdxlite.graphics.glutils.VertexBufferObject;
import com.valberen.gdxlite.math.Vector3;
import com.valberen.gdxlite.utils.Disposable;

public class SnowParticlesSystem implements Disposable {
    public final VertexBufferObject mVertices;

    public final float[] mParticles;

    public final int mMaxParticleCount;

    public int mCurrentParticleCount;

    public int mNextParticle;

    public SnowParticlesSystem(int maxParticleCount) {
        // Seven floats per particle match the attributes below: three for position, then one each
        // for start, size, alpha and random.
        mParticles = new float[maxParticleCount * 7];
        mVertices = new VertexBufferObject(true, mParticles.length,
                new VertexAttribute(3, "a_position"),
                new VertexAttribute(1, "a_start"),
                new VertexAttribute(1, "a_size"),
                new VertexAttribute(1, "a_alpha"),
                new VertexAttribute(1, "a_random"));
        // The buffer is filled with the zeroed array up front, so later writes only need to patch
        // individual slots.
        mVertices.setVertices(mParticles, 0, mParticles.length);
        mMaxParticleCount = maxParticleCount;
    }

    public void addParticle(Vector3 position, float start, float size, float alpha, float random) {
        // The slot index is taken before the wrap check. With a maximum of 3, writes go to slots
        // 0, 1 and 2, then back to 0. With a maximum of 0, the first write indexes into an empty
        // array.
        int idx = 7 * mNextParticle++;
        // The count stops growing at the maximum, so before the first wrap the filled slots are
        // exactly 0 through count minus 1, which is the range draw renders.
        if (mCurrentParticleCount < mMaxParticleCount) mCurrentParticleCount++;
        // ring buffer: once full, the oldest particles are overwritten
        if (mNextParticle >= mMaxParticleCount) mNextParticle = 0;
        mParticles[idx] = position.x;
        mParticles[idx + 1] = position.y;
        mParticles[idx + 2] = position.z;
        mParticles[idx + 3] = start;
        mParticles[idx + 4] = size;
        mParticles[idx + 5] = alpha;
        mParticles[idx + 6] = random;
        // Only the seven floats of the changed slot are sent to the vertex buffer, not the whole
        // array.
        mVertices.updateVertices(idx, mParticles, idx, 7);
    }

    public void draw(ShaderProgram program) {
        mVertices.bind(program);
        GLES20.glDrawArrays(GLES20.GL_POINTS, 0, mCurrentParticleCount);
        mVertices.unbind(program);
    }

    @Override
    public void dispose() {
        mVertices.dispose();
    }
}
