/*
 * Routes ad exposure and click monitor URLs to one of two reporters, AdMonitor or AdVAMonitor, and
 * initializes both. init sets brand, region and optional multi-process support, then starts
 * AdMonitor and, only when mCanUseMZ holds, AdVAMonitor. Each full report method picks a path from
 * autoType and mCanUseMZ, sometimes after UrlUtils.checkViewability inspects the URL. The list and
 * short overloads funnel into those methods with a null event and autoType 10000. Exceptions
 * during routing are logged and swallowed, while other throwables still propagate.
 */
package com.ixtavio.monitor.impl;

import android.content.Context;
import android.os.Build;
import android.view.View;

import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.process.ProcessIsolateUtils;
import com.ixtavio.cmn.biz.ext.BrandTool;
import com.ixtavio.cmn.biz.ext.RegionTool;
import com.ixtavio.cmn.biz.monitor.MonitorEvent;
import com.ixtavio.monitor.api.params.InitParams;
import com.ixtavio.monitor.url.UrlUtils;
import com.ixtavio.monitor.own.api.AdMonitor;
import com.ixtavio.monitor.third.api.AdVAMonitor;

import java.util.List;

public class AdMonitorManagerImpl implements AdMonitorManager2 {

    private static final String TAG = "AdMonitorManagerImpl";

    /**
     * Set only at the end of a completed init, so a call with a null context leaves it false and a
     * later init can still run.
     */
    private volatile boolean isInited = false;

    /**
     * Fixed at construction: true on API level 29 and above (SDK_INT greater than 28); it gates
     * every AdVAMonitor call in this class.
     */
    private boolean mCanUseMZ = false;


    public AdMonitorManagerImpl() {
        mCanUseMZ = Build.VERSION.SDK_INT > 28;
    }

    @Override
    public void openDebugLog() {
        AdMonitor.getInstance().openDebugLog();
        if (mCanUseMZ) {
            AdVAMonitor.getInstance().openDebugLog();
        }
    }

    @Override
    public void init(Context context, String brand, String brandRegion, InitParams initParams) {
        LogTool.d(TAG, "mCanUseMZ=" + mCanUseMZ);
        if (context == null) {
            LogTool.e(TAG, "init monitor failed, context can not be null");
            return;
        }
        // Repeat calls stop here, so brand, region and params passed to a second init are ignored.
        if (isInited) {
            return;
        }
        if (initParams != null) {
            LogTool.d(TAG, "initParams=" + initParams.toString());
            // Turned on before the monitors are initialized below; nothing here turns it off
            // again.
            if (initParams.isSupportMultiProcess()) {
                ProcessIsolateUtils.supportMultiProcess(true);
            }
        }
        BrandTool.setBrand(context, brand);
        RegionTool.setRegion(context, brandRegion);

        AdMonitor.getInstance().init(context);
        if (mCanUseMZ) {
            AdVAMonitor.getInstance().init(context);
        }
        isInited = true;
    }

    @Override
    public void onViewabilityExpose(Context context, String monitorUrl, View adView) {
        // 10000 is neither 0, 1 nor 2, so the default overloads take the URL-inspection branch of
        // the full methods.
        onViewabilityExpose(context, monitorUrl, adView, null, 10000);
    }

    @Override
    public void onVideoViewabilityExpose(Context context, String monitorUrl, View adView,
            int adPlayTime) {
        onVideoViewabilityExpose(context, monitorUrl, adView, adPlayTime, null, 10000);
    }

    @Override
    public void onClick(Context context, String monitorUrl) {
        reportMonitor(context, monitorUrl, null, 10000);
    }

    @Override
    public void onViewabilityExpose(Context context, List<String> monitorUrlList, View adView) {
        // Null or empty lists do nothing. Each URL is reported separately, and the per-URL method
        // catches its own exceptions, so one failing URL does not stop the rest.
        if (monitorUrlList != null && monitorUrlList.size() > 0) {
            for (String monitorUrl : monitorUrlList) {
                onViewabilityExpose(context, monitorUrl, adView);
            }
        }
    }

    @Override
    public void onVideoViewabilityExpose(Context context, List<String> monitorUrlList, View adView,
            int adPlayTime) {
        if (monitorUrlList != null && monitorUrlList.size() > 0) {
            for (String monitorUrl : monitorUrlList) {
                onVideoViewabilityExpose(context, monitorUrl, adView, adPlayTime);
            }
        }

    }

    @Override
    public void onClick(Context context, List<String> monitorUrlList) {
        if (monitorUrlList != null && monitorUrlList.size() > 0) {
            for (String monitorUrl : monitorUrlList) {
                onClick(context, monitorUrl);
            }
        }
    }

    @Override
    public void setLogBuriedPointSwitch(boolean status) {
        LogTool.setLogBuriedPointSwitch(status);
    }

    @Override
    public void setTouristModeSwitch(Context context, boolean status) {
        LogTool.setTouristModeSwitch(context, status);
        // AdVAMonitor gets the switch only where it was initialized.
        if (mCanUseMZ) {
            AdVAMonitor.getInstance().setTouristModeSwitch(context, status);
        }
    }

    @Override
    public void onViewabilityExpose(Context context, String monitorUrl, View adView, MonitorEvent monitorEvent, int autoType) {
        try {
            // A null context throws here and is caught below as an Exception, so the report is
            // dropped with a warning.
            context = context.getApplicationContext();
            if (autoType == 0) {
                AdMonitor.getInstance().reportMonitor(context, monitorUrl, monitorEvent);
            } else if (2 != autoType && 1 != autoType || !mCanUseMZ) {//此时需要判断是否走可见性
                UrlUtils.UrlResult result = UrlUtils.checkViewability(monitorUrl);
                if (result.isViewability() && mCanUseMZ) {
                    // The URL returned by checkViewability is passed on, not the original
                    // monitorUrl.
                    AdVAMonitor.getInstance().onExpose(context, result.getUrl(), adView);
                } else {
                    AdMonitor.getInstance().reportMonitor(context, monitorUrl, monitorEvent);
                }
            } else {
                // Reached only for autoType 1 or 2 with mCanUseMZ true; the autoType is forwarded.
                AdVAMonitor.getInstance().onExpose(context, monitorUrl, adView, autoType);
            }
        } catch (Exception e) {
            LogTool.w(TAG, "", e);
        } catch (Throwable e) {
            throw e;
        }
    }

    @Override
    public void onVideoViewabilityExpose(Context context, String monitorUrl, View adView, int adPlayTime, MonitorEvent monitorEvent, int autoType) {
        try {
            context = context.getApplicationContext();
            // Same routing as onViewabilityExpose, with adPlayTime passed to the AdVAMonitor video
            // calls.
            if (autoType == 0) {
                AdMonitor.getInstance().reportMonitor(context, monitorUrl, monitorEvent);
            } else if (2 != autoType && 1 != autoType || !mCanUseMZ) {//此时需要判断是否走可见性
                UrlUtils.UrlResult result = UrlUtils.checkViewability(monitorUrl);
                if (result.isViewability() && mCanUseMZ) {
                    AdVAMonitor.getInstance().onVideoExpose(context, result.getUrl(), adView, adPlayTime);
                } else {
                    AdMonitor.getInstance().reportMonitor(context, monitorUrl, monitorEvent);
                }
            } else {
                AdVAMonitor.getInstance().onVideoExpose(context, monitorUrl, adView, adPlayTime, autoType);
            }
        } catch (Exception e) {
            LogTool.w(TAG, "", e);
        } catch (Throwable e) {
            throw e;
        }
    }

    @Override
    public void reportMonitor(Context context, String monitorUrl, MonitorEvent monitorEvent, int autoType) {
        try {
            context = context.getApplicationContext();
            // Same three-way routing for clicks, ending in AdVAMonitor.onClick instead of an
            // expose call.
            if (autoType == 0) {
                AdMonitor.getInstance().reportMonitor(context, monitorUrl, monitorEvent);
            } else if (2 != autoType && 1 != autoType || !mCanUseMZ) {//此时需要判断是否走点击
                UrlUtils.UrlResult result = UrlUtils.checkViewability(monitorUrl);
                if (result.isViewability() && mCanUseMZ) {
                    AdVAMonitor.getInstance().onClick(context, result.getUrl());
                } else {
                    AdMonitor.getInstance().reportMonitor(context, monitorUrl, monitorEvent);
                }
            } else {
                AdVAMonitor.getInstance().onClick(context, monitorUrl, autoType);
            }
        } catch (Exception e) {
            LogTool.w(TAG, "", e);
        } catch (Throwable e) {
            throw e;
        }
    }
}
