/*
 * Gives access to the kit's monitor objects only through delegates that catch and report the kit's
 * exceptions. The constructor blocks until the kit load finishes, then builds the kit's monitor
 * manager class and wraps it. getMzMonitorManager resolves the Mz monitor once, under mzLock. On
 * SDK 36 and above it also requires a kit version above 1003000.
 */
package com.heytap.msp.opos.cmn.impl.monitor;

import android.content.Context;
import android.os.Build;

import com.heytap.msp.kit.load.sdk.Kit;
import com.heytap.msp.opos.cmn.impl.kit.KitLoaderManager;
import com.heytap.msp.opos.cmn.impl.monitor.delegate.MonitorManagerDelegate;
import com.heytap.msp.opos.cmn.impl.monitor.delegate.MzMonitorManagerDelegate;
import com.heytap.msp.opos.cmn.interapi.monitor.IMonitorManager;
import com.heytap.msp.opos.cmn.interapi.monitor.mz.IMzMonitor;
import com.ixtavio.cmn.an.logan.LogTool;

public class MonitorManagerImpl implements IMonitorManagerApi {
    private Context appContext;
    private IMonitorManager monitorManager;
    private final Object mzLock = new Object();
    private IMzMonitor mzMonitor;
    private volatile boolean mzInitialized = false;

    public MonitorManagerImpl(Context cxt) {
        try {
            this.appContext = cxt.getApplicationContext();
            Object object = KitLoaderManager.getInstance().getKitClassInstance(appContext, "com.heytap.msp.opos.cmn.kit.monitor.api.MonitorManager");
            // If the kit gave back null, the delegate still wraps that null and its getMzMonitor
            // returns null. If the object is not an IMonitorManager, the cast throws and
            // monitorManager stays null.
            monitorManager = new MonitorManagerDelegate((IMonitorManager) object);
        } catch (Throwable e) {
            LogTool.w("MonitorManagerImpl", "getMonitorKitInstance",e);
        }
    }

    @Override
    public IMzMonitor getMzMonitorManager() {
        synchronized (mzLock) {
            if (mzInitialized) {
                return mzMonitor;
            }
            // Marked as done before the lookup, so a failed lookup is not retried; every later
            // call returns the same possibly-null result.
            mzInitialized = true;
            if (monitorManager != null && isKitVersionValid()) {
                IMzMonitor mzMonitor1 = monitorManager.getMzMonitor();
                if (mzMonitor1 != null) {
                    mzMonitor = new MzMonitorManagerDelegate(mzMonitor1);
                }
            }
            return mzMonitor;
        }
    }

    /**
     * 检查套件版本号是否合法<br>Check if the kit version number is valid
     *
     * @return 是否有效<br>Is it valid
     */
    private boolean isKitVersionValid() {
        // Below API 36 every kit version is accepted without waiting for the kit.
        if (Build.VERSION.SDK_INT < 36) {
            return true;
        }
        Kit kit = KitLoaderManager.getInstance().getKit(appContext);
        if (kit == null) {
            return false;
        }
        LogTool.i("MonitorManagerImpl", "checkKitVersionValid: kit version is " + kit.getKitVersionCode());
        // Strictly greater: version 1003000 is rejected and 1003001 is accepted.
        return kit.getKitVersionCode() > 1003000;
    }
}
