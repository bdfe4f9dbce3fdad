// Stands in for the ads SDK's listener of app-download progress from a raw downloader.
package com.ixtavio.ca.core.innerapi.provider;

import com.ixtavio.feed.api.params.DownloadInfo;

public interface RawDownloadListener {

    void onDownloadInfoChanged(DownloadInfo downloadInfo);
}
