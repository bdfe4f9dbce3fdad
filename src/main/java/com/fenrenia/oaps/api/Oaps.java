/*
 * Answers whether a request described by a parameter map can be served, and offers helpers for
 * package checks, SDK setup and cursor closing. support() reads the host and path from the map and
 * first requires the installed app that matches the host. It then queries ProviderBridge with a
 * copied map rewritten to the /support path. When no cursor comes back, it falls back to per-host
 * launcher checks.
 */
package com.fenrenia.oaps.api;

import android.content.Context;
import android.database.Cursor;

import com.fenrenia.oaps.BrandMarketLauncher;
import com.fenrenia.oaps.BrandPMarketLauncher;
import com.fenrenia.oaps.CompatibilityChecker;
import com.fenrenia.oaps.GameCenterLauncher;
import com.fenrenia.oaps.OapsWrapper;
import com.fenrenia.oaps.ProviderBridge;
import com.fenrenia.oaps.Util.SimpleStringConverter;
import com.fenrenia.oaps.Util.Util;
import com.fenrenia.oaps.wrapper.BaseRespWrapper;
import com.fenrenia.oaps.wrapper.SupportWrapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class Oaps {

    public static boolean appExistByPkgName(Context paramContext, String pkgName) {
        return Util.appExistByPkgName(paramContext, pkgName);
    }

    public static void init(String appId, String secret) {
        ProviderBridge.setConfig(appId, secret, null);
    }

    public static void safeClose(Cursor c) {
        if (c == null) {
            return;
        }
        // An already closed cursor is left alone, and any exception from close() is swallowed, so
        // callers can close in both a normal path and a finally block.
        if (c.isClosed()) {
            return;
        }
        try {
            c.close();
        } catch (Exception e) {
        }
    }

    public static boolean support(Context context, Map param) {
        String host = OapsWrapper.wrapper(param).getHost();
        // hosts other than gc, mk and mk_op need no installed market app
        boolean hasDstMarket = true, isSupport = false;
        if ("gc".equals(host)) {
            hasDstMarket = appExistByPkgName(context, SimpleStringConverter.getPkgGameCenter());
        } else if ("mk".equals(host)) {
            hasDstMarket = appExistByPkgName(context, SimpleStringConverter.getBrandOMarketString());
            // For mk, the second market package is tried only when the first is missing, so either
            // one counts as installed.
            if (!hasDstMarket) {
                hasDstMarket = appExistByPkgName(context, SimpleStringConverter.getBrandHtpMarketString());
            }
        } else if ("mk_op".equals(host)) {
            hasDstMarket = appExistByPkgName(context, SimpleStringConverter.getBrandPMarketString());
        }
        if (!hasDstMarket) {
            return isSupport;
        }
        String type = OapsWrapper.wrapper(param).getPath();
        // When the compatibility check fails, the answer comes from GameCenterLauncher for every
        // host, not only gc.
        if (!CompatibilityChecker.isGameCenterCompatible(context, param)) {
            return GameCenterLauncher.isSupported(context, type);
        }
        // The copy leaves the caller's map unchanged; the original path moves into the type field
        // and the path becomes /support.
        Map newParams = new HashMap();
        newParams.putAll(param);
        SupportWrapper.wrapper(newParams).setType(type).setScheme("oaps").setHost(host).setPath("/support");
        Cursor c = ProviderBridge.queryCursor(context, newParams);
        if (c != null) {
            try {
                List<Map> list = ProviderBridge.cursorToList(c);
                // Closing here and again in finally is harmless because safeClose skips a cursor
                // that is already closed.
                safeClose(c);
                Map map = ProviderBridge.listToResponse(list);
                BaseRespWrapper wrapper = BaseRespWrapper.wrapper(map);
                int code = wrapper.getCode();
                // Only response code 1 means supported; any other code, or an exception while
                // reading, yields false.
                if (1 == code) {
                    isSupport = true;
                }
                return isSupport;
            } catch (Exception e) {
                return isSupport;
            } finally {
                safeClose(c);
            }
        }
        // A null cursor means the provider gave no answer, so each known host is checked by its
        // own launcher; an unknown host gives false.
        if ("gc".equals(host)) {
            return GameCenterLauncher.isSupported(context, type);
        } else if ("mk".equals(host)) {
            return BrandMarketLauncher.isSupported(context, type);
        } else if ("mk_op".equals(host)) {
            return BrandPMarketLauncher.isSupported(context, type);
        }
        return false;
    }
}
