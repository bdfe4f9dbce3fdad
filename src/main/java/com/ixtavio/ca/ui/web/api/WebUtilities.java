/*
 * Static helpers connecting web pages to the host app, each reaching host services through
 * Providers.getInstance(context). createWebInjection initializes the JsApi SDK and builds a
 * WebInjectionManager only when a default safe control exists. openDeeplink first offers the link
 * to the host's WebInteractionListener and falls back to a system activity start when there is no
 * listener or it answers 3.
 */
package com.ixtavio.ca.ui.web.api;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.ca.core.api.WebInjection;
import com.ixtavio.ca.core.innerapi.provider.Providers;
import com.ixtavio.ca.core.innerapi.utils.ActionUtilities;
import com.ixtavio.ca.core.innerapi.utils.StartActivityParams;
import com.ixtavio.ca.ui.web.web.js.IMobileDownloadDialogBuilder;
import com.ixtavio.ca.ui.web.web.js.cmn.DpExtraBean;
import com.ixtavio.ca.ui.web.web.js.injector.WebInjectionManager;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.api.params.WebInteractionListener;

import java.util.HashMap;
import java.util.Map;

public abstract class WebUtilities {

    /**
     * 初始化JsApi SDK并创建WebInjection，builder用于定制下载提示弹窗
     *
     * @return 默认安全控制不存在时返回null
     */
    public static WebInjection createWebInjection(Context context, IMobileDownloadDialogBuilder builder) {

        // Runs before the safe-control check so that check reads the JsApi helper after SDK
        // initialization.
        Providers.getInstance(context).initializeJsApiSdk();

        WebInjectionManager manager = null;
        // Without a default safe control the method returns null, so callers must handle a null
        // injection.
        if (Providers.getInstance(context).getJsApiHelper().getDefaultSafeCtrl() != null) {
            manager = new WebInjectionManager(context);
            manager.setMobileDownloadDialogBuilder(builder);
        }
        LogTool.d("WebUtilities", "createWebInjection=" + manager);
        return manager;
    }

    /**
     * 是否是夜间模式 true是。false不是
     */
    public static boolean isNightMode(Context context) {
        return Providers.getInstance(context).getAppNightMode().isNightMode();
    }


    /**
     * 打开deepLink
     *
     * @param deepLink 跳转的deepLink
     * @param targetId 跳转的目标Id
     * @param extra clickTraceId在extra里面
     */
    public static boolean openDeeplink(Context context, String deepLink, int targetId, String extra) {
        if (context == null || TextUtils.isEmpty(deepLink)) {
            return false;
        }
        int openResult;
        // The trace id parsed from extra goes to both paths: the listener's map and the fallback
        // StartActivityParams.
        String clickTraceId = DpExtraBean.getClickTraceIdByJson(extra);
        WebInteractionListener webInteractionListener = Providers.getInstance(context).getWebInteractionListener();
        if (webInteractionListener != null) {
            Map<String, String> ext = new HashMap<>();
            // An empty trace id leaves the map empty rather than holding an empty value.
            if (!TextUtils.isEmpty(clickTraceId)) {
                ext.put("clickTraceId", clickTraceId);
            }

            openResult = webInteractionListener.openDeeplink(context, deepLink, targetId, ext);
            LogTool.i("WebUtilities", "openDeeplink: listener openResult = " + openResult + ", url = " + deepLink + " extra = " + ext);
        } else {
            // No listener takes the same route as a listener answering 3.
            openResult = 3;
        }
        // 3: 交由系统打开; 1: 成功; 2: 失败
        if (openResult == 3) {
            // Only here does 3 become 1 or 2; any other listener code passes through unchanged.
            StartActivityParams.Builder builder = new StartActivityParams.Builder();
            builder.setClickTraceId(clickTraceId);
            boolean result = ActionUtilities.startActivity(context, deepLink, builder.build());
            if (result) {
                openResult = 1;
            } else {
                openResult = 2;
            }
        }

        LogTool.i("WebUtilities", "openDeeplink: openResult = " + openResult + ", url = " + deepLink + " extraParams = " + extra);
        // Only 1 counts as success, so a listener returning 2 or an unknown code yields false with
        // no system fallback.
        return openResult == 1;
    }

}
