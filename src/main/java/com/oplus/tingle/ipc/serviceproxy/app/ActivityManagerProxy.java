package com.oplus.tingle.ipc.serviceproxy.app;

import android.app.ActivityManager;
import android.app.IActivityManager;
import android.content.Context;
import android.os.IBinder;
import android.text.TextUtils;

import com.oplus.tingle.ipc.SlaveBinder;
import com.oplus.tingle.ipc.serviceproxy.SystemServiceProxy;

import java.lang.reflect.Proxy;

import mirror.android.util.Singleton;

public class ActivityManagerProxy extends SystemServiceProxy {

    public Object mIActivityManagerSingleton;

    public ActivityManagerProxy() {
        mServiceName = Context.ACTIVITY_SERVICE;
    }

    @Override
    public void resetCacheInternal(final Context context, final Object service) {
        // Overwrites the instance held by the IActivityManagerSingleton, so that holder now
        // returns the given service.
        Singleton.mInstance.set(mIActivityManagerSingleton, service);
    }

    @Override
    public void init(final Context context) {
        IActivityManager activityManager = ActivityManager.getService();
        mOriginalService = activityManager;
        IBinder realIBinder = activityManager.asBinder();
        mSlaveBinder = new SlaveBinder(realIBinder);
        // Read once here with a null receiver, as a static field, so resetCacheInternal has the
        // holder to write into.
        mIActivityManagerSingleton = mirror.android.app.ActivityManager.IActivityManagerSingleton.get(null);
        // A call from the thread marked in mLocalKey is sent once through the slave binder; all others go to the original service
        mProxy = (IActivityManager) Proxy.newProxyInstance(Thread.currentThread().getContextClassLoader(), new Class[]{IActivityManager.class}, (proxy, method, args) -> {
            if (TextUtils.equals(mLocalKey.get(), Thread.currentThread().getName())) {
                // Puts the original service back in the cache before the one redirected call.
                resetServiceCache(context, mOriginalService);
                // Clears the mark, so later calls from this thread go to the original service.
                mLocalKey.remove();
                return method.invoke(IActivityManager.Stub.asInterface(mSlaveBinder), args);
            } else {
                return method.invoke(mOriginalService, args);
            }
        });
    }
}
