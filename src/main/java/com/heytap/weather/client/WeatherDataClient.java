/*
 * Fetches weather and location data from a remote service for a caller-supplied method name, with
 * per-method result caching and device attestation for location lookups. Each constructor
 * validates imei and package name, then init loads the shared method list from the server, builds
 * one LRU cache per method that declares a positive expiry, and sets the service version; the
 * first load also starts background refresh threads. getWeatherData validates parameters, rounds
 * coordinates for location methods and looks in the cache. On a miss it calls getDataFromServer,
 * which picks a path, attaches usage statistics and, for China-region location calls, an
 * attestation certificate, then unzips or reads the response. Cache structures are static and
 * shared by all instances, while refresh errors are held per instance and reported once through
 * packageWeatherVO.
 */
package com.heytap.weather.client;

import android.text.TextUtils;

import com.ixsalin.cryptography.EncryptException;
import com.ixsalin.cryptography.algorithm.HashUtil;
import com.ixsalin.cryptography.security.attestation.AttestationManager;
import com.ixsalin.cryptography.security.attestation.AttestationParameters;
import com.ixsalin.cryptography.security.attestation.AttestationProperties;
import com.ixsalin.cryptography.security.attestation.AttestationUtil;
import com.google.gson.Gson;
import com.heytap.weather.WeatherSdkClient;
import com.heytap.weather.cache.LRUCache;
import com.heytap.weather.cache.MethodCache;
import com.heytap.weather.cache.ServiceVersion;
import com.heytap.weather.constant.BusinessConstants;
import com.heytap.weather.constant.WeatherCertErrorTypeEnum;
import com.heytap.weather.exception.CustomWeatherSdkException;
import com.heytap.weather.utils.AesUtils;
import com.heytap.weather.utils.BusinessHttpRequest;
import com.heytap.weather.utils.GZipUtil;
import com.heytap.weather.utils.LatLonEncryptionUtils;
import com.heytap.weather.utils.LogUtils;
import com.heytap.weather.utils.Utils;
import com.heytap.weather.vo.DataExpiredVO;
import com.heytap.weather.vo.LocalCallStatisticsVO;
import com.heytap.weather.vo.MethodUrlParamsVO;
import com.heytap.weather.vo.MethodVO;
import com.heytap.weather.vo.ParamVO;
import com.heytap.weather.vo.WeatherVO;

import java.nio.charset.Charset;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import lombok.SneakyThrows;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Instance fields hold caller identity and per-client flags; methodCache, lruCacheMap and
 * localCallStatisticsVOS are static, so every client in the process reads and writes the same
 * caches.
 */
public class WeatherDataClient {
    private static final String GZIP_ENCODE_UTF_8 = "UTF-8";

    private static final String TAG = "WeatherDataClient";

    /**
     * When true, attestation failures are attached to the request parameters as a JSON context
     * object; set through setCloudConfigCertSwitch.
     */
    private boolean mIsCloudConfigCertErrorSwitch;
    /**
     * Device identifier whose SHA-256 hash becomes the attestation device id; set through setDuId
     * and read each time a China-region location request builds its certificate.
     */
    private String mDuId;
    /**
     * 本地业务方法缓存
     */
    private static MethodCache methodCache;

    /**
     * 本地数据缓存
     */
    private static Map<String, LRUCache> lruCacheMap = new HashMap<>(3);

    /**
     * 缓存使用记录（保留20条）
     */
    private static List<LocalCallStatisticsVO> localCallStatisticsVOS = new ArrayList<>(20);

    private String appId;

    private String id;

    private String pkgName;

    private String imei;
    @Deprecated
    private Map<String, String> headParams;

    private String trackRegion;

    private Boolean isChinaRegion;

    /**
     * Used as the host both for the method-list request and for every data request.
     */
    private final String hostAddress;

    /**
     * Set by the hourly method-refresh thread under this object's monitor, then consumed and
     * cleared by packageWeatherVO.
     */
    private Exception methodUpdateException = null;
    /**
     * Set by the version-refresh thread when sleeping is interrupted or a refresh throws; consumed
     * and cleared by packageWeatherVO.
     */
    private Exception versionUpdateException = null;
    private ServiceVersion serviceVersion;
    private BusinessHttpRequest businessHttpRequest;

    /**
     * Returns an encoded X.509 attestation certificate whose custom data is the SHA-256 digest of
     * the request coordinates, or an empty string when the digest or certificate cannot be made.
     * Failures are recorded in certErrorParams and mirrored into paramsMap through
     * paramsPutCertContext; the caller relies on an empty return together with the absence of
     * weatherCertError to flag CREATE_CERT_EMPTY.
     */
    private String getAttestCertStr(Map<String, Object> paramsMap, Map<String, Object> certErrorParams) {
        LogUtils.d(TAG, "mDuId =" + mDuId);
        String toSigningString = HashUtil.sha256(mDuId);
        String customizeData = getCustomizeDataDgst(paramsMap, certErrorParams);
        LogUtils.ds(TAG, " customizeData: " + customizeData);
        // Only the first error type is kept: if getCustomizeDataDgst already recorded
        // CREATE_SHA_HEX_ERROR, the empty digest does not overwrite it.
        if (Utils.isEmpty(customizeData) && !certErrorParams.containsKey("weatherCertError")) {
            certErrorParams.put(  "weatherCertError", WeatherCertErrorTypeEnum.CREATE_SHA_HEX_EMPTY);
            paramsPutCertContext(paramsMap, certErrorParams);
        }
        String attestCertStr = "";
        if (Utils.isNotEmpty(customizeData)) {
            // The same digest is placed both in the request parameters and in the certificate's
            // custom data.
            paramsMap.put(  "applicationCustomizeDataSha256", customizeData);
            AttestationParameters parameters =
                    new AttestationParameters.Builder().setDeviceId(toSigningString)
                            .setApplicationKeyAlgorithm(AttestationProperties.ApplicationKeyAlgorithmEnum.P_256)
                            .setApplicationKeyAlias("keyAlias")
                            .setSigningKeyAlias(1)
                            .setUseRandomPublicKey(true)
                            .setApplicationCustomizeData(customizeData)
                            .build();
            try {
                AttestationManager manager = new AttestationManager();
                X509Certificate x509Cert = manager.generateX509V2(parameters);
                if (x509Cert != null) {
                    attestCertStr = AttestationUtil.encodeToString(x509Cert);
                    // The signing certificate is logged only when request/response detail printing
                    // is enabled.
                    if (WeatherSdkClient.getPrintRequestAndResponseDetail()) {
                        getAttestCert(manager);
                    }
                }
            } catch (EncryptException | CertificateEncodingException e) {
                LogUtils.e(TAG, "getAttestCertStr error" + e.getMessage());
                // Crypto failures go under cryptographyErrorMessage, not weatherCertError, so the
                // caller still adds CREATE_CERT_EMPTY afterwards.
                certErrorParams.put(  "cryptographyErrorMessage", e.getMessage());
                paramsPutCertContext(paramsMap, certErrorParams);
            }
        }
        return attestCertStr;
    }

    /**
     * Serialises the current error map into a Gson JsonObject stored under
     * attestationCertAssistContext; each call replaces the previous entry, so the last call
     * carries every error collected so far. Does nothing when either map is empty or the switch is
     * off.
     */
    private void paramsPutCertContext(Map<String, Object> paramsMap, Map<String, Object> certErrorParams) {
        if (Utils.isEmpty(paramsMap) || Utils.isEmpty(certErrorParams)) {
            LogUtils.e(TAG, "paramsPutCertContext paramsMap or certErrorParams is null");
            return;
        }
        try {
            if (mIsCloudConfigCertErrorSwitch) {
                paramsMap.put(  "attestationCertAssistContext",
                        new Gson().toJsonTree(certErrorParams).getAsJsonObject());
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "paramsPutCertContext error:" + e.getMessage());
        }
    }

    /**
     * Hashes the longitude and latitude from paramsMap, wrapped in a JSON object, to SHA-256 hex;
     * for location requests these are the strings already rounded by preHandleLocationParams, so
     * the digest covers exactly what is sent. Returns an empty string and records
     * CREATE_SHA_HEX_ERROR with the message if building or hashing throws.
     */
    private String getCustomizeDataDgst(Map<String, Object> paramsMap, Map<String, Object> certErrorParams) {
        // A copy, so the encrypted coordinates used for the debug log below never replace the
        // values in paramsMap.
        Map<String, Object> tempMap = new HashMap<>(paramsMap);
        String longitude = String.valueOf(tempMap.get("longitude"));
        String latitude = String.valueOf(tempMap.get("latitude"));
        tempMap.put("longitude", LatLonEncryptionUtils.encrypt(longitude));
        tempMap.put("latitude", LatLonEncryptionUtils.encrypt(latitude));
        LogUtils.d(TAG, "paramsMapStr = " + tempMap);
        try {
            JSONObject coordinates = new JSONObject();
            coordinates.put("longitude", paramsMap.get("longitude"));
            coordinates.put("latitude", paramsMap.get("latitude"));
            String sha256Str = Utils.sha256Hex(coordinates.toString());
            LogUtils.d(TAG, "sha256Str = " + sha256Str);
            return sha256Str;
        } catch (Exception e) {
            certErrorParams.put("weatherCertError", WeatherCertErrorTypeEnum.CREATE_SHA_HEX_ERROR + ": " + e.getMessage());
            paramsPutCertContext(paramsMap, certErrorParams);
            LogUtils.e(TAG, "getCustomizeDataDgst error:" + e.getMessage());
        }
        return "";
    }

    /**
     * Debug-only logging of the signing certificate; an encoding exception propagates into
     * getAttestCertStr's catch.
     */
    private void getAttestCert(AttestationManager manager) throws CertificateEncodingException {
        LogUtils.ds(TAG, "attestCert = " + AttestationUtil.encodeToString(manager.getSigningCertEntity()));
    }

    /**
     * 获取天气数据
     *
     * @param method         请求方法
     * @param paramsMap      入参包含经纬度等信息
     * @param decimalPattern 经纬度小数点保留位数控制位，若该值为空则使用#.000格式，否则解析decimalPattern用于控制小数点位数。例如：该参数为"#.######"，那样经纬度将保留小数点后6位；该参数为"#.##"，那样经纬度将保留小数点后两位
     * @return 业务sdk返回data数据
     */
    public WeatherVO getWeatherData(String method, Map<String, Object> paramsMap, String decimalPattern) {
        return getWeatherData(method, paramsMap,
                null, 0, 0, decimalPattern);
    }

    /**
     * 获取天气数据
     *
     * @param method         方法
     * @param paramsMap      入参包含经纬度等信息
     * @param headParamsMap  额外的请求头
     * @param connectTimeout 连接器超时
     * @param readTimeout    读超时
     * @param decimalPattern 经纬度小数点保留位数控制位，若该值为空则使用#.000格式，否则解析decimalPattern用于控制小数点位数。例如：该参数为"#.######"，那样经纬度将保留小数点后6位；该参数为"#.##"，那样经纬度将保留小数点后两位
     * @return 业务sdk返回data数据
     */
    public WeatherVO getWeatherData(String method, Map<String, Object> paramsMap, Map<String, String> headParamsMap,
                                    long connectTimeout, long readTimeout, String decimalPattern) {
        // Falls back to the bare method name as cache key when paramsMap is null.
        String cacheKey = method;
        //params判空处理
        MethodUrlParamsVO methodUrlParamsVO = new MethodUrlParamsVO();
        // Location methods skip assertParams, so methodUrlParamsVO stays empty and
        // getDataFromServer supplies their fixed paths.
        boolean isAppLocation = BusinessConstants.RequestMethodEnum.LOCATION_FOR_APP.getValue().equals(method) ||
                BusinessConstants.RequestMethodEnum.LOCATION_FOR_SERVICE.getValue().equals(method);
        if (!isAppLocation && !assertParams(method, paramsMap, methodUrlParamsVO)) {
            throw new IllegalArgumentException("call fail ,method or paramsMap error! method=" +
                    method + ",paramsMap=" + paramsMap.toString());
        }
        // Rounding happens before the cache key and the attestation digest are built, so
        // coordinates that round to the same string share a cache entry; with "#.000", 116.40741
        // and 116.40749 both become "116.407".
        preHandleLocationParams(paramsMap, isAppLocation, decimalPattern);
        if (paramsMap != null) {
            cacheKey = method + paramsMap.toString();
        }
        // A hit returns without any network call; only methods that own a cache in lruCacheMap can
        // hit.
        Object resultObj = checkLocalCache(method, cacheKey, paramsMap);
        if (resultObj == null) {
            //未读取到缓存，需要重新请求
            resultObj = getDataFromServer(method, paramsMap, methodUrlParamsVO, headParamsMap, connectTimeout, readTimeout);
            //保存到缓存
            saveResultToCache(method, cacheKey, resultObj);
        }

        //包装后返回
        return packageWeatherVO(resultObj);
    }

    /**
     * Stores identity, then init validates imei and pkgName and may fetch the method list over the
     * network before returning; an empty imei or package name throws IllegalArgumentException. The
     * static methodCache is reassigned to the same singleton on every construction.
     */
    public WeatherDataClient(String appId, String id, String imei, String pkgName,String trackRegion,
                             Boolean isChinaRegion,String hostAddress) {
        this.appId = appId;
        this.id = id;
        this.pkgName = pkgName;
        this.imei = imei;
        this.headParams = new HashMap<>();
        this.trackRegion = trackRegion;
        this.isChinaRegion = isChinaRegion;
        this.hostAddress = hostAddress;
        methodCache = MethodCache.getInstance();
        serviceVersion = ServiceVersion.getInstance();
        businessHttpRequest = BusinessHttpRequest.getInstance();
        init(imei, pkgName);
    }

    /**
     * 声明过期，不再建议使用
     */
    @Deprecated
    public WeatherDataClient(String appId, String id, String imei, String pkgName,String trackRegion,
                             Boolean isChinaRegion, Map<String, String> headParams,String hostAddress) {
        this.appId = appId;
        this.id = id;
        this.pkgName = pkgName;
        this.imei = imei;
        // The caller's map is kept as given; getHeads later writes oid and pkg into it.
        this.headParams = headParams;
        this.trackRegion = trackRegion;
        this.isChinaRegion = isChinaRegion;
        this.hostAddress = hostAddress;
        methodCache = MethodCache.getInstance();
        serviceVersion = ServiceVersion.getInstance();
        businessHttpRequest = BusinessHttpRequest.getInstance();
        init(imei, pkgName);
    }

    @Deprecated
    public WeatherDataClient(String appId, String id, String imei,String pkgName, Map<String, String> headParams,String hostAddress) {
        // Region values are null, so Boolean.TRUE.equals(isChinaRegion) fails and clients built
        // this way never attempt attestation.
        this(appId,id,imei, pkgName, null,null,headParams,hostAddress);
    }

    /**
     * 各个方法统一走这里
     */
    @SneakyThrows
    private Object getDataFromServer(String method, Map<String, Object> paramsMap,
                                     MethodUrlParamsVO methodUrlParamsVO, Map<String, String> headParamsMap,
                                     long connectTimeout, long readTimeout) {
        String host = hostAddress;
        // getServiceVersion throws CustomWeatherSdkException when no version is stored;
        // @SneakyThrows lets that and any IOException from reading the body leave undeclared.
        String version = getServiceVersion();

        // The method-list path is the default; the known method names below replace it with fixed
        // paths, which is how location calls get a path although assertParams never filled
        // methodUrlParamsVO.
        String path = methodUrlParamsVO.getPath();
        if (BusinessConstants.RequestMethodEnum.WEATHER_PREVIEW_DATA.getValue().equals(method)) {
            path = "/weather/data/preview/search-preview/v1";
        } else if (BusinessConstants.RequestMethodEnum.LOCATION_FOR_APP.getValue().equals(method)){
            LogUtils.d(TAG, "setAppLocationApiPath");
            path = "/weather/location/for-app/sdk";
        } else if (BusinessConstants.RequestMethodEnum.LOCATION_FOR_SERVICE.getValue().equals(method)){
            LogUtils.d(TAG, "setServiceLocationApiPath");
            path = "/weather/location/for-service/sdk";
        } else if (BusinessConstants.RequestMethodEnum.GET_APP_CONFIG.getValue().equals(method)){
            LogUtils.d(TAG, "setAppConfigPath");
            path = "/weather/app/config";
        } else if (BusinessConstants.RequestMethodEnum.WEATHERDATA.getValue().equals(method)){
            path = "/weather/data/gzipJson/sdk";
        }

        // Only the weather data and preview calls carry the protocol version, under the key
        // "protocal".
        if(BusinessConstants.RequestMethodEnum.WEATHERDATA.getValue().equals(method)||
                BusinessConstants.RequestMethodEnum.WEATHER_PREVIEW_DATA.getValue().equals(method)){
            if(paramsMap!=null) {
                paramsMap.put("protocal", version);
            }
        }
        byte[] gzipJsonStats = null;
        // Every recorded cache hit is sent with each request as gzipped JSON; stays null when none
        // were recorded.
        if (localCallStatisticsVOS != null && localCallStatisticsVOS.size() > 0) {
            String gzJsonStr = new Gson().toJson(localCallStatisticsVOS);
            gzipJsonStats = GZipUtil.gzipToBytes(gzJsonStr.getBytes(Charset.defaultCharset()));
        }
        //构建sdk请求头
        Map<String, String> heads = getHeaders(method, path);
        // An empty map fails here with CustomWeatherSdkException, before any attestation or
        // network work.
        if (Utils.isEmpty(paramsMap)) {
            throw new CustomWeatherSdkException("paramsMap can not be null");
        } else {
            if (headParamsMap != null && !headParamsMap.isEmpty()) {
                heads.putAll(headParamsMap);
            }
        }
        boolean isLocationMethod = BusinessConstants.RequestMethodEnum.LOCATION_FOR_APP.getValue().equals(method) ||
                BusinessConstants.RequestMethodEnum.LOCATION_FOR_SERVICE.getValue().equals(method);
        Map<String, Object> certErrorParams = new HashMap<>();
        // Tags the error-context format; certErrorParams is sent only if paramsPutCertContext adds
        // it to paramsMap.
        certErrorParams.put("attestationCertErrorVersion", "V1");
        // Attestation is attempted only for China-region clients on the two location methods;
        // every other call goes without attestationCert.
        if (Boolean.TRUE.equals(isChinaRegion) && isLocationMethod) {
            LogUtils.ds(TAG, "RequestMethod is location");
            AttestationUtil.PKICertResult isSupport = AttestationUtil.isSupportAttestationV2(1);
            boolean support = isSupport.isSupport();
            LogUtils.ds(TAG, "isSupportAttestation = " + support);
            // An unsupported device reports the library's error message but still sends the
            // request without a certificate.
            if (!support && Utils.isNotEmpty(paramsMap)) {
                certErrorParams.put(  "cryptographyErrorMessage", isSupport.getErrorMsg());
                paramsPutCertContext(paramsMap, certErrorParams);
            }
            if (support && Utils.isNotEmpty(paramsMap)) {
                String attestCert = getAttestCertStr(paramsMap, certErrorParams);
                LogUtils.ds(TAG, "paramsMap put attestationCert :" + attestCert);
                if (Utils.isEmpty(attestCert) && !certErrorParams.containsKey("weatherCertError")) {
                    certErrorParams.put(  "weatherCertError", WeatherCertErrorTypeEnum.CREATE_CERT_EMPTY);
                    paramsPutCertContext(paramsMap, certErrorParams);
                }
                // attestationCert is sent even when empty, alongside any error context already
                // added.
                paramsMap.put("attestationCert", attestCert);
            }
        }

        // Set after caller headers are merged, so headParamsMap cannot override these two values.
        heads.put("encryptFlag", "2");
        heads.put("authType", "2");
        ResponseBody result = businessHttpRequest.getSdkData(host, path, appId, id, paramsMap, gzipJsonStats,
                connectTimeout, readTimeout,
                heads, pkgName);
        String val;
        // Only these three methods return gzip bodies, decoded as UTF-8; every other method is
        // read as text with ResponseBody.string().
        if (BusinessConstants.RequestMethodEnum.WEATHERDATA.getValue().equals(method) ||
             BusinessConstants.RequestMethodEnum.HOTCITY.getValue().equals(method) ||
            BusinessConstants.RequestMethodEnum.WEATHER_PREVIEW_DATA.getValue().equals(method)) {
            //这些接口返回GZIP压缩的数据，需要解压
            byte[] gzipBytes = result.bytes();
            val = GZipUtil.ungzipToString(gzipBytes, GZIP_ENCODE_UTF_8);
        } else {
            val = result.string();
        }
        result.close();
        return val;
    }

    /**
     * 获取methodCache中的时间，是否过期需要使用方处理
     * 注意：此方法使用时需要先确认methodCache是否初始化
     * @param method 请求方法
     * @return 返回method设定缓存时间
     */
    private long getMethodExpriedTime(String method) {
        // The result is in seconds (checkLocalCache multiplies it by 1000); 0 means no lifetime,
        // which makes every cached entry count as expired. Returns 0 for a null or empty method
        // and when no entry matches.
        if (method == null || "".equals(method)) {
            return 0;
        }
        long expriedTime = 0;

        //获取对应方法的method
        MethodVO methodVO = methodCache.getMethodVO();
        // Reached only after a constructor has assigned methodCache.
        if (methodVO != null) {
            List<MethodUrlParamsVO> methodUrlParamsVOS = methodVO.getMethodUrlParamsVOS();
            if (methodUrlParamsVOS != null && !methodUrlParamsVOS.isEmpty()) {
                //注意：此处赋值会覆盖之前的赋值，最好是method不要重复
                for (MethodUrlParamsVO methodUrlParamsVO : methodUrlParamsVOS) {
                    // There is no break, so with duplicate method names the last entry carrying a
                    // value wins.
                    if (method.equals(methodUrlParamsVO.getMethod())) {
                        if (methodUrlParamsVO.getCacheExpired() != null) {
                            expriedTime = methodUrlParamsVO.getCacheExpired();
                        }
                    }
                }
            }
        }

        return expriedTime;
    }

    /**
     * Returns the cached result when the method has a cache, the key is present and the entry is
     * younger than the method's lifetime; otherwise null. Example: cacheExpired 300 gives 300000
     * ms, so an entry stored 200 s ago is returned and one stored 301 s ago is not. Each hit is
     * recorded for the server statistics.
     */
    private Object checkLocalCache(String method, String cacheKey, Map<String, Object> params) {
        if (lruCacheMap.containsKey(method)) {
            LRUCache lruCache = lruCacheMap.get(method);
            if (lruCache.isKeyExist(cacheKey)) {
                long currentTime = System.currentTimeMillis();

                long methodExpriedTime = getMethodExpriedTime(method);
                DataExpiredVO vo = (DataExpiredVO) lruCache.get(cacheKey);
                //业务数据缓存：优先级最高，若有则直接使用
                long createTime = vo.getCreateTime();
                long timeOffset = (currentTime - createTime);
                // A lifetime of 0 makes this false for every entry.
                if (timeOffset < (methodExpriedTime * 1000)) {
                    //在有效期以内时使用
                    Object cachedResult = vo.getObject();
                    //缓存统计，方便上报给Server，
                    LocalCallStatisticsVO statisticsVO = new LocalCallStatisticsVO(method, params, currentTime);
                    // Capped at 20 records; later hits still return data but are not recorded.
                    if (localCallStatisticsVOS != null && localCallStatisticsVOS.size() < 20) {
                        localCallStatisticsVOS.add(statisticsVO);
                    }
                    return cachedResult;
                }
            }
        }

        return null;
    }

    /**
     * 获取并初始化业务接口信息
     */
    private void init(String imei, String pkgId) {
        // Checked before any network access, so a misconfigured client fails at construction.
        if (imei == null || imei.equals("")) {
            throw new IllegalArgumentException("init fail ,imei can not be empty!");
        }

        // The same check for the package name, passed in as pkgId.
        if (pkgId == null || pkgId.equals("")) {
            throw new IllegalArgumentException("init fail ,pkgName can not be empty!");
        }

        //初始化方法缓存
        initMethodCache();

        //初始化本地业务数据缓存
        initLocalDataCache();

        //初始化版本信息缓存
        initServiceVersion(imei);

    }

    private String getServiceVersion() throws CustomWeatherSdkException {
        if (serviceVersion.isNull()) {
            throw new CustomWeatherSdkException("call error,can not find data version，please call init method first");
        }
        return serviceVersion.getVersion();
    }

    /**
     * Reports whether method and paramsMap are usable and, for methods looked up in the method
     * list, copies the first matching entry's method, path and parameter definitions into
     * methodUrlParamsVO. Returns false for a null or empty method, for a method absent from the
     * list, or when any required parameter name is missing from paramsMap.
     */
    private Boolean assertParams(String method, Map<String, Object> paramsMap, MethodUrlParamsVO methodUrlParamsVO) {
        boolean isCorrected = false;
        if (method == null || method.length() == 0) {
            return isCorrected;
        }

        //检验关键参数是否存在
        if (BusinessConstants.RequestMethodEnum.WEATHER_PREVIEW_DATA.getValue().equals(method) ||
                BusinessConstants.RequestMethodEnum.WEATHERDATA.getValue().equals(method)
        || BusinessConstants.RequestMethodEnum.WEATHER_LIGHT_DATA.getValue().equals(method)) {
            // v2版本传入一个paramsMap参数，那么设置该返回值为true，让其正常走请求流程
            isCorrected = paramsMap.isEmpty() ? false : true;
        } else {
            //URL参数
            List<MethodUrlParamsVO> methodUrlParamsVOS = getMethodVO().getMethodUrlParamsVOS();
            // The method list must already be loaded; getMethodVO throws otherwise.
            if (!methodUrlParamsVOS.isEmpty()) {
                //只取第一个匹配的method；找到即为true，只要有一个必传参数为空，则认为出错
                for (MethodUrlParamsVO mthodUrlParamsVO : methodUrlParamsVOS) {
                    if (method.equals(mthodUrlParamsVO.getMethod())) {
                        isCorrected = true;
                        List<ParamVO> paramVOS = mthodUrlParamsVO.getParamVOS();

                        if (!paramVOS.isEmpty()) {
                            //必传字段为空，则出错，返回值为false
                            for (ParamVO paramVO : paramVOS) {
                                String key = paramVO.getName();
                                // Once false it stays false for the rest of the loop; one missing
                                // required key is enough.
                                if (paramVO.getRequired() && (paramsMap == null || paramsMap.isEmpty() || !paramsMap.containsKey(key))) {
                                    isCorrected = false;
                                }
                            }
                        }
                        // Copied even when validation failed; the caller throws in that case.
                        methodUrlParamsVO.setMethod(mthodUrlParamsVO.getMethod());
                        methodUrlParamsVO.setPath(mthodUrlParamsVO.getPath());
                        methodUrlParamsVO.setParamVOS(mthodUrlParamsVO.getParamVOS());
                        // The first match wins here, whereas getMethodExpriedTime and
                        // getMethodMethodUrlParams keep the last.
                        break;
                    }
                }
            }
        }

        return isCorrected;
    }

    @SneakyThrows
    private static MethodVO getMethodVO() {
        if (methodCache.isNull()) {
            throw new CustomWeatherSdkException("call error,can not find methods，please call init method first");
        }
        return methodCache.getMethodVO();
    }

    /**
     * Reads the host from the loaded method list; throws when the list was never loaded.
     */
    private String getHost() throws CustomWeatherSdkException {
        if (methodCache.isNull()) {
            throw new CustomWeatherSdkException("call error,can not find methods，please call init method first");
        }
        return methodCache.getMethodVO().getHost();
    }

    /**
     * 按请求方法和路径获取sdk请求头
     *
     * @return 获取的Header
     */
    private Map<String, String> getHeaders(String method, String path) {
        // Headers depend on both method and final path, so getDataFromServer calls this after its
        // path override.
        return WeatherSdkClient.getInstance().getHeaderByRequest(method, path);
    }

    /**
     * 获取服务版本号
     */
    private String getVersionFromServer(String imei) {
        // Returns the constant "v1" whatever the imei, which is also the value that ends the
        // version-refresh loop.
        return "v1";
    }

    /**
     * 获取业务方法（业务方法包含path，host等）
     */
    private MethodVO getMethodFromServer() {
        // Fetches the method list from a fixed path with authType 2 and parses the string reply
        // into a MethodVO; a null reply yields null and malformed JSON makes Gson throw.
        String host = this.hostAddress;
        HashMap<String, String> headers = new HashMap<>();
        headers.put("authType", "2");
        Object result = businessHttpRequest.getSdkData(host, "/weather/methods/v0/sdk", headers, pkgName);
        LogUtils.ds(TAG, "getMethodFromServer parse " + (String) result);
        return new Gson().fromJson((String) result, MethodVO.class);

    }

    private void initMethodCache() {
        // Only the first client to find the shared cache empty loads it and starts a refresh
        // thread; later clients start neither.
        if (methodCache.isNull()) {
            MethodVO methodVO = getMethodFromServer();
            methodCache.setMethodVO(methodVO);

            class MyThread implements Runnable {
                @Override
                public void run() {
                    // Never exits; wakes hourly and refetches only when the list is older than
                    // methodCache.getCacheTime().
                    while (true) {
                        try {
                            Thread.sleep(3600000L);
                        } catch (InterruptedException e) {
                            // An interrupt is recorded and the loop goes straight on to the age
                            // check.
                            synchronized (WeatherDataClient.this) {
                                methodUpdateException = new CustomWeatherSdkException("Thread sleep error", e);
                            }
                        }

                        if (System.currentTimeMillis() - methodCache.getCreateTime() > methodCache.getCacheTime()) {
                            //到达超时时间之后则需要重新获取
                            try {
                                MethodVO methodVO = getMethodFromServer();
                                methodCache.setMethodVO(methodVO);
                                methodCache.setCreateTime(System.currentTimeMillis());
                            } catch (Exception e) {
                                // Locks the owning client, matching the synchronized
                                // packageWeatherVO, so only that client reports the error.
                                synchronized (WeatherDataClient.this) {
                                    methodUpdateException = e;
                                }
                            }
                        }
                    }
                }
            }

            Thread thread = new Thread(new MyThread());
            thread.start();
        }
    }

    /**
     * 从methodCache中查找method对应的接口信息并写入methodUrlParams
     * 注意：methodCache未初始化时直接跳过
     * @param method 请求方法
     * @param methodUrlParams 用于接收结果的对象
     */
    public static void getMethodMethodUrlParams(String method, MethodUrlParamsVO methodUrlParams) {
        // Static lookup that does nothing when the method list is not loaded. Unlike assertParams
        // it has no break, so the last matching entry wins.
        try {
            if(methodCache == null) {
                LogUtils.d(TAG,"getMethodMethodUrlParams methodCache is null skip");
                return;
            }

            if (methodCache.isNull()) {
                LogUtils.d(TAG,"getMethodMethodUrlParams methodVO is null skip");
                return;
            }
            List<MethodUrlParamsVO> methodUrlParamsVOS = getMethodVO().getMethodUrlParamsVOS();
            if (!methodUrlParamsVOS.isEmpty()) {
                //注意：此处赋值会覆盖之前的赋值，最好是method不要重复
                for (MethodUrlParamsVO mthodUrlParamsVO : methodUrlParamsVOS) {
                    if (method.equals(mthodUrlParamsVO.getMethod())) {
                        methodUrlParams.setMethod(mthodUrlParamsVO.getMethod());
                        methodUrlParams.setPath(mthodUrlParamsVO.getPath());
                        methodUrlParams.setParamVOS(mthodUrlParamsVO.getParamVOS());
                    }
                }
            }
        } catch (NullPointerException e){
            LogUtils.e(TAG,"getMethodMethodUrlParams methodCache null error",e);
        }
    }

    private void initServiceVersion(String imei) {
        // Like initMethodCache, only the first client stores the version and starts the thread.
        if (serviceVersion.isNull()) {
            String version = getVersionFromServer(imei);
            serviceVersion.setVersion(version);

            class MyThread implements Runnable {
                @Override
                public void run() {
                    // Loops only while the stored version differs from "v1", polling every 10
                    // minutes (600000 ms); a refresh that stores "v1" ends the thread.
                    while (!"v1".equals(serviceVersion.getVersion())) {
                        try {
                            Thread.sleep(600000L);
                        } catch (InterruptedException e) {
                            versionUpdateException = new CustomWeatherSdkException("Thread sleep error", e);
                        }

                        if (System.currentTimeMillis() - serviceVersion.getCreateTime() > serviceVersion.getCacheTime()) {
                            //到达超时时间之后则需要重新获取
                            try {
                                String version = getVersionFromServer(imei);
                                serviceVersion.setVersion(version);
                                serviceVersion.setCreateTime(System.currentTimeMillis());
                            } catch (Exception e) {
                                versionUpdateException = e;
                            }
                        }
                    }
                }
            }

            Thread thread = new Thread(new MyThread());
            thread.start();
        }
    }

    private void initLocalDataCache() {
        // Creates one 10-entry LRU cache per method name with a positive cacheExpired, so only
        // those methods are ever cached. Caches already in the shared map are left untouched, so a
        // new client does not reset another client's cached data.
        MethodVO methodVO = methodCache.getMethodVO();
        if (methodVO != null) {
            List<MethodUrlParamsVO> methodUrlParamsVOS = methodVO.getMethodUrlParamsVOS();
            if (methodUrlParamsVOS != null && !methodUrlParamsVOS.isEmpty()) {
                for (MethodUrlParamsVO methodUrlParamsVO : methodUrlParamsVOS) {
                    String method = methodUrlParamsVO.getMethod();
                    if (lruCacheMap.containsKey(method)) {
                        //如果已经存在，跳过
                        continue;
                    }
                    Long cacheExpired = methodUrlParamsVO.getCacheExpired();
                    if (cacheExpired != null && cacheExpired > 0) {
                        //统一cache大小为10个
                        LRUCache lruCache = new LRUCache(10);
                        lruCacheMap.put(method, lruCache);
                    }
                }
            }
        }

    }

    /**
     * Reports SUCCESS unless a refresh failed and the matching cache is expired; each stored
     * exception is handed out once and then cleared. If both refreshes failed, the version error
     * is checked second and replaces the method error's code and exception.
     */
    private synchronized WeatherVO packageWeatherVO(Object resultObj) {
        WeatherVO weatherVO = new WeatherVO();
        weatherVO.setSdkReturnCode(BusinessConstants.SdkReturnCode.SUCCESS);
        weatherVO.setObject(resultObj);
        if (methodCache.isExpired() && methodUpdateException != null) {

            weatherVO.setException(methodUpdateException);
            methodUpdateException = null;
            weatherVO.setSdkReturnCode(BusinessConstants.SdkReturnCode.UPDATEMETHODERROR);
        }
        if (serviceVersion.isExpired() && versionUpdateException != null) {
            weatherVO.setException(versionUpdateException);
            versionUpdateException = null;
            weatherVO.setSdkReturnCode(BusinessConstants.SdkReturnCode.UPDATEVERSIONERROR);
        }
        return weatherVO;
    }


    /**
     * For location methods only, rewrites longitude and latitude as strings in US format, keeping
     * a dot decimal separator whatever the device locale. Both must be present as numeric strings,
     * or a cast, null or parse exception escapes. Example with the default "#.000": "39.9" becomes
     * "39.900" and "0.5" becomes ".500", because "#" drops a leading zero.
     */
    private void preHandleLocationParams(Map<String, Object> paramsMap, boolean isAppLocation, String decimalPattern) {
        if(!isAppLocation) {
            return;
        }
        String longitude = (String) paramsMap.get("longitude");
        String latitude = (String) paramsMap.get("latitude");
        double longitudeDouble = Double.parseDouble(longitude);
        double latitudeDouble = Double.parseDouble(latitude);
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
        String pattern = TextUtils.isEmpty(decimalPattern) ? "#.000" : decimalPattern;
        NumberFormat df = new DecimalFormat(pattern, symbols);
        String longitudeStr = df.format(longitudeDouble);
        String latitudeStr = df.format(latitudeDouble);
        paramsMap.put("longitude", longitudeStr);
        paramsMap.put("latitude", latitudeStr);
    }

    /**
     * Stores the result with the current time, which checkLocalCache later compares against the
     * method lifetime. Methods without a cache are skipped.
     */
    private void saveResultToCache(String method, String cacheKey, Object resultObj) {
        if (lruCacheMap.containsKey(method)) {
            LRUCache lruCache = lruCacheMap.get(method);
            lruCache.put(cacheKey, new DataExpiredVO(resultObj, System.currentTimeMillis()));
        }
    }

    /**
     * Replaces longitude, latitude, imei, vaid and oaid with their AesUtils-encrypted form when
     * present; each value must be a String or the cast throws ClassCastException.
     */
    private void encryptParams(Map<String, Object> paramsMap) {
        if (paramsMap == null || paramsMap.isEmpty()) {
            return;
        }
        String longitude = (String) paramsMap.get("longitude");
        String latitude = (String) paramsMap.get("latitude");
        String imei = (String) paramsMap.get("imei");
        String vaid = (String) paramsMap.get("vaid");
        String oaid = (String) paramsMap.get("oaid");
        if (longitude != null) {
            paramsMap.put("longitude", AesUtils.encryptData(longitude));
        }
        if (latitude != null) {
            paramsMap.put("latitude", AesUtils.encryptData(latitude));
        }
        if (imei != null) {
            paramsMap.put("imei", AesUtils.encryptData(imei));
        }
        if (vaid != null) {
            paramsMap.put("vaid", AesUtils.encryptData(vaid));
        }
        if (oaid != null) {
            paramsMap.put("oaid", AesUtils.encryptData(oaid));
        }
    }

    @Deprecated
    private Map<String, String> getHeads() {
        Map<String, String> headParamsMap = headParams;
        if (imei != null) {
            headParamsMap.put("oid", imei);
        }
        if (pkgName != null) {
            headParamsMap.put("pkg", pkgName);
        }
        return headParamsMap;
    }

    /**
     * Enables attaching attestation error context to request parameters; read on each later
     * request.
     */
    public void setCloudConfigCertSwitch(boolean switchStatus) {
        mIsCloudConfigCertErrorSwitch = switchStatus;
    }

    public void setDuId(String duId){
        this.mDuId = duId;
    }
}
