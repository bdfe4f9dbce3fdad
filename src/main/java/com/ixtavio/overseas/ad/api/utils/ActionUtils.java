/*
 * Routes ad click actions (market detail jump, download handling, browser opening, deep links)
 * through one static IActionDelegate, and launches an installed app's home page directly through
 * PkgMgrTool. init stores the caller's delegate, or a DefaultActionDelegate when given null. The
 * delegate-backed methods call ensureDefaultDelegate first, so they still work if init was never
 * called. executeAppHome does not use the delegate at all.
 */
package com.ixtavio.overseas.ad.api.utils;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.cmn.an.syssvc.pkg.PkgMgrTool;
import com.ixtavio.overseas.ad.api.IResultCallback;
import com.ixtavio.overseas.ad.api.delegate.IActionDelegate;
import com.ixtavio.overseas.ad.cmn.base.data.MarketParams;
import com.ixtavio.overseas.ad.cmn.base.delegate.DefaultActionDelegate;

/**
 * 执行跳转和相关动作
 */

public class ActionUtils {

    /**
     * Null until init or the first delegate-backed call; after that it changes only when init is
     * called again.
     */
    private static IActionDelegate actionDelegate;

    /**
     * Each call replaces the current delegate, unlike AdImageUtils, which keeps the first one it
     * gets.
     */
    public static void init(IActionDelegate actionDelegate) {
        final long time = System.currentTimeMillis();
        if (actionDelegate == null) {
            ActionUtils.actionDelegate = new DefaultActionDelegate();
        } else {
            ActionUtils.actionDelegate = actionDelegate;
        }
        AdLogUtils.d("ActionUtils", "init cost time" + (System.currentTimeMillis() - time));
    }

    public static boolean jumpDownloadDetail(MarketParams marketParams) {
        ensureDefaultDelegate();
        if (actionDelegate != null) {
            return actionDelegate.jumpDownloadDetail(marketParams);
        }
        return false;
    }

    /**
     * Returns true only when context is non-null, packageName is non-empty, the package is
     * installed and the launch reports success; anything thrown along the way is logged and yields
     * false.
     */
    public static boolean executeAppHome(Context context, String packageName) {
        boolean hasTaskStarted = false;
        try {
            if (context != null && !TextUtils.isEmpty(packageName)) {
                if (PkgMgrTool.hasPkgInstalled(context, packageName)) {
                    hasTaskStarted = PkgMgrTool.launchAppHomePage(context, packageName);
                }
            }
        } catch (Throwable e) {
            AdLogUtils.w("DefaultActionDelegate", "executeAppHome fail", e);
        }

        // Logged on every path, failures included, so each attempt leaves a trace.
        AdLogUtils.d("DefaultActionDelegate", "launchAppHomePage pkgName=" + (packageName == null ? "null" : packageName) + ",result=" + hasTaskStarted);
        return hasTaskStarted;
    }

    /**
     * Returns nothing; any outcome reaches the caller only through callback, as the delegate
     * reports it.
     */
    public static void executeBrowserWeb(String url, int monitorLinkType, IResultCallback callback) {
        ensureDefaultDelegate();
        if (actionDelegate != null) {
            actionDelegate.executeBrowserWeb(url, monitorLinkType, callback);
        }
    }

    public static boolean executeDeepLink(Context context, String landingPage) {
        ensureDefaultDelegate();
        if (actionDelegate != null) {
            return actionDelegate.executeDeepLink(context, landingPage);
        }
        return false;
    }

    public static boolean onDownloadImpl(MarketParams marketParams) {
        ensureDefaultDelegate();
        if (actionDelegate == null) {
            return false;
        } else {
            return actionDelegate.onDownloadImpl(marketParams);
        }
    }

    /**
     * Lazy fallback that lets callers skip init; it never overwrites a delegate that is already
     * set.
     */
    private static void ensureDefaultDelegate() {
        if (actionDelegate == null) {
            actionDelegate = new DefaultActionDelegate();
        }
    }
}
