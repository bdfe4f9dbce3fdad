// Stands in for the overseas ads SDK's host hooks for the download button of a template ad.
package com.ixtavio.overseas.ad.api.delegate;

public interface IMixAdActionTemplateDelegate {

    boolean justDelegateExecuteBrowserWeb();

    void onDownloadStatus(IDownloadStatus downloadStatus);

    void onStart(String pkg, String posId, String channel, String traceId, int appSize);

    void onPause(String pkg);
}
