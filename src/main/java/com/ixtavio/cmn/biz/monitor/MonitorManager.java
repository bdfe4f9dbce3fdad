/*
 * Process-wide facade for ad monitoring: every method forwards unchanged to the current delegate,
 * which starts as a DefaultMonitorDelegate. Callers reach it through getInstance, which lazily
 * creates one shared instance. Because delegate is a public, non-final field, assigning a new one
 * redirects all later calls. Any state set through init, setRequestHandler or setStatListener
 * lives in the delegate that was current at the time, so swapping the delegate afterwards leaves
 * that setup behind.
 */
package com.ixtavio.cmn.biz.monitor;

import android.content.Context;

import com.ixtavio.cmn.biz.monitor.api.listener.IStatListener;
import com.ixtavio.cmn.biz.monitor.delegate.DefaultMonitorDelegate;
import com.ixtavio.cmn.biz.monitor.delegate.MonitorDelegate;
import com.ixtavio.cmn.biz.monitor.net.IRequestResolver;

/**
 * Description: 监测管理类
 */
public class MonitorManager implements MonitorDelegate {
    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    public static volatile MonitorManager instance;

    public MonitorDelegate delegate = new DefaultMonitorDelegate();

    public static MonitorManager getInstance() {
        if (instance == null) {
            synchronized (MonitorManager.class) {
                if (instance == null) {
                    instance = new MonitorManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void init(Context context) {
        delegate.init(context);
    }

    @Override
    public void reportCacheIfNeed() {
        delegate.reportCacheIfNeed();
    }

    @Override
    public void setRequestHandler(IRequestResolver resolver) {
        delegate.setRequestHandler(resolver);
    }

    @Override
    public IRequestResolver getRequestHandler() {
        return delegate.getRequestHandler();
    }

    @Override
    public void report(Context context, String originUrl, MonitorEvent monitorEvent) {
        delegate.report(context, originUrl, monitorEvent);
    }

    @Override
    public String replaceUrl(Context context, String originUrl, MonitorEvent monitorEvent) {
        return delegate.replaceUrl(context, originUrl, monitorEvent);
    }

    @Override
    public String macroReplaceUrl(Context context, String originUrl) {
        return delegate.macroReplaceUrl(context, originUrl);
    }

    @Override
    public void setStatListener(IStatListener statListener) {
        delegate.setStatListener(statListener);
    }
}
