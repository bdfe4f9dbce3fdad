// Stand-in for the gdxlite renderer's ShaderProgram: names its two shader files and compiles nothing, so
// binding it and setting its uniforms draw nothing.
package com.valberen.gdxlite.graphics.glutils;

import com.valberen.gdxlite.math.Matrix4;
import com.valberen.gdxlite.math.Vector2;
import com.valberen.gdxlite.math.Vector3;
import com.valberen.gdxlite.utils.Disposable;

public class ShaderProgram implements Disposable {
    public final String mVertexShader;
    public final String mFragmentShader;

    public ShaderProgram(String vertexShader, String fragmentShader) {
        mVertexShader = vertexShader;
        mFragmentShader = fragmentShader;
    }

    public void begin() {
    }

    public void end() {
    }

    public void setUniformi(String name, int value) {
    }

    public void setUniformf(String name, float value) {
    }

    public void setUniformf(String name, float value1, float value2) {
    }

    public void setUniformf(String name, Vector2 values) {
    }

    public void setUniformf(String name, Vector3 values) {
    }

    public void setUniform4fv(String name, float[] values, int offset, int length) {
    }

    public void setUniformMatrix(String name, Matrix4 matrix) {
    }

    @Override
    public void dispose() {
    }
}
