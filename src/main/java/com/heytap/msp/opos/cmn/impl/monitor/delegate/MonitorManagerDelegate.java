/*
 * Wraps the kit's monitor manager so that a null instance or a thrown exception yields a null Mz
 * monitor instead of reaching the caller. Failures are logged and sent to StatReportManager,
 * tagged with the wrapped class's name.
 */
package com.heytap.msp.opos.cmn.impl.monitor.delegate;

import com.heytap.msp.opos.cmn.interapi.monitor.IMonitorManager;
import com.heytap.msp.opos.cmn.interapi.monitor.mz.IMzMonitor;
import com.heytap.msp.opos.cmn.stat.StatReportManager;
import com.ixtavio.cmn.an.logan.LogTool;

/**
 * 监测管理器代理类<br>Monitor manager delegate
 * 捕获并上报套件实现抛出的异常<br>Catches and reports exceptions thrown by the kit implementation
 */
public class MonitorManagerDelegate implements IMonitorManager {
    private final IMonitorManager monitorManager; // 监测管理器实例<br>Monitor manager instance
    /**
     * Stays empty when the wrapped instance is null or getName throws; it is only used as the tag
     * in failure reports.
     */
    private String className; // 监测器类名<br>Monitor class name

    /**
     * 构造函数<br>Constructor
     *
     * @param monitorManager 监测管理器实例<br>Monitor manager instance
     */
    public MonitorManagerDelegate(IMonitorManager monitorManager) {
        this.className = "";
        this.monitorManager = monitorManager;
        if (monitorManager != null) {
            try {
                className = monitorManager.getClass().getName();
            } catch (Throwable e) {
            }
            LogTool.i("MonitorManagerDelegate", "MonitorManagerClassName:" + className);
        }
    }

    @Override
    public IMzMonitor getMzMonitor() {
        IMzMonitor monitor = null;
        if (monitorManager != null) {
            try {
                // Any Throwable from the kit, including an Error, is swallowed here and the method
                // returns null.
                monitor = monitorManager.getMzMonitor();
            } catch (Throwable e) {
                LogTool.w("MonitorManagerDelegate", "getMzMonitor", e);
                StatReportManager.getInstance().reportCallKitMethodFailed(className, "getMzMonitor", e);
            }
        }
        LogTool.i("MonitorManagerDelegate", "getMzMonitor result:" + (monitor != null));
        return monitor;
    }
}
