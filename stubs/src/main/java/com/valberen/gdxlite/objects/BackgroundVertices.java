// Stand-in for the gdxlite renderer's BackgroundVertices: the full-screen quad, which draws nothing here.
package com.valberen.gdxlite.objects;

import com.valberen.gdxlite.graphics.glutils.ShaderProgram;
import com.valberen.gdxlite.utils.Disposable;

public class BackgroundVertices implements Disposable {
    public final boolean mVBOEnable;
    public final boolean mAnti;

    /**
     * @param vboEnable whether the quad sits in a vertex buffer object
     * @param anti      whether the quad is the anti-aliased one
     */
    public BackgroundVertices(boolean vboEnable, boolean anti) {
        mVBOEnable = vboEnable;
        mAnti = anti;
    }

    public void draw(ShaderProgram shader) {
    }

    @Override
    public void dispose() {
    }
}
