/*
 * Decides whether a monitor URL needs viewability handling and returns the possibly rewritten URL
 * together with that decision. checkViewability first looks for the marker query parameter; if it
 * is present, the parameter is stripped and the answer is true. Otherwise a host test requires a
 * fixed domain suffix plus a vx query parameter. Every helper catches and logs its own Throwable,
 * so a failure yields defaults instead of an exception.
 */
package com.ixtavio.monitor.url;

import android.text.TextUtils;

import com.ixtavio.cmn.an.logan.LogTool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlUtils {

    private static final String PARAM_MIAOZHEN_VIEWABILITY = "heyad_opos_viewability";

    /**
     * Matches, from the start of the string, a scheme, "://" and a dot-separated host. The port,
     * path and query are not part of the match.
     */
    private static final Pattern URL_PATTERN =
            Pattern.compile("^([\\w\\d]+):\\/\\/([\\w\\d\\-_]+(?:\\.[\\w\\d\\-_]+)*)");


    /**
     * Mutable result holder; it starts with viewability false and an empty URL.
     */
    public static class UrlResult {
        private boolean viewability = false;
        private String url = "";

        public boolean isViewability() {
            return viewability;
        }

        public String getUrl() {
            return url;
        }

        public void setViewability(boolean viewability) {
            this.viewability = viewability;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public String toString() {
            return "UrlResult{" +
                    "isViewability=" + viewability +
                    ", url='" + url + '\'' +
                    '}';
        }
    }

    /**
     * 判断该url是否为妙针域名
     */
    public static UrlResult checkViewability(String url) {
        // Because of these defaults, a null or empty URL, or an exception, returns the input URL
        // with viewability false.
        UrlResult urlResult = new UrlResult();
        urlResult.setUrl(url);
        urlResult.setViewability(false);

        try {
            if (!TextUtils.isEmpty(url)) {
                if (hasViewabilityParameter(url)) {
                    // 删除掉该参数
                    urlResult.setUrl(removeParameter(url, PARAM_MIAOZHEN_VIEWABILITY));
                    urlResult.setViewability(true);
                } else {
                    urlResult.setViewability(isViewabilityByHost(url));
                }
            }
        } catch (Throwable e) {
            LogTool.w("UrlUtils", "isViewabilityUrl", e);
        }

        LogTool.i("UrlUtils", "isViewabilityUrl url=" + (url == null ? "" : url) + ",result=" + urlResult);
        return urlResult;
    }

    /**
     * 根据链接中的参数heyad_opos_viewability 判断是否为妙针可视化域名
     */
    private static boolean hasViewabilityParameter(String url) {
        boolean result = false;
        try {
            if (!TextUtils.isEmpty(url)) {
                // Only a query parameter preceded by ? or & counts, so a name that merely ends
                // with the marker text does not match.
                if (url.contains("&" + PARAM_MIAOZHEN_VIEWABILITY + "=")
                        || url.contains("?" + PARAM_MIAOZHEN_VIEWABILITY + "=")) {
                    result = true;
                }
            }
        } catch (Throwable e) {
            LogTool.w("UrlUtils", "isViewabilityUrlByParameter", e);
        }
        return result;
    }

    /**
     * 根据域名判断是否为妙针可视化域名
     */
    private static boolean isViewabilityByHost(String url) {
        boolean result = false;
        try {
            if (!TextUtils.isEmpty(url)) {
                String baseUrl = extractBaseUrl(url);
                if (!TextUtils.isEmpty(baseUrl) && baseUrl.endsWith(".miaozhen.com")) {
                    // The host suffix alone is not enough; a vx parameter must also appear after ?
                    // or &.
                    result = url.contains("&vx=") || url.contains("?vx=");
                }
            }
        } catch (Throwable e) {
            LogTool.w("UrlUtils", "isViewabilityUrlByHost", e);
        }
        return result;
    }

    /**
     * 删除链接中指定的参数
     */
    private static String removeParameter(String url, String parameterName) {
        try {
            if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(parameterName)) {
                // The optional leading & is removed together with the value up to the next &. The
                // name is used as a regex, which works because the fixed marker name has no
                // special characters.
                url = url.replaceAll("&?" + parameterName + "=[^&]*", "");
            }
        } catch (Throwable e) {
            LogTool.w("UrlUtils", "removeParameter", e);
        }
        return url;
    }

    /**
     * 从原始 URL 中提取协议和主机部分，不包括路径和查询参数
     *
     * @param originalUrl 原始 URL
     * @return 提取的 URL
     */
    private static String extractBaseUrl(String originalUrl) {
        try {
            Matcher matcher = URL_PATTERN.matcher(originalUrl);
            if (matcher.find()) {
                originalUrl = matcher.group(0);
            } else {
                originalUrl = "";
            }
        } catch (Exception e) {
            LogTool.w("UrlUtils", "", e);
        }
        return originalUrl;
    }

}
