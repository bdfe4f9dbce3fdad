/*
 * Hosts one settings fragment in the shared preference layout, creating it only on a first launch,
 * and forwards tablet padding from the base activity to whatever fragment currently sits in
 * rootView.
 */
package com.coloros.weather.exp;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.coloros.weather.common.PaddingAwareFragment;
import com.coloros.weather.main.base.BaseActivity;
import com.coloros.weather2.R;

public class WeatherSettingActivity extends BaseActivity {
    private WeatherSettingFragment settingFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_preference);
        setStatusBarAndNavColor(R.color.coui_common_background_color);
        // With saved state the earlier fragment is restored rather than rebuilt, so
        // settingFragment stays null then.
        if (savedInstanceState == null) {
            settingFragment = new WeatherSettingFragment();
            j().a().a(R.id.rootView, settingFragment).b();
        }
    }

    @Override
    protected void setContentPadding(boolean isPad, int horizontalPadding) {
        // Looks the fragment up by container instead of using the field, which is null after
        // restoration.
        Fragment tmpFragment = j().c(R.id.rootView);
        if (tmpFragment instanceof PaddingAwareFragment) {
            ((PaddingAwareFragment) tmpFragment).setContentPadding(horizontalPadding);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (settingFragment != null) {
            settingFragment.onDestroy();
            settingFragment = null;
        }
    }
}
