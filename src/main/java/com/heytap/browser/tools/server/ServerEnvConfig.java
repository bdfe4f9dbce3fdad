/*
 * Provides a debug-only switch that lets each registered server key point at one of four
 * environments: 0 release, 1 server test, 2 development, 3 client test. A process-wide singleton
 * stores these choices in a properties file in public external storage and loads it at
 * construction only when the app is debuggable. Static helpers such as getServerHost read the
 * stored int for a key and pass it to HostConfig.getHost. They fall back to env 0 when no instance
 * exists, the app is not debuggable, the file is not loaded or debug_enabled is not true. Writes
 * mark the instance as updated so the debug screen can warn the user.
 */
package com.heytap.browser.tools.server;

import android.content.Context;
import android.util.Pair;

import com.heytap.browser.tools.FileThread;
import com.heytap.browser.tools.NamedRunnable;
import com.heytap.browser.tools.log.LogEx;
import com.heytap.browser.tools.util.AppUtils;
import com.heytap.browser.tools.util.PropertiesFile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 服务器环境切换工具类
 */
public class ServerEnvConfig {
    private static final String TAG = "ServerEnvConfig";
    /**
     * Relative path inside the storage area chosen by storeName and EXT_PUBLIC.
     */
    private static final String SERVER_CONFIG = ".debug/server.config";
    private static final String KEY_DEBUG_ENABLED = "debug_enabled";
    private static ServerEnvConfig sInstance = null;
    /**
     * Set once from the app's debuggable flag; when it is false, every read and write of the file
     * below is skipped.
     */
    private final boolean DEBUG ;

    /**
     * Static so keys can be registered before the singleton exists; access is guarded by locking
     * on the map itself.
     */
    private static final Map<String, Config> sUrlMap = new HashMap<>();
    /**
     * Each entry pairs a display label with the env number written as a string.
     */
    private static final List<Pair<String, String>> sSupportEnvMap = new ArrayList<>();

    private final PropertiesFile mServerConfigFile;
    private boolean mIsUpdated = false;

    public static class Config {
        public final String mName;
        public final String mGroup;

        private Config(String name, String group) {
            mName = name;
            mGroup = group;
        }
    }

    /**
     * The first call's context and storeName are used; later arguments are ignored.
     */
    public static ServerEnvConfig getInstance(Context ctx, String storeName) {
        if (sInstance == null) {
            synchronized (ServerEnvConfig.class) {
                if (sInstance == null) {
                    sInstance = new ServerEnvConfig(ctx, storeName);
                }
            }
        }
        return sInstance;
    }

    public static void registerUrlMap(String key, String name, String group) {
        synchronized (sUrlMap) {
            // The first registration of a key is kept and later ones are ignored.
            if (!sUrlMap.containsKey(key)) {
                sUrlMap.put(key, new Config(name, group));
                LogEx.d(TAG, "registerUrlMap key:%s, name:%s, group:%s", key, name, group);
            }
        }
    }

    /**
     * Example: with debug_enabled true and key "news" stored as 2, this returns
     * hostConfig.getHost(2); otherwise it returns getHost(0).
     */
    public static String getServerHost(HostConfig hostConfig, String key) {
        int env = 0;
        if (sInstance != null && sInstance.isEnabled()) {
            env = sInstance.getConfigEnv(key);
        }
        return hostConfig.getHost(env);
    }

    public static int getServerEnv(String key) {
        int env = 0;
        if (sInstance != null && sInstance.isEnabled()) {
            env = sInstance.getConfigEnv(key);
        }
        return env;
    }

    /**
     * Values outside 0..3 are only logged, not added; calling twice with the same value adds the
     * entry twice.
     */
    public static void addSupportEnv(int serverType) {
        switch (serverType) {
            case 0:    //正式环境
                sSupportEnvMap.add(new Pair<>("正式环境", String.valueOf(serverType)));
                break;
            case 1:    //服务端测试环境
                sSupportEnvMap.add(new Pair<>("服务端测试环境", String.valueOf(serverType)));
                break;
            case 2:    //开发环境
                sSupportEnvMap.add(new Pair<>("开发环境", String.valueOf(serverType)));
                break;
            case 3:    //客户端测试环境
                sSupportEnvMap.add(new Pair<>("客户端测试环境", String.valueOf(serverType)));
                break;
            default:
                LogEx.d(TAG, "addSupportEnv unsupport env:%d", serverType);
                break;
        }
    }

    public static List<Pair<String, String>> getSupportEnvList() {
        // When nothing was added, all four environments are offered.
        if (sSupportEnvMap.size() == 0) {
            sSupportEnvMap.add(new Pair<>("正式环境", String.valueOf(0)));
            sSupportEnvMap.add(new Pair<>("服务端测试环境", String.valueOf(1)));
            sSupportEnvMap.add(new Pair<>("开发环境", String.valueOf(2)));
            sSupportEnvMap.add(new Pair<>("客户端测试环境", String.valueOf(3)));
        }
        // A read-only view over the shared list, so later addSupportEnv calls show through it.
        return Collections.unmodifiableList(sSupportEnvMap);
    }

    private ServerEnvConfig(Context context, String storeName) {
        DEBUG = AppUtils.isAppDebuggable(context);
        LogEx.i(TAG, "env config init. debug:%b", DEBUG);
        mServerConfigFile = new PropertiesFile(storeName, SERVER_CONFIG,
                PropertiesFile.StoreLocation.EXT_PUBLIC);
        // Loading here means isEnabled can already be true right after the first getInstance in a
        // debuggable app.
        readConfig(context);
    }

    public void readConfig(Context context) {
        // Non-debuggable apps drop all registrations and never touch the file.
        if (!DEBUG) {
            synchronized (sUrlMap) {
                sUrlMap.clear();
            }
            return;
        }
        mServerConfigFile.load(context);
    }

    public Map<String, Config> getUrlMap() {
        if (!DEBUG) {
            // Callers must handle null in non-debuggable apps.
            return null;
        }
        synchronized (sUrlMap) {
            return Collections.unmodifiableMap(sUrlMap);
        }
    }

    public void writeConfig(final String key, final int value) {
        if (!DEBUG) {
            return;
        }
        // The file write runs on the file thread, so getConfigEnv and isUpdated may not reflect it
        // right after this returns.
        FileThread.runOnFileThread(new NamedRunnable("writeConfig") {
            @Override
            public void execute() {
                // The first write also turns debug_enabled on, so picking an environment enables
                // switching in one step.
                if (!mServerConfigFile.getBooleanProperty(KEY_DEBUG_ENABLED, false)) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put(KEY_DEBUG_ENABLED, "true");
                    map.put(key, String.valueOf(value));
                    mServerConfigFile.storeProperties(map);
                } else {
                    mServerConfigFile.storeProperty(key, value);
                }
                mIsUpdated = true;
            }
        });
    }

    public int getConfigEnv(String key) {
        // Keys that were never stored read as 0, the release environment.
        return mServerConfigFile.getIntProperty(key, 0);
    }

    public boolean isEnabled() {
        return DEBUG && mServerConfigFile.isLoaded() && mServerConfigFile.getBooleanProperty(KEY_DEBUG_ENABLED, false);
    }

    public void setEnabled(boolean enabled) {
        if (!DEBUG) {
            return;
        }
        LogEx.d(TAG, "setEnabled enabled:%b", enabled);
        // Written on the calling thread, unlike writeConfig.
        mServerConfigFile.storeProperty(KEY_DEBUG_ENABLED, enabled);
        mIsUpdated = true;
    }

    public static ServerEnvConfig getInstance() {
        return sInstance;
    }

    public static String getTextForEnv(int env){
        switch (env) {
            case 0:    //正式环境
                return "正式环境";
            case 1:    //服务端测试环境
                return "服务端测试环境";
            case 2:    //开发环境
                return "开发环境";
            case 3:    //客户端测试环境
                return "客户端测试环境";
            default:
                return "Unknown";
        }
    }

    /**
     * Always false in non-debuggable apps, whatever was written.
     */
    public boolean isUpdated() {
        return DEBUG && mIsUpdated;
    }
}
