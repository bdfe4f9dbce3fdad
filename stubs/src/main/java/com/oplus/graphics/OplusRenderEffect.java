// Stand-in for the platform's OplusRenderEffect: a gradient blur, built as a uniform RenderEffect blur at the stronger radius with the colours laid over it.
package com.oplus.graphics;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.Color;
import android.graphics.RenderEffect;
import android.graphics.Shader;

public class OplusRenderEffect {
    public static RenderEffect createGradientBlurEffect(float startRadius, float endRadius, boolean vertical,
            float gradientSpeed, int blendMode, int blendColor, int mixColor) {
        float radius = Math.max(startRadius, endRadius);
        RenderEffect effect = RenderEffect.createBlurEffect(radius, radius, Shader.TileMode.CLAMP);
        for (int color : new int[]{blendColor, mixColor}) {
            if (color != Color.TRANSPARENT) {
                effect = RenderEffect.createColorFilterEffect(new BlendModeColorFilter(color, BlendMode.SRC_OVER), effect);
            }
        }
        return effect;
    }
}
