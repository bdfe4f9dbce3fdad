/*
 * Builds a JsApiSafeCtrl through its builder and routes its statistics into the app's Stat and
 * TecOBusStat reporting. init sets type to 2 when the control is built and to 0 otherwise.
 * getDefaultSafeCtrl returns the control, which stays null until a build succeeds. The environment
 * is RELEASE unless Providers reports a dev build; in that case a TestSafeEnv override is used if
 * present, and TEST otherwise.
 */
package com.ixtavio.ca.core.innerapi.provider;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.ca.core.innerapi.utils.FeedUtilities;
import com.ixtavio.ca.core.innerapi.utils.Stat;
import com.ixtavio.ca.core.innerapi.utils.obus.TecOBusStat;
import com.ixtavio.ca.core.innerapi.utils.obus.bean.ErrorOBusStatObject;
import com.ixtavio.ca.core.innerapi.utils.obus.bean.WebOBusStatObject;
import com.ixtavio.ca.core.test.TestSafeEnv;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.jsapi.safe.api.JsApiSafeCtrl;
import com.ixtavio.cmn.jsapi.safe.api.JsApiSafeCtrlEnv;
import com.ixtavio.cmn.jsapi.safe.api.StatReporter;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class WebJsApiHelper {

    public WebJsApiHelper(Context context) {
        this.mContext = context;
        mProviders = Providers.getInstance(mContext);
    }

    public final Providers mProviders;

    /**
     * Set to 2 after a successful init and to 0 otherwise; read through getType.
     */
    public int type = 0;


    /**
     * 已上报的权限校验记录（url + method）
     */
    public List mCheckPermissionReportList = new CopyOnWriteArrayList();
    //JsApi安全控制
    public JsApiSafeCtrl mJsApiSafeCtrl;

    /**
     * 上下文
     */
    public final Context mContext;

    public JsApiSafeCtrl getDefaultSafeCtrl() {
        return mJsApiSafeCtrl;
    }

    /**
     * 初始化js api，成功时type为2，否则为0
     */
    public void init() {
        // A false return leaves type at 0 and is only logged at debug level. The catch below turns
        // any throwable into a forced stat with id 13, plus a tracked error object that carries
        // the message and the call trace.
        try {
            if (initDefaultJsApi()) {
                type = 2;
                return;
            }
            type = 0;
            LogTool.d(TAG_WEB_JS_API_HELPER, "initializeJsApiSdk: undefined!");
        } catch (Throwable t) {
            LogTool.w(TAG_WEB_JS_API_HELPER, "FeedWarn initializeJsApiSdk: ", t);
            String msg = FeedUtilities.getExceptionMessage(t);
            Stat.newStat(mContext, 13)
                    .putStatType("initializeJsApiSdk")
                    .putStatMsg(msg)
                    .setReportForce(true)
                    .fire();

            TecOBusStat.getInstance(mContext).track(
                    new ErrorOBusStatObject.Builder()
                            .setOccurClass("WebJsApiHelper")
                            .setOccurMethod("init")
                            .setErrorMsg(msg)
                            .setCallTrace(t)
                            .build());
        }
    }

    /**
     * Returns false if any step throws, and leaves mJsApiSafeCtrl as it was. On true, the field
     * holds a newly built control that replaces any earlier one.
     */
    public final boolean initDefaultJsApi() {
        try {
            JsApiSafeCtrl.Builder builder = new JsApiSafeCtrl.Builder();
            builder.setStatReporter(new StatReporter() {
                // Called with an error code and a stat map. Codes other than 1 are reported every
                // time. Code 1 is reported once per url and method pair, and is skipped when
                // either value is missing. Any throwable, such as a map value that is not a
                // String, is swallowed, so reporting cannot fail the caller.
                @Override
                public void report(int errorCode, Map statMap) {
                    try {
                        JSONObject statMsg = FeedUtilities.mapToJSONObject(statMap);
                        if (errorCode != 1) {
                            Stat.newStat(mContext, 140)
                                    .setFeedNativeAd(null)
                                    .putStatCode(String.valueOf(errorCode))
                                    .putStatMsg(statMsg != null ? statMsg.toString() : "")
                                    .fire();

                            TecOBusStat.getInstance(mContext).track(
                                    new WebOBusStatObject.Builder()
                                            .setErrorCode(errorCode)
                                            .setStatMsg(statMsg)
                                            .setRetCode(1001)
                                            .build());
                        } else {
                            String url = (String) statMap.get("url");
                            String method = (String) statMap.get("method");
                            if (TextUtils.isEmpty(url) || TextUtils.isEmpty(method)) {
                                return;
                            }
                            // The key is the url followed directly by the method; the list grows
                            // by one entry for each distinct pair and is never trimmed by this
                            // class.
                            String tip = url + method;
                            if (!mCheckPermissionReportList.contains(tip)) {
                                mCheckPermissionReportList.add(url + method);
                                Stat.newStat(mContext, 140)
                                        .setFeedNativeAd(null)
                                        .putStatCode(String.valueOf(errorCode))
                                        .putStatUrl(url)
                                        .putStatType(method)
                                        .putStatMsg(statMsg != null ? statMsg.toString() : "")
                                        .fire();

                                TecOBusStat.getInstance(mContext).track(
                                        new WebOBusStatObject.Builder()
                                                .setMethod(method)
                                                .setErrorCode(errorCode)
                                                .setUrl(url)
                                                .setStatMsg(statMsg)
                                                .setRetCode(1001)
                                                .build());
                            }
                        }
                    } catch (Throwable t) {
                    }
                }
            });
            JsApiSafeCtrlEnv jsApiSafeEnv;
            // Dev builds default to TEST unless TestSafeEnv supplies an environment; every other
            // build uses RELEASE.
            if (mProviders.isDev()) {
                if (TestSafeEnv.getSafeCtrlEnv() == null) {
                    jsApiSafeEnv = JsApiSafeCtrlEnv.TEST;
                } else {
                    jsApiSafeEnv = TestSafeEnv.getSafeCtrlEnv();
                }
            } else {
                jsApiSafeEnv = JsApiSafeCtrlEnv.RELEASE;
            }
            LogTool.d(TAG_WEB_JS_API_HELPER, "initDefaultJsApi: JsApiSafeEnv = " + jsApiSafeEnv);
            builder.setJsApiSafeCtrlEnv(jsApiSafeEnv)
                    .setProductId("safe-jsApi_2003")
                    .setConfigCode("safe-jsApi-production-2003");
            //创建对象
            mJsApiSafeCtrl = builder.build(mContext);
            LogTool.d(TAG_WEB_JS_API_HELPER, "initializeJsApiSdk: cmn!");
        } catch (Throwable t) {
            LogTool.i(TAG_WEB_JS_API_HELPER, "initializeJsApiSdk:cmn failed!", t);
            return false;
        }
        return true;
    }

    private static final String TAG_WEB_JS_API_HELPER = "WebJsApiHelper";

    public int getType() {
        return type;
    }

    public void onPause() {

    }

    public void onResume() {

    }
}
