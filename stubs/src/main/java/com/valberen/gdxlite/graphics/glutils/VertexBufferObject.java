// Stand-in for the gdxlite renderer's VertexBufferObject: takes vertex data and uploads none, so what
// is drawn with it draws nothing.
package com.valberen.gdxlite.graphics.glutils;

import com.valberen.gdxlite.utils.Disposable;

public class VertexBufferObject implements Disposable {
    public final boolean mIsStatic;
    public final int mNumVertices;
    public final VertexAttribute[] mAttributes;

    public VertexBufferObject(boolean isStatic, int numVertices, VertexAttribute... attributes) {
        mIsStatic = isStatic;
        mNumVertices = numVertices;
        mAttributes = attributes;
    }

    public void setVertices(float[] vertices, int offset, int count) {
    }

    public void updateVertices(int targetOffset, float[] vertices, int sourceOffset, int count) {
    }

    public void bind(ShaderProgram shader) {
    }

    public void unbind(ShaderProgram shader) {
    }

    @Override
    public void dispose() {
    }
}
