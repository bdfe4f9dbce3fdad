// Stands in for the brand-ad SDK's pluggable material downloader.
package com.ixtavio.acs.base.ad.api.delegate;

import com.ixtavio.cmn.func.dl.base.DownloadRequest;
import com.ixtavio.cmn.func.dl.base.IDownloadListener;

public interface IDownloadDelegate {

    boolean download(DownloadRequest downloadRequest);

    void setDownloadListener(IDownloadListener downloadListener);

    void clearDownloadMatInfo(long size);
}
