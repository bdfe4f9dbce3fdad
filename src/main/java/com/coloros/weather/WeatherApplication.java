/*
 * Application entry point that wires up the app's singletons and process-wide hooks in a fixed
 * order. attachBaseContext runs the context installer, then onCreate calls each helper's init in
 * sequence and starts the startup routine last. It keeps a static application context, plus a
 * cached value of the user's service statement state that a ContentObserver keeps current.
 * Configuration changes refresh theme flags from resources, and memory-trim callbacks release
 * SQLite and image caches.
 */
package com.coloros.weather;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Handler;

import com.appsdk.core.install.ContextInstaller;
import com.appsdk.core.lifecycle.AppLifecycleHooks;
import com.coloros.weather.add.base.DeviceFeatureUtils;
import com.coloros.weather.exp.ExperimentHelper;
import com.coloros.weather.main.utils.SortStateManager;
import com.coloros.weather.rmad.mgr.RmadManager;
import com.coloros.weather.service.helper.ServiceHelper;
import com.coloros.weather.service.manager.ServiceManager;
import com.coloros.weather.service.statistics.StatisticsHelper;
import com.coloros.weather.utils.ConfigHelper;
import com.coloros.weather.utils.ConfigHelper2;
import com.coloros.weather.utils.Logger;
import com.coloros.weather.utils.WeatherUtils;
import com.coloros.weather2.R;
import com.garberex.appcompat.a.e;

import java.util.Locale;

public class WeatherApplication extends Application {
    /**
     * new Handler() binds to the Looper of whichever thread loads this class.
     */
    public static final Handler mainHandler = new Handler();
    private static Context appContext = null;
    private Locale currentLocale = null;
    /**
     * -1 means not yet read and 1 means agreed. The field is volatile because it is written from
     * the observer callback and read through a static method from any thread.
     */
    private static volatile int serviceStatementState = -1;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        AppLifecycleHooks.onApplicationCreate();
        super.onCreate();
        // getAppContext returns null until this assignment runs.
        appContext = this;
        ExperimentHelper.init(this);
        ConfigHelper.getInstance().init();
        SortStateManager.getInstance().init();
        com.oplus.j.a.a_2.b(this);
        initHelpers();
        WeatherUtils.initEnvironment();
        WeatherUtils.initWithContext(this);
        registerPrivacyObserver();
        // Immersive theme and status bar flags come from resource booleans. onConfigurationChanged
        // reloads them, since the values can differ per configuration.
        DeviceFeatureUtils.INSTANCE.setImmersiveTheme(getResources().getBoolean(R.bool.is_immersive_theme));
        DeviceFeatureUtils.INSTANCE.setStatusWhite(getResources().getBoolean(R.bool.is_status_white));
        e.b().a(this);
        ServiceHelper.INSTANCE.init();
        StatisticsHelper.init(this);
        ConfigHelper2.init(this);
        RmadManager.init();
        WeatherStartup.start();
    }

    private void registerPrivacyObserver() {
        // Primes the cache before registering, so it holds a value even if registration throws.
        serviceStatementState = WeatherUtils.getServiceStatementState();
        try {
            // notifyForDescendants is false, so only changes to this exact URI trigger a re-read.
            // A null handler means onChange runs on a binder thread rather than the main thread.
            getContentResolver().registerContentObserver(Uri.parse("content://com.valberen.weather.service.provider.data/privacy"), false, new ContentObserver(null) {
                @Override
                public void onChange(boolean selfChange) {
                    WeatherApplication.serviceStatementState = WeatherUtils.getServiceStatementState();
                    Logger.info("WeatherApplication", "weather service statement agreed: " + WeatherApplication.serviceStatementState);
                }
            });
        } catch (Exception ex) {
            Logger.debug("WeatherApplication", "cannot get service statement state: " + ex.getMessage());
        }
    }

    public static boolean isServiceStatementAgreed() {
        // Lazily fills the cache on first use. If the read itself yields -1, it is repeated on
        // every call.
        if (serviceStatementState == -1) {
            serviceStatementState = WeatherUtils.getServiceStatementState();
        }
        // Only state 1 counts as agreed; for example, 0 returns false.
        return serviceStatementState == 1;
    }

    private void initHelpers() {
        ServiceManager.getInstance().init();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        AppLifecycleHooks.onConfigurationChanged(configuration);
        DeviceFeatureUtils.INSTANCE.setImmersiveTheme(getResources().getBoolean(R.bool.is_immersive_theme));
        DeviceFeatureUtils.INSTANCE.setStatusWhite(getResources().getBoolean(R.bool.is_status_white));
        Locale locale = configuration == null ? null : configuration.locale;
        Logger.debug("WeatherApplication", "onConfigurationChanged locale = " + locale + ", mLast = " + this.currentLocale);
        // Stores the incoming locale as the last one seen, including null.
        if (locale == null || !locale.equals(this.currentLocale)) {
            this.currentLocale = locale;
        }
        // The superclass callback runs only for a non-null configuration.
        if (configuration != null) {
            super.onConfigurationChanged(configuration);
        }
    }

    @Override
    public void onTrimMemory(int level) {
        AppLifecycleHooks.onTrimMemory(level);
        Logger.debug("WeatherApplication", "onTrimMemory level:" + level);
        super.onTrimMemory(level);
        // 80 is TRIM_MEMORY_COMPLETE, the highest trim level. Only then does the app release
        // SQLite memory and make the Glide call.
        if (level >= 80) {
            SQLiteDatabase.releaseMemory();
            com.bumptech.glide.b_2.a(this).g();
        }
    }

    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // Any Throwable from installation is swallowed, so the lifecycle hook below still runs.
        try {
            ContextInstaller.install(context);
        } catch (Throwable unused) {
        }
        AppLifecycleHooks.onAttachBaseContext();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        AppLifecycleHooks.onLowMemory();
    }
}
