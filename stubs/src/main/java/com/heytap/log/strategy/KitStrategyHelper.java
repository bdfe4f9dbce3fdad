// Stand-in for the HLog library's KitStrategyHelper: hands log uploads to the log kit when one is present. None is on
// this device, so the library never creates one.
package com.heytap.log.strategy;

public interface KitStrategyHelper {
    boolean isCanUseKitMode();

    void raiseUploadTask(String business, String traceId);
}
