/*
 * Resolves and caches Android process names: the app's main process, the process this code is
 * running in, and the process a manifest component is declared to run in. The current name is
 * found by trying four sources in turn and keeping the first non-empty answer. Component names
 * come from PackageManager lookups and are cached per class in a shared map. Comparing the two
 * tells callers whether a component lives in another process. The static fields are filled lazily
 * on first use and are shared by every caller in the process.
 */
package com.ixtavio.cmn.an.process;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.ixtavio.cmn.an.logan.LogTool;

import java.io.BufferedReader;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class ProcessCacheUtils {
    /**
     * Filled by getMainProcessName and reused afterwards; volatile so other threads see the stored
     * value.
     */
    public static volatile String sMainProcessName;
    /**
     * Filled only with a non-empty result by getCurrentProcessName, so a failed lookup is retried
     * on the next call.
     */
    public static volatile String sCurrentProcessName;

    /**
     * Maps a component Class to its declared process name. ConcurrentHashMap rejects null keys and
     * values, so callers guard both before touching it.
     */
    public static final Map mCachedProcessName = new ConcurrentHashMap();

    /**
     * Returns "" for a null context and does not cache that result. Otherwise it prefers
     * ApplicationInfo.processName and falls back to the package name when that is empty.
     */
    public static String getMainProcessName(Context context) {
        if (context == null) {
            return "";
        }
        if (!TextUtils.isEmpty(sMainProcessName)) {
            return sMainProcessName;
        }
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        sMainProcessName = applicationInfo != null ? applicationInfo.processName : "";
        if (TextUtils.isEmpty(sMainProcessName)) {
            sMainProcessName = context.getPackageName();
        }
        return sMainProcessName;
    }

    /**
     * Return true if the current process differs from the process the given component runs in
     */
    public static boolean isRemoteProcessWithCache(Context context, Class providerClass) {
        if (context == null || providerClass == null) {
            return false;
        }

        boolean isRemote = false;
        try {
            // If the component's name cannot be resolved it comes back "" or null, which never
            // equals a real current name, so the result is true. For example, current "com.app"
            // against provider "com.app:remote" also gives true.
            isRemote = !TextUtils.equals(getCurrentProcessName(context), getComponentProcessName(context, providerClass));
        } catch (Throwable t) {
            LogTool.e("ProcessCacheUtils", "isRemoteProcessWithCache error", t);
        }
        return isRemote;
    }

    /**
     * Returns "" for null arguments or on an exception. It returns null when no ComponentInfo is
     * found, because the lookup result is passed through unchanged.
     */
    public static String getComponentProcessName(Context context, Class componentClass) {
        if (context == null || componentClass == null) {
            return "";
        }

        String componentProcessName = "";
        try {
            String providerProcessName = (String) mCachedProcessName.get(componentClass);
            if (!TextUtils.isEmpty(providerProcessName)) {
                return providerProcessName;
            }

            ComponentInfo componentInfo = getComponentInfo(context, componentClass);
            componentProcessName = componentInfo != null ? componentInfo.processName : null;
            // Only non-empty names are cached, so a component whose lookup fails is queried again
            // on every call.
            if (!TextUtils.isEmpty(componentProcessName)) {
                mCachedProcessName.put(componentClass, componentProcessName);
            }
        } catch (Throwable t) {
            LogTool.e("ProcessCacheUtils", "isRemoteProcessWithCache error", t);
            return "";
        }
        return componentProcessName;
    }

    /**
     * Picks the PackageManager query by the class's supertype. Classes that are not an Activity,
     * ContentProvider or Service, a BroadcastReceiver for example, give null. An unregistered
     * component throws, which is logged and also gives null.
     */
    public static ComponentInfo getComponentInfo(Context context, Class componentClass) {
        try {
            long start = System.currentTimeMillis();
            if (context == null || componentClass == null) {
                return null;
            }
            PackageManager packageManager = context.getPackageManager();
            // The component is looked up under this app's own package name, so only components
            // declared in this app's manifest resolve.
            ComponentName componentName = new ComponentName(context.getPackageName(), componentClass.getName());
            ComponentInfo componentInfo = null;
            if (Activity.class.isAssignableFrom(componentClass)) {
                componentInfo = packageManager.getActivityInfo(componentName, PackageManager.GET_META_DATA);
            } else if (ContentProvider.class.isAssignableFrom(componentClass)) {
                componentInfo = packageManager.getProviderInfo(componentName, PackageManager.GET_META_DATA);
            } else if (Service.class.isAssignableFrom(componentClass)) {
                componentInfo = packageManager.getServiceInfo(componentName, PackageManager.GET_META_DATA);
            }
            LogTool.i("ProcessCacheUtils", "getComponentInfo, cost=" + (System.currentTimeMillis() - start));
            return componentInfo;
        } catch (Throwable t) {
            LogTool.e("getWebProcessName error!", t);
        }
        return null;
    }

    /**
     * The context is needed only by the last fallback in getProcessName.
     */
    public static final String getCurrentProcessName(Context context) {
        if (TextUtils.isEmpty(sCurrentProcessName)) {
            long start = System.currentTimeMillis();
            sCurrentProcessName = getProcessName(context);
            LogTool.i("ProcessCacheUtils", "getCurrentProcessName=" + sCurrentProcessName + ",cost=" + (System.currentTimeMillis() - start));
        }
        return sCurrentProcessName;
    }

    public static String getProcessName(Context context) {
        /*
         * 1 : By Application.getProcessName;
         * 2 : By ActivityThread.currentProcessName;
         * 3 : cat /proc/pid/cmdline;
         * 4 : ActivityManager.getRunningAppProcesses;
         */
        String processName = getProcessNameByApplication();
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        // try to get process name by activity thread
        processName = getProcessNameByActivityThread();
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        // try to get process name by cmd
        processName = getProcessNameByCmd();
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        // At last, try to get process name by activity manager
        processName = getProcessNameByActivityManager(context);
        return processName;
    }

    /**
     * Calls the static framework method directly; any error it raises is not caught here and
     * passes up through getProcessName.
     */
    public static String getProcessNameByApplication() {
        return Application.getProcessName();
    }

    public static String getProcessNameByActivityThread() {
        String processName = null;
        try {
            // ActivityThread is a hidden framework class, so it is reached by reflection. Passing
            // false avoids running its static initialiser.
            final Method declaredMethod = Class.forName("android.app.ActivityThread", false, Application.class.getClassLoader())
                    .getDeclaredMethod("currentProcessName");
            declaredMethod.setAccessible(true);
            // The method is static, so no receiver instance is passed.
            final Object invoke = declaredMethod.invoke(null);
            if (invoke instanceof String) {
                processName = (String) invoke;
            }
        } catch (Throwable e) {
            LogTool.e("ProcessCacheUtils", "getProcessNameByActivityThread error!", e);
        }
        return processName;
    }

    public static String getProcessNameByCmd() {
        String processName = null;
        try {
            // The cmdline file holds the process's arguments separated by NUL characters. trim
            // removes trailing NULs and whitespace, because it strips every char up to the space
            // character.
            try (BufferedReader reader = new BufferedReader(new FileReader("/proc/" + android.os.Process.myPid() + "/cmdline"))) {
                processName = reader.readLine();
                if (!TextUtils.isEmpty(processName)) {
                    processName = processName.trim();
                }
            } catch (Throwable t) {
                throw t;
            }
        } catch (Throwable e) {
            LogTool.e("ProcessCacheUtils", "", e);
        }
        return processName;
    }

    /**
     * Scans the running processes for an entry whose pid matches this process, and returns null
     * when there is no match or the lookup fails.
     */
    public static String getProcessNameByActivityManager(Context context) {
        if (context == null) {
            return null;
        }
        int pid = android.os.Process.myPid();
        try {
            ActivityManager activityManager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> infos = activityManager.getRunningAppProcesses();
            if (infos != null) {
                for (ActivityManager.RunningAppProcessInfo appProcess : infos) {
                    if (appProcess.pid == pid) {
                        return appProcess.processName;
                    }
                }
            }
        } catch (Throwable e) {
            LogTool.e("ProcessCacheUtils", "getProcessNameByActivityManager error", e);
        }
        return null;
    }
}
