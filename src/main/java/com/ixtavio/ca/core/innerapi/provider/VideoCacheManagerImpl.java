/*
 * Wraps an HttpProxyCacheServer that stores videos in the app's private files area, with the cache
 * capped at 200 MiB. getVideoProxyUrl turns a source URL into the proxy's local URL, and falls
 * back to the source URL itself. cacheVideo prefetches by sending a GET to that URL and reading
 * the body to the end, so the whole stream passes through the proxy. The methods that use the
 * server check it for null first, because a null context or a failed build leaves it unset.
 */
package com.ixtavio.ca.core.innerapi.provider;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.func.mixnet.api.MixNet;
import com.ixtavio.cmn.func.mixnet.api.NetCallback;
import com.ixtavio.cmn.func.mixnet.api.NetRequest;
import com.ixtavio.cmn.func.mixnet.api.NetResponse;
import com.ixtavio.videocache.CacheListener;
import com.ixtavio.videocache.HttpProxyCacheServer;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.InputStream;

public class VideoCacheManagerImpl implements IVideoCacheManager {
    public Context mContext;
    public HttpProxyCacheServer mHttpProxyCacheServer;

    public VideoCacheManagerImpl(Context context) {
        if (context == null) {
            LogTool.e("VideoCacheManagerImpl", "context is null!");
            return;
        }

        try {
            LogTool.d("VideoCacheManagerImpl", "init");
            mContext = context.getApplicationContext();
            // getFileStreamPath resolves a name inside the app's private files directory, so the
            // cache directory is files/opos_ca_cache/video_cache.
            File fileStreamPath = context.getFileStreamPath("opos_ca_cache");
            File file = new File(fileStreamPath, "video_cache");
            HttpProxyCacheServer.Builder builder = new HttpProxyCacheServer.Builder(mContext);
            builder.cacheDirectory(file);
            // 200 × 1024 × 1024 = 209,715,200 bytes for the whole cache.
            builder.maxCacheSize(200L * 1024 * 1024);
            mHttpProxyCacheServer = builder.build();
        } catch (Exception e) {
            LogTool.w("VideoCacheManagerImpl", e);
        }
    }

    @Override
    public boolean cacheVideo(String url) {
        boolean result = false;
        if (!TextUtils.isEmpty(url)) {
            try {
                String proxyUrl = getVideoProxyUrl(url);
                boolean isVideoCached = isVideoCached(url);
                result = isVideoCached;
                // Skips the request when the video is already cached. proxyUrl cannot be empty
                // here when url is non-empty, because getVideoProxyUrl falls back to url.
                if (!isVideoCached && !TextUtils.isEmpty(proxyUrl)) {
                    NetRequest netRequest = new NetRequest.Builder()
                            .setHttpMethod("GET")
                            .setUrl(proxyUrl)
                            .build();
                    MixNet.getInstance().execAsync(mContext, netRequest, new NetCallback() {
                        @Override
                        public void onFailure(Exception e) {
                            LogTool.w("VideoCacheManagerImpl", "onFailure:", e);
                        }

                        @Override
                        public void onResponse(NetResponse netResponse) {
                            LogTool.d("VideoCacheManagerImpl", "onResponse:netResponse" + (netResponse != null ? netResponse.toString() : "null"));
                            if (netResponse != null) {
                                try {
                                    // The bytes are thrown away, since draining the stream is what
                                    // pulls the full video through. try-with-resources closes the
                                    // stream, and finally closes the response even after a read
                                    // error and the early return.
                                    try (InputStream is = new BufferedInputStream(netResponse.inputStream)) {
                                        int readLength = 0;
                                        byte[] bytes = new byte[8 * 1024];
                                        int count;
                                        while ((count = is.read(bytes)) != -1) {
                                            readLength += count;
                                        }
                                        LogTool.d("VideoCacheManagerImpl", "read length:" + readLength);
                                    }
                                } catch (Exception e) {
                                    LogTool.w("VideoCacheManagerImpl", "read response fail:", e);
                                    return;
                                } finally {
                                    netResponse.close();
                                }
                            }
                        }
                    });
                    // Reached only when execAsync returned without throwing; a throw skips this
                    // line and leaves result false.
                    result = true;
                }
            } catch (Exception e) {
                LogTool.w("VideoCacheManagerImpl", e);
            }
        }
        LogTool.d("VideoCacheManagerImpl", "cacheVideo url=" + url + ",result=" + result);
        return result;
    }

    /**
     * Returns false for an empty URL, for a missing server, or when isCached throws.
     */
    public boolean isVideoCached(String url) {
        boolean result = false;
        if (!TextUtils.isEmpty(url) && mHttpProxyCacheServer != null) {
            try {
                result = mHttpProxyCacheServer.isCached(url);
            } catch (Exception e) {
                LogTool.w("VideoCacheManagerImpl", e);
            }
        }
        LogTool.d("VideoCacheManagerImpl", "isVideoCached url=" + url + ",result=" + result);
        return result;
    }

    @Override
    public void registerVideoCacheListener(CacheListener cacheListener, String url) {
        if (!TextUtils.isEmpty(url) && cacheListener != null && mHttpProxyCacheServer != null) {
            try {
                mHttpProxyCacheServer.registerCacheListener(cacheListener, url);
            } catch (Exception e) {
                LogTool.w("VideoCacheManagerImpl", e);
            }
        }
    }

    /**
     * For a non-empty input, this never returns an empty string. When the server is missing,
     * throws, or yields an empty string, the source URL is returned instead, so playback can go
     * ahead without caching. An empty or null input comes back as it was.
     */
    @Override
    public String getVideoProxyUrl(String url) {
        String proxyUrl = "";
        if (!TextUtils.isEmpty(url) && mHttpProxyCacheServer != null) {
            try {
                proxyUrl = mHttpProxyCacheServer.getProxyUrl(url);
            } catch (Exception e) {
                LogTool.w("VideoCacheManagerImpl", e);
            }
        }
        if (TextUtils.isEmpty(proxyUrl)) {
            proxyUrl = url;
        }
        LogTool.d("VideoCacheManagerImpl", "getVideoProxyUrl url=" + url + ",proxy=" + proxyUrl);
        return proxyUrl;
    }
}
