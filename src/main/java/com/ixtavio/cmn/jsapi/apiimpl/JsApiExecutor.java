/*
 * Runs named APIs for web pages by reflection. registerApis fills apiMap with ApiInfo entries, and
 * each request looks its API up there. The page URL is passed to permissionChecker, and the
 * parameter string is converted with ParamParser into the target method's parameter types before
 * the method is invoked. callApi answers synchronously with a JSON result string. invoke and
 * invokeStrict run on the io pool and report through a JsCallback bound to webView, using codes 1
 * for not found, 2 for generic parameter types, 3 for bad parameters or failures, and 4 for not
 * authorized. setWebView must come before any call, and release empties all state.
 */
package com.ixtavio.cmn.jsapi.apiimpl;

import android.content.Context;

import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.tp.ThreadPoolTool;
import com.ixtavio.cmn.jsapi.api.IJsApiWebView;
import com.ixtavio.cmn.jsapi.api.JsCallback;
import com.ixtavio.cmn.jsapi.api.utils.JsApiUtils;
import com.ixtavio.cmn.jsapi.apiimpl.scanner.ApiInfo;
import com.ixtavio.cmn.jsapi.apiimpl.utils.JsApiExecuter;
import com.ixtavio.cmn.jsapi.apiimpl.utils.ParamParser;
import com.ixtavio.cmn.jsapi.safe.base.api.IJsApiPermissionChecker;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsApiExecutor {


    /**
     * Raw map from API key to ApiInfo. release sets it to null, so every reader copies it into a
     * local and null-checks that local before use.
     */
    public ConcurrentHashMap apiMap;
    public IJsApiPermissionChecker permissionChecker;
    public IJsApiWebView webView;

    public JsApiExecutor(Context context, IJsApiPermissionChecker permissionChecker) {
        this.permissionChecker = permissionChecker;
        apiMap = new ConcurrentHashMap();
    }

    public void setWebView(IJsApiWebView webView) {
        this.webView = webView;
    }

    /**
     * Tells the page whether an API is registered. "valid" is true only when an entry with a
     * method exists, and "invokeType" is added for any entry found. For example, an unknown name
     * yields just {"valid":false}. A map already released gives an inner-exception return.
     */
    public String hasApi(String api) {
        String result = "";
        try {
            ConcurrentHashMap tmp = apiMap;
            if (tmp != null) {
                com.ixtavio.cmn.jsapi.apiimpl.scanner.ApiInfo apiInfo = (com.ixtavio.cmn.jsapi.apiimpl.scanner.ApiInfo) tmp.get(api);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("valid", apiInfo != null && apiInfo.method != null);
                if (apiInfo != null) {
                    jsonObject.put("invokeType", permissionChecker.getApiInvokeType(api));
                }
                result = JsApiUtils.createSuccReturn(jsonObject);
            } else {
                result = JsApiUtils.createInnerExceptionReturn("");
            }
        } catch (Exception exception) {
            result = JsApiUtils.createInnerExceptionReturn(exception.getMessage());
        }

        LogTool.i("JsApiExecuter", "hasApi# api:" + api + " result:" + result);
        return result;
    }

    /**
     * Returns at once; the work runs on the io pool. The page URL is read from the current webView
     * on the worker thread, and the permission check is non-strict.
     */
    public void invoke(final String api, final String param, final String callbackId) {
        ThreadPoolTool.io().execute(new Runnable() {
            @Override
            public void run() {
                if (webView == null) {
                    LogTool.e("JsApiExecuter", "invoke failed, webView is null");
                    return;
                }
                String url = JsApiExecuter.getInstance().getUrl(webView);
                doInvoke(url, api, param, callbackId, false);
            }
        });

    }

    /**
     * Differs from invoke in two ways: the caller supplies the URL instead of it being read from
     * webView, and the permission check runs in strict mode. webView is still required because the
     * reply callback is bound to it.
     */
    public void invokeStrict(final String url, final String api, final String param, final String callbackId) {
        ThreadPoolTool.io().execute(new Runnable() {
            @Override
            public void run() {
                if (webView == null) {
                    LogTool.e("JsApiExecuter", "strictInvoke failed, webView is null");
                    return;
                }
                doInvoke(url, api, param, callbackId, true);
            }
        });

    }

    public final void doInvoke(String url, String api, String param, String callbackId, boolean isStrict) {
        // Created before the try so that every exit, including a caught exception, can still
        // answer the page.
        JsCallback callback = new JsCallback(callbackId, webView);
        try {
            LogTool.i("JsApiExecuter", "invoke url:" + url + " api:" + api + " param:" + param
                    + " callbackId:" + callbackId + " isStrict:" + isStrict);
            ConcurrentHashMap tmp = apiMap;
            com.ixtavio.cmn.jsapi.apiimpl.scanner.ApiInfo apiInfo = null;
            if (tmp != null) {
                apiInfo = (com.ixtavio.cmn.jsapi.apiimpl.scanner.ApiInfo) tmp.get(api);
            }

            if (isValidApi(apiInfo)) {
                if (isAuthorized(url, apiInfo, isStrict)) {
                    // Here param must be a JSON array with one element per declared parameter, not
                    // counting a trailing JsCallback. For an async method (String, int,
                    // JsCallback) there are 3 types, so the array must have 2 elements, such as
                    // ["a","5"], and the callback fills slot 2.
                    if (hasMultipleParams(apiInfo)) {
                        JSONArray jsonArray = new JSONArray(param);
                        int paramLength = jsonArray.length();
                        Type[] types = apiInfo.method.getGenericParameterTypes();
                        int methodParamLength = types.length;

                        if (apiInfo.isAsyncMethod) {
                            if (paramLength + 1 != methodParamLength) {
                                callback.call(3, "api invoke error, please check param.");
                                return;
                            }
                        } else {
                            if (paramLength != methodParamLength) {
                                callback.call(3, "api invoke error, please check param.");
                                return;
                            }
                        }

                        Object[] params = new Object[types.length];
                        // Each element is read as a string and converted to the declared type. A
                        // parameterized or generic-array type ends the request with code 2 before
                        // anything is invoked.
                        for (int i = 0; i < paramLength; i++) {
                            Type type = types[i];
                            if (type instanceof ParameterizedType || type instanceof GenericArrayType) {
                                callback.call(2, "multiInvoke inner error");
                                return;
                            }
                            String value = jsonArray.optString(i, "");
                            params[i] = ParamParser.parse(value, types[i]);
                        }

                        if (apiInfo.isAsyncMethod) {
                            // paramLength is the last slot, because the check above ensured
                            // types.length == paramLength + 1.
                            params[paramLength] = callback;
                            // No reply is sent here; the async method itself reports through the
                            // callback it receives.
                            apiInfo.method.invoke(apiInfo.target, params);
                        } else {
                            Object result = apiInfo.method.invoke(apiInfo.target, params);
                            // A synchronous result is sent at once as success. Unlike callApi, it
                            // is not passed through nullToEmpty.
                            callback.callSucc("", result);
                        }


                    } else {
                        // At most one real parameter, so the whole param string, not an array,
                        // goes to it. An async method whose only parameter is the callback ignores
                        // param.
                        if(apiInfo.isAsyncMethod){
                            Type[] types = apiInfo.method.getGenericParameterTypes();
                            if(types.length == 1){
                                apiInfo.method.invoke(apiInfo.target, callback);
                            } else{
                                Object[] params = new Object[2];
                                params[0] = ParamParser.parse(param, types[0]);
                                params[1] = callback;
                                apiInfo.method.invoke(apiInfo.target, params);
                            }
                        } else{
                            Type[] types = apiInfo.method.getGenericParameterTypes();
                            Object resultInfo;
                            // A synchronous method with no parameters ignores param entirely.
                            if (types.length > 0) {
                                Object[] params = new Object[1];
                                params[0] = ParamParser.parse(param, types[0]);
                                resultInfo = apiInfo.method.invoke(apiInfo.target, params);
                            } else {
                                resultInfo = apiInfo.method.invoke(apiInfo.target);
                            }
                            callback.callSucc("", resultInfo);
                        }
                    }
                } else {
                    callback.call(4, "api not authorized! ");
                }
            } else {
                callback.call(1, "api not exist");
            }
        } catch (Exception e) {
            LogTool.w("JsApiExecuter", "invoke failed", e);
            callback.call(3, "api invoke error, please check param. " + e.getMessage());
        }

    }

    /**
     * Runs on the calling thread and returns the reply string directly. No JsCallback is ever
     * supplied here, so in the array case the element count is compared with every declared
     * parameter.
     */
    public String callApi(String api, String param) {
        // Checked first because the URL for the permission check comes from webView.
        if (webView == null) {
            LogTool.e("JsApiExecuter", "call failed, webView is null");
            return JsApiUtils.createInnerExceptionReturn("webview is null");
        }
        String result = "";
        String url = JsApiExecuter.getInstance().getUrl(webView);
        try {
            LogTool.i("JsApiExecuter", "call url:" + url + " api:" + api + " param:" + param);
            ConcurrentHashMap tmp = apiMap;
            com.ixtavio.cmn.jsapi.apiimpl.scanner.ApiInfo apiInfo = null;
            if (tmp != null) {
                apiInfo = (com.ixtavio.cmn.jsapi.apiimpl.scanner.ApiInfo) tmp.get(api);
            }
            if (isValidApi(apiInfo)) {
                if (isAuthorized(url, apiInfo, false)) {
                    if (hasMultipleParams(apiInfo)) {
                        JSONArray jsonArray = new JSONArray(param);
                        int paramLength = jsonArray.length();

                        Type[] types = apiInfo.method.getGenericParameterTypes();
                        Object[] params = new Object[types.length];
                        if (paramLength != types.length) {
                            result = JsApiUtils.createReturn(3, "api multiCall error, please check param.");
                            LogTool.i("JsApiExecuter", "call result:" + result);
                            return result;
                        }
                        for (int i = 0; i < paramLength; i++) {
                            Type type = types[i];
                            if (type instanceof ParameterizedType || type instanceof GenericArrayType) {
                                result = JsApiUtils.createReturn(2, "multiCall api invoke error, please check param.");
                                LogTool.i("JsApiExecuter", "call result:" + result);
                                return result;
                            }
                            String value = jsonArray.optString(i, "");
                            params[i] = ParamParser.parse(value, types[i]);
                        }

                        Object resultInfo = apiInfo.method.invoke(apiInfo.target, params);
                        // A null result becomes "" before it is wrapped as success.
                        result = JsApiUtils.createSuccReturn(nullToEmpty(resultInfo));
                        LogTool.i("JsApiExecuter", "call result:" + result);
                        return result;
                    } else {
                        Object resultInfo;
                        Type[] types = apiInfo.method.getGenericParameterTypes();
                        if (types.length > 0) {
                            Object[] params = new Object[1];
                            params[0] = ParamParser.parse(param, types[0]);
                            resultInfo = apiInfo.method.invoke(apiInfo.target, params);
                        } else {
                            resultInfo = apiInfo.method.invoke(apiInfo.target);
                        }

                        result = JsApiUtils.createSuccReturn(nullToEmpty(resultInfo));
                        LogTool.i("JsApiExecuter", "call result:" + result);
                        return result;
                    }
                } else {
                    result = JsApiUtils.createReturn(4, "api not authorized! ");
                    LogTool.i("JsApiExecuter", "call result:" + result);
                    return result;
                }
            } else {
                result = JsApiUtils.createReturn(1, "api not exist!");
                LogTool.i("JsApiExecuter", "call result:" + result);
                return result;
            }
        } catch (Exception e) {
            LogTool.e("JsApiExecuter", "call failed", e);
            result = JsApiUtils.createInnerExceptionReturn(e.getMessage());
            LogTool.i("JsApiExecuter", "call result:" + result);
            return result;
        }
    }

    /**
     * Merges entries into apiMap, so an existing key is replaced by the new entry. After release
     * the call does nothing, because apiMap is null.
     */
    public void registerApis(Map map) {
        ConcurrentHashMap tmp = apiMap;
        if (tmp != null) {
            tmp.putAll(map);
        }
    }

    /**
     * After this, hasApi returns an inner-exception reply, and callApi, invoke and invokeStrict
     * stop at their null-webView check.
     */
    public void release() {
        webView = null;
        ConcurrentHashMap tmp = apiMap;
        if (tmp != null) {
            tmp.clear();
            apiMap = null;
        }
        permissionChecker = null;
    }

    public final Object nullToEmpty(Object obj) {
        return obj == null ? "" : obj;
    }

    /**
     * Passes the key stored in ApiInfo.api, not the string the page used for lookup.
     */
    public final boolean isAuthorized(String url, com.ixtavio.cmn.jsapi.apiimpl.scanner.ApiInfo apiInfo, boolean isStrict) {
        return permissionChecker.checkPermission(url, apiInfo.api, isStrict);
    }

    /**
     * Counts declared parameters, excluding a trailing JsCallback on async methods, and is true
     * when more than one remains. For example, synchronous (String, int) gives 2 > 1, so true,
     * while async (String, JsCallback) gives 2 > 2, so false and takes the single-param path.
     */
    public final boolean hasMultipleParams(com.ixtavio.cmn.jsapi.apiimpl.scanner.ApiInfo apiInfo) {
        Type[] types = apiInfo.method.getGenericParameterTypes();
        boolean hasOnlyCallback = false;
        if (apiInfo.isAsyncMethod) {
            hasOnlyCallback = types.length > 2;
        } else {
            hasOnlyCallback = types.length > 1;
        }

        if (hasOnlyCallback) {
            return true;
        }
        return false;
    }

    /**
     * Stricter than hasApi's "valid" flag, which ignores target. An entry with a null target is
     * reported valid but is answered with "api not exist" when called.
     */
    public final boolean isValidApi(com.ixtavio.cmn.jsapi.apiimpl.scanner.ApiInfo apiInfo) {
        return apiInfo != null && apiInfo.method != null && apiInfo.target != null;
    }
}
