// Stands in for the overseas ads SDK's app-download status callback.
package com.ixtavio.overseas.ad.api.delegate;

public interface IDownloadStatus {

    void onChange(int status, int error, float progress);
}
