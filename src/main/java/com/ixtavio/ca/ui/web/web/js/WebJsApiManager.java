/*
 * Entry point for the page JavaScript API. Each constructor first has the Providers instance
 * initialize the JS API SDK; init then builds a composite DelegateJsApiManager holding one
 * CmnWebJsManager. Every interface call is forwarded to that composite. The composite fans
 * setters, injection and destroy out to its members in insertion order, and offers a prompt to
 * each member until one handles it.
 */
package com.ixtavio.ca.ui.web.web.js;

import android.content.Context;

import com.ixtavio.ca.core.innerapi.provider.Providers;
import com.ixtavio.ca.ui.common.view.MobileDownloadDialog;
import com.ixtavio.ca.ui.web.view.WebViewApi;
import com.ixtavio.ca.ui.web.web.js.cmn.CmnWebJsManager;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.jsapi.api.IJsPromptResult;
import com.ixtavio.feed.api.view.PlayerView;
import com.ixtavio.feed.nativead.FeedNativeAd;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WebJsApiManager implements IWebJsApiManager {
    /**
     * Assigned by init. Every forwarding method dereferences it, so a constructor must have run
     * init before any other call.
     */
    public DelegateJsApiManager mManager;

    public WebJsApiManager(Context context) {
        Providers.getInstance(context).initializeJsApiSdk();
        // The type comes from the JS API helper and the debug flag is fixed to true.
        init(context, Providers.getInstance(context).getJsApiHelper().getType(), true);
    }

    @Override
    public void destroy() {
        mManager.destroy();
    }

    /**
     * type is only logged, so the same single CmnWebJsManager is installed for every type. debug
     * is passed on to that manager.
     */
    public final void init(Context context, int type, boolean debug) {
        LogTool.d("WebJsApiManager", "web js api type = " + type);
        mManager = new DelegateJsApiManager();
        mManager.addManager(new CmnWebJsManager(context, debug));
    }

    @Override
    public void injectJsApi(Context context, WebViewApi webViewApi) {
        mManager.injectJsApi(context, webViewApi);
    }

    @Override
    public boolean onJsPrompt(String url, String message, IJsPromptResult jsPromptResult) {
        return mManager.onJsPrompt(url, message, jsPromptResult);
    }

    @Override
    public void setMobileDownloadDialog(MobileDownloadDialog dialog) {
        mManager.setMobileDownloadDialog(dialog);
    }

    @Override
    public void setNativeAd(FeedNativeAd nativeAd) {
        mManager.setNativeAd(nativeAd);
    }

    @Override
    public void setPlayerView(PlayerView playerView) {
        mManager.setPlayerView(playerView);
    }

    @Override
    public void setWebWindowScrollY(boolean isCurrentWindow, int scrollY) {
        mManager.setWebWindowScrollY(isCurrentWindow, scrollY);
    }

    /**
     * Lets a caller choose the type and the debug flag instead of using the helper's type and
     * true.
     */
    public WebJsApiManager(Context context, int type, boolean isDebug){
        Providers.getInstance(context).initializeJsApiSdk();
        init(context, type, isDebug);
    }

    /**
     * Composite manager that keeps its members in insertion order, skips null and duplicate
     * members, and relays each call to them.
     */
    public static final class DelegateJsApiManager implements IWebJsApiManager {
        /**
         * Raw list whose elements are all IWebJsApiManager, as addManager takes nothing else. Each
         * loop casts the elements back.
         */
        public final List mManagers = new ArrayList();

        /**
         * Private constructor, so only the enclosing class can create delegates.
         */
        private DelegateJsApiManager() {
        }

        public void addManager(IWebJsApiManager manager) {
            // contains compares with equals, so adding the same instance twice leaves one entry.
            if (manager != null && !mManagers.contains(manager)) {
                mManagers.add(manager);
            }

        }

        @Override
        public void destroy() {
            // Destroys the members in insertion order. The list keeps its entries afterwards.
            Iterator iterator = this.mManagers.iterator();

            while(iterator.hasNext()) {
                IWebJsApiManager manager = (IWebJsApiManager)iterator.next();
                manager.destroy();
            }

        }

        @Override
        public void injectJsApi(Context context, WebViewApi webViewApi) {
            // Each member injects its API into the same web view, in insertion order.
            Iterator iterator = this.mManagers.iterator();

            while(iterator.hasNext()) {
                IWebJsApiManager manager = (IWebJsApiManager)iterator.next();
                manager.injectJsApi(context, webViewApi);
            }

        }

        @Override
        public boolean onJsPrompt(String url, String message, IJsPromptResult result) {
            Iterator iterator = this.mManagers.iterator();

            IWebJsApiManager iWebJsApiManager;
            // Asks the members in turn and stops at the first that returns true. With members A
            // and B, if A returns false and B returns true, the result is true after two calls. An
            // empty list returns false at once.
            do {
                if (!iterator.hasNext()) {
                    return false;
                }

                iWebJsApiManager = (IWebJsApiManager)iterator.next();
            } while(!iWebJsApiManager.onJsPrompt(url, message, result));

            return true;
        }

        @Override
        public void setMobileDownloadDialog(MobileDownloadDialog dialog) {
            // Like the other setters, it passes the same value, null included, to every member.
            Iterator iterator = this.mManagers.iterator();

            while(iterator.hasNext()) {
                IWebJsApiManager manager = (IWebJsApiManager)iterator.next();
                manager.setMobileDownloadDialog(dialog);
            }

        }

        @Override
        public void setNativeAd(FeedNativeAd nativeAd) {
            Iterator iterator = this.mManagers.iterator();

            while(iterator.hasNext()) {
                IWebJsApiManager manager = (IWebJsApiManager)iterator.next();
                manager.setNativeAd(nativeAd);
            }

        }

        @Override
        public void setPlayerView(PlayerView playerView) {
            Iterator iterator = this.mManagers.iterator();

            while(iterator.hasNext()) {
                IWebJsApiManager manager = (IWebJsApiManager)iterator.next();
                manager.setPlayerView(playerView);
            }

        }

        @Override
        public void setWebWindowScrollY(boolean isCurrentWindow, int scrollY) {
            Iterator iterator = this.mManagers.iterator();

            while(iterator.hasNext()) {
                IWebJsApiManager manager = (IWebJsApiManager)iterator.next();
                manager.setWebWindowScrollY(isCurrentWindow, scrollY);
            }

        }
    }
}
