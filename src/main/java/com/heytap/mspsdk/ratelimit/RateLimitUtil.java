/*
 * Builds the keys RateLimitManager uses for strategies, queues and its preference file, each
 * ending with the current process name so processes keep separate limits. It also converts
 * call-time queues to and from separator-joined strings for storage.
 */
package com.heytap.mspsdk.ratelimit;

import android.app.Application;
import android.text.TextUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public abstract class RateLimitUtil {

    public static String getKey(Class<?> target, String tag, int methodId) {

        // A null argument or a negative methodId collapses to "default", so all such calls share
        // one queue.
        if (target == null || tag == null || methodId < 0) {
            return "default";
        }

        return target.getName() + "?@?" + tag + "?@?" + methodId + "?@?" + getProcessName();

    }

    public static String getKey(Class<?> target, String tag) {
        if (target == null || tag == null) {
            return "default";
        }

        return target.getName() + "?@?" + tag + "?@?" + getProcessName();
    }

    public static String queueToString(Queue<Long> values, String separator) {
        if (values == null || TextUtils.isEmpty(separator))
            return "";
        StringBuilder builder = new StringBuilder();
        for (Long value : values) {
            // A null element is written as empty text, which stringToQueue later skips.
            builder.append(value == null ? "" : value.toString());
            builder.append(separator);
        }
        if (builder.length() > 0) {
            // Removes the trailing separator. Example: [5, 9] with "," builds "5,9," and is
            // trimmed to "5,9".
            builder.setLength(builder.length() - separator.length());
        }
        return builder.toString();
    }

    public static LinkedList<Long> stringToQueue(String values, String separator) {
        if (TextUtils.isEmpty(values) || TextUtils.isEmpty(separator))
            return null;
        // String.split treats the separator as a regular expression, so "," works as written.
        String[] arrays = values.split(separator);
        LinkedList<Long> list = new LinkedList<>();
        for (String segment : arrays) {
            if (!TextUtils.isEmpty(segment)) {
                list.add(parseLong(segment));
            }
        }
        return list;
    }

    public static long parseLong(String value) {
        // Unparseable text yields 0, which allowInvokeCode then drops as being outside any window.
        long result = 0;
        try {
            result = Long.parseLong(value);
        } catch (Exception e) {
            //ignore
        }
        return result;
    }

    public static boolean isEmpty(List list) {
        return list == null || list.isEmpty();
    }

    public static String getProcessName() {
        // Application.getProcessName is available only from Android API level 28.
        return Application.getProcessName();
    }

    public static String spliceProcessNameToStr(String name) {
        if (name == null) {
            return "";
        }
        return name + "?@?" + getProcessName();
    }
}
