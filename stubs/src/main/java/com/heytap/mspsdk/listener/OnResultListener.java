// Stands in for the MSP SDK's result callback.
package com.heytap.mspsdk.listener;

public interface OnResultListener {

    void onResult(Result result);
}
