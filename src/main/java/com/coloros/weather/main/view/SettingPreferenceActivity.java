/*
 * Hosts a SettingFragment in the rootView container and forwards content padding from BaseActivity
 * to whatever fragment is there, provided it implements PaddingAwareFragment.
 */
package com.coloros.weather.main.view;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.coloros.weather.fragment.PaddingAwareFragment;
import com.coloros.weather.main.base.BaseActivity;
import com.coloros.weather2.R;

/**
 * ColorOS Weather application setting page.
 */
public final class SettingPreferenceActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_preference);
        BaseActivity.setupContentPadding(this, 0, 1, null);
        // The fragment is added only when the container is empty, so a fragment that the
        // FragmentManager restores after recreation is not added a second time.
        if (getSupportFragmentManager().findFragmentById(R.id.rootView) == null) {
            Fragment settingFragment = new SettingFragment();
            getSupportFragmentManager().beginTransaction()
                    .a(R.id.rootView, settingFragment)
                    .b();
        }
    }

    @Override
    protected void setContentPadding(boolean changed, int padding) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.rootView);
        PaddingAwareFragment pf = fragment instanceof PaddingAwareFragment ? (PaddingAwareFragment) fragment : null;
        // The padding is dropped when the fragment is missing or is not padding-aware.
        if (pf != null) {
            ((PaddingAwareFragment) pf).updatePadding(padding);
        }
    }

}
