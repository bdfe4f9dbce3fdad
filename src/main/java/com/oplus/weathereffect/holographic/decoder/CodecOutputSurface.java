/*
 * Sets up an offscreen EGL pbuffer of the given size with a GL program that samples an external
 * OES texture, wraps that texture in a SurfaceTexture and Surface for a decoder to render into,
 * and reads each drawn image back into a direct ByteBuffer. The context is made current only in
 * the constructor, so the later GL calls depend on running on that same thread. Each frame goes
 * awaitNewImage, then drawImage, then retrieveFrame, while onFrameAvailable arrives on another
 * thread and signals through a flag guarded by one lock. release destroys the EGL objects first
 * and then the surfaces.
 */
package com.oplus.weathereffect.holographic.decoder;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.view.Surface;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * The surface a video decoder renders into: an offscreen EGL pbuffer of the saved frame size with
 * an external texture behind a SurfaceTexture. Each decoded image is drawn into the pbuffer, turned
 * upright or not, and read back as a Frame.
 */
public class CodecOutputSurface implements SurfaceTexture.OnFrameAvailableListener {
    /**
     * Upper bound on the wait in awaitNewImage; if no frame arrives within 2.5 seconds it throws
     * instead of blocking forever.
     */
    private static final long FRAME_WAIT_MS = 2500;
    /**
     * Passes quad positions straight to clip space and multiplies y by uFlip (1 or -1), and maps
     * texture coordinates through the SurfaceTexture transform.
     */
    private static final String VERTEX_SHADER =
            "uniform mat4 uSTMatrix;\n"
                    + "uniform float uFlip;\n"
                    + "attribute vec4 aPosition;\n"
                    + "attribute vec4 aTextureCoord;\n"
                    + "varying vec2 vTextureCoord;\n"
                    + "void main() {\n"
                    + "    gl_Position = vec4(aPosition.x, aPosition.y * uFlip, 0.0, 1.0);\n"
                    + "    vTextureCoord = (uSTMatrix * aTextureCoord).xy;\n"
                    + "}\n";
    /**
     * The extension directive is required before samplerExternalOES can be declared.
     */
    private static final String FRAGMENT_SHADER =
            "#extension GL_OES_EGL_image_external : require\n"
                    + "precision mediump float;\n"
                    + "varying vec2 vTextureCoord;\n"
                    + "uniform samplerExternalOES sTexture;\n"
                    + "void main() {\n"
                    + "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n"
                    + "}\n";
    /**
     * Drawn as a triangle strip that covers the whole viewport; interleaved at 16 bytes a vertex,
     * with the position at float offset 0 and the texture coordinate at offset 2.
     */
    private static final float[] QUAD = {
            // x, y, u, v
            -1f, -1f, 0f, 0f,
            1f, -1f, 1f, 0f,
            -1f, 1f, 0f, 1f,
            1f, 1f, 1f, 1f,
    };

    private final int mWidth;
    private final int mHeight;
    /**
     * Lock and condition shared by the thread that delivers onFrameAvailable and the thread
     * waiting in awaitNewImage.
     */
    private final Object mFrameSyncObject = new Object();
    /**
     * Refilled from the SurfaceTexture on every drawImage.
     */
    private final float[] mSTMatrix = new float[16];
    private final FloatBuffer mQuad;
    private EGLDisplay mEglDisplay = EGL14.EGL_NO_DISPLAY;
    private EGLContext mEglContext = EGL14.EGL_NO_CONTEXT;
    private EGLSurface mEglSurface = EGL14.EGL_NO_SURFACE;
    private SurfaceTexture mSurfaceTexture;
    private Surface mSurface;
    private int mProgram;
    private int mTextureId;
    /**
     * Set by onFrameAvailable and cleared by awaitNewImage, always under mFrameSyncObject.
     */
    private boolean mFrameAvailable;

    public CodecOutputSurface(int width, int height, boolean isPortrait) {
        mWidth = width;
        mHeight = height;
        // GL vertex pointers need a direct buffer in native order; 16 floats times 4 bytes gives
        // 64 bytes.
        mQuad = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        mQuad.put(QUAD).position(0);
        eglSetup();
        // The context has to be current before setupRenderer creates GL objects, and the texture
        // id has to exist before the SurfaceTexture is built on it.
        EGL14.eglMakeCurrent(mEglDisplay, mEglSurface, mEglSurface, mEglContext);
        setupRenderer();
        mSurfaceTexture = new SurfaceTexture(mTextureId);
        mSurfaceTexture.setOnFrameAvailableListener(this);
        mSurface = new Surface(mSurfaceTexture);
    }

    private void eglSetup() {
        mEglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        // Major version is written at index 0 and minor at index 1.
        if (!EGL14.eglInitialize(mEglDisplay, version, 0, version, 1)) {
            throw new RuntimeException("unable to initialize EGL14");
        }
        // Eight bits per RGBA channel, GLES 2 and pbuffer support; this matches the four bytes a
        // pixel that retrieveFrame reads back.
        int[] attribList = {
                EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT,
                EGL14.EGL_NONE
        };
        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfigs = new int[1];
        // Asks for at most one matching config, and only configs[0] is used after this.
        if (!EGL14.eglChooseConfig(mEglDisplay, attribList, 0, configs, 0, 1, numConfigs, 0)) {
            throw new RuntimeException("unable to find RGBA8888 EGL config");
        }
        int[] contextAttribs = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
        mEglContext = EGL14.eglCreateContext(mEglDisplay, configs[0], EGL14.EGL_NO_CONTEXT, contextAttribs, 0);
        // The pbuffer has exactly the frame size, so the viewport in drawImage and glReadPixels in
        // retrieveFrame cover it exactly.
        int[] surfaceAttribs = {EGL14.EGL_WIDTH, mWidth, EGL14.EGL_HEIGHT, mHeight, EGL14.EGL_NONE};
        mEglSurface = EGL14.eglCreatePbufferSurface(mEglDisplay, configs[0], surfaceAttribs, 0);
    }

    private void setupRenderer() {
        mProgram = GLES20.glCreateProgram();
        GLES20.glAttachShader(mProgram, loadShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
        GLES20.glAttachShader(mProgram, loadShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
        GLES20.glLinkProgram(mProgram);
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        mTextureId = textures[0];
        // External textures allow only non-mipmapped filtering and clamp-to-edge wrapping, which
        // the four parameters below set.
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mTextureId);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    public Surface getSurface() {
        return mSurface;
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        synchronized (mFrameSyncObject) {
            mFrameAvailable = true;
            mFrameSyncObject.notifyAll();
        }
    }

    /**
     * Waits until the decoder has delivered a new image, then latches it into the texture.
     */
    public void awaitNewImage() {
        synchronized (mFrameSyncObject) {
            // The loop re-checks the flag after each wakeup; if the flag is still false after one
            // timed wait, the method throws.
            while (!mFrameAvailable) {
                try {
                    mFrameSyncObject.wait(FRAME_WAIT_MS);
                    if (!mFrameAvailable) {
                        throw new RuntimeException("frame wait timed out");
                    }
                } catch (InterruptedException e) {
                    // Restores the interrupt status before wrapping the exception, so callers
                    // further up can still see the interrupt.
                    Thread.currentThread().interrupt();
                    throw new RuntimeException(e);
                }
            }
            // Cleared under the lock, so the next call waits for the next decoded frame.
            mFrameAvailable = false;
        }
        // Runs outside the lock so the callback is not held up; it needs the GL context that owns
        // the texture current on this thread.
        mSurfaceTexture.updateTexImage();
    }

    /**
     * @param invert turns the image upside down, for frames read back bottom row first
     */
    public void drawImage(boolean invert) {
        // The matrix belongs to the image latched by the last updateTexImage, so awaitNewImage
        // must come first.
        mSurfaceTexture.getTransformMatrix(mSTMatrix);
        GLES20.glViewport(0, 0, mWidth, mHeight);
        GLES20.glClearColor(0f, 0f, 0f, 0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glUseProgram(mProgram);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mTextureId);
        int position = GLES20.glGetAttribLocation(mProgram, "aPosition");
        int texCoord = GLES20.glGetAttribLocation(mProgram, "aTextureCoord");
        // One buffer feeds both attributes: position 0 for x and y, position 2 for u and v, each
        // with a 16-byte stride.
        mQuad.position(0);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 16, mQuad);
        GLES20.glEnableVertexAttribArray(position);
        mQuad.position(2);
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 16, mQuad);
        GLES20.glEnableVertexAttribArray(texCoord);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(mProgram, "uSTMatrix"), 1, false, mSTMatrix, 0);
        // -1 mirrors y in clip space, e.g. the top vertex at y = 1 is drawn at y = -1.
        GLES20.glUniform1f(GLES20.glGetUniformLocation(mProgram, "uFlip"), invert ? -1f : 1f);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
    }

    /**
     * Reads the pbuffer back in the given GL pixel format and type, four bytes a pixel.
     */
    public Frame retrieveFrame(int index, long timeUs, int pixelFormat, int pixelDataType) {
        // Four bytes a pixel, e.g. 1080 by 1920 gives 8,294,400 bytes; glReadPixels fills rows
        // from the bottom of the pbuffer upward.
        ByteBuffer buffer = ByteBuffer.allocateDirect(mWidth * mHeight * 4).order(ByteOrder.LITTLE_ENDIAN);
        GLES20.glReadPixels(0, 0, mWidth, mHeight, pixelFormat, pixelDataType, buffer);
        // Moves the position back to 0 so a reader of the Frame starts at the first pixel.
        buffer.rewind();
        return new Frame(buffer, mWidth, mHeight, index, timeUs);
    }

    public void release() {
        // Skipped when EGL was never initialised or was already released, so a second call does no
        // EGL work.
        if (mEglDisplay != EGL14.EGL_NO_DISPLAY) {
            EGL14.eglDestroySurface(mEglDisplay, mEglSurface);
            EGL14.eglDestroyContext(mEglDisplay, mEglContext);
            EGL14.eglReleaseThread();
            EGL14.eglTerminate(mEglDisplay);
        }
        mEglDisplay = EGL14.EGL_NO_DISPLAY;
        mEglContext = EGL14.EGL_NO_CONTEXT;
        mEglSurface = EGL14.EGL_NO_SURFACE;
        // The null checks let release run twice, since both fields are cleared below.
        if (mSurface != null) {
            mSurface.release();
        }
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
        }
        mSurface = null;
        mSurfaceTexture = null;
    }
}
