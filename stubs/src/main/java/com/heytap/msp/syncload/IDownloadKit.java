// Stands in for the kit sync SDK's kit-download callback.
package com.heytap.msp.syncload;

import com.heytap.msp.syncload.base.KitInfo;

public interface IDownloadKit {

    void callback(int result, KitInfo kitInfo);
}
