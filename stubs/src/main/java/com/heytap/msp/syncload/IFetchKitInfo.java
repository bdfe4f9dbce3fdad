// Stands in for the kit sync SDK's kit-info callback.
package com.heytap.msp.syncload;

import com.heytap.msp.syncload.base.KitInfo;

public interface IFetchKitInfo {

    void callback(int result, KitInfo kitInfo);
}
