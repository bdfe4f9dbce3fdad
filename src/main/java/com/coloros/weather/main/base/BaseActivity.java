/*
 * Shared base for the app's activities: it applies theme overlays and bar colours, watches a UI
 * config flag to pick the requested orientation, finishes itself on a locale change, and on
 * tablets computes a horizontal content padding that subclasses receive through setContentPadding.
 * It also gates features behind a weather service check that shows a dialog to agree or open app
 * settings. Subclasses adjust behaviour by overriding hasActionBar, shouldRefreshWidgets,
 * shouldApplyStatusBarStyle, isUiConfigPersistent and onLayoutReady; these are read in onCreate
 * and again in later lifecycle calls, so their answers should stay fixed for the activity's life.
 */
package com.coloros.weather.main.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.coloros.weather.WeatherApplication;
import com.coloros.weather.add.base.ScreenUtils;
import com.coloros.weather.add.base.StatusBarHelper;
import com.coloros.weather.utils.ConfigHelper;
import com.coloros.weather.utils.ConfigHelper2;
import com.coloros.weather.utils.DeviceUtils;
import com.coloros.weather.utils.DeviceUtils2;
import com.coloros.weather.utils.Logger;
import com.coloros.weather2.R;
import com.garberex.appcompat.a.t;
import com.garberex.appcompat.theme.COUIThemeOverlay;
import com.garberex.appcompat.dialog.app.COUIAlertDialog;
import com.garberex.responsiveui.config.ResponsiveUIConfig;

/**
 * BaseActivity will handle the Activity basic operations.
 */
public abstract class BaseActivity extends AppCompatActivity implements t.a_2 {

    public static final Companion Companion = new Companion();

    /**
     * Computed once on first use through DefaultPadProvider and shared by all activities.
     */
    private static final Lazy<Integer> defaultPadContentPadding = LazyKt.lazy(DefaultPadProvider.INSTANCE);

    /**
     * The one service dialog, kept so a showing dialog gets configuration changes and is not shown
     * twice.
     */
    private COUIAlertDialog dialog;

    private t themeHelper;

    /**
     * Any locale change finishes the activity rather than updating it in place.
     */
    private BroadcastReceiver localeReceiver = (BroadcastReceiver) new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a(1);
        // The action bar is only touched for subclasses that declare one, and only if it exists.
        if (hasActionBar()) {
            androidx.appcompat.app.a_2 actionBar = c();
            if (actionBar != null) {
                actionBar.b(false);
            }
        }
        COUIThemeOverlay.getInstance().applyThemeOverlays((Context) this);
        // The resource integer acts as a boolean: only 1 applies the extra system UI visibility
        // below.
        int shouldTintic = getResources().getInteger(R.integer.theme_statusbar_icon_tint_boolean);
        Window win = getWindow();
        if (win != null) {
            win.addFlags(Integer.MIN_VALUE);
        }
        if (shouldTintic == 1) {
            getWindow().getDecorView().setSystemUiVisibility(16);
        }
        // Stored so onResume and onPause can call into the helper; this activity is handed to it
        // as the listener whose J method forwards to onLayoutReady.
        t themeHelper = new t((Activity) this);
        themeHelper.a((t.a_2) this);
        this.themeHelper = themeHelper;
        // The locale receiver registered here is unregistered in onDestroy, and a persistent
        // config observer is removed there too.
        observeUiConfig();
        registerLocaleReceiver();
        if (shouldApplyStatusBarStyle()) {
            // Mask 1 selects the default background colour, so the 0 colour argument is ignored.
            setStatusBarAndNavColor$default(this, 0, 1, null);
        }
        Logger.i("BaseActivity", "onCreate");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Logger.i("BaseActivity", "onRestart");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.i("BaseActivity", "onStart");
        // Recomputed on each start; the null configuration makes isPadLandscape read the
        // application's current one.
        updateTabletPadding(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        t helper = this.themeHelper;
        if (helper != null) {
            helper.a();
        }
        // Started here and stopped in onPause, so listening only spans the resumed period.
        if (shouldRefreshWidgets()) {
            ConfigHelper2.startListening((Context) this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        t helper = this.themeHelper;
        if (helper != null) {
            helper.b();
        }
        if (shouldRefreshWidgets()) {
            ConfigHelper2.stopListening((Context) this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the persistent observer is removed, matching the branch observeUiConfig took.
        if (isUiConfigPersistent()) {
            ConfigHelper.Companion.getInstance().removeObserver((Context) this);
        }
        unregisterLocaleReceiver();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A showing service dialog is passed the new configuration, then bar colours and tablet
        // padding are reapplied.
        ResponsiveUIConfig.getDefault((Context) this).onActivityConfigChanged(newConfig);
        COUIAlertDialog currentDialog = this.dialog;
        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.a(newConfig);
        }
        if (shouldApplyStatusBarStyle()) {
            setStatusBarAndNavColor$default(this, 0, 1, null);
        }
        StringBuilder append = new StringBuilder().append("onConfigurationChanged:").append(getRequestedOrientation()).append(", {").append(newConfig).append('}');
        Logger.i("BaseActivity", append.toString());
        updateTabletPadding(newConfig);
    }

    /**
     * Tablets only. Landscape outside multi window gets the horizontal dimension, portrait outside
     * multi window the vertical one, and multi window keeps the default from DefaultPadProvider;
     * the landscape result is passed on as isPad. Example: a tablet in split screen gets the
     * default padding with isPad false.
     */
    private final void updateTabletPadding(Configuration newConfig) {
        if (DeviceUtils.isTablet()) {
            int tabletPadding = Companion.readDefaultPadding(Companion);
            boolean isPadLandscape = isPadLandscape(newConfig);
            if (isPadLandscape) {
                tabletPadding = WeatherApplication.getAppContext().getResources().getDimensionPixelOffset(R.dimen.tablet_horizontal_page_left_right_padding);
            } else if (!isInMultiWindowMode()) {
                tabletPadding = WeatherApplication.getAppContext().getResources().getDimensionPixelOffset(R.dimen.tablet_vertical_page_left_right_padding);
            }
            setContentPadding(isPadLandscape, tabletPadding);
        }
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode, Configuration newConfig) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig);
        Logger.i("BaseActivity", "onMultiWindowModeChanged:isInMultiWindowMode: {" + isInMultiWindowMode + "}");
        updateTabletPadding(newConfig);
    }

    /**
     * Falls back to the application configuration when none is given; orientation 2 only counts
     * outside multi window mode.
     */
    public final boolean isPadLandscape(Configuration newConfig) {
        if (newConfig == null) {
            newConfig = WeatherApplication.getAppContext().getResources().getConfiguration();
        }
        Logger.i("BaseActivity", "isCurrentPadLandscape configuration:" + newConfig);
        return newConfig.orientation == 2 && !isInMultiWindowMode();
    }

    /**
     * Bit 0 of mask picks the default colour resource instead of colorResource; a non-null marker
     * throws UnsupportedOperationException.
     */
    public static void setStatusBarAndNavColor$default(BaseActivity activity, int colorResource, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setStatusBarAndGestureNavTransparent");
        }
        activity.setStatusBarAndNavColor((mask & 1) != 0 ? R.color.coui_common_background_color : colorResource);
    }

    /**
     * Colours the status bar from the resource, then lets DeviceUtils2 style the navigation bar
     * for this activity.
     */
    public final void setStatusBarAndNavColor(int colorResource) {
        Activity activity = (Activity) this;
        StatusBarHelper.INSTANCE.setStatusBarColor(activity, colorResource);
        DeviceUtils2.applyNavigationBar(activity);
    }

    /**
     * Builds a new view on every call, its drawable stretched to fit and its height taken from
     * ScreenUtils' status bar height.
     */
    protected View createStatusBarView() {
        Context context = this;
        ImageView view = new ImageView(context);
        view.setBackground(getResources().getDrawable(R.drawable.statusbar_bg));
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        view.setLayoutParams(new ViewGroup.LayoutParams(-1, ScreenUtils.Companion.getStatusBarHeight(context)));
        return view;
    }

    @Override
    public final void J() {
        onLayoutReady();
    }

    protected void onLayoutReady() {
    }

    protected boolean shouldRefreshWidgets() {
        return true;
    }

    public boolean hasActionBar() {
        return true;
    }

    protected boolean shouldApplyStatusBarStyle() {
        return true;
    }

    /**
     * Decides which observer observeUiConfig registers, whether onDestroy removes it, and whether
     * setRequestedOrientationSafe may replace a behind orientation.
     */
    protected boolean isUiConfigPersistent() {
        return false;
    }

    /**
     * Receives the padding updateTabletPadding computes on tablets; does nothing unless a subclass
     * overrides it.
     */
    protected void setContentPadding(boolean isPad, int horizontalPadding) {
    }

    private final void observeUiConfig() {
        if (isUiConfigPersistent()) {
            ConfigHelper.observeForever$default(ConfigHelper.Companion.getInstance(), (Context) this, null, false, new UiConfigForeverListener(), 6, null);
        } else {
            ConfigHelper.observe$default(ConfigHelper.Companion.getInstance(), (Context) this, false, new UiConfigListener(), 2, null);
        }
    }

    /**
     * A requested orientation of 3, logged as behind, is left alone unless the config is
     * persistent; otherwise the orientation is only requested when it differs from the current
     * request.
     */
    private final void setRequestedOrientationSafe(int orientation) {
        if (getRequestedOrientation() != 3 || isUiConfigPersistent()) {
            if (getRequestedOrientation() != orientation) {
                setRequestedOrientation(orientation);
            }
        } else {
            Logger.i("BaseActivity", "screen orientation is behind!");
        }
    }

    protected void lockPortrait() {
        setRequestedOrientationSafe(1);
    }

    protected void lockLandscape() {
        setRequestedOrientationSafe(2);
    }

    /**
     * Both observers route their boolean here: false calls lockLandscape and true calls
     * lockPortrait.
     */
    private final void applyOrientation(boolean persistent) {
        if (!persistent) {
            lockLandscape();
        } else {
            lockPortrait();
        }
    }

    /**
     * Mask bits 0 and 1 default showStatement and isClosePageIfDisagreeStatement to false; the
     * callback has no default.
     */
    public static boolean checkWeatherServiceEnabled$default(BaseActivity activity, boolean showStatement, boolean isClosePageIfDisagreeStatement, Function0<Unit> callback, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: checkWeatherServiceEnabled");
        }
        return activity.checkWeatherServiceEnabled((mask & 1) != 0 ? false : showStatement, (mask & 2) != 0 ? false : isClosePageIfDisagreeStatement, callback);
    }

    /**
     * Returns true and runs the callback at once only when the service is enabled and the
     * statement counts as agreed, dismissing any open dialog. Otherwise it returns false and shows
     * the dialog unless one is already showing; the callback then runs only from the agree button
     * and only if the service was not disabled. Passing showStatement true skips the statement
     * check.
     */
    public final boolean checkWeatherServiceEnabled(boolean showStatement, boolean isClosePageIfDisagreeStatement, Function0<Unit> callback) {
        boolean isWeatherServiceDisabled = DeviceUtils2.isServiceDisabled();
        boolean isStatementDisagreed = !showStatement && !WeatherApplication.isServiceStatementAgreed();
        if (!isWeatherServiceDisabled && !isStatementDisagreed) {
            COUIAlertDialog currentDialog = this.dialog;
            if (currentDialog != null) {
                currentDialog.dismiss();
            }
            Logger.iDefaultTag("weather service enabled!");
            callback.invoke();
        } else {
            Logger.iDefaultTag("weather service disabled:" + isWeatherServiceDisabled + " / statement disagreed: " + isStatementDisagreed);
            COUIAlertDialog currentDialog = this.dialog;
            if (currentDialog == null || !currentDialog.isShowing()) {
                SpannableStringBuilder builder = new SpannableStringBuilder((CharSequence) getResources().getString(R.string.forced_enabled_description));
                BaseActivity activity = this;
                COUIAlertDialog newDialog = new COUIAlertDialog.Builder((Context) this)
                        .a(R.string.forced_enabled_title).a(false).b((CharSequence) builder)
                        .a(R.string.button_argre_enable,
                                (dialogInterface, which) -> onAgreeClicked(isWeatherServiceDisabled, activity, callback, dialogInterface, which))
                        .b(R.string.button_cancel,
                                (dialogInterface, which) -> onCancelClicked(isClosePageIfDisagreeStatement, activity, dialogInterface, which))
                        .a();
                this.dialog = newDialog;
                if (newDialog != null) {
                    newDialog.setOnShowListener(dialogInterface -> onDialogShown(newDialog, activity, builder, dialogInterface));
                    newDialog.show();
                }
            }
        }
        if (isWeatherServiceDisabled || isStatementDisagreed) {
            return false;
        }
        return true;
    }

    private static final void onAgreeClicked(boolean isWeatherServiceDisabled, BaseActivity activity, Function0<Unit> callback, DialogInterface dialog, int which) {
        // With the service disabled, agreeing only opens settings; the callback is not run and the
        // statement flag is left unchanged.
        if (isWeatherServiceDisabled) {
            activity.openAppSettings();
            return;
        }
        DeviceUtils2.setStatementAgreed(true);
        callback.invoke();
    }

    private static final void onCancelClicked(boolean isClosePageIfDisagreeStatement, BaseActivity activity, DialogInterface dialog, int which) {
        // When the flag is false the page stays open after cancel.
        if (isClosePageIfDisagreeStatement) {
            activity.finish();
        }
    }

    private final void openAppSettings() {
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", "com.coloros.weather.service", null));
        startActivity(intent);
    }

    private final void registerLocaleReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.LOCALE_CHANGED");
        registerReceiver(this.localeReceiver, intentFilter);
    }

    private final void unregisterLocaleReceiver() {
        // Android's unregisterReceiver throws for a receiver that is not registered, so this
        // depends on onCreate having registered it.
        unregisterReceiver(this.localeReceiver);
    }

    private static final void onDialogShown(COUIAlertDialog shownDialog, BaseActivity activity, SpannableStringBuilder spannableStringBuilder, DialogInterface dialog) {
        // No action is needed once the dialog is shown.
    }

    /**
     * Adapts a one-argument Kotlin function: the boxed boolean is unboxed, passed to
     * applyOrientation, and Unit is returned.
     */
    private final class UiConfigListener extends Lambda implements Function1 {
        UiConfigListener() {
            super(1);
        }

        @Override
        public Object invoke(Object p1) {
            onUiConfigChanged(((Boolean) p1).booleanValue());
            return Unit.INSTANCE;
        }

        public final void onUiConfigChanged(boolean it) {
            Logger.i("BaseActivity", "uiconfig changed:" + it);
            applyOrientation(it);
        }
    }

    /**
     * Same adapter for the observeForever registration; only its log text differs.
     */
    private final class UiConfigForeverListener extends Lambda implements Function1 {
        UiConfigForeverListener() {
            super(1);
        }

        @Override
        public Object invoke(Object p1) {
            onForeverUiConfigChanged(((Boolean) p1).booleanValue());
            return Unit.INSTANCE;
        }

        public final void onForeverUiConfigChanged(boolean it) {
            Logger.i("BaseActivity", "uiconfig changed forever:" + it);
            applyOrientation(it);
        }
    }

    public static final class Companion {

        private Companion() {
        }

        public static final int readDefaultPadding(Companion companion) {
            return companion.getDefaultPadContentPadding();
        }

        /**
         * The first call runs DefaultPadProvider; later calls reuse the cached value.
         */
        private final int getDefaultPadContentPadding() {
            return ((Number) defaultPadContentPadding.getValue()).intValue();
        }
    }
}
