// Stand-in for the platform IPC helper's SystemServiceProxy: the state a system-service proxy keeps and the cache reset its subclasses implement.
package com.oplus.tingle.ipc.serviceproxy;

import android.content.Context;
import android.os.IBinder;

public abstract class SystemServiceProxy {
    protected String mServiceName;
    protected Object mOriginalService;
    protected Object mProxy;
    protected IBinder mSlaveBinder;
    // Name of the thread whose next call goes through the slave binder.
    protected final ThreadLocal<String> mLocalKey = new ThreadLocal<>();

    public abstract void init(Context context);

    public abstract void resetCacheInternal(Context context, Object service);

    public void resetServiceCache(Context context, Object service) {
        resetCacheInternal(context, service);
    }
}
