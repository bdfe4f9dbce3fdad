// Stand-in for the gdxlite renderer's VertexAttribute: one named attribute of a vertex and its float count.
package com.valberen.gdxlite.graphics.glutils;

public class VertexAttribute {
    public final int numComponents;
    public final String alias;

    public VertexAttribute(int numComponents, String alias) {
        this.numComponents = numComponents;
        this.alias = alias;
    }
}
