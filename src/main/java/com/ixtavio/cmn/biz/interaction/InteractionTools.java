/*
 * Launches external targets from a Context. Deep links become a browsable ACTION_VIEW intent,
 * which is started only after a package-manager check finds a matching activity, with optional
 * extras and start options taken from ActivityExtraParams. Instant launches go through InstantTool
 * once its platform is reported installed. Deep-link calls report success at once as a boolean.
 * Both instant calls report through the nested InstantCallback: onFail for bad input, a missing
 * platform or a thrown exception, and otherwise whatever InstantTool's own callback later reports.
 */
package com.ixtavio.cmn.biz.interaction;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixtavio.cmn.an.ext.ActivityExtraParams;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.syssvc.pkg.PkgMgrTool;
import com.ixtavio.cmn.third.instant.InstantTool;

/**
 * 交互跳转处理工具
 */
public abstract class InteractionTools {

    /**
     * Shorthand with no extras or options, so the intent is started with the plain single-argument
     * startActivity.
     */
    public static final boolean executeDeepLink(Context context, String url) {
        return InteractionTools.executeDeepLink(context, url, null);
    }

    /**
     * Returns true only when a matching activity was found and startActivity returned without
     * throwing. A null context or empty link skips everything and returns false, and any exception
     * from parsing, the check or the launch is logged and also yields false.
     */
    public static final boolean executeDeepLink(Context context, String deepLink, ActivityExtraParams extraParams) {
        boolean res = false;
        if(context != null && !TextUtils.isEmpty(deepLink)) {
            try {
                Intent action;
                Uri uri = Uri.parse(deepLink);
                action = new Intent(Intent.ACTION_VIEW, uri);
                // The browsable category plus the cleared component and selector keep resolution
                // to implicit matching on action, category and data, so only activities that
                // accept browsable links can be chosen; NEW_TASK is needed when the Context is not
                // an Activity.
                action.addCategory(Intent.CATEGORY_BROWSABLE);
                action.setComponent(null);
                action.setSelector(null);
                action.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Checked before starting, so an unresolvable link returns false rather than
                // reaching startActivity.
                boolean canJump = PkgMgrTool.isActivityExists(context, action);
                if (canJump) {
                    Bundle intentBundle;
                    Bundle optionsBundle;
                    if(extraParams != null) {
                        // Extras and options are converted separately, and when either conversion
                        // yields null the intent goes without that part; for example, a null
                        // options bundle leads to the single-argument startActivity.
                        intentBundle = ActivityExtraParams.getBundleByMap(extraParams.getIntentBundleMap());
                        LogTool.iArray("InteractionTools","executeDeepLink intentBundle:",intentBundle);
                    } else {
                        intentBundle = null;
                    }

                    if(intentBundle != null) {
                        action.putExtras(intentBundle);
                    }

                    if(extraParams != null) {
                        optionsBundle = ActivityExtraParams.getBundleByMap(extraParams.getOptionsBundleMap());
                        LogTool.iArray("InteractionTools","executeDeepLink optionsBundle:",optionsBundle);
                    } else {
                        optionsBundle = null;
                    }

                    if(optionsBundle !=  null) {
                        context.startActivity(action,optionsBundle);
                    } else {
                        context.startActivity(action);
                    }

                    res = true;
                }
            } catch (Exception e) {
                LogTool.w("InteractionTools","executeDeepLink fail", e);
            }
        }
        // Logged on every path, with a null link printed as the text null.
        LogTool.i("InteractionTools","launchAppDetailPage url=" + (deepLink == null?"null":deepLink) + "result=" + res);
        return res;
    }

    /**
     * Every argument except the callback must be non-empty; an empty origin, for example, triggers
     * onFail at once and InstantTool is never called.
     */
    public static final void executeInstant(final Context context, String url, String params1, String params2, String origin, final InstantCallback instantCallback) {
        if (context == null || TextUtils.isEmpty(url) || TextUtils.isEmpty(params1) || TextUtils.isEmpty(params2) || TextUtils.isEmpty(origin)) {
            LogTool.w("InteractionTools","executeInstant with params null");
            if (instantCallback != null) {
                instantCallback.onFail();
            }
            return;
        }

        try {
            if (!InstantTool.isInstantPlatformInstalled(context)) {
                LogTool.i("InteractionTools","isInstantPlatformInstalled=false");
                if (instantCallback != null) {
                    instantCallback.onFail();
                }
                return;
            }

            // The result arrives later through this adapter, which logs code and msg and forwards
            // only success or failure to the caller's callback, which may be null.
            InstantTool.startInstant(context, url, params1, params2, "10001", origin, new com.ixtavio.cmn.third.instant.InstantCallback() {
                @Override
                public void onSuccess(int code, String msg) {
                    LogTool.i("InteractionTools","executeInstant result code:" + code + ",msg:" + msg);
                    if (instantCallback != null) {
                        instantCallback.onSuccess();
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    LogTool.i("InteractionTools","executeInstant result code:" + code + ",msg:" + msg);
                    if (instantCallback != null) {
                        instantCallback.onFail();
                    }
                }
            });
            return;
        } catch (Exception e) {
            LogTool.w("InteractionTools","executeInstant fail", e);
            if (instantCallback != null) {
                instantCallback.onFail();
            }
            return;
        }
    }

    /**
     * Same checks, failure reporting and callback mapping as executeInstant, but the launch goes
     * through InstantTool.startInstantByPlatform.
     */
    public static final void executeInstantByPlatform(final Context context, String url, String params1, String params2, String origin, final InstantCallback instantCallback) {
        if (context == null || TextUtils.isEmpty(url) || TextUtils.isEmpty(params1) || TextUtils.isEmpty(params2) || TextUtils.isEmpty(origin)) {
            LogTool.w("InteractionTools","executeInstant with params null");
            if (instantCallback != null) {
                instantCallback.onFail();
            }
            return;
        }

        try {
            if (!InstantTool.isInstantPlatformInstalled(context)) {
                LogTool.i("InteractionTools","isInstantPlatformInstalled=false");
                if (instantCallback != null) {
                    instantCallback.onFail();
                }
                return;
            }

            InstantTool.startInstantByPlatform(context, url, params1, params2, "10001", origin, new com.ixtavio.cmn.third.instant.InstantCallback() {
                @Override
                public void onSuccess(int code, String msg) {
                    LogTool.i("InteractionTools","executeInstant result code:" + code + ",msg:" + msg);
                    if (instantCallback != null) {
                        instantCallback.onSuccess();
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    LogTool.i("InteractionTools","executeInstant result code:" + code + ",msg:" + msg);
                    if (instantCallback != null) {
                        instantCallback.onFail();
                    }
                }
            });
            return;
        } catch (Exception e) {
            LogTool.w("InteractionTools","executeInstant fail", e);
            if (instantCallback != null) {
                instantCallback.onFail();
            }
            return;
        }
    }

    /**
     * Carries only the outcome, since codes and messages from InstantTool are logged rather than
     * forwarded; every call site allows it to be null.
     */
    public static interface InstantCallback {
        void onSuccess();

        void onFail();
    }
}
