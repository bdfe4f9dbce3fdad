/*
 * Resolves a per-device client identifier and keeps it in a static field and, encrypted, in a
 * private preference file. getClientId returns the in-memory value when it is set. Otherwise
 * getClientIdInner tries, in order, the cached device-derived id, a reflective vendor telephony
 * lookup, the platform TelephonyManager id, the cached random id and finally a freshly built
 * random id, saving each newly obtained value under one of two preference keys. Stored values pass
 * through CipherUtil's AES/CFB helpers with a key from PrivateConstants. The first cache read on a
 * file with no version marker removes the older keys.
 */
package com.heytap.browser.tools.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.heytap.browser.tools.PrivateConstants;
import com.heytap.browser.tools.ToolsConstant;
import com.heytap.browser.tools.log.LogEx;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

@SuppressLint("PrivateApi")
public final class ClientIdUtils {
    private static final String TAG = "ClientIdUtils";

    // clientId 长度
    private static final int CLIENT_ID_LEN         = 15;
    // 无效的 clientId 取值
    private static final String CLIENT_ID_UNKNOWN  = "unknown";
    private static final String CLIENT_ID_ZERO     = "0";
    /**
     * KEY_CLIENT_ID and KEY_CLIENT_ID_CIPHER are only removed during migration.
     * KEY_CLIENT_ID_HEYTAP holds a device-derived id (saveLocation 0) and KEY_CLIENT_ID_RANDOM a
     * generated one (saveLocation 1).
     */
    private static final String KEY_CLIENT_ID      = "client_id";
    private static final String KEY_CLIENT_ID_CIPHER       = "client_id_cipher";
    private static final String KEY_CLIENT_ID_HEYTAP       = "client_id_heytap"; // 欢太的指标
    private static final String KEY_CLIENT_ID_RANDOM       = "client_id_heytap_random"; // 新规范随机的指标
    private static final String PREF_CLIENT_ID     = "pref_client_id";

    /**
     * Version marker in the preference file; when it is absent (-1), getLocalCachedClientId
     * removes the stored ids once and then sets it to 1.
     */
    private static final String CLIENT_VERSION = "version";

    /**
     * Process-wide cache read without locking; it stays empty until a non-empty id is resolved, so
     * failed lookups are retried on the next call.
     */
    private static volatile String sClientId = "";

    private ClientIdUtils() {
    }

    /**清除clientId缓存
     * */
    public static void clearStoreCache(final Context context) {
        if (null == context) {
            return;
        }
        final Context appContext = context.getApplicationContext();
        BrowserToolsThreadPool threadPool = BrowserToolsThreadPool.getInstance();
        // The wipe runs asynchronously on the shared pool and also drops the version marker, so
        // the next read repeats the migration; sClientId is not reset, so getClientId keeps
        // returning the in-memory value for the rest of this process.
        threadPool.execute(() -> {
            try {
                appContext.getSharedPreferences(PREF_CLIENT_ID, Context.MODE_PRIVATE).edit().clear().apply();
            } catch (Throwable t) {
            }
        });
    }

    /**
     * 获取 clientId，优先使用内存缓存
     * */
    public static String getClientId(final Context context) {
        if (null == context) {
            throw new NullPointerException("context is null.");
        }
        // Android 10 及以上或没授权直接返回
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || !HeytapIdUtil.isAuthorize()) {
            return "";
        }
        final Context appContext = context.getApplicationContext();
        String clientId = sClientId;
        // Double-checked locking: the volatile read skips the lock once a value is set, and the
        // re-check inside the lock stops two threads from both running the slow lookup.
        if (null == sClientId || "".equals(sClientId)) {
            synchronized (ClientIdUtils.class) {
                if (null != sClientId && !"".equals(sClientId)) {
                    clientId = sClientId;
                } else {
                    clientId = getClientIdInner(appContext);
                    // An empty result is returned to the caller but not cached.
                    if (!TextUtils.isEmpty(clientId)) {
                        sClientId = clientId;
                    }
                }
            }
        }

        return clientId;
    }

    private static boolean checkPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Device-derived ids take priority, because the random cache is read only after both hardware
     * lookups fail; if a hardware id becomes readable in a later process, it replaces the random
     * one.
     */
    private static String getClientIdInner(final Context context) {
        String clientId = getLocalCachedClientId(context, 0);
        if (!isImeiInvalid(clientId)) {
            LogEx.i(TAG, "get clientId from sp cache.");
            return clientId;
        }

        clientId = reflectColorImei(context);
        if (!isImeiInvalid(clientId)) {
            LogEx.i(TAG, "get clientId from reflectColor.");
            saveClientIdToLocalCache(context, clientId, 0);
            return clientId;
        }

        // android imei 获取
        clientId = getDeviceId(context);
        if (!isImeiInvalid(clientId)) {
            LogEx.i(TAG, "get clientId from deviceId.");
            saveClientIdToLocalCache(context, clientId, 0);
            return clientId;
        }

        // 缓存的随机 clientId
        clientId = getLocalCachedClientId(context, 1);
        if (!isImeiInvalid(clientId)) {
            LogEx.i(TAG, "get clientId from sp cache random.");
            return clientId;
        }

        clientId = buildClientId();
        if (!isImeiInvalid(clientId)) {
            LogEx.i(TAG, "get clientId from random.");
            saveClientIdToLocalCache(context, clientId, 1);
            return clientId;
        }

        return "";
    }

    /**
     * Null, blank after trimming, "unknown", "null" and "0" all count as missing, compared
     * ignoring case; every source in the lookup chain is filtered through this check.
     */
    private static boolean isImeiInvalid(String imeiStr) {
        return (
            isNullOrEmpty(imeiStr) ||
            !isNullOrEmpty(imeiStr) && CLIENT_ID_UNKNOWN.equalsIgnoreCase(imeiStr) ||
            "null".equalsIgnoreCase(imeiStr) ||
            CLIENT_ID_ZERO.equalsIgnoreCase(imeiStr)
        );
    }

    /**
     * 获取DeviceImei
     * */
    private static String getDeviceId(final Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId is tried first and getImei only when it returns empty; a
            // SecurityException from a missing phone permission, or any other failure, is caught
            // and yields null.
            String deviceId = telephonyManager.getDeviceId();
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = telephonyManager.getImei();
            }
            return deviceId;
        } catch (Throwable t) {
            LogEx.w(TAG, t, "getDeviceId error");
        }
        return null;
    }

    /**
     * 获取ColorImei
     * */
    private static String reflectColorImei(final Context context) {
        try {
            // Android 11 及以上使用 ValbeRenTelephonyManager
            final String className = Build.VERSION.SDK_INT > Build.VERSION_CODES.Q
                    ? "android.telephony.ValbeRenTelephonyManager" : ToolsConstant.ANDROID_TELEPHONY_COOS_TELEPHONYMANAGER;
            Class<?> clazz = Class.forName(className);
            Method getDefault = clazz.getMethod("getDefault", Context.class);
            // getDefault is invoked statically with the context, and the id getter is called on
            // the returned instance with slot index 0; a missing class or method ends in null.
            Object coTelephonyManager = getDefault.invoke(clazz, context);
            Method getImei = clazz.getMethod(ToolsConstant.CO_GET_IMEI, int.class);
            return (String) getImei.invoke(coTelephonyManager, 0);
        } catch (Throwable t) {
            LogEx.w(TAG, t, "reflectCoImei error");
        }

        return null;
    }

    /**
     * Unlike getClientId, this skips the SDK check and both caches and saves nothing; it queries
     * the two hardware sources on each call and returns "" when both are invalid.
     */
    public static String tryHardGetClientId(final Context context) {
        // 没授权直接返回
        if (!HeytapIdUtil.isAuthorize()) {
            return "";
        }

        String imei = reflectColorImei(context);
        LogEx.i(TAG, "tryHardGetClientId, color im:%s", imei);

        if (isImeiInvalid(imei)) {
            imei = getDeviceId(context);
            LogEx.i(TAG, "tryHardGetClientId, android im:%s", imei);
        }

        if (!isImeiInvalid(imei)) {
            return imei;
        } else {
            return "";
        }
    }

    /**
     * 读取本地缓存的 clientId
     */
    private static String getLocalCachedClientId(final Context context, int saveLocation) {
        final SharedPreferences sp = context.getSharedPreferences(PREF_CLIENT_ID,
                Context.MODE_PRIVATE);
        int clientVersion = sp.getInt(CLIENT_VERSION, -1);

        // The cleanup uses apply, so the write is queued asynchronously, and because it stores
        // version 1 it runs only once per file.
        if (clientVersion == -1) {
            // 未记录版本时，清空旧的暂存clientId
            sp.edit().remove(KEY_CLIENT_ID)
                    .remove(KEY_CLIENT_ID_CIPHER)
                    .remove(KEY_CLIENT_ID_HEYTAP)
                    .remove(KEY_CLIENT_ID_RANDOM)
                    .putInt(CLIENT_VERSION, 1).apply();
            LogEx.i(TAG, "clean old message");
        }

        // saveLocation 0 reads the device-derived id and any other value reads the random one; the
        // stored string is the hex of a 16-byte IV followed by the ciphertext.
        String clientId = saveLocation == 0 ? sp.getString(KEY_CLIENT_ID_HEYTAP, null) : sp.getString(KEY_CLIENT_ID_RANDOM, null);

        if (!TextUtils.isEmpty(clientId)) {
            String decryptKey = PrivateConstants.getKeyForClientId();
            // PrivateConstants returns the literal "error" when no key is available; returning
            // null, like a failed decryption below, makes the caller treat the cache as empty.
            if (TextUtils.equals("error", decryptKey)) {
                LogEx.i(TAG, "getLocalCache decrypt key is error");
                return null;
            }
            clientId = CipherUtil.decryptAESWithCFB(clientId, decryptKey);
        }
        return clientId;
    }

    /**
     * clientId 缓存到本地
     */
    private static void saveClientIdToLocalCache(final Context context, String clientId, int saveLocation) {
        String encryptKey = PrivateConstants.getKeyForClientId();

        // Nothing is stored when the id or the key is empty or the key is "error";
        // encryptAESWithCFB draws a fresh random IV on each call, so the same id is stored as a
        // different hex string each time.
        if (!TextUtils.isEmpty(clientId) && !TextUtils.isEmpty(encryptKey)) {
            if (TextUtils.equals("error", encryptKey)) {
                LogEx.i(TAG, "getLocalCache encrypt key is error");
                return;
            }
            clientId = CipherUtil.encryptAESWithCFB(clientId, encryptKey);

            if (null == clientId) {
                LogEx.i(TAG, "encrypt failed");
                return;
            }

            final SharedPreferences sp = context.getSharedPreferences(PREF_CLIENT_ID, Context.MODE_PRIVATE);
            sp.edit().putString(saveLocation == 0 ? KEY_CLIENT_ID_HEYTAP : KEY_CLIENT_ID_RANDOM, clientId).apply();
        }
    }


    /**
     * 生成新的clientId
     * clientId规则为：年月日6位+UUID hashCode绝对值9位，共15位
     */
    private static String buildClientId() {
        // The yyMMddHHmmssSSS timestamp is cut to its six-digit yyMMdd prefix and joined with nine
        // hash digits, giving the 15 characters of CLIENT_ID_LEN; the padding below applies only
        // when the result is shorter.
        String timeStamp = getTimeStamp();
        timeStamp = timeStamp.substring(0, 6);
        String hashCode = getUUIDHashCode();
        String clientId = timeStamp + hashCode;
        if (clientId.length() < CLIENT_ID_LEN) {
            clientId += "123456789012345";
            clientId = clientId.substring(0, CLIENT_ID_LEN);
        }
        clientId = replaceNonHexChar(clientId);
        return clientId;
    }

    /** 获得UUID hashCode */
    private static String getUUIDHashCode() {
        // Example: a hash of -1234567890 becomes "1234567890" and is cut to "123456789", while a
        // hash of 4567 is right-padded to "456700000".
        String hashCode = String.valueOf(Math.abs(UUID.randomUUID().toString().hashCode()));
        if (hashCode.length() < 9) {
            while (hashCode.length() < 9) {
                hashCode += "0";
            }
        }
        return hashCode.substring(0, 9);
    }

    private static String getTimeStamp() {
        return new SimpleDateFormat("yyMMddHHmmssSSS").format(new Date());
    }

    /**
     * Each byte that isHexDigit rejects, such as a '-' sign, is replaced by '0'.
     */
    private static String replaceNonHexChar(String clientId) {
        if (isNullOrEmpty(clientId)) {
            return clientId;
        }
        byte[] bytes = clientId.getBytes();
        for (int i = 0; i < bytes.length; i++) {
            if (!isHexDigit(bytes[i])) {
                bytes[i] = '0';
            }
        }
        clientId = new String(bytes);
        return clientId;
    }

    private static boolean isNullOrEmpty(String str) {
        return str == null || "".equals(str.trim());
    }

    /**
     * Accepts ASCII digits and the letters a-z and A-Z.
     */
    private static boolean isHexDigit(byte b) {
        return (b >= (byte) '0') && (b <= (byte) '9')
                || (b >= (byte) 'a') && (b <= (byte) 'z')
                || (b >= (byte) 'A') && (b <= (byte) 'Z');
    }
}
