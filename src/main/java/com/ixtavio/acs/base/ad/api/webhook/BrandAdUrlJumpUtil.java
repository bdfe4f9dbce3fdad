/*
 * Turns an intent-scheme URL into a destination and opens it through the Play Store app.
 * openRedirectUrl first calls createMarketUrlByIntent. That method prefers the
 * browser_fallback_url extra unless the extra points at a Play Store details page. Otherwise it
 * builds a market details URL from the intent's package, with the calling app's package as
 * referrer. A non-empty result then goes to openAppDetailsOnGooglePlayImpl, which resolves and
 * starts a VIEW intent pinned to the Play Store package.
 */
package com.ixtavio.acs.base.ad.api.webhook;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.ixtavio.overseas.ad.api.utils.AdLogUtils;

import java.net.URISyntaxException;

public abstract class BrandAdUrlJumpUtil {

    /**
     * Returns the fallback URL, a market URL, or null; a malformed URI is logged and yields null.
     */
    public static String createMarketUrlByIntent(Context context, String url) {
        Intent intent;
        try {
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
        } catch (URISyntaxException e) {
            AdLogUtils.w("BrandAdUrlJumpUtil", "Bad URI " + url + ": " + e.getMessage());
            return null;
        }
        if (intent == null) {
            AdLogUtils.i("BrandAdUrlJumpUtil", "intent is null. url: %s" + url);
            return null;
        } else {
            try {
                String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                // A fallback is considered only when the extra exists, URLUtil accepts it and it
                // begins with http.
                if (fallbackUrl != null && URLUtil.isValidUrl(fallbackUrl) && (fallbackUrl.startsWith("https") || fallbackUrl.startsWith(
                                "http"))) {
                    Uri uri = Uri.parse(fallbackUrl);
                    String host = null;
                    String path = null;
                    if (uri != null) {
                        host = uri.getHost();
                        path = uri.getPath();
                    }
                    // Play Store detail links fall through to the market URL built from the intent package
                    if (path == null || !path.startsWith("/store/apps/details") ||
                                    !"play.google.com".equals(host)) {
                        AdLogUtils.d("BrandAdUrlJumpUtil", "get fallback url:%s" + fallbackUrl);
                        return fallbackUrl;
                    }
                }
            } catch (Exception e) {
                // Any failure while reading or parsing the fallback is logged, and control falls
                // through to the package-based market URL.
                AdLogUtils.w("BrandAdUrlJumpUtil", "get fallback url error:" + e.getMessage());
            }
            String packageName = intent.getPackage();
            if (!TextUtils.isEmpty(packageName)) {
                return "market://details?id=" + packageName + "&referrer=" +
                                context.getPackageName();
            }
            // Reached when there is no usable fallback and the intent carries no package.
            return null;
        }
    }

    public static boolean openAppDetailsOnGooglePlayImpl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setPackage("com.android.vending");
        // A null resolution means the Play Store app is missing or cannot handle the URL, so the
        // method returns false without starting anything.
        ResolveInfo resolveActivity = context.getPackageManager().resolveActivity(intent, 0);
        boolean flag = false;
        if (resolveActivity != null) {
            flag = true;
        }
        if (!flag) {
            return false;
        }
        // FLAG_ACTIVITY_NEW_TASK is required when the context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            flag = true;
            AdLogUtils.i("BrandAdUrlJumpUtil", "launch google play success");
        } catch (Throwable th) {
            AdLogUtils.e("BrandAdUrlJumpUtil", "openAppDetailsOnGooglePlay", th);
            flag = false;
        }
        return flag;
    }

    public static boolean openRedirectUrl(Context context, String url) {
        String marketUrl = createMarketUrlByIntent(context, url);
        // A null or empty URL returns false without querying the package manager.
        return TextUtils.isEmpty(marketUrl) ? false : openAppDetailsOnGooglePlayImpl(context, marketUrl);
    }
}
