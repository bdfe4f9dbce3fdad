// Stands in for the monitor kit's result callback.
package com.heytap.msp.opos.cmn.interapi.monitor.mz;

public interface IMzCallBack {

    void onSuccess(String msg);

    void onFailed(String msg);
}
