// Stand-in for the COE effect engine's NativeObject: a Java object with a native counterpart in an engine.
package com.oplus.vfxsdk.naive.coe.engine;

public abstract class NativeObject {
    public final Object mLock = new Object();
    public NativeEngine mEngine;
    /** 0 while there is no native counterpart. */
    public long mNativeHandle;
}
