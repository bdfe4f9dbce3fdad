// Stands in for the ads SDK's third-party ad monitoring; the ad networks' tracking servers are not reached, so reports end here.
package com.ixtavio.cmn.biz.monitor.delegate;

import android.content.Context;

import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.biz.monitor.MonitorEvent;
import com.ixtavio.cmn.biz.monitor.api.listener.IStatListener;
import com.ixtavio.cmn.biz.monitor.net.IRequestResolver;
import com.ixtavio.cmn.biz.monitor.util.AppContextHolder;

public class DefaultMonitorDelegate implements MonitorDelegate {
    private IRequestResolver requestResolver;
    private IStatListener statListener;

    @Override
    public void init(Context context) {
        if (context != null) {
            AppContextHolder.setContext(context.getApplicationContext());
        }
    }

    @Override
    public void reportCacheIfNeed() {
    }

    @Override
    public void setRequestHandler(IRequestResolver resolver) {
        this.requestResolver = resolver;
    }

    @Override
    public IRequestResolver getRequestHandler() {
        return requestResolver;
    }

    @Override
    public void report(Context context, String originUrl, MonitorEvent monitorEvent) {
        LogTool.d("DefaultMonitorDelegate", "monitor report not sent: " + originUrl);
    }

    @Override
    public String replaceUrl(Context context, String originUrl, MonitorEvent monitorEvent) {
        return originUrl;
    }

    @Override
    public String macroReplaceUrl(Context context, String originUrl) {
        return originUrl;
    }

    @Override
    public void setStatListener(IStatListener statListener) {
        this.statListener = statListener;
    }
}
