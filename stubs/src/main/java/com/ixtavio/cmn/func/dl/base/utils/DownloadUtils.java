// Stands in for the ads SDK's download helpers: status codes and header parsing.
package com.ixtavio.cmn.func.dl.base.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class DownloadUtils {
    private static final Pattern DISPOSITION = Pattern.compile("filename\\*?=\"?(?:UTF-8'')?([^\";]+)\"?", Pattern.CASE_INSENSITIVE);
    private static final Pattern RANGE = Pattern.compile("bytes\\s+(\\d+)-(\\d+)/(\\d+|\\*)");

    public static boolean isSuccessCode(int code) {
        return code == 200 || code == 206;
    }

    /**
     * The file name of a Content-Disposition header, or null.
     */
    public static String parseContentDisposition(String header) {
        if (TextUtils.isEmpty(header)) {
            return null;
        }
        Matcher m = DISPOSITION.matcher(header);
        return m.find() ? m.group(1) : null;
    }

    /**
     * The length of the range in a Content-Range header, or -1.
     */
    public static long parseContentRangeLength(String header) {
        if (TextUtils.isEmpty(header)) {
            return -1;
        }
        Matcher m = RANGE.matcher(header);
        if (!m.find()) {
            return -1;
        }
        return Long.parseLong(m.group(2)) - Long.parseLong(m.group(1)) + 1;
    }
}
