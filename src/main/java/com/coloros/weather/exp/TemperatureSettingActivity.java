package com.coloros.weather.exp;

import android.app.Activity;
import android.os.Bundle;

import com.coloros.weather.main.base.BaseActivity;
import com.coloros.weather2.R;

/**
 * 设置温度类型
 *
 * @see EffectController
 */
public class TemperatureSettingActivity extends BaseActivity {

    /**
     * Stays null until onCreate has run; finish() reads it without a null check, while
     * setContentPadding() checks it first.
     */
    private EffectController settingFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_preference);
        setStatusBarAndNavColor(R.color.coui_common_background_color);
        final int index = getIntent().getIntExtra("index", 0);
        // After recreation the fragment manager already holds the fragment, so reuse it and only
        // build and add a new one from the "index" extra (default 0) when none exists.
        settingFragment = (EffectController) j().c(R.id.rootView);
        if (settingFragment == null) {
            settingFragment = EffectController.Factory.create(index);
            j().a().a(R.id.rootView, settingFragment).b();
        }
    }

    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    public void finish() {
        // Hands the fragment's current index back under the same "index" extra the activity was
        // started with.
        final int index = settingFragment.getIndex();
        setResult(Activity.RESULT_OK, getIntent().putExtra("index", index));
        super.finish();
    }

    @Override
    protected void setContentPadding(boolean isPad, int horizontalPadding) {
        if (settingFragment != null) {
            settingFragment.setContentPadding(horizontalPadding);
        }
    }
}
