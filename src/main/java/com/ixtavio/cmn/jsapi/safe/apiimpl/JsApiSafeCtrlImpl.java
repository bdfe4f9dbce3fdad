/*
 * Decides whether a page URL may call a named JavaScript API method, checking a host whitelist
 * first and then a per-host method map and a list of strict methods, all held in thread-safe
 * collections. The constructor copies the Builder's settings, then builds the cloud-config
 * controller and fetches the config on the IO pool, so tangramCtrl stays null until that work
 * ends. A denied check can schedule a refresh once 15 minutes have passed and reports code 1. Init
 * and fetch failures report codes 2 and 3.
 */
package com.ixtavio.cmn.jsapi.safe.apiimpl;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.common.LogLevel;
import com.heytap.nearx.tangramconfig.DynamicAreaHost;
import com.heytap.nearx.tangramconfig.Env;
import com.heytap.nearx.tangramconfig.TangramConfigCtrl;
import com.heytap.nearx.tangramconfig.api.AreaCode;
import com.heytap.nearx.tangramconfig.api.ExceptionHandler;
import com.heytap.nearx.tangramconfig.device.ApkBuildInfo;
import com.heytap.nearx.tangramconfig.retry.CustomRetryPolicy;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.process.ProcessCacheUtils;
import com.ixtavio.cmn.an.process.ProcessIsolateUtils;
import com.ixtavio.cmn.an.tp.ThreadPoolTool;
import com.ixtavio.cmn.jsapi.safe.api.JsApiSafeCtrl;
import com.ixtavio.cmn.jsapi.safe.api.JsApiSafeCtrlEnv;
import com.ixtavio.cmn.jsapi.safe.api.StatReporter;
import com.ixtavio.cmn.jsapi.safe.apiimpl.entity.JsApiCloudConfig;
import com.ixtavio.cmn.jsapi.safe.apiimpl.iface.IJsApiSafeCtrl;
import com.ixtavio.cmn.jsapi.safe.apiimpl.utils.UrlUtils;

import java.net.URI;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class JsApiSafeCtrlImpl implements IJsApiSafeCtrl {


    public Context context;
    public String productId;
    public String configCode;
    public JsApiSafeCtrlEnv env;
    public List whiteHostList;
    /**
     * Maps a host string to a List of allowed method names; a method passes only if a host key
     * matching the page lists it.
     */
    public Map permissionMap;
    /**
     * Holds the method names for which getApiInvokeType returns 1; such methods are refused when
     * isOnline is false.
     */
    public List strictMethods;
    public StatReporter statReporter;
    public TangramConfigCtrl tangramCtrl;


    /**
     * Volatile so the IO thread and callers see the same timestamp; because it starts at 0, the
     * first denied check triggers a refresh at once.
     */
    public volatile long lastUpdateTime = 0;

    public JsApiSafeCtrlImpl(JsApiSafeCtrl.Builder builder){
        this.context = builder.getContext();
        this.productId = builder.getProductId();
        this.configCode = builder.getConfigCode();
        this.env = builder.getJsApiSafeCtrlEnv();
        this.whiteHostList = new CopyOnWriteArrayList();
        // Goes through setWhiteHostList, so a null or empty builder list is ignored and later
        // non-empty calls find the list already set.
        this.setWhiteHostList(builder.getWhiteHostList());
        this.permissionMap = new ConcurrentHashMap();
        this.strictMethods = new CopyOnWriteArrayList();
        this.statReporter = builder.getStatReporter();
        // initCloud must run before fetchCloudConfig, because the fetch does nothing while
        // tangramCtrl is null.
        ThreadPoolTool.io().execute(new Runnable() {
            @Override
            public void run() {
                initCloud();
                fetchCloudConfig();
            }
        });
    }

    @Override
    public boolean checkPermission(String pageUrl, String methodName, boolean isOnline) {
        long start = System.currentTimeMillis();
        boolean res = false;
        String msg = "";
        // Any exception is caught below and becomes a denial whose msg is the exception message,
        // so the method returns false instead of throwing.
        try {
            // With a null or empty URL or method name nothing is checked, res stays false and no
            // stat is reported, though a refresh may still be scheduled.
            if(!TextUtils.isEmpty(pageUrl)
                    && !TextUtils.isEmpty(methodName)){
                URI uri = UrlUtils.convertURI(pageUrl);
                //优先放行白名单
                if(whiteHostList != null && whiteHostList.size() > 0){
                    for(Object object : whiteHostList){
                        String host = (String)object;
                        if(UrlUtils.isSubPage(uri,host,isOnline)){
                            LogTool.i(TAG,"checkPermission url in whiteList.");
                            res = true;
                            break;
                        }
                    }
                }

                if(!res){
                    // A strict method called with isOnline false is denied here even when the
                    // per-host map allows it; a whitelisted host has already passed above.
                    if(getApiInvokeType(methodName) == 1
                            && !isOnline){
                        msg = "method config strict , but invoke not";
                    }else{

                        if(permissionMap != null && permissionMap.size() > 0){
                            Set<String> hosts = permissionMap.keySet();
                            for(String item : hosts){
                                // Keys are tried in the map's iteration order. The first matching
                                // host that lists the method grants access, and a matching host
                                // without it does not stop the search.
                                if(UrlUtils.isSubPage(uri,item,isOnline)){
                                    List methods = (List)permissionMap.get(item);
                                    if(methods != null && methods.contains(methodName)){
                                        res = true;
                                        break;
                                    }
                                }
                            }

                            if(!res){
                                msg = "method has no permission";
                            }
                        }else{
                            msg = "cloud config list is empty";
                        }
                    }
                }
            }

            if(!res){
                //未通过时尝试更新云控配置
                checkUpdateIfDue();
            }

        } catch (Throwable e) {
            LogTool.w(TAG,"checkPermission",e);
            msg = e.getMessage();
        }
        LogTool.i(TAG,"checkPermission result:" + res + " costTime:" + (System.currentTimeMillis() - start));
        // The report carries the isOnline flag under the key isStrict, along with the last denial
        // reason in msg.
        if(!res && !TextUtils.isEmpty(pageUrl) && !TextUtils.isEmpty(methodName)){
            Map<String,String> data = new HashMap();
            data.put("url", pageUrl);
            data.put("method", methodName);
            data.put("isStrict", String.valueOf(isOnline));
            data.put("msg", msg);
            reportStat(1,data);
        }
        return res;
    }

    @Override
    public void setWhiteHostList(List whiteHostList) {
        try {
            if(whiteHostList == null || whiteHostList.size() == 0){
                LogTool.i(TAG,"whiteHostList is empty, no need set");
                return;
            }
            // Only the first non-empty list takes effect. With [a] from the Builder, a later call
            // with [b] is ignored and the lists are not merged.
            if(this.whiteHostList != null && this.whiteHostList.size() > 0){
                LogTool.i(TAG,"whiteHostList already set");
                return;
            }
            this.whiteHostList.addAll(whiteHostList);
        } catch (Throwable e) {
            LogTool.w(TAG,"setWhiteHostList",e);
        }
    }

    public final void initCloud(){
        try {
            TangramConfigCtrl.Builder builder = new TangramConfigCtrl.Builder()
                    .productId(productId)
                    .setBuildInfo(new ApkBuildInfo("0","0","CN"))
                    .configDir(context.getFilesDir().getAbsolutePath()+"/.opos/jsApiSafe")
                    .areaCode(AreaCode.CN)
                    .areaHost(new DynamicAreaHost())
                    .setRetryPolicy(new CustomRetryPolicy(3, 30L))
                    .exceptionHandler(new ExceptionHandler() {
                        @Override
                        public void onUnexpectedException(String errorMsg, Throwable throwable) {
                            LogTool.e(TAG,"CloudConfigErrorMsg：" + errorMsg,throwable);
                        }
                    });

            if(ProcessIsolateUtils.isSupportMultiProcess()) {
                builder.setProcessName(ProcessCacheUtils.getCurrentProcessName(context));
            }

            if(env == JsApiSafeCtrlEnv.TEST){
                builder.apiEnv(Env.TEST).logLevel(LogLevel.LEVEL_VERBOSE);
            }else{
                builder.apiEnv(Env.RELEASE);
            }

            // Stays null when building throws; that failure is reported with code 2, and later
            // refreshes and fetches are skipped.
            tangramCtrl = builder.build(context);
            LogTool.i(TAG,"initCloud");
        } catch (Throwable e) {
            LogTool.w(TAG,"initCloud",e);
            Map<String,String> data = new HashMap<>();
            data.put("msg", e.getMessage());
            reportStat(2,data);
        }
    }

    public final void checkUpdateIfDue() {
        try {
            //每15分钟检查一次
            if (System.currentTimeMillis() - lastUpdateTime > 15 * 60 * 1000) {
                lastUpdateTime = System.currentTimeMillis();
                ThreadPoolTool.io().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Null when initCloud failed or has not finished; the stamp above was
                        // still updated, so the next try waits another 15 minutes.
                        if (tangramCtrl != null) {
                            LogTool.d(TAG, "tryCheckUpdate");
                            tangramCtrl.checkUpdate();
                            fetchCloudConfig();
                        }
                    }
                });
            }
        } catch (Throwable e) {
            LogTool.w(TAG, "checkUpdate",e);
        }
    }

    @Override
    public int getApiInvokeType(String methodName) {
        try {
            // Returns 1 for a strict method and 0 for any other name, including null, and also
            // when an exception occurs.
            if(strictMethods != null && strictMethods.contains(methodName)){
                return 1;
            }
        } catch (Throwable e) {
            LogTool.w(TAG,"getApiInvokeType",e);
        }

        return 0;
    }

    /**
     * Without a reporter nothing is sent, and a reporter that throws is only logged, so it cannot
     * break the check or init.
     */
    public final void reportStat(int errorCode,Map data){
        try {
            if(statReporter != null){
                statReporter.report(errorCode,data);
            }
        } catch (Throwable e) {
            LogTool.w(TAG,"reportStat",e);
        }

    }

    public final void fetchCloudConfig(){
        try {
            if(tangramCtrl != null){
                LogTool.i(TAG,"getCloundConfig");
                JsApiCloudConfig cloudConfig = tangramCtrl.create(JsApiCloudConfig.class, configCode, 1);
            }
        } catch (Throwable e) {
            LogTool.w(TAG,"getCloundConfig",e);
            Map<String,String> data = new HashMap<>();
            data.put("msg", e.getMessage());
            reportStat(3,data);
        }
    }

    private static final String TAG = "JsApiSafeCtrlImpl";
}
