// Stands in for the MSP common SDK's host statistics hook.
package com.heytap.msp.opos.cmn.api.params;

import java.util.Map;

public interface StatReporter {

    void report(int errorCode, Map statMap);
}
