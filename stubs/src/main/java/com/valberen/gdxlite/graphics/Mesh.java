// Stand-in for the gdxlite renderer's Mesh: takes vertices and indices and renders nothing.
package com.valberen.gdxlite.graphics;

import com.valberen.gdxlite.graphics.glutils.ShaderProgram;
import com.valberen.gdxlite.graphics.glutils.VertexAttribute;
import com.valberen.gdxlite.utils.Disposable;

public class Mesh implements Disposable {
    public enum VertexDataType {
        VertexArray, VertexBufferObject
    }

    public final VertexDataType mType;
    public final int mMaxVertices;
    public final int mMaxIndices;
    public final VertexAttribute[] mAttributes;

    public Mesh(VertexDataType type, boolean isStatic, int maxVertices, int maxIndices, VertexAttribute... attributes) {
        mType = type;
        mMaxVertices = maxVertices;
        mMaxIndices = maxIndices;
        mAttributes = attributes;
    }

    public Mesh setVertices(float[] vertices, int offset, int count) {
        return this;
    }

    public Mesh setIndices(short[] indices, int offset, int count) {
        return this;
    }

    public void render(ShaderProgram shader, int primitiveType, int offset, int count) {
    }

    @Override
    public void dispose() {
    }
}
