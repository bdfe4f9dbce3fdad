/*
 * Fetches an "ouid_mapping" value from the id-mapping SDK in the background and caches it both in
 * memory and in preferences under "msp_transparent". asyncTryUpdateMspTransparent lets only its
 * first call through, then chains SDK init, a kit version check and queryMspIdMappingData, with
 * each step started from the previous step's callback. The query callback built by
 * createQueryResultListener hands the value to updateMspTransparentCache, and getMspTransparent
 * reads the memory copy first and falls back to preferences. Failures along the chain go to
 * reportIdMappingError, which forwards them to the listener stored by init, so init must run first
 * for those failures to be seen.
 */
package com.ixtavio.ca.mixadpb.innerapi;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.mspsdk.idmapping.IdMappingSdk;
import com.heytap.mspsdk.listener.OnResultListener;
import com.heytap.mspsdk.listener.Result;
import com.ixtavio.ca.basetools.PreferenceUtilities;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.tp.ThreadPoolTool;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class MspIdMappingTool {

    /**
     * In-memory copy of the mapped value. It is volatile so that a value written by an SDK
     * callback thread is visible to readers on other threads; null or empty means it is not loaded
     * yet.
     */
    public static volatile String sMspTransparent;

    /**
     * Marks that an update has been started. The shown code never resets it, so a failed attempt
     * is not retried in the same process.
     */
    public static AtomicBoolean sUpdatedMspTransparent = new AtomicBoolean(false);

    /**
     * Initializes the id-mapping SDK once, checks the kit version and then queries the ouid mapping.
     */
    public static void asyncTryUpdateMspTransparent(final Context context) {
        // Only the first caller flips the flag from false to true; later or concurrent callers
        // return at once, even if the first attempt fails.
        if (!sUpdatedMspTransparent.compareAndSet(false, true)) {
            return;
        }

        ThreadPoolTool.computation().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    IdMappingSdk.init(context, new OnResultListener() {
                        @Override
                        public void onResult(Result result) {
                            try {
                                // A null result or any non-zero code stops the chain here and is
                                // reported with scene "initIdMapping".
                                if (result == null || result.getCode() != 0) {
                                    reportIdMappingError(result, "initIdMapping");
                                    LogTool.w("MspIdMappingTool", "init id-mapping error: result = " + result);
                                    return;
                                }
                                LogTool.d("MspIdMappingTool", "initIdMapping success: " + result);
                                IdMappingSdk.getVersionCode(context, new OnResultListener() {
                                    @Override
                                    public void onResult(Result result) {
                                        String versionCodeSTR;
                                        try {
                                            // The unchecked cast is inside the try, so an item of
                                            // the wrong type is caught below and treated as a
                                            // missing version.
                                            Map<String, String> versionInfo = result != null ? (Map<String, String>)result.getItem() : null;
                                            if (versionInfo == null) {
                                                reportIdMappingError(result, "checkMspVer");
                                                LogTool.i("MspIdMappingTool", "getMSPVersionCode error: result = " + result);
                                                return;
                                            }
                                            versionCodeSTR = versionInfo.get("kit_version_code");
                                        } catch (Throwable e) {
                                            LogTool.w("MspIdMappingTool", "checkMspCoreVersion error", e);
                                            versionCodeSTR = null;
                                        }
                                        // A missing or empty version ends the chain quietly, with
                                        // no error report.
                                        if (TextUtils.isEmpty(versionCodeSTR)) {
                                            return;
                                        }
                                        int versionCode = Integer.parseInt(versionCodeSTR);
                                        // Kit versions under 100 are treated as unsupported: "99"
                                        // stops here, while "100" goes on to the query.
                                        if (versionCode < 100) {
                                            LogTool.i("MspIdMappingTool", "sdk version not support");
                                            return;
                                        }
                                        queryMspIdMappingData(context);
                                    }
                                }, false);
                            } catch (Throwable e) {
                                LogTool.w("MspIdMappingTool", "onInitResult error", e);
                            }
                        }
                    }, false);
                } catch (Throwable e) {
                    LogTool.w("MspIdMappingTool", "queryMspIdMappingData error", e);
                }
            }
        });
    }

    /**
     * Builds the getData callback, which reads the "ouid_mapping" entry and passes it to the cache
     * update; any failure before that read leaves the value null.
     */
    public static OnResultListener createQueryResultListener(final Context context) {
        return new OnResultListener() {
            @Override
            public void onResult(Result result) {
                String mspTransparent = null;
                try {
                    Map<String, String> mappingData;
                    // The map is assigned inside the condition, so the cast and lookup happen only
                    // when the result exists and its code is 0.
                    if (result == null || result.getCode() != 0
                            || (mappingData = (Map<String, String>) result.getItem()) == null) {
                        reportIdMappingError(result, "queryIdMapping");
                        LogTool.i("MspIdMappingTool", "queryMspIdMappingData: getData failed: " + result);
                        return;
                    }
                    mspTransparent = mappingData.get("ouid_mapping");
                    LogTool.d("MspIdMappingTool", "queryMspIdMappingData: getData success, mspTransparent = " + mspTransparent);
                } catch (Throwable e) {
                    LogTool.w("MspIdMappingTool", "queryMspIdMappingData error", e);
                }
                // This runs after the catch as well, but a null or empty value makes the update a
                // no-op, so an exception leaves the cache unchanged.
                updateMspTransparentCache(context, mspTransparent);
            }
        };
    }

    /**
     * Returns the memory copy if it is non-empty; otherwise it loads the preference, defaulting to
     * "". An empty stored value therefore causes a fresh preference read on every call.
     */
    public static String getMspTransparent(Context context) {
        if (!TextUtils.isEmpty(sMspTransparent)) {
            return sMspTransparent;
        }
        sMspTransparent = PreferenceUtilities.getString(context, "msp_transparent", "");
        return sMspTransparent;
    }

    /**
     * With a null context no query is sent, so no callback runs and the cache stays as it is.
     */
    public static void queryMspIdMappingData(Context context) {
        if (context == null) {
            return;
        }
        HashMap<String, String> queryDataMap = new HashMap<>();
        queryDataMap.put("type", "ouid_mapping");
        IdMappingSdk.getData(context, queryDataMap, createQueryResultListener(context), false);
    }

    /**
     * Synchronized so the compare and the paired field and preference writes happen as one step.
     * Empty values and values equal to the current one are ignored, so preferences are written
     * only when the value changes.
     */
    public static synchronized void updateMspTransparentCache(Context context, String mspTransparent) {
        if (!TextUtils.isEmpty(mspTransparent) && !TextUtils.equals(sMspTransparent, mspTransparent)) {
            sMspTransparent = mspTransparent;
            PreferenceUtilities.putString(context, "msp_transparent", mspTransparent);
            LogTool.d("MspIdMappingTool", "updateMspTransparentCache: ouid_mapping = " + mspTransparent);
        }
    }

    /**
     * Receiver for error reports, set by init; while it is null, errors are not reported.
     */
    public static IMspResultListener sListener;

    public static void reportIdMappingError(Result result, String scene) {
        // Reads the field once into a local so that a concurrent init cannot change which listener
        // is checked and then called.
        IMspResultListener listener = sListener;
        if (listener == null) {
            return;
        }
        // These defaults are what the listener gets for a null result: code -1 and "result is
        // null".
        int code = -1;
        String message = "result is null";
        if (result != null) {
            code = result.getCode();
            if (code == 4010) {
                // error code 4010 is not reported
                return;
            }
            message = result.getMessage();
        }
        listener.onIdMappingError(code, message, scene);
    }

    /**
     * Only stores the listener; the context argument is not used here.
     */
    public static void init(Context context, IMspResultListener listener){
        sListener = listener;
    }
    /**
     * The scene argument names the failing step: "initIdMapping", "checkMspVer" or
     * "queryIdMapping".
     */
    public interface IMspResultListener {
        void onIdMappingError(int code, String message, String scene);
    }
}
