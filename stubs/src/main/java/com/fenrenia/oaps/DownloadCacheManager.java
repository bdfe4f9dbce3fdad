// Stand-in for the app-store SDK's DownloadCacheManager: the last download state of each package, and the
// interceptors told whenever it changes.
package com.fenrenia.oaps;

import com.fenrenia.oaps.api.download.DownloadInfo;
import com.fenrenia.oaps.api.download.IDownloadIntercepter;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class DownloadCacheManager {
    private static final DownloadCacheManager INSTANCE = new DownloadCacheManager();

    private final Map<String, DownloadInfo> mInfos = new ConcurrentHashMap<>();
    private final CopyOnWriteArrayList<IDownloadIntercepter> mIntercepters = new CopyOnWriteArrayList<>();

    public static DownloadCacheManager getInstance() {
        return INSTANCE;
    }

    public void addIntercepter(IDownloadIntercepter intercepter) {
        if (intercepter != null) {
            mIntercepters.addIfAbsent(intercepter);
        }
    }

    public void removeIntercepter(IDownloadIntercepter intercepter) {
        mIntercepters.remove(intercepter);
    }

    public Map getDownloadInfos() {
        return new HashMap<>(mInfos);
    }

    public DownloadInfo getDownloadInfo(String pkg) {
        return pkg == null ? null : mInfos.get(pkg);
    }

    public void addDownloadInfos(Map infos) {
        updateDownloadInfos(infos);
    }

    public void updateDownloadInfos(Map infos) {
        if (infos == null || infos.isEmpty()) {
            return;
        }
        mInfos.putAll((Map<String, DownloadInfo>) infos);
        for (IDownloadIntercepter intercepter : mIntercepters) {
            intercepter.onUpdate(infos);
        }
    }

    public void updateDownloadInfo(String pkg, DownloadInfo info) {
        if (pkg == null || info == null) {
            return;
        }
        mInfos.put(pkg, info);
        for (IDownloadIntercepter intercepter : mIntercepters) {
            intercepter.onUpdate(pkg, info);
        }
    }
}
