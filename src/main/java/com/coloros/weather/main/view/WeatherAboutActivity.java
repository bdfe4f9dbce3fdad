/*
 * Follows the settings screen's structure but hosts an AboutFragment instead. It reuses the
 * activity_setting_preference layout and its rootView container, and passes BaseActivity padding
 * on to the fragment when it implements PaddingAwareFragment.
 */
package com.coloros.weather.main.view;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.coloros.weather.fragment.PaddingAwareFragment;
import com.coloros.weather.main.base.BaseActivity;
import com.coloros.weather2.R;

/**
 * ColorOS Weather application about page.
 */
public final class WeatherAboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_preference);
        BaseActivity.setupContentPadding(this, 0, 1, null);
        // Checking for an existing fragment first keeps a restored AboutFragment from being
        // duplicated after the activity is recreated.
        if (getSupportFragmentManager().findFragmentById(R.id.rootView) == null) {
            Fragment aboutFragment = new AboutFragment();
            getSupportFragmentManager().beginTransaction().a(R.id.rootView, aboutFragment).b();
        }
    }

    @Override
    protected void setContentPadding(boolean changed, int padding) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.rootView);
        PaddingAwareFragment paddingFragment = null;
        if (fragment instanceof PaddingAwareFragment) {
            paddingFragment = (PaddingAwareFragment) fragment;
        }
        // If no padding-aware fragment is attached yet, the padding update is ignored.
        if (paddingFragment != null) {
            paddingFragment.updatePadding(padding);
        }
    }

}
