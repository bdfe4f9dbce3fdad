// Stands in for the monitor kit's manager interface.
package com.heytap.msp.opos.cmn.interapi.monitor;

import com.heytap.msp.opos.cmn.interapi.monitor.mz.IMzMonitor;

public interface IMonitorManager {

    IMzMonitor getMzMonitor();
}
