/*
 * Wraps single-object GLES20 generate and delete calls for buffers, textures, framebuffers and
 * renderbuffers so that callers deal in plain ints. Each method borrows a one-element array from
 * IdPool, passes it to GL, reads or writes slot 0, and hands the array back with recycleId. Every
 * call must run on a thread with a current GL context.
 */
package com.valberen.gdxlite.graphics;

import android.opengl.GLES20;
import android.util.Log;

import com.valberen.gdxlite.utils.IdPool;

public abstract class GLTool {
    public static int glGenBuffer() {
        int[] ids = IdPool.getBufferId();
        GLES20.glGenBuffers(1, ids, 0);
        if(ids[0] == -1){
            Log.e("GLTool", "Generate VBO failed!");
        }
        IdPool.recycleId(ids);

        return ids[0];
    }

    public static void glDeleteBuffer(int bufferId) {
        int[] ids = IdPool.getBufferId();
        // Delete passes the id through the same one-element array, so slot 0 is overwritten with
        // the caller's id before the call.
        ids[0] = bufferId;
        GLES20.glDeleteBuffers(1, ids, 0);
        IdPool.recycleId(ids);
    }


    public static int glGenTexture(){
        int[] ids = IdPool.getTextureId();
        GLES20.glGenTextures(1, ids ,0);
        // GL reserves texture name 0, so a 0 here signals that generation failed.
        if(ids[0] == 0){
            Log.e("GLTool", "Generate Texture failed!");
        }
        IdPool.recycleId(ids);

        return ids[0];
    }

    public static void glDeleteTexture(int textureId){
        int[] ids = IdPool.getTextureId();
        ids[0] = textureId;
        GLES20.glDeleteTextures(1, ids, 0);
        IdPool.recycleId(ids);
    }

    public static int glGenFramebuffer() {
        int[] ids = IdPool.getBufferId();
        GLES20.glGenFramebuffers(1, ids, 0);
        if(ids[0] == -1){
            Log.e("GLTool", "Generate frame buffer failed!");
        }
        IdPool.recycleId(ids);

        return ids[0];
    }

    public static void glDeleteFramebuffer(int frameBufferId) {
        int[] ids = IdPool.getBufferId();
        ids[0] = frameBufferId;
        GLES20.glDeleteFramebuffers(1, ids, 0);
        IdPool.recycleId(ids);
    }

    public static int glGenRenderbuffer() {
        int[] ids = IdPool.getBufferId();
        GLES20.glGenRenderbuffers(1, ids, 0);
        if(ids[0] == -1){
            Log.e("GLTool", "Generate render buffer failed!");
        }
        IdPool.recycleId(ids);

        return ids[0];
    }

    public static void glDeleteRenderbuffer(int renderBufferId) {
        int[] ids = IdPool.getBufferId();
        ids[0] = renderBufferId;
        GLES20.glDeleteRenderbuffers(1, ids, 0);
        IdPool.recycleId(ids);
    }
}
