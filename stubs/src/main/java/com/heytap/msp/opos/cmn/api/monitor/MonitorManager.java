// Stands in for the MSP common SDK's monitor entry: one MonitorManagerImpl per process.
package com.heytap.msp.opos.cmn.api.monitor;

import android.content.Context;

import com.heytap.msp.opos.cmn.impl.monitor.IMonitorManagerApi;
import com.heytap.msp.opos.cmn.impl.monitor.MonitorManagerImpl;
import com.heytap.msp.opos.cmn.interapi.monitor.mz.IMzMonitor;

public class MonitorManager implements IMonitorManagerApi {
    private static volatile MonitorManager sInstance;
    private final IMonitorManagerApi impl;

    private MonitorManager(Context context) {
        impl = new MonitorManagerImpl(context);
    }

    public static MonitorManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (MonitorManager.class) {
                if (sInstance == null) {
                    sInstance = new MonitorManager(context);
                }
            }
        }
        return sInstance;
    }

    @Override
    public IMzMonitor getMzMonitorManager() {
        return impl.getMzMonitorManager();
    }
}
