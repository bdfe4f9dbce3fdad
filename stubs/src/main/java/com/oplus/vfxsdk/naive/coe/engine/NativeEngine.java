// Stand-in for the COE effect engine. The native renderer is not part of this build: the engine keeps what it is
// given, has no native handle, loads no effect and draws nothing; starting it tells its callbacks it has started.
package com.oplus.vfxsdk.naive.coe.engine;

import android.content.res.AssetManager;
import android.util.Log;
import android.view.Surface;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public class NativeEngine {
    private static final String TAG = "VFX:NativeEngine";
    /** Returned by loadEffect when the effect could not be loaded. */
    public static final int LOAD_FAILED = -1;

    public final Object mLock = new Object();
    public long mNativeHandle;
    private final int mCaps;
    private final CopyOnWriteArrayList<NativeCallback> mCallbacks = new CopyOnWriteArrayList<>();
    private final ArrayList<NativeObject> mObjects = new ArrayList<>();
    private String mRenderThreadName;
    private AssetManager mAssetManager;
    private String mFilesCachePath;
    private ClassLoader mClassLoader;
    private Surface mSurface;
    private boolean mStarted;

    public NativeEngine(int caps) {
        mCaps = caps;
    }

    public boolean CheckHandle() {
        return mNativeHandle != 0;
    }

    public void setRenderThreadName(String name) {
        mRenderThreadName = name;
    }

    public void attachAssetManager(AssetManager assetManager) {
        mAssetManager = assetManager;
    }

    public void setFilesCachePath(String path) {
        mFilesCachePath = path;
    }

    public void attachClassLoader(ClassLoader classLoader) {
        mClassLoader = classLoader;
    }

    public void initEngine() {
        initEngine(new String[0]);
    }

    public void initEngine(String[] features) {
        Log.i(TAG, "initEngine: no native renderer in this build");
    }

    public void setNativeObjectLocked(NativeObject object) {
        mObjects.add(object);
    }

    public void addCallback(NativeCallback callback) {
        mCallbacks.add(callback);
    }

    public void setSurface(Surface surface) {
        setSurface(surface, false);
    }

    public void setSurface(Surface surface, boolean flushImmediately) {
        mSurface = surface;
    }

    /** @return LOAD_FAILED: there is no renderer to load the effect into */
    public int loadEffect(String effectPath, boolean isAsset) {
        Log.w(TAG, "loadEffect " + effectPath + ": no native renderer in this build");
        return LOAD_FAILED;
    }

    public void startEngine() {
        if (mStarted) return;
        mStarted = true;
        for (NativeCallback callback : mCallbacks) callback.onStart();
    }

    public void stopEngine() {
        mStarted = false;
    }

    public void postDraw() {
    }

    /** @return false: there is no GL context to bind */
    public boolean bind() {
        return false;
    }

    public void unbind() {
    }

    public void setFloatArray(String name, float[] values) {
    }
}
