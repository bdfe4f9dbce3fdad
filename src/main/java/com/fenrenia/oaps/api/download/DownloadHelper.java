/*
 * Builds oaps request maps for downloads and turns download status response maps back into
 * DownloadInfo objects keyed by package name. Every request builder sets scheme "oaps", host "mk"
 * and a path chosen by getApiPath, then copies the DownloadConfig credentials into the map through
 * DownloadReqWrapper. getApiPath delegates to resolveApiPath, which picks one of four paths from
 * the authToken and isolated flags. createCallback wraps the shared DownloadCallback instance so
 * it sees each response before the caller's ICallback does.
 */
package com.fenrenia.oaps.api.download;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.fenrenia.oaps.OapsWrapper;
import com.fenrenia.oaps.api.callback.Callback;
import com.fenrenia.oaps.api.callback.ICallback;
import com.fenrenia.oaps.compatible.base.launcher.OapsLog;
import com.fenrenia.oaps.wrapper.download.DownloadReqWrapper;
import com.fenrenia.oaps.wrapper.download.DownloadRespWrapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds oaps download requests and parses download status responses.
 */
public abstract class DownloadHelper {

	public static Callback createCallback(final Context context, final ICallback iCallback) {

		// Obtained once per created Callback and captured, so every response from this callback
		// reaches the same instance.
		final DownloadCallback downloadCallback = DownloadCallback.getInstance(context);
		return new Callback() {
			@Override
			public void onResponse(Map params, Cursor cursor) {
				// DownloadCallback always runs first, before the caller's callback is consulted.
				downloadCallback.onResponse(params, cursor);
				// With no caller callback nobody else will consume the cursor, so it is closed
				// here; any error from closing is logged and not rethrown.
				if (iCallback == null) {
					try {
						if(cursor != null && !cursor.isClosed()) {
							cursor.close();
						}
					} catch (Throwable t) {
						OapsLog.e(t);
					}
				} else {
					// Otherwise the cursor is handed on open, and the caller's callback is
					// responsible for it.
					iCallback.onResponse(params, cursor);
				}
			}

			// The Response overload does nothing; only the map-and-cursor form is forwarded.
			@Override
			public void onResponse(Response response) {
			}
		};
	}

	public static String getApiPath(DownloadConfig config) {
	    // A null config gives "/dl/v2", the same path as resolveApiPath(false, true).
	    if (config == null) return "/dl/v2";
        return resolveApiPath(config.isAuthToken(), config.isDownloadIsolated());
	}

	/**
	 * Convert response maps to a map for download status response.
	 *
	 * @param downs response maps.
	 * @return <pkgName, DownloadInfo>.
	 */
	public static Map<String, DownloadInfo> toDownloadInfoMap(List<Map> downs) {
		// A null or empty list yields null rather than an empty map, so callers must null-check
		// the result.
		if (downs != null && !downs.isEmpty()) {
			Map<String, DownloadInfo> infos = new HashMap<>();
			for (Map map : downs) {
				DownloadInfo info = toDownloadInfo(map);
				// Entries without a pkgName are dropped; if two entries share a pkgName, the later
				// one replaces the earlier.
				if (info != null) infos.put(info.getPkgName(), info);
			}
			return infos;
		}
		return null;
	}

	/**
	 * Convert a response map to DownloadInfo for download status response.
	 *
	 * @param down response map.
	 * @return DownloadInfo, or null if it has no pkgName.
	 */
	public static DownloadInfo toDownloadInfo(Map down) {
		DownloadRespWrapper result = DownloadRespWrapper.wrapper(down);
		DownloadInfo info = new DownloadInfo(result.getPkgName(),
				result.getStatus(), result.getPercent(), result.getTotalLength(),
				result.getSpeed(), result.getErrorCode(), result.getClientTraceId());
		return isValid(info) ? info : null;
	}

	/**
	 * Judge the DownloadInfo is valid.
	 *
	 * @param info DownloadInfo.
	 * @return true if the info has a pkgName.
	 */
	public static boolean isValid(DownloadInfo info) {
		if (info == null) {
			return false;
		}

		String pkgName = info.getPkgName();
		return !TextUtils.isEmpty(pkgName);
	}

	/**
	 * new Download request.
	 * @param pkgName pkgName.
	 * @param type download type.
	 * @param config DownloadConfig
	 * @return Download request.
	 */
	public static Map newRequest(String pkgName, int type, DownloadConfig config) {
		return buildRequest(pkgName, null, type, null, null, config);
	}

	/**
	 * Writes into the map held by downloadNewParams and returns that same map, so the
	 * DownloadParams object changes too. The download type is left as the builder set it.
	 */
	public static Map applyConfig(DownloadParams downloadNewParams, DownloadConfig config) {
	    Map params = downloadNewParams.getParams();

        OapsWrapper oapsWrapper = OapsWrapper.wrapper(params);
        oapsWrapper.setScheme("oaps");
        oapsWrapper.setHost("mk");
        oapsWrapper.setPath(getApiPath(config));
        DownloadReqWrapper request = DownloadReqWrapper.wrapper(params);
        //outer EnterId
        String bizKey = config == null ? null : config.getKey();
        String secret = config == null ? null : config.getSecret();
        String basePkg = config == null ? null : config.getBasePkg();
        // Empty config values are skipped, leaving whatever the params map already held for these
        // keys.
        if (!TextUtils.isEmpty(bizKey)) {
            request.setEnterId(bizKey);
        }
        if (!TextUtils.isEmpty(secret)) {
            request.setSecret(secret);
        }
        if (!TextUtils.isEmpty(basePkg)) {
            request.setBasePkg(basePkg);
        }
        return params;
    }

	/**
	 * new module Download request.
	 * @param pkgNames pkgNames.
	 * @param type download type.
	 * @param module module.
	 * @param config DownloadConfig
	 * @return Download request.
	 */
	public static Map newModuleRequest(String pkgNames, int type, String module,
										  DownloadConfig config) {
		return buildRequest(pkgNames, null, type, module, null, config);
	}

	/**
	 * Starts from a fresh map each call. The download type is always written; saveDir, module and
	 * cpd are written only when non-empty.
	 */
	public static Map buildRequest(String pkgNames, String saveDir, int type, String module,
                                      String cpd, DownloadConfig config) {
		Map params = new HashMap();
		OapsWrapper oapsWrapper = OapsWrapper.wrapper(params);
		oapsWrapper.setScheme("oaps");
		oapsWrapper.setHost("mk");
		oapsWrapper.setPath(getApiPath(config));
		DownloadReqWrapper request = DownloadReqWrapper.wrapper(params);
		request.setDownloadType(type);
		if (!TextUtils.isEmpty(saveDir)) {
			request.setSaveDir(saveDir);
		}
		//outer bizKey
        String bizKey = config == null ? null : config.getKey();
        String secret = config == null ? null : config.getSecret();
        String basePkg = config == null ? null : config.getBasePkg();
        if (!TextUtils.isEmpty(bizKey)) {
            request.setEnterId(bizKey);
		}
		if (!TextUtils.isEmpty(secret)) {
            request.setSecret(secret);
		}
		if (!TextUtils.isEmpty(basePkg)) {
            request.setBasePkg(basePkg);
        }
		// The package name is written unconditionally, unlike the optional fields around it.
		request.setPkgName(pkgNames);
		if (!TextUtils.isEmpty(module)) {
			request.setEnterModule(module);
		}
		if (!TextUtils.isEmpty(cpd)) {
			request.setExtModule(cpd);
		}
		return params;
	}

	public static Map createIsolatedRequest(DownloadConfig config) {
	    // Without a config there is nothing to isolate, so no request is built.
	    if (config == null) return null;
        Map params = new HashMap();
        OapsWrapper oapsWrapper = OapsWrapper.wrapper(params);
        oapsWrapper.setScheme("oaps");
        oapsWrapper.setHost("mk");
        oapsWrapper.setPath(getApiPath(config));
        DownloadReqWrapper request = DownloadReqWrapper.wrapper(params);
        // Type 5 is fixed for this request, whatever the config holds.
        request.setDownloadType(5);
        // Save dir, auto-delete and max count are sent only for isolated downloads; otherwise the
        // request carries only type, key and secret.
        if (config.isDownloadIsolated()) {
            if (!TextUtils.isEmpty(config.getSaveDir())) {
                request.setSaveDir(config.getSaveDir());
            }
            request.setAutoDelApk(config.isAutoDelApk());
            request.setDownloadMaxCount(config.getMaxCount());
        }
        // Key and secret are set here without the emptiness checks used in buildRequest.
        request.setEnterId(config.getKey());
        request.setSecret(config.getSecret());
        return params;
    }

    /**
     * Example: authToken true and isolated false gives "/dl/x3"; both false gives "/dl/x".
     */
    public static String resolveApiPath(boolean authToken, boolean isolated) {
	    if (authToken) {
            return isolated ? "/dl/v3" : "/dl/x3";
        } else {
            return isolated ? "/dl/v2" : "/dl/x";
        }
    }
}
