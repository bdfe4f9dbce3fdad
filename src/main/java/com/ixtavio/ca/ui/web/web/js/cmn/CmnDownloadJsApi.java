/*
 * Exposes download operations to page script and forwards each one to an inner AbsDownloadJs
 * subclass, wrapping the page callback so the implementation sees only IJsCallback. Status travels
 * the other way: when the implementation reports a package's state, CmnDownloadJsImpl turns it
 * into JSON and calls the page handler "$sync" through the bridged view. setNativeAd and
 * setMobileDownloadDialog pass context on to the implementation, and destroy releases it.
 */
package com.ixtavio.ca.ui.web.web.js.cmn;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.ca.ui.common.view.MobileDownloadDialog;
import com.ixtavio.ca.ui.web.view.WebViewApi;
import com.ixtavio.ca.ui.web.web.js.impl.AbsDownloadJs;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.jsapi.api.IJsApiWebView;
import com.ixtavio.cmn.jsapi.api.JsCallback;
import com.ixtavio.cmn.jsapi.api.annotation.JsApi;
import com.ixtavio.cmn.jsapi.api.annotation.JsApiCategory;
import com.ixtavio.feed.nativead.FeedNativeAd;

import org.json.JSONObject;

@JsApiCategory(category = "OposCommon")
public class CmnDownloadJsApi extends CmnBaseJsApi {

    /**
     * Created in the constructor and owned by this object; every bridge method and setter here
     * delegates to it.
     */
    private final CmnDownloadJsImpl mCmnDownloadJs;

    public CmnDownloadJsApi(Context ctx, WebViewApi webViewApi, IJsApiWebView jsApiWebView) {
        super(ctx, webViewApi, jsApiWebView);
        mCmnDownloadJs = new CmnDownloadJsImpl(ctx,webViewApi,jsApiWebView);
    }


    public void setNativeAd(FeedNativeAd nativeAd){
        mCmnDownloadJs.setNativeAd(nativeAd);
    }

    public void setMobileDownloadDialog(MobileDownloadDialog mobileDownloadDialog){
        mCmnDownloadJs.setMobileDownloadDialog(mobileDownloadDialog);
    }




    @JsApi(name = "supportMarkDownload")
    public void supportMarkDownload(final JsCallback cb) {
        // The wrapper tolerates a null callback, so the page may call without one.
        mCmnDownloadJs.supportMarkDownload(new CmnJsCallbackWrapper(cb));
    }


    @JsApi(name = "onSync")
    public void onSync(final String pkg, final JsCallback cb) {
        mCmnDownloadJs.onSync(pkg, new CmnJsCallbackWrapper(cb));

    }

    @JsApi(name = "download")
    public void download(final String arg,final JsCallback cb) {
        mCmnDownloadJs.download(arg,new CmnJsCallbackWrapper(cb));

    }

    @JsApi(name = "queryDownloadState")
    public void queryDownloadState(final String arg,final JsCallback cb){
        mCmnDownloadJs.queryDownloadState(arg,new CmnJsCallbackWrapper(cb));
    }


    public void destroy(){
        mCmnDownloadJs.destroy();
    }




    public static class CmnDownloadJsImpl extends AbsDownloadJs {

        public final JsCallback mCallback;

        public CmnDownloadJsImpl(Context ctx, WebViewApi webViewApi, IJsApiWebView jsApiWebView) {
            super(ctx,webViewApi);
            // Bound once to the page handler "$sync", so every status push uses this same
            // callback, independent of any call the page made.
            mCallback = new JsCallback("$sync", jsApiWebView);
        }


        /**
         * For ("a", 2, 0.5f) this builds {"pkg":"a","state":2,"progress":0.5}, the float being
         * stored as a double. If a put fails, the fields added before it are still returned.
         */
        public final String createSyncJson(String pkg,int state,float progress){
            JSONObject object = new JSONObject();
            try {
                object.put("pkg",pkg);
                object.put("state",state);
                object.put("progress",progress);
            }catch (Exception e){
                LogTool.w("CmnDownloadJs","createSyncJson",e);
            }
            return object.toString();
        }

        @Override
        public void sync(final String pkg, final int state, final float progress) {
            // Each call sends one snapshot to the page; nothing is queued or merged here.
            LogTool.d("CmnDownloadJs", "sync: pkg = " + pkg + ", state = " + state + ", progress = " + progress);
            String json = createSyncJson(pkg,state,progress);
            if(!TextUtils.isEmpty(json)){
                mCallback.call(json);
            }
        }



    }




}
