/*
 * Wraps the device's linear-motor vibrator for single weak haptic taps. The constructor checks
 * whether the device reports the waveform-vibrator feature and creates the vibrator only in that
 * case. vibrateWeakShortOnce plays one weakest-short waveform effect on a new thread and does
 * nothing when no vibrator was created. The effect object is built on first use and reused after
 * that.
 */
package com.oplus.weather.base.vibrate;

import android.content.Context;
import android.os.Build;

import com.heytap.addon.content.OplusFeatureConfigManager;
import com.heytap.addon.os.LinearmotorVibrator;
import com.heytap.addon.os.WaveformEffect;
import com.oplus.weather.utils.DebugLog;

/**
 * LinearmotorVibrator helper class
 */
public class LinearmotorHelper {
    private final static String TAG = "LinearmotorHelper";
    private final static String FEATURE_WAVEFORM_VIBRATOR =
            "oplus.software.vibrator_lmvibrator";
    private final static String IS_WAVEFORM_VIBRATE_SUPPORT =
            "oppo.feature.vibrator.waveform.support";

    /**
     * Stays null when the feature is absent or setup threw; vibrateWeakShortOnce relies on this
     * null check.
     */
    private LinearmotorVibrator mLinearmotorVibrator;

    private WaveformEffect mWeakShortOnceEffect;
    private final Context mContext;

    public LinearmotorHelper(Context context) {
        mContext = context;
        initVibrator();
    }

    private void initVibrator() {
        try {
            boolean isSupportLinearMotorVibrate;
            // API 30 and later query the feature config manager, while older releases read a
            // package-manager system feature under a different name.
            if (Build.VERSION.SDK_INT >= 30) {
                isSupportLinearMotorVibrate = OplusFeatureConfigManager.getInstance(mContext)
                        .hasFeature(FEATURE_WAVEFORM_VIBRATOR);
            } else {
                isSupportLinearMotorVibrate =
                        mContext.getPackageManager().hasSystemFeature(IS_WAVEFORM_VIBRATE_SUPPORT);
            }
            DebugLog.d(TAG, "initVibrator support Linear motor :" + isSupportLinearMotorVibrate);
            if (!isSupportLinearMotorVibrate) {
                return;
            }
            mLinearmotorVibrator = new LinearmotorVibrator(mContext);
        }catch (Throwable e) {
            DebugLog.e(TAG, "initVibrator error : "+e.getMessage());
        }
    }

    /**
     * Linearmotor vibrate once
     */
    public void vibrateWeakShortOnce(){
        try {
            if (mLinearmotorVibrator != null) {
                // Each call starts a separate thread, so the vibrator call never runs on the
                // caller's thread.
                new Thread() {
                    @Override
                    public void run() {
                        mLinearmotorVibrator.vibrate(getWeakShortOnceEffect());
                    }
                }.start();
            }
        } catch (Exception e) {
            DebugLog.e(TAG, "vibrateWeakShortOnce : " + e.getMessage());
        }
    }

    /**
     * Linearmotor vibrate once effect
     *
     * @return WeakShortOnceEffect
     */
    private WaveformEffect getWeakShortOnceEffect() {
        if (mWeakShortOnceEffect == null) {
            mWeakShortOnceEffect = new WaveformEffect.Builder()
                    .setEffectType(WaveformEffect.EFFECT_WEAKEST_SHORT_VIBRATE_ONCE).build();
        }
        return mWeakShortOnceEffect;
    }
}
