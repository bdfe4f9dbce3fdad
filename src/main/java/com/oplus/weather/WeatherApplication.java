/*
 * Sets up the weather app's process-wide services as the process starts. It also holds static
 * state that the rest of the app reads without a reference to the instance: the app context, the
 * last applied unit region, a main-thread Handler and the main activity's new-intent flag.
 * attachBaseContext hands the base context to the plugin helper first. onCreate then stores the
 * context and runs its initializers in a fixed sequence, from crash handling and logging through
 * location and settings to the launcher card callbacks.
 */
package com.oplus.weather;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.oplus.weather.banner.BannerAdApiUtils;
import com.oplus.weather.card.CardCityDataUpdateManager;
import com.oplus.weather.crashhandler.CrashHandler;
import com.oplus.weather.hlog.HLogManager;
import com.oplus.weather.location.LocationSdk;
import com.oplus.weather.main.utils.PluginHelp;
import com.oplus.weather.main.utils.SystemTouchAndSoundSwitchUtils;
import com.oplus.weather.managers.SharedPreferenceManager;
import com.oplus.weather.plugin.feature.AppFeature;
import com.oplus.weather.quickcard.provider.QuickCardCItyDataUpdateHandler;
import com.oplus.weather.quickcard.provider.SeedCardCItyDataUpdateHandler;
import com.oplus.weather.seedlingcard.logic.SeedlingCardCityDataUpdateHandler;
import com.oplus.weather.service.WeatherSettingUtils;
import com.oplus.weather.service.location.LocationReportHelper;
import com.oplus.weather.service.sync.WeatherServiceDataChangedReceiver;
import com.oplus.weather.utils.DebugLog;
import com.oplus.weather.utils.ResponsiveUIUtils;
import com.oplus.weather.utils.StatisticsUtils;
import com.oplus.weather.utils.WeatherServiceUtils;

public class WeatherApplication extends Application {
    private static final String TAG = "WeatherApplication";

    /**
     * Set in onCreate; WeatherMainActivity sets it again through setsAppContext if it finds it
     * null.
     */
    public static Context appContext;
    /**
     * The unit region last applied by WeatherSettingUtils; null until initWeatherDefaultUnit has
     * run.
     */
    public static String sRegion;
    /**
     * Bound to the main looper when the class loads, so work posted to it from any thread runs on
     * the UI thread.
     */
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set when WeatherMainActivity is created or gets a new intent, cleared once
     * ActivityLifecycleCallback has read it on resume.
     */
    private static volatile boolean sMainActivityNewIntent = false;

    /**
     * Returns null until onCreate or setsAppContext has set it.
     */
    public static Context getAppContext() {
        return appContext;
    }

    public static void setsAppContext(Context context) {
        appContext = context;
    }

    public static Handler getMainHandler() {
        return sMainHandler;
    }

    public static boolean getMainActivityNewIntent() {
        return sMainActivityNewIntent;
    }

    /**
     * Written from the activity and read by the lifecycle callback; volatile makes each write
     * visible to the reading thread.
     */
    public static void setMainActivityNewIntent(boolean newIntent) {
        sMainActivityNewIntent = newIntent;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so the plugin helper gets the base context while
        // appContext is still unset.
        PluginHelp.Companion.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first: every initializer below may call getAppContext().
        appContext = this;
        DebugLog.d(TAG, "onCreate");
        // Crash handling and logging are set up before the other initializers run.
        CrashHandler.getInstance().init();
        HLogManager.initHLog(this);
        SharedPreferenceManager.INSTANCE.initSharedPreferencesIfUninitialized(this);
        // Registered here, before any activity is created, so the callback also sees the first
        // activity's lifecycle.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallback());
        PluginHelp.Companion.onCreate(this);
        StatisticsUtils.init(this);
        WeatherServiceUtils.initServicePrivacy(this);
        LocationSdk.init(DebugLog.isDevelopMode(), AppFeature.isExpVersion, false);
        LocationReportHelper.registerLocationExtraConvertCode();
        WeatherSettingUtils.initWeatherDefaultUnit();
        ResponsiveUIUtils.getInstance().init();
        SystemTouchAndSoundSwitchUtils.init();
        BannerAdApiUtils.initGlide();
        BannerAdApiUtils.initRiskControl(this);
        WeatherServiceDataChangedReceiver.registerWeatherServiceDataChangedReceiver(this);
        // The launcher cards hear of each city and weather change the app posts.
        CardCityDataUpdateManager.INSTANCE.registerCardCallback(QuickCardCItyDataUpdateHandler.getInstance());
        CardCityDataUpdateManager.INSTANCE.registerCardCallback(SeedCardCItyDataUpdateHandler.getInstance());
        CardCityDataUpdateManager.INSTANCE.registerCardCallback(SeedlingCardCityDataUpdateHandler.getInstance());
    }
}
