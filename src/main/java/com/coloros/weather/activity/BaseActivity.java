/*
 * Base for the app's screens: on create it lets the window draw system bar backgrounds, asks for a
 * light navigation bar when a resource integer says so, creates a helper of type t with this
 * activity as its listener, and registers a receiver that closes the screen when the system locale
 * changes. Resume and pause forward to that helper and to PageStatistics, and destroy unregisters
 * the receiver registered in create. Subclasses react to the helper's callback by overriding
 * onThemeChanged, and can call createStatusBarView to get a filler view the height of the status
 * bar.
 */
package com.coloros.weather.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import androidx.appcompat.app.AppCompatActivity;

import com.coloros.weather.add.base.StatusBarHeightUtils;
import com.coloros.weather.utils.PageStatistics;
import com.coloros.weather2.R;
import com.garberex.appcompat.a.t;

public abstract class BaseActivity extends AppCompatActivity implements t.a {
    private t themeHelper;

    /**
     * Closes the screen when the system locale changes; any other action reaching this receiver is
     * ignored.
     */
    private final BroadcastReceiver localeReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_LOCALE_CHANGED.equals(intent.getAction())) {
                BaseActivity.this.finish();
            }
        }
    };

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Resource integer used as a boolean: only the value 1 sets the light navigation bar flag,
        // and any other value leaves the default.
        int statusbar_icon_tint = getResources().getInteger(R.integer.theme_statusbar_icon_tint_boolean);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (statusbar_icon_tint == 1) {
            // tint light
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }

        // Created in onCreate so that onResume and onPause, which dereference themeHelper, always
        // find it set.
        themeHelper = new t(this);
        themeHelper.a(this);

        registerLocaleReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the single registration made in onCreate; unregistering a receiver that was
        // never registered throws IllegalArgumentException.
        unregisterLocaleReceiver();
    }

    public void onResume() {
        super.onResume();
        themeHelper.a();
        PageStatistics.onPageResume(this);
    }

    public void onPause() {
        super.onPause();
        themeHelper.b();
        PageStatistics.onPagePause(this);
    }

    /**
     * Final, so subclasses cannot replace this callback and override onThemeChanged instead.
     */
    @Override
    public final void a() {
        onThemeChanged();
    }

    protected void onThemeChanged() {
    }

    private void registerLocaleReceiver() {
        IntentFilter intent = new IntentFilter();
        intent.addAction(Intent.ACTION_LOCALE_CHANGED);
        registerReceiver(localeReceiver, intent);
    }

    private void unregisterLocaleReceiver() {
        unregisterReceiver(localeReceiver);
    }

    /**
     * Width fills the parent and height is read from StatusBarHeightUtils at call time; FIT_XY
     * stretches the background drawable to that size. The caller must add the returned view to a
     * layout itself.
     */
    protected View createStatusBarView() {
        ImageView statusBarView = new ImageView(this);
        Drawable background = getResources().getDrawable(R.drawable.color_statusbar_bg);
        statusBarView.setBackground(background);
        statusBarView.setScaleType(ScaleType.FIT_XY);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                StatusBarHeightUtils.Companion.getStatusBarHeight(this)
        );
        statusBarView.setLayoutParams(layoutParams);

        return statusBarView;
    }
}
