/*
 * Builds and sends WeChat open SDK share requests from a ShareObject. share() creates the IWXAPI,
 * re-reads the weakly held ShareObject and dispatches on its type string to one of five builders.
 * Each builder fills a media object and hands it to a ShareWorker on the IO thread pool. The
 * worker loads and compresses the thumbnail (and, for images, the full image bytes), then posts to
 * the main-thread handler. There sendShare checks that WeChat is installed, registers the app,
 * sends the request and, on success, records this instance in ShareTarget's registry. share() must
 * run first, because sendShare returns early while api is null.
 */
package com.ixtavio.ca.share;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.ixtavio.ca.share.api.ShareObject;
import com.ixtavio.ca.share.util.DownloadUtilities;
import com.ixtavio.ca.share.util.ImageCompressor;
import com.ixtavio.cmn.an.io.file.FileTool;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.syssvc.pkg.PkgMgrTool;
import com.ixtavio.cmn.an.tp.ThreadPoolTool;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.lang.ref.WeakReference;

public class WeChatShare extends ShareTarget {

    private static final String TAG = "WeChatShare";

    /**
     * Application context rather than the caller's, so an instance kept in the static registry
     * holds no Activity reference.
     */
    public final Context appContext;

    public final String appId;

    /**
     * Set only by share(); while it is null, sendShare logs and does nothing.
     */
    public IWXAPI api;

    public final boolean timeline;

    /**
     * Held weakly: share() and ShareWorker both re-read it and stop when it has been cleared, so a
     * collected object means nothing is sent.
     */
    public final WeakReference shareObjectRef;

    /**
     * Bound to the main looper; toasts and the final send are posted here from IO threads.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Copied into each request's scene and fixed at construction from timeline.
     */
    public final int scene;

    public WeChatShare(Context context, String appId, ShareObject shareObject, boolean timeline) {
        appContext = context.getApplicationContext();
        this.appId = appId;
        this.timeline = timeline;
        shareObjectRef = new WeakReference(shareObject);
        // 1: 朋友圈, 0: 好友会话
        scene = timeline ? 1 : 0;
    }

    /**
     * Builds the file name from the URL's hashCode, so equal hashes share one file and a null URL
     * gives feed_0. The opos_feed folder is made first so the download has somewhere to write.
     */
    public static String cacheFilePath(Context context, String url) {
        File cacheDir = new File(context.getCacheDir(), "opos_feed");
        FileTool.makeDirs(cacheDir);
        File cacheFile = new File(cacheDir, "feed_" + ((url != null) ? url.hashCode() : 0));
        return cacheFile.getAbsolutePath();
    }

    /**
     * Reads the downloaded bytes and deletes the file straight away. Returns null when
     * downloadFile reports failure.
     */
    public static byte[] readFeedCache(Context context, String url) {
        String cacheFile = cacheFilePath(context, url);
        boolean result = DownloadUtilities.downloadFile(context, url, cacheFile);
        if (result) {
            byte[] data = FileTool.readBytesFromSdFile(cacheFile);
            FileTool.deleteFile(cacheFile);
            return data;
        } else {
            return null;
        }
    }

    /**
     * Delegates to readFeedCache; ShareWorker uses it to fill an image share's full image data.
     */
    public static byte[] readCachedBytes(Context context, String url) {
        return readFeedCache(context, url);
    }

    /**
     * Static forwarder to the instance's sendShare, called from the runnable ShareWorker posts.
     */
    public static void sendMessage(WeChatShare shareWorker, String title, String summary, byte[] thumb, WXMediaMessage.IMediaObject msgObj, String shareAppName) {
        shareWorker.sendShare(title, summary, thumb, msgObj, shareAppName);
    }

    /**
     * Null when the weak reference has been cleared.
     */
    public final ShareObject currentShareObject() {
        return shareObjectRef != null ? (ShareObject) shareObjectRef.get() : null;
    }

    /**
     * 读取缩略图数据, 网络地址会先下载到缓存文件; 压缩后不小于 32768 字节时返回 null
     */
    public final byte[] loadImageBytes(String imagePath) {
        String dstPath = null;
        // A remote path is first downloaded to the cache file, which then replaces imagePath. A
        // failed download returns null before any compression.
        if (DownloadUtilities.isHttpUrl(imagePath)) {
            dstPath = cacheFilePath(appContext, imagePath);
            boolean downloadResult = DownloadUtilities.downloadFile(appContext, imagePath, dstPath);
            if (downloadResult) {
                imagePath = dstPath;
            } else {
                return null;
            }
        }
        byte[] compressedData = ImageCompressor.compressFile(imagePath, 32768);
        // The downloaded copy is deleted only after compression has read it. For a local path
        // dstPath stays null, so the caller's file is never deleted.
        if (!TextUtils.isEmpty(dstPath)) {
            FileTool.deleteFile(dstPath);
        }

        if (compressedData != null && compressedData.length < 32768) {
            return compressedData;
        } else {
            return null;
        }
    }

    /**
     * Runs on the main thread through the handler, and needs share() to have set api beforehand.
     */
    public final void sendShare(String title, String summary, byte[] thumb, WXMediaMessage.IMediaObject msgObj, String shareAppName) {
        if (api == null) {
            LogTool.d(TAG, "shareImpl: api is null");
            return;
        }
        // Without WeChat installed, a toast is shown and nothing is sent.
        if (!api.isWXAppInstalled()) {
            showToast("未安装该应用");
            return;
        }
        api.registerApp(appId);

        WXMediaMessage msg = new WXMediaMessage(msgObj);
        // Title is capped at 512 characters and description at 1024. For example, a 600-character
        // title keeps its first 512.
        msg.title = truncate(title, 512);
        msg.description = truncate(summary, 1024);
        // thumbData stays unset when no thumbnail was produced, for example when loadImageBytes
        // returned null.
        if (thumb != null) {
            msg.thumbData = thumb;
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = uniqueTransaction(shareAppName);
        req.message = msg;
        req.scene = scene;

        boolean sendResult = api.sendReq(req);
        if (!sendResult) {
            showToast("分享错误");
        } else {
            // Only a successful sendReq registers this target under its id, replacing any earlier
            // target with that id.
            ShareTarget.register(this);
        }
        LogTool.i(TAG, "shareImpl: appId = " + appId + ", title = " + title + ", summary = " + summary
                + ", shareAppName = " + shareAppName);
    }

    /**
     * Posting to the main looper lets IO threads call this.
     */
    public final void showToast(final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(appContext, message, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * The data URL serves both as imagePath and as the thumbnail source. ShareWorker later also
     * fills imageData from the same URL.
     */
    public final void shareImage(final ShareObject shareObject) {
        WXImageObject imageObjObj = new WXImageObject();
        imageObjObj.imagePath = shareObject.getDataUrl();
        String title = shareObject.getTitle();
        String summary = shareObject.getDescription();

        ThreadPoolTool.io().execute(new ShareWorker(title, summary, shareObject.getDataUrl(), imageObjObj));

    }

    /**
     * An empty title returns without sending. The URL, not the description, becomes the second
     * line: title "A" and url "b" give "A\nb". The same text is used as both title and
     * description, and the null image URL means no thumbnail is loaded.
     */
    public final void shareText(final ShareObject shareObject) {
        String title = shareObject.getTitle();
        String summary = shareObject.getUrl();
        String message;
        if (TextUtils.isEmpty(title)) {
            return;
        } else if (TextUtils.isEmpty(summary)) {
            message = title;
        } else {
            message = title + "\n" + summary;
        }
        WXTextObject textObject = new WXTextObject();
        textObject.text = truncate(message, 10240);
        ThreadPoolTool.io().execute(new ShareWorker(message, message, null, textObject));
    }

    /**
     * An empty URL stops before any work is queued; the image URL becomes the thumbnail source.
     */
    public final void shareLink(final ShareObject shareObject) {
        WXWebpageObject webpageObject = new WXWebpageObject();
        if (TextUtils.isEmpty(shareObject.getUrl())) {
            LogTool.d(TAG, "wx share url is empty.");
            return;
        }
        webpageObject.webpageUrl = truncate(shareObject.getUrl(), 10240);
        String title = shareObject.getTitle();
        String summary = shareObject.getDescription();
        String thumbPath = shareObject.getImageUrl();
        ThreadPoolTool.io().execute(new ShareWorker(title, summary, thumbPath, webpageObject));
    }

    /**
     * The video URL comes from dataUrl and the thumbnail from imageUrl; neither is checked for
     * emptiness here.
     */
    public final void shareVideo(final ShareObject shareObject) {
        WXVideoObject videoObject = new WXVideoObject();
        videoObject.videoUrl = shareObject.getDataUrl();
        String title = shareObject.getTitle();
        String summary = shareObject.getDescription();
        String thumbUrl = shareObject.getImageUrl();
        ThreadPoolTool.io().execute(new ShareWorker(title, summary, thumbUrl, videoObject));
    }

    /**
     * url becomes musicUrl and dataUrl becomes musicDataUrl.
     */
    public final void shareMusic(final ShareObject shareObject) {
        WXMusicObject musicObj = new WXMusicObject();
        musicObj.musicUrl = shareObject.getUrl();
        musicObj.musicDataUrl = shareObject.getDataUrl();
        String title = shareObject.getTitle();
        String summary = shareObject.getDescription();
        String thumbUrl = shareObject.getImageUrl();
        ThreadPoolTool.io().execute(new ShareWorker(title, summary, thumbUrl, musicObj));
    }

    public static byte[] readBytes(WeChatShare shareWorker, String urlPath) {
        return shareWorker.loadImageBytes(urlPath);
    }

    /**
     * Keeps the first len characters; null and shorter strings come back unchanged. For example,
     * truncate("abcdef", 4) gives "abcd".
     */
    public static String truncate(String s, int len) {
        if (null != s && s.length() > len) {
            return s.substring(0, len);
        }
        return s;
    }

    /**
     * Source-app label followed by the current milliseconds, with null treated as empty. Two sends
     * with the same label therefore differ only if made in different milliseconds.
     */
    public final String uniqueTransaction(String shareAppName) {
        if (shareAppName == null) {
            shareAppName = "";
        }
        return shareAppName + System.currentTimeMillis();
    }

    /**
     * Gives 1 for timeline and 2 for friend, the same ids ShareManager.onShare switches on.
     */
    @Override
    public int getId() {
        return timeline ? WECHAT_MOMENTS : WECHAT_FRIEND;
    }

    /**
     * Returns true once a supported type has been dispatched. The actual send happens later on
     * other threads, so true does not mean the request was delivered.
     */
    @Override
    public boolean share() {
        if (TextUtils.isEmpty(appId)) {
            LogTool.d(TAG, "performShare: mAppId is empty");
            return false;
        }
        // Any Throwable from SDK creation makes share return false.
        try {
            api = WXAPIFactory.createWXAPI(appContext, appId, false);
        } catch (Throwable e) {
            LogTool.d(TAG, "performShare: ", e);
            return false;
        }

        final ShareObject shareObject = currentShareObject();
        LogTool.d(TAG, "performShare: shareObject = " + shareObject);
        if (shareObject == null) {
            return false;
        }
        // ShareObject's constructor turns an empty type into "link", so getType is never null
        // here. Any other string returns false.
        switch (shareObject.getType()) {
            case "link":
                shareLink(shareObject);
                break;
            case "image":
                shareImage(shareObject);
                break;
            case "text":
                shareText(shareObject);
                break;
            case "music":
                shareMusic(shareObject);
                break;
            case "video":
                shareVideo(shareObject);
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Inner class, so it reaches the outer handler, appContext and weak ShareObject while running
     * on the IO pool.
     */
    public class ShareWorker implements Runnable {
        public final String description;
        public final WXMediaMessage.IMediaObject mediaObject;
        public final String title;
        public final String imageUrl;
        public byte[] thumbData = null;

        public ShareWorker(String title, String description, String imageUrl, WXMediaMessage.IMediaObject mediaObject) {
            this.title = title;
            this.description = description;
            this.imageUrl = imageUrl;
            this.mediaObject = mediaObject;
        }

        @Override
        public void run() {
            // The thumbnail is loaded before the ShareObject check, so this download happens even
            // if the object is already gone.
            if (!TextUtils.isEmpty(imageUrl)) {
                thumbData = readBytes(WeChatShare.this, imageUrl);
            }

            final ShareObject shareObject = currentShareObject();
            if (shareObject == null) {
                return;
            }
            // The cast relies on shareImage having created a WXImageObject for "image" shares.
            if ("image".equals(shareObject.getType())) {
                ((WXImageObject) mediaObject).imageData = readCachedBytes(appContext, shareObject.getDataUrl());
            }
            // The label becomes "来自" plus the app name, or an empty string when no name is found.
            final String appName = PkgMgrTool.getAppName(appContext, appContext.getPackageName());
            // Posts the send back to the main looper, passing the thumbData this worker thread
            // wrote earlier.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    sendMessage(WeChatShare.this, title, description, thumbData, mediaObject,
                            TextUtils.isEmpty(appName) ? "" : "来自" + appName);
                }
            });
        }
    }
}
