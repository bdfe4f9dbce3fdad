// Stand-in for the gdxlite renderer's GLSLMathUtils: GLSL built-ins on the CPU.
package com.valberen.gdxlite.math;

public abstract class GLSLMathUtils {
    /** GLSL smoothstep: 0 at edge0, 1 at edge1, a Hermite curve between. */
    public static float smoothStep(float edge0, float edge1, float x) {
        float t = MathUtils.clamp((x - edge0) / (edge1 - edge0), 0f, 1f);
        return t * t * (3f - 2f * t);
    }
}
