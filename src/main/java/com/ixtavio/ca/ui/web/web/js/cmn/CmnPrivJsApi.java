/*
 * Page-facing bridge for account, phone number, monitoring, mini-program and generic action calls,
 * nearly all forwarded to a PrivJsImpl; asynchronous ones wrap the page callback in
 * CmnJsCallbackWrapper, and Sync ones return their value directly. The exception is
 * getVideoCurrentPos, which itself reads the PlayerView given through setPlayerView, on the main
 * thread. setNativeAd passes ad data on to the implementation.
 */
package com.ixtavio.ca.ui.web.web.js.cmn;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ixtavio.ca.ui.web.view.WebViewApi;
import com.ixtavio.ca.ui.web.web.js.impl.PrivJsImpl;
import com.ixtavio.cmn.jsapi.api.IJsApiWebView;
import com.ixtavio.cmn.jsapi.api.JsCallback;
import com.ixtavio.cmn.jsapi.api.annotation.JsApi;
import com.ixtavio.cmn.jsapi.api.annotation.JsApiCategory;
import com.ixtavio.feed.api.view.PlayerView;
import com.ixtavio.feed.nativead.FeedNativeAd;

import org.json.JSONObject;

@JsApiCategory(category = "CaWeb")
public class CmnPrivJsApi extends CmnBaseJsApi {
    private final PrivJsImpl mPrivJsImpl;

    // 获取播放器当前位置接口, -2代表没有该播放器对象或者不显示
    private static final long JS_RESULT_NO_PLAYER_VIEW = -2;

    /**
     * Posts to the main looper so the player view is read on the UI thread, whatever thread the
     * bridge invokes from.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    // 播放器视图
    private PlayerView mPlayerView;


    public CmnPrivJsApi(Context ctx, WebViewApi webViewApi, IJsApiWebView jsApiWebView) {
        super(ctx, webViewApi, jsApiWebView);
        mPrivJsImpl = new PrivJsImpl(ctx,webViewApi);
    }

    public void setNativeAd(FeedNativeAd nativeAd){
        mPrivJsImpl.setNativeAd(nativeAd);
    }

    public void setPlayerView(PlayerView playerView) {
        mPlayerView = playerView;
    }

    /**
     * The JSON string goes to the implementation and nothing is returned to the page.
     */
    @JsApi(name = "onDownloadTrackChanged")
    public void onDownloadTrackChanged(String json){
        mPrivJsImpl.onDownloadTrackChanged(json);
    }

    @JsApi(name = "getSsoId")
    public void getSsoId(final JsCallback cb) {
        mPrivJsImpl.getSsoId(new CmnJsCallbackWrapper(cb));
    }

    @JsApi(name = "getSsoIdSync")
    public String getSsoIdSync() {
        return mPrivJsImpl.getSsoIdSync();
    }

    @JsApi(name = "canGetPhoneNum")
    public void canGetPhoneNum(final JsCallback cb){
        mPrivJsImpl.canGetPhoneNum(new CmnJsCallbackWrapper(cb));
    }

    @JsApi(name = "getPhoneNum")
    public void getPhoneNum(final JsCallback cb){
        mPrivJsImpl.getPhoneNum(new CmnJsCallbackWrapper(cb));
    }

    @JsApi(name = "getVideoCurrentPos")
    public void getVideoCurrentPos(final JsCallback jsCallback) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                long currentPos = JS_RESULT_NO_PLAYER_VIEW;
                // Read once into a local so the null check and the reads use the same view even if
                // setPlayerView runs meanwhile.
                PlayerView playerView = mPlayerView;
                // A hidden player counts as missing: the page gets -2 unless the view is non-null
                // and shown, otherwise the position the view reports.
                if (playerView != null && playerView.isShown()) {
                    currentPos = playerView.getCurrentPosition();
                }

                if (jsCallback != null) {
                    // Code is 0 even for -2, so the page must check the value, not the code.
                    jsCallback.call(0, "", currentPos);
                }
            }
        });
    }


    @JsApi(name = "reportMonitorUrls")
    public void reportMonitorUrls(String jsonStr){
        mPrivJsImpl.reportMonitorUrls(jsonStr);
    }

    @JsApi(name = "getMonitorUrlsSync")
    public JSONObject getMonitorUrlsSync(String jsonStr){
        return mPrivJsImpl.getMonitorUrlsSync(jsonStr);
    }

    @JsApi(name = "openMiniProgram")
    public void openMiniProgram(String jsonStr,final JsCallback cb){
        mPrivJsImpl.openMiniProgram(jsonStr,new CmnJsCallbackWrapper(cb));
    }

    @JsApi(name = "executeActionByAppSync")
    public String executeActionByAppSync(String actionName, String args) {
        return mPrivJsImpl.executeActionByAppSync(actionName,args);
    }
}
