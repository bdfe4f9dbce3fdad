package com.oplus.tingle.ipc.serviceproxy.app;

import android.app.INotificationManager;
import android.content.Context;
import android.os.IBinder;
import android.text.TextUtils;

import com.oplus.tingle.ipc.SlaveBinder;
import com.oplus.tingle.ipc.serviceproxy.SystemServiceProxy;

import java.lang.reflect.Proxy;

import mirror.android.app.NotificationManager;

public class NotificationManagerProxy extends SystemServiceProxy {

    public NotificationManagerProxy() {
        mServiceName = Context.NOTIFICATION_SERVICE;
    }

    @Override
    public void resetCacheInternal(final Context context, final Object service) {
        // Writes the static sService field (null receiver), so the given service replaces the
        // cached one.
        NotificationManager.sService.set(null, service);
    }

    @Override
    public void init(final Context context) {
        INotificationManager notificationManager = android.app.NotificationManager.getService();
        mOriginalService = notificationManager;
        IBinder realIBinder = notificationManager.asBinder();
        mSlaveBinder = new SlaveBinder(realIBinder);
        // A call from the thread marked in mLocalKey is sent once through the slave binder; all others go to the original service
        mProxy = (INotificationManager) Proxy.newProxyInstance(Thread.currentThread().getContextClassLoader(), new Class[]{INotificationManager.class}, (proxy, method, args) -> {
            if (TextUtils.equals(mLocalKey.get(), Thread.currentThread().getName())) {
                // Puts the original service back in the cache before the one redirected call.
                resetServiceCache(context, mOriginalService);
                // Clears the mark, so later calls from this thread reach the original service.
                mLocalKey.remove();
                return method.invoke(INotificationManager.Stub.asInterface(mSlaveBinder), args);
            }
            return method.invoke(mOriginalService, args);
        });
    }
}
