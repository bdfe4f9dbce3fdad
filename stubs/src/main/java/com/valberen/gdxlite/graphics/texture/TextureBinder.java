// Stand-in for the gdxlite renderer's TextureBinder: hands out texture units between begin and end.
package com.valberen.gdxlite.graphics.texture;

public interface TextureBinder {
    void begin();

    /** Binds the texture to a unit and returns that unit, the value for a sampler uniform. */
    int bind(GLTexture texture);

    void end();
}
