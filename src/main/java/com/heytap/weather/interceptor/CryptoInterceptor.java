/*
 * Encrypts sensitive request data for a configured set of paths before an OkHttp call goes on.
 * intercept lets excluded paths through unchanged. Otherwise it compares the encoded path with
 * each includePaths entry, first refreshing that entry's path from WeatherDataClient, and on a
 * match hands the request to requestEncrypt. requestEncrypt picks a strategy and runs it in a
 * fixed order: preEncrypt, then encrypt on each sensitive header and on each sensitive string
 * field of a JSON POST body, then afterEncrypt and completeEncrypt. The path, header and parameter
 * lists are static, so every instance, the constructor and preHandleEncryptConfig all read and
 * change the same lists.
 */
package com.heytap.weather.interceptor;

import com.ixsalin.cryptography.Crypto;
import com.ixsalin.cryptography.EncryptException;
import com.ixsalin.cryptography.Session;
import com.ixsalin.cryptography.algorithm.AesUtil;
import com.ixsalin.cryptography.digitalenvelope.entity.EciesNegotiationParam;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.heytap.weather.WeatherSdkClient;
import com.heytap.weather.client.WeatherDataClient;
import com.heytap.weather.constant.BusinessConstants;
import com.heytap.weather.utils.AesUtils;
import com.heytap.weather.utils.LogUtils;
import com.heytap.weather.vo.MethodUrlParamsVO;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.Pair;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class CryptoInterceptor implements Interceptor {
    private static final String TAG = "CryptoInterceptor";

    /**
     * SK生成者构造key标识分割点
     */
    private static final String IV_CONNECT = "%IV1%";

    /**
     * 加密字段协商key-HEADER添加标识
     */
    private static final String HEADER_DEVICE_ID = "deviceId";

    /**
     * 加密字段协商key-HEADER添加标识
     */
    private static final String HEADER_CIPHER_INFO = "cipherInfo";

    /**
     * 加密字段协商key-HEADER添加标识
     */
    private static final String HEADER_WRAPPER_KEY = "wrapperKey";

    private static final String HEADER_ENCRYPT_FLAG = "encryptFlag";

    /**
     * 加密标识，2-AES加密标识，3-EC加密标识
     */
    private static final int ENCRYPT_FLAG_V2 = 2;
    private static final int ENCRYPT_FLAG_V3 = 3;

    /**
     * 包含需要加密处理的路径，允许动态增加
     */
    private static final List<BusinessConstants.PathEncryptInfo> includePaths = new ArrayList<>();

    /**
     * 排除不需要加密处理的路径，允许动态增加
     */
    private static final List<String> excludePaths = new ArrayList<>();

    /**
     * 敏感数据HEADER
     */
    private static final List<String> sensitiveHeaders = new ArrayList<>();

    /**
     * 敏感数据参数
     */
    private static final List<String> sensitiveParams = new ArrayList<>();

    /**
     * 加密策略工厂-允许从外部独立实现并注入
     */
    private static IEncryptTypeStrategyFactory encryptTypeStrategyFactory;

    /**
     * Optional hook stored by setHandleEncryptConfig. Only preHandleEncryptConfig calls it, and
     * that method does nothing while this is null.
     */
    private IPreHandleEncryptConfig handleEncryptConfig;

    /**
     * handle receives the static lists themselves, not copies, so anything it adds or removes
     * changes what intercept matches and encrypts for every instance.
     */
    public interface IPreHandleEncryptConfig {
        /**
         * 预处理加密配置
         *
         * @param excludePaths     不需要加密处理的路径
         * @param includePaths     需要加密处理的路径
         * @param sensitiveHeaders 敏感数据HEADER字段
         * @param sensitiveParams  敏感数据参数字段
         */
        void handle(List<String> excludePaths, List<BusinessConstants.PathEncryptInfo> includePaths,
                    List<String> sensitiveHeaders, List<String> sensitiveParams);
    }

    /**
     * The V3 strategy's afterEncrypt gets this handler from WeatherSdkClient. If one is set, it
     * reports CLIENT_ENCRYPT_ERROR or CLIENT_SESSION_HEADER_ERROR through it before throwing.
     */
    public interface IEncryptExceptionHandler {
        /**
         * 未知异常
         */
        int OTHER_ERROR = 4;
        /**
         * 客户端加密数据异常
         */
        int CLIENT_ENCRYPT_ERROR = 1;
        /**
         * 客户端协商密钥Header数据异常
         */
        int CLIENT_SESSION_HEADER_ERROR = 2;
        /**
         * 服务端解密异常，对应http.code 412
         */
        int SERVER_DECRYPT_ERROR = 3;

        /**
         * http response 返回错误code
         */
        int HTTP_CODE_SERVER_DECRYPT_ERROR = 412;

        /**
         * 异常回调
         *
         * @param status    状态码
         * @param throwable 异常
         */
        void exception(int status, Throwable throwable);
    }

    /**
     * 请求Method-Body加密处理
     *
     * @param request           请求入参
     * @param encryptInfo       加密信息
     * @return 加密后
     */
    private Request requestEncrypt(Request request, BusinessConstants.PathEncryptInfo encryptInfo) throws IOException {
        LogUtils.d(TAG, "requestEncrypt start encryptFlag: " + encryptInfo.encryptFlag);
        LogUtils.ds(TAG, "requestEncrypt start method: " + encryptInfo.methodEnum.getValue() + " path: " + encryptInfo.path);
        // All edits go to a builder copied from the request. The original's headers and body can
        // then still be read while the builder changes.
        Request.Builder builder = request.newBuilder();

        try {
            // 1. 前置加密处理
            IEncryptTypeStrategy encryptTypeStrategy = IEncryptTypeStrategy.getEncryptTypeStrategy(encryptInfo);
            // preEncrypt must come first, because for V3 it creates the key and IV that every
            // later encrypt call and afterEncrypt use.
            encryptTypeStrategy.preEncrypt(request, builder);

            //2. Headers加密处理
            Iterator<Pair<String, String>> iterator = request.headers().iterator();
            LogUtils.d(TAG, "requestEncrypt start request header encrypt");
            // The loop walks the original request's headers, so removing and re-adding headers on
            // the builder does not affect the iteration.
            while (iterator.hasNext()) {
                Pair<String, String> pair = iterator.next();
                String key = pair.getFirst();
                String value = pair.getSecond();
                // Names are matched exactly and case-sensitively against sensitiveHeaders, e.g. a
                // header named imei is encrypted but one named IMEI is copied unchanged.
                if (sensitiveHeaders.contains(key)) {
                    // 2.1 删除原有的Header
                    builder.removeHeader(key);
                    // 2.2 加密处理
                    String newData = encryptTypeStrategy.encrypt(builder, key, value, encryptInfo);
                    // 2.3 加密Header
                    builder.addHeader(key, newData);
                }
            }

            //3. Body加密处理
            if ("POST".equalsIgnoreCase(request.method())) {
                LogUtils.d(TAG, "requestEncrypt start request param encrypt");
                // Only POST bodies are rewritten. Any other method keeps its body and gets header
                // encryption only.
                handleRequestParamsEncrypt(request, builder, encryptTypeStrategy, encryptInfo);
            }

            //4. 后置加密处理
            encryptTypeStrategy.afterEncrypt(request, builder, encryptInfo);
            //5. 完成加密处理
            encryptTypeStrategy.completeEncrypt(request, builder, encryptInfo);
            //6. 创建加密后的请求
            return builder.build();
        } catch (Exception e) {
            // Any failure, such as V3 key wrapping or a body that is not a JSON object, fails the
            // call as an IOException, so the sensitive fields are never sent unencrypted.
            LogUtils.e(TAG, "requestEncrypt error", e);
            throw new IOException(e);
        }
    }

    /**
     * RequestBody 参数加密
     *
     * @param request  请求
     * @param strategy 加密策略
     */
    private void handleRequestParamsEncrypt(Request request, Request.Builder builder,
                                            IEncryptTypeStrategy strategy, BusinessConstants.PathEncryptInfo encryptInfo) throws IOException {
        if (encryptInfo == null) {
            return;
        }
        RequestBody requestBody = request.body();
        // A missing body, a missing content type or a non-JSON type returns without touching the
        // builder, so the original body is sent with only the headers encrypted.
        if (requestBody == null) {
            LogUtils.d(TAG, "handleRequestParamsEncrypt requestBody is null return.");
            return;
        }
        MediaType mediaType = requestBody.contentType();
        if (mediaType == null) {
            LogUtils.d(TAG, "handleRequestParamsEncrypt mediaType is null return.");
            return;
        }
        // Only type and subtype are compared, so application/json; charset=utf-8 counts as JSON
        // but text/json does not.
        if (isBodyJsonRequest(mediaType)) {
            LogUtils.d(TAG, "handleRequestParamsEncrypt start encrypt post application json params.");
            Buffer originalBuffer = new Buffer();
            // writeTo copies the body into a buffer, which is then decoded as UTF-8 whatever
            // charset the media type names.
            requestBody.writeTo(originalBuffer);
            String json = originalBuffer.readString(StandardCharsets.UTF_8);
            // LAZILY_PARSED_NUMBER keeps numbers as written, e.g. 12 stays 12 instead of Gson's
            // default 12.0. Without HTML escaping, characters such as = and < come out unescaped
            // in the rewritten JSON.
            Gson gson = new GsonBuilder().disableHtmlEscaping().setObjectToNumberStrategy(ToNumberPolicy.LAZILY_PARSED_NUMBER).create();
            // Text that is not a JSON object throws here. requestEncrypt turns it into an
            // IOException, which fails the call.
            Map<String, Object> parametersMap = gson.fromJson(json, new TypeToken<Map<String, Object>>() {
            }.getType());
            // Gson yields null for an empty body, and the original body is then kept.
            if (parametersMap != null) {
                Map<String, Object> newMap = new HashMap<>();
                Iterator<Map.Entry<String, Object>> iterator = parametersMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, Object> entry = iterator.next();
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    // Only top-level string values are encrypted. A sensitive key holding a
                    // number, e.g. latitude sent unquoted as 31.2, or holding a nested object, is
                    // copied unchanged.
                    if (value instanceof String && sensitiveParams.contains(key)) {
                        // 敏感数据加密处理
                        value = strategy.encrypt(builder, key, value.toString(), encryptInfo);
                    }
                    // newMap is a HashMap, so the rewritten JSON may list keys in a different
                    // order than the original.
                    newMap.put(key, value);
                    iterator.remove();
                }
                // post replaces the body and keeps the original media type. The method already is
                // POST, since only POST reaches here.
                builder.post(RequestBody.create(gson.toJson(newMap), mediaType));
            }
        }
    }

    /**
     * True only for type application with subtype json, both compared ignoring case.
     */
    private boolean isBodyJsonRequest(MediaType mediaType) {
        String type = mediaType.type();
        String subtype = mediaType.subtype();
        return "application".equalsIgnoreCase(type) && "json".equalsIgnoreCase(subtype);
    }

    /**
     * Appends the default entries to the static lists, so they apply to every instance, and each
     * further construction appends the same entries again. All four include entries use V3, and
     * their fixed paths may later be replaced in intercept by paths from WeatherDataClient.
     */
    public CryptoInterceptor() {
        excludePaths.add("/weather/methods/v0/sdk");
        excludePaths.add("/weather/operation/v1/scrollbar-and-banner");
        excludePaths.add("/weather/app/config");
        excludePaths.add("/v2/list/getList/weatherScrollbar");
        excludePaths.add("/common/user-setting/save-notify-switch");
        excludePaths.add("/common/user-setting/save-biz-reference");
        excludePaths.add("/common/user-setting/save-experience-switch");
        includePaths.add(new BusinessConstants.PathEncryptInfo().setMethodEnum(BusinessConstants.RequestMethodEnum.INDEX_AD_DATA).setPath("/weather/ad/indexAdData").setEncryptFlag(ENCRYPT_FLAG_V3));
        includePaths.add(new BusinessConstants.PathEncryptInfo().setMethodEnum(BusinessConstants.RequestMethodEnum.LOCATION).setPath("/weather/location/v0/sdk").setEncryptFlag(ENCRYPT_FLAG_V3));
        includePaths.add(new BusinessConstants.PathEncryptInfo().setMethodEnum(BusinessConstants.RequestMethodEnum.LOCATION_FOR_APP).setPath("/weather/location/for-app/sdk").setEncryptFlag(ENCRYPT_FLAG_V3));
        includePaths.add(new BusinessConstants.PathEncryptInfo().setMethodEnum(BusinessConstants.RequestMethodEnum.LOCATION_FOR_SERVICE).setPath("/weather/location/for-service/sdk").setEncryptFlag(ENCRYPT_FLAG_V3));
        sensitiveHeaders.add("oid");
        sensitiveHeaders.add("imei");
        sensitiveHeaders.add("ouId");
        sensitiveHeaders.add("duId");
        sensitiveHeaders.add("anId");
        sensitiveHeaders.add("guId");
        sensitiveParams.add("oid");
        sensitiveParams.add("longitude");
        sensitiveParams.add("latitude");
        sensitiveParams.add("imei");
        sensitiveParams.add("vaid");
        sensitiveParams.add("oaid");
        sensitiveParams.add("attestationCert");
    }

    /**
     * A factory set here overrides the built-in choice by flag for every path in
     * getEncryptTypeStrategy. Passing null brings the built-in choice back.
     */
    public static void setEncryptTypeStrategyFactory(IEncryptTypeStrategyFactory strategyFactory) {
        encryptTypeStrategyFactory = strategyFactory;
    }

    /**
     * V2加密策略
     */
    public static class EncryptFlag2Strategy implements IEncryptTypeStrategy {
        /**
         * V2 prepares nothing per request. Each value goes through the one-argument
         * AesUtils.encryptData, and no key material is added to the headers.
         */
        @Override
        public void preEncrypt(Request originRequest, Request.Builder builder) {
            LogUtils.d(TAG, "preEncrypt encryptFlag: " + ENCRYPT_FLAG_V2);
        }

        @Override
        public String encrypt(Request.Builder builder, String key, String value,
                              BusinessConstants.PathEncryptInfo encryptInfo) {
            return AesUtils.encryptData(value);
        }

        @Override
        public void afterEncrypt(Request originRequest, Request.Builder builder,
                                 BusinessConstants.PathEncryptInfo encryptInfo) {
            LogUtils.d(TAG, "afterEncrypt encryptFlag: " + encryptInfo.encryptFlag);
            LogUtils.ds(TAG, "afterEncrypt method: " + encryptInfo.methodEnum.getValue() + " path: " + encryptInfo.path);
        }

        @Override
        public void completeEncrypt(Request originRequest, Request.Builder builder,
                                    BusinessConstants.PathEncryptInfo encryptInfo) {
            // Any existing encryptFlag header is removed first, so the request ends with a single
            // encryptFlag of 2.
            builder.removeHeader(HEADER_ENCRYPT_FLAG);
            builder.addHeader(HEADER_ENCRYPT_FLAG, String.valueOf(ENCRYPT_FLAG_V2));
        }
    }

    /**
     * V3加密策略
     */
    public static class EncryptFlag3Strategy implements IEncryptTypeStrategy {
        /**
         * Set by preEncrypt and read by encrypt and afterEncrypt, so all three must run on the
         * same instance, in that order.
         */
        public String key = "";
        public String iv = "";

        @Override
        public void preEncrypt(Request originRequest, Request.Builder builder) throws NoSuchAlgorithmException {
            LogUtils.d(TAG, "preEncrypt encryptFlag: " + ENCRYPT_FLAG_V3);
            // A fresh key of size 256 and a fresh IV are made on every call, so each request uses
            // its own pair.
            key = AesUtils.genKeyToString(256);
            iv = AesUtil.generateIv();
        }

        @Override
        public String encrypt(Request.Builder builder, String key, String value,
                              BusinessConstants.PathEncryptInfo encryptInfo) {
            // Uses the instance's key and IV. The parameter also named key holds the header or
            // field name and is ignored here.
            return AesUtils.encryptData(value, this.key, this.iv);
        }

        @Override
        public void afterEncrypt(Request originRequest,
                                 Request.Builder builder, BusinessConstants.PathEncryptInfo encryptInfo) throws EncryptException {
            LogUtils.d(TAG, "afterEncrypt encryptFlag: " + encryptInfo.encryptFlag);
            LogUtils.ds(TAG, "afterEncrypt method: " + encryptInfo.methodEnum.getValue() + " path: " + encryptInfo.path);
            //1.初始化 EciesNegotiationParam
            EciesNegotiationParam param = new EciesNegotiationParam();
            // The parameter is stored under the scene name, and the same scene name selects it
            // again in encrypt and getHeader below.
            param.setUseSalt(true);
            param.setInfo(WeatherSdkClient.getBusinessName());
            HashMap<String, EciesNegotiationParam> hashMap = new HashMap<>();
            hashMap.put(WeatherSdkClient.getSceneName(), param);
            Session session = Crypto.acquireSession(WeatherSdkClient.getBusinessName(), hashMap);
            // 2.创建待加密数据
            String start = key + IV_CONNECT;
            // The plaintext is the key, then the separator constant, then the IV, e.g. key K and
            // IV V give K + IV_CONNECT + V.
            String plainText = start + iv;
            String cipherText;
            String headerText;
            IEncryptExceptionHandler exceptionHandler =
                    WeatherSdkClient.getInstance().getEncryptExceptionHandler();
            try {
                //3.加密
                cipherText = session.encrypt(plainText, WeatherSdkClient.getSceneName());
            } catch (Exception e) {
                LogUtils.e(TAG, "afterEncrypt session.encrypt() error");
                if (exceptionHandler != null) {
                    exceptionHandler.exception(IEncryptExceptionHandler.CLIENT_ENCRYPT_ERROR, e);
                }
                // Wrapping in EncryptException lets requestEncrypt's catch turn the failure into
                // an IOException, so the call fails.
                throw new EncryptException(e);
            }
            try {
                //4.获取head中的加密数据
                headerText = session.getHeader(WeatherSdkClient.getSceneName());
            } catch (Exception e) {
                LogUtils.e(TAG, "afterEncrypt session.getHeader() error");
                if (exceptionHandler != null) {
                    exceptionHandler.exception(IEncryptExceptionHandler.CLIENT_SESSION_HEADER_ERROR, e);
                }
                throw new EncryptException(e);

            }
            //将获取到的数据入头
            builder.addHeader(HEADER_DEVICE_ID, WeatherSdkClient.getInstance().deviceId());
            builder.addHeader(HEADER_CIPHER_INFO, headerText);
            builder.addHeader(HEADER_WRAPPER_KEY, cipherText);
        }

        @Override
        public void completeEncrypt(Request originRequest,
                                    Request.Builder builder, BusinessConstants.PathEncryptInfo encryptInfo) {
            builder.removeHeader(HEADER_ENCRYPT_FLAG);
            // As with V2, the old flag header is removed first, leaving exactly one encryptFlag,
            // here 3.
            builder.addHeader(HEADER_ENCRYPT_FLAG, String.valueOf(ENCRYPT_FLAG_V3));
        }
    }

    /**
     * 加密策略工厂
     */
    public interface IEncryptTypeStrategyFactory {
        /**
         * @param pathEncryptInfo 路径加密信息
         * @return 返回加密标识对应的加密类型策略
         */
        IEncryptTypeStrategy create(BusinessConstants.PathEncryptInfo pathEncryptInfo);
    }

    /**
     * 加密策略
     */
    public interface IEncryptTypeStrategy {
        /**
         * 前置加密处理
         *
         * @param originRequest Request
         * @param builder       Request.Builder
         */
        void preEncrypt(Request originRequest,
                        Request.Builder builder) throws NoSuchAlgorithmException;

        /**
         * 对每个String值进行加密
         *
         * @param builder     Request.Builder
         * @param key         原始key
         * @param value       原始value
         * @param encryptInfo 加密标识
         * @return String 返回加密处理之后的值
         */
        String encrypt(Request.Builder builder, String key,
                       String value, BusinessConstants.PathEncryptInfo encryptInfo);

        /**
         * 后置加密处理
         *
         * @param originRequest Request
         * @param builder       Request.Builder
         * @param encryptInfo   加密信息
         */
        void afterEncrypt(Request originRequest, Request.Builder builder,
                          BusinessConstants.PathEncryptInfo encryptInfo) throws EncryptException;

        /**
         * 完成加密
         *
         * @param originRequest Request
         * @param builder       Request.Builder
         * @param encryptInfo   加密信息
         */
        void completeEncrypt(Request originRequest,
                             Request.Builder builder,
                             BusinessConstants.PathEncryptInfo encryptInfo);

        /**
         * @param encryptInfo 路径加密信息
         * @return 返回加密标识对应的加密类型策略
         */
        static IEncryptTypeStrategy getEncryptTypeStrategy(BusinessConstants.PathEncryptInfo encryptInfo) {
            // An injected factory decides every case, including a null encryptInfo.
            if (encryptTypeStrategyFactory != null) {
                return encryptTypeStrategyFactory.create(encryptInfo);
            }
            if (encryptInfo != null) {
                if (encryptInfo.encryptFlag == ENCRYPT_FLAG_V2) {
                    return new EncryptFlag2Strategy();
                }
                if (encryptInfo.encryptFlag == ENCRYPT_FLAG_V3) {
                    return new EncryptFlag3Strategy();
                }
            }
            // A null info or any flag other than 2 or 3 falls back to V2, e.g. flag 0 gives
            // EncryptFlag2Strategy.
            return new EncryptFlag2Strategy();
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originRequest = chain.request();

        // encodedPath is the path alone, still percent-encoded and without the query, so a query
        // string never affects the matching below.
        final String path = originRequest.url().encodedPath();
        // The path's hash code tags each log line of one call; the full path goes only through
        // LogUtils.ds.
        LogUtils.d(TAG, path.hashCode() + "=>Crypto intercept start");
        LogUtils.ds(TAG, path.hashCode() + "=>path: " + path);

        //排除不需要处理的接口
        if (excludePaths.contains(path)) {
            LogUtils.d(TAG, path.hashCode() + "=>excludePaths return ");
            // Exclusion is checked first and by exact match, so an excluded path is never
            // encrypted even if an include entry also matches it.
            return chain.proceed(originRequest);
        }
        // 是否需要处理加密
        BusinessConstants.PathEncryptInfo pathEncryptInfo = null;
        boolean needHandelEncrypt = false;
        // The loop never breaks, so when several entries match, the last matching one in the list
        // is used.
        for (BusinessConstants.PathEncryptInfo pathEncryptInfoTemp : includePaths) {
            MethodUrlParamsVO methodUrlParamsVO = new MethodUrlParamsVO();
            methodUrlParamsVO.setPath(pathEncryptInfoTemp.path);
            try {
                WeatherDataClient.getMethodMethodUrlParams(pathEncryptInfoTemp.methodEnum.getValue(), methodUrlParamsVO);
                // If the lookup changed the path in the VO, the shared entry itself is updated, so
                // this and later requests compare against the new path.
                if (!Objects.equals(methodUrlParamsVO.getPath(), pathEncryptInfoTemp.path)) {
                    pathEncryptInfoTemp.path = methodUrlParamsVO.getPath();
                }
                if (Objects.equals(pathEncryptInfoTemp.path, path)) {
                    LogUtils.d(TAG, path.hashCode() + "=>Crypto intercept match");
                    pathEncryptInfo = pathEncryptInfoTemp;
                    needHandelEncrypt = true;
                }
                // When the business name is common-ec the match is a substring test, e.g. a
                // request path /x/weather/location/v0/sdk matches the entry
                // /weather/location/v0/sdk.
                if (WeatherSdkClient.getBusinessName().equalsIgnoreCase("common-ec")) {
                    if (pathEncryptInfoTemp.path != null && path.contains(pathEncryptInfoTemp.path)) {
                        LogUtils.d(TAG, path.hashCode() + "=>Crypto intercept match, test env has v2024");
                        pathEncryptInfo = pathEncryptInfoTemp;
                        needHandelEncrypt = true;
                    }
                }
            } catch (Exception ex) {
                LogUtils.e(TAG, path.hashCode() + "=>update method path error ", ex);
                // If the lookup throws, the entry's stored path is still compared exactly, so
                // matching falls back to the path that entry already has.
                if (Objects.equals(pathEncryptInfoTemp.path, path)) {
                    LogUtils.d(TAG, path.hashCode() + "=>Crypto intercept catch case match");
                    pathEncryptInfo = pathEncryptInfoTemp;
                    needHandelEncrypt = true;
                }
            }

        }
        LogUtils.ds(TAG, path.hashCode() + "=>Crypto path: " + path);
        LogUtils.d(TAG, path.hashCode() + "=>needHandelEncrypt: " + needHandelEncrypt);
        // With no matching entry the request goes on unchanged.
        if (!needHandelEncrypt) {
            return chain.proceed(originRequest);
        }
        // 创建加密的请求（加密Header和请求体参数）
        Request modifiedRequest = requestEncrypt(originRequest, pathEncryptInfo);
        LogUtils.d(TAG, path.hashCode() + "=>requestEncrypt end");
        // Only the encrypted copy is passed on, and the response is returned as it comes back.
        return chain.proceed(modifiedRequest);
    }

    /**
     * 预处理加密配置
     */
    public void preHandleEncryptConfig() {
        // The handler can edit the shared lists, so its changes apply from the next intercept on,
        // for every instance.
        if (handleEncryptConfig != null) {
            LogUtils.d(TAG, "start preHandleEncryptConfig handle");
            handleEncryptConfig.handle(excludePaths, includePaths, sensitiveHeaders, sensitiveParams);
        }
    }

    /**
     * 设置加密配置预处理器
     */
    public void setHandleEncryptConfig(IPreHandleEncryptConfig handleEncryptConfig) {
        this.handleEncryptConfig = handleEncryptConfig;
    }
}
