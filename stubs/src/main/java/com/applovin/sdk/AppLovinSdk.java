// Stands in for the AppLovin SDK. The ad networks behind its mediation are not rebuilt: it starts at once and its ad loaders get no fill.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class AppLovinSdk {
    public interface SdkInitializationListener {
        void onSdkInitialized();
    }

    private static volatile AppLovinSdk sInstance;

    private final AppLovinSdkSettings settings = new AppLovinSdkSettings();

    private AppLovinSdk() {
    }

    public static AppLovinSdk getInstance(Context context) {
        if (sInstance == null) {
            synchronized (AppLovinSdk.class) {
                if (sInstance == null) {
                    sInstance = new AppLovinSdk();
                }
            }
        }
        return sInstance;
    }

    public AppLovinSdkSettings getSettings() {
        return settings;
    }

    /** Nothing is fetched, so start-up ends at once; the listener is told on the main thread. */
    public void initialize(AppLovinSdkInitializationConfiguration configuration, final SdkInitializationListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(listener::onSdkInitialized);
        }
    }

    /** There are no mediated networks to show a debugger for. */
    public void showMediationDebugger() {
    }
}
