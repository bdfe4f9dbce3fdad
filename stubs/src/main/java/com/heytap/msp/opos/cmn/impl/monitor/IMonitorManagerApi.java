// Stands in for the MSP common SDK's monitor access interface.
package com.heytap.msp.opos.cmn.impl.monitor;

import com.heytap.msp.opos.cmn.interapi.monitor.mz.IMzMonitor;

public interface IMonitorManagerApi {

    IMzMonitor getMzMonitorManager();
}
