// Stand-in for the gdxlite renderer's GLTextureView: a TextureView that runs its Renderer on a render
// thread the way GLSurfaceView does, but makes no EGL context, so the GL calls draw nothing.
package com.valberen.gdxlite;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.AttributeSet;
import android.view.TextureView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GLTextureView extends TextureView implements TextureView.SurfaceTextureListener {
    public static final int RENDERMODE_WHEN_DIRTY = 0;
    public static final int RENDERMODE_CONTINUOUSLY = 1;
    private static final long FRAME_MS = 16;

    public interface Renderer {
        void onSurfaceCreated(GL10 gl, EGLConfig config);

        void onSurfaceChanged(GL10 gl, int width, int height);

        void onDrawFrame(GL10 gl);

        void onSurfaceDestroyed();
    }

    private Renderer mRenderer;
    private HandlerThread mThread;
    private Handler mHandler;
    private volatile int mRenderMode = RENDERMODE_CONTINUOUSLY;
    private volatile boolean mHasSurface;
    private volatile boolean mPaused;

    private final Runnable mDrawFrame = new Runnable() {
        @Override
        public void run() {
            if (!mHasSurface || mPaused) return;
            // The renderer gets null for gl here, and null for gl and config in onSurfaceCreated
            // below, where a GLSurfaceView-style view passes its GL10 wrapper and EGLConfig, so a
            // renderer that calls a method on either argument fails with a NullPointerException.
            mRenderer.onDrawFrame(null);
            Handler handler = mHandler;
            // Continuous mode here redraws after a fixed 16 ms delay, whereas a view with an EGL
            // context is paced by its buffer swaps.
            if (mRenderMode == RENDERMODE_CONTINUOUSLY && handler != null) handler.postDelayed(this, FRAME_MS);
        }
    };

    public GLTextureView(Context context) {
        this(context, null);
    }

    public GLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    /** Kept for the callers; no EGL context is made here. */
    public void setEGLContextClientVersion(int version) {
    }

    /** Kept for the callers; no EGL context is made here. */
    public void setPreserveEGLContextOnPause(boolean preserveOnPause) {
    }

    public void setRenderer(Renderer renderer) {
        mRenderer = renderer;
        startThread();
    }

    public void setRenderMode(int renderMode) {
        mRenderMode = renderMode;
        requestRender();
    }

    public void requestRender() {
        Handler handler = mHandler;
        if (handler != null) {
            handler.removeCallbacks(mDrawFrame);
            handler.post(mDrawFrame);
        }
    }

    /** Runs the event on the render thread. */
    public void queueEvent(Runnable event) {
        Handler handler = mHandler;
        if (handler != null) handler.post(event);
    }

    public void onPause() {
        mPaused = true;
    }

    public void onResume() {
        mPaused = false;
        requestRender();
    }

    private void startThread() {
        if (mThread != null || mRenderer == null) return;
        mThread = new HandlerThread("GLTextureView");
        mThread.start();
        mHandler = new Handler(mThread.getLooper());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startThread();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mThread != null) {
            mThread.quitSafely();
            mThread = null;
            mHandler = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, final int width, final int height) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                mHasSurface = true;
                mRenderer.onSurfaceCreated(null, null);
                mRenderer.onSurfaceChanged(null, width, height);
            }
        });
        requestRender();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, final int width, final int height) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                mRenderer.onSurfaceChanged(null, width, height);
            }
        });
        requestRender();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                mHasSurface = false;
                mRenderer.onSurfaceDestroyed();
            }
        });
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
