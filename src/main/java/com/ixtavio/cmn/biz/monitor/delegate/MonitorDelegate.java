/*
 * Contract that MonitorManager forwards every call to, so any replacement delegate must cover the
 * whole monitoring flow: setup, cached reporting, request resolver, event reporting, URL rewriting
 * and stat callbacks.
 */
package com.ixtavio.cmn.biz.monitor.delegate;

import android.content.Context;

import com.ixtavio.cmn.biz.monitor.MonitorEvent;
import com.ixtavio.cmn.biz.monitor.api.listener.IStatListener;
import com.ixtavio.cmn.biz.monitor.net.IRequestResolver;

/**
 * Description: 监测代理接口
 */
public interface MonitorDelegate {
    void init(Context context);

    void reportCacheIfNeed();

    void setRequestHandler(IRequestResolver resolver);

    IRequestResolver getRequestHandler();

    void report(Context context, String originUrl, MonitorEvent monitorEvent);

    String replaceUrl(Context context, String originUrl, MonitorEvent monitorEvent);

    String macroReplaceUrl(Context context, String originUrl);

    void setStatListener(IStatListener statListener);
}
