/*
 * Turns share requests from a web page into share objects and hands them to ShareManager for a
 * numeric target, built either from explicit fields or from a JSON string. Both share overloads
 * build an optional ShareObject, swallowing parse errors, and then call shareImpl, which falls
 * back to the page's own title and URL when none was built. When the hosting layout carries a
 * FeedAdImpl with action interceptors, the share runs as the last link of that interceptor chain
 * instead of at once. Every share that reaches ShareManager is first appended to mShareObject.
 */
package com.ixtavio.ca.ui.web.web.js.impl;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.ca.core.innerapi.provider.ActionInterceptor;
import com.ixtavio.ca.core.innerapi.provider.FeedAdImpl;
import com.ixtavio.ca.core.innerapi.provider.RealActionInterceptorChain;
import com.ixtavio.ca.core.innerapi.utils.FeedUtilities;
import com.ixtavio.ca.share.api.ShareManager;
import com.ixtavio.ca.ui.web.api.view.WebLayout;
import com.ixtavio.ca.ui.web.view.WebViewApi;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.api.ad.FeedAd;
import com.ixtavio.feed.nativead.impl.ActionImpl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 分享相关
 */
public abstract class AbsShareJs {
    private static final String TAG = "AbsShareJs";

    /**
     * Grows by one entry for each share that reaches ShareManager; nothing in this class removes
     * entries.
     */
    public final List mShareObject = new ArrayList();

    public final Context mContext;
    public final WebViewApi mWebView;

    public AbsShareJs(Context context, WebViewApi webView) {
        mContext = context;
        mWebView = webView;
    }

    /**
     * Delegates with target 1 and the four fields; a missing title or url means the current page
     * is shared instead.
     */
    public void customizeShareToWeChatMomentSync(String title, String summary, String url, String iconUrl) {
        share(1, title, summary, url, iconUrl);
    }

    public final void share(final int target, final String title, final String summary, final String url, final String iconUrl) {
        LogTool.i(TAG, "share: target = " + target + ", title = " + title + ", summary = " + summary + ", url = " + url + ", iconUrl = " + iconUrl);

        ShareObject shareObject = null;
        try {
            // Both title and url are required; if either is empty, shareObject stays null and
            // shareImpl shares the page instead, e.g. title "A" with url "" shares the page's own
            // title and URL.
            if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(url)) {
                // An empty scene type and null image data are passed because this overload has no
                // source for them.
                shareObject = new ShareObject(target, title, url, summary, iconUrl, "", null);
            }
        } catch (Exception e) {
            LogTool.w(TAG, "share: ", e);
        }
        shareImpl(target, shareObject);
    }

    public final void shareImpl(final int target, final ShareObject shareObject) {
        // Wrapped in a Runnable so it can run either immediately or as the final interceptor of
        // the ad's action chain.
        final Runnable task = () -> {
            ShareObject shareObj = shareObject;

            // Fall back to the page's own title and url
            if (shareObj == null) {
                String title = mWebView.getTitle();
                String url = mWebView.getUrl();

                // With no page title or URL there is nothing to share, so the request is dropped
                // silently and mShareObject is left unchanged.
                if (TextUtils.isEmpty(title) || TextUtils.isEmpty(url)) {
                    return;
                }

                shareObj = new ShareObject(target, title, url);
            }

            mShareObject.add(shareObj);

            // The activity is looked up from mContext when the task runs, which can be later than
            // the call if the interceptor chain delays it.
            boolean result = ShareManager.getInstance(mContext).onShare(FeedUtilities.scanForActivity(mContext), target, shareObj);
            LogTool.i(TAG, "share: target = " + target + ", result = " + result + ", shareObject = " + shareObj);
        };

        WebLayout webLayout = mWebView.asWebLayout();
        if (webLayout != null) {
            FeedAd baseAd = webLayout.getFeedAd();
            if (baseAd instanceof FeedAdImpl) {
                List actionInterceptors = ((FeedAdImpl) baseAd).getActionInterceptors();

                // Interceptors apply only when the layout's ad is a FeedAdImpl with at least one
                // interceptor; the list is copied so appending the share step leaves the ad's own
                // list unchanged.
                if (actionInterceptors != null && actionInterceptors.size() > 0) {
                    List chains = new ArrayList();
                    chains.addAll(actionInterceptors);
                    chains.add(new ActionInterceptor() {
                        @Override
                        public void intercept(ActionChain actionChain) {
                            task.run();
                        }
                    });

                    // The action names a fixed package; the return below keeps the task from also
                    // running directly at the end of the method.
                    RealActionInterceptorChain.startAction(
                            chains, 11,
                            new ActionImpl.Builder()
                                    .setPackageName(FeedUtilities.decodeToString("Y29tLnRlbmNlbnQubW0="))
                                    .build(),
                            webLayout, null, TAG, baseAd.getNativeAd());
                    return;
                }
            }
        }

        task.run();
    }

    public void shareToWeChatMomentSync(String shareInfo) {
        share(1, shareInfo);
    }

    /**
     * JSON keys map as title, desc, link, imgUrl, type as scene type and dataUrl as image data;
     * invalid JSON or a missing title or link leaves shareObject null, so the page itself is
     * shared.
     */
    public final void share(final int target, final String shareInfo) {
        LogTool.i(TAG, "share: target = " + target + ", data = " + shareInfo);

        ShareObject shareObject = null;
        try {
            JSONObject jsonObject = new JSONObject(shareInfo);
            String title = jsonObject.optString("title");
            String desc = jsonObject.optString("desc");
            String link = jsonObject.optString("link");
            String imgUrl = jsonObject.optString("imgUrl");
            String sceneType = jsonObject.optString("type");
            String imgData = jsonObject.optString("dataUrl");

            if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(link)) {
                shareObject = new ShareObject(target, title, link, desc, imgUrl, sceneType, imgData);
            }
        } catch (Exception e) {
            LogTool.w(TAG, "share: ", e);
        }
        shareImpl(target, shareObject);
    }

    /**
     * Non-static, so each instance keeps a reference to its AbsShareJs; it only adds the share
     * target to the base share object.
     */
    public class ShareObject extends com.ixtavio.ca.share.api.ShareObject {
        public int target;

        public ShareObject(int target, String title, String linkUrl) {
            super(title, linkUrl);
            this.target = target;
        }

        public ShareObject(int target, String title, String linkUrl, String desc, String imgUrl, String sceneType, String imgData) {
            super(title, linkUrl, desc, imgUrl, sceneType, imgData);
            this.target = target;
        }
    }
}
