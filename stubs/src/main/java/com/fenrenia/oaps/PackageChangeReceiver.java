// Stand-in for the app-store SDK's PackageChangeReceiver: when a package the store was downloading gets
// installed, its cached state becomes installed and the interceptors are told.
package com.fenrenia.oaps;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.fenrenia.oaps.api.download.DownloadInfo;
import com.fenrenia.oaps.api.download.DownloadStatus;

public class PackageChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Uri data = intent == null ? null : intent.getData();
        String pkg = data == null ? null : data.getSchemeSpecificPart();
        DownloadInfo info = DownloadCacheManager.getInstance().getDownloadInfo(pkg);
        if (info != null) {
            info.setStatus(DownloadStatus.INSTALLED.index());
            DownloadCacheManager.getInstance().updateDownloadInfo(pkg, info);
        }
    }
}
