/*
 * Maps a weather type and a day/night period to a numeric effect ID, builds the matching
 * WeatherEffect, and keeps it until the inputs change. switchEffect is the entry point: it
 * computes the ID with getEffectId, checks whether the current effect can be reused, and otherwise
 * calls createEffect. createEffect disposes the old effect before building the new one from the
 * size last given to resize. The helper registers itself as the disappear listener of each effect
 * it builds, so an effect that ends is disposed but its ID is remembered, and switchEffect will
 * not rebuild that ID unless setReplay was called first. clear drops both the effect and the
 * remembered ID.
 */
package com.oplus.weathereffect;

import com.oplus.weathereffect.breeze.BreezeEffect;
import com.oplus.weathereffect.cloudy.CloudyEffect;
import com.oplus.weathereffect.fog.FogDaytimeEffect;
import com.oplus.weathereffect.fog.FogNightEffect;
import com.oplus.weathereffect.hail.HailEffect;
import com.oplus.weathereffect.holographic.HoloSunnyConfig;
import com.oplus.weathereffect.holographic.HoloMostlyCloudy;
import com.oplus.weathereffect.holographic.HoloOvercast;
import com.oplus.weathereffect.holothunder.HoloThunderEffect;
import com.oplus.weathereffect.holothundershower.HoloThunderShowerEffect;
import com.oplus.weathereffect.holothundershower.HoloThunderShowerHailEffect;
import com.oplus.weathereffect.overcast.OvercastDaytimeEffect;
import com.oplus.weathereffect.overcast.OvercastNightEffect;
import com.oplus.weathereffect.rain.RainEffect;
import com.oplus.weathereffect.rain.RainType;
import com.oplus.weathereffect.sandust.SandDustEffect;
import com.oplus.weathereffect.sleet.SleetEffect;
import com.oplus.weathereffect.smog.SmogEffect;
import com.oplus.weathereffect.snow.SnowEffect;
import com.oplus.weathereffect.snow.SnowType;
import com.oplus.weathereffect.storm.StormEffect;
import com.oplus.weathereffect.sunny.SunnyDaytimeEffect;
import com.oplus.weathereffect.sunny.SunnyNightEffect;
import com.oplus.weathereffect.thunder.ThunderEffect;
import com.oplus.weathereffect.thundershower.ThunderShowerEffect;
import com.oplus.weathereffect.thundershower.ThunderShowerHailEffect;
import com.valberen.gdxlite.utils.Dispose;

public class EffectHelper implements WeatherEffect.OnWeatherEffectDisappearListener {

    private static final String TAG = "EffectHelper";

    /**
     * Effect IDs for daytime periods, indexed by WeatherBgType.getSafeTypeIndex(type). Entries of
     * -1 fall to the default branch of createEffect and give no effect. For example, type 2 maps
     * to ID 10, a HailEffect.
     */
    public static final int[] EFFECT_DAYTIME_TABLE = new int[]{
            -1, -1, 10, -1, 22, 20, 0, 1, 2, 9, 3, 4, 5, 24, 8, 6, 7, 11, 14,
            12, 13, 49, 51, 53, 55, 57
    };

    /**
     * Night counterpart of EFFECT_DAYTIME_TABLE with the same indexing. Type 2 maps here to ID 29,
     * also built as a HailEffect, while type 4 maps to 23, the CloudyEffect built with false
     * instead of true.
     */
    public static final int[] EFFECT_NIGHT_TABLE = new int[]{
            -1, -1, 29, -1, 23, 21, 32, 33, 34, 38, 35, 36, 37, 25, 28, 26, 27,
            40, 39, 30, 31, 50, 52, 54, 56, 58
    };

    /**
     * Sunny effect IDs indexed by Period.getSafePeriodIndex. Indices 0 to 2 give
     * SunnyDaytimeEffect without a config, index 3 (period 259) gives SunnyNightEffect, and index
     * 4 (period 260, from Period.checkDarkMode) gives the dark-mode SunnyDaytimeEffect.
     */
    public static final int[] EFFECT_SUN_DAY_TABLE = new int[] {
            15,
            16,
            17,
            18,
            19
    };
    /**
     * Effect currently shown. It is null before the first switch, after clear, after the effect
     * reports that it disappeared, or when the last ID had no matching case.
     */
    public WeatherEffect mCurrEffect;
    public int mCurrType = 0;
    public int mCurrPeriod = 0;
    public int mWidth;
    public int mHeight;
    /**
     * Copy of the AdditionInfo used for the current effect; a change in it forces a rebuild even
     * when the ID and size match.
     */
    public AdditionInfo mLastAdditionInfo = new AdditionInfo();

    /**
     * ID of the last effect built or attempted, and -1 after clear. It survives
     * onWeatherEffectDisappear, so a finished effect is not rebuilt for the same ID.
     */
    public int mCurrEffectID = -1;

    /**
     * Static switch shared by all helpers; when false, switchEffect returns null and getEffectId
     * returns -1.
     */
    public static boolean sEffectEnable = true;

    /**
     * Set by setReplay so that a disappeared effect with an unchanged ID may be built again.
     * switchEffect clears it, except when it returns null for an unchanged ID.
     */
    public boolean mReplay = false;

    /**
     * Only stores the size. The current effect keeps its old size until the next switchEffect sees
     * the mismatch and rebuilds.
     */
    public void resize(int width, int height) {
        Debugger.d(TAG, "resize(): width = " + width + ", height = " + height);
        mWidth = width;
        mHeight = height;
    }

    /**
     * Returns the effect to show, or null in these cases: effects are disabled, the view or its
     * context is missing, a finished effect with an unchanged ID is not replayed, or the ID has no
     * effect. additionInfo must be non-null whenever a rebuild happens, because it is cloned.
     */
    public WeatherEffect switchEffect(WeatherEffectViewInterface view,
                                      AdditionInfo additionInfo, int newType, int newPeriod) {
        if (!sEffectEnable) {
            return null;
        }

        if (view == null || view.getContext() == null) {
            return null;
        }

        mCurrType = newType;
        mCurrPeriod = newPeriod;

        int newEffectId = getEffectId(newType, newPeriod);

        // Sunny effects need the view's spring system; without it, the daytime CloudyEffect (ID
        // 22) is used instead.
        if (newType == 1 && view.getSpringSystem() == null) {
            Debugger.w(TAG, "Must call setSpringSystem() before use SunnyEffect, will switch to CloudyEffect");
            newEffectId = 22;
        }

        if (mCurrEffect != null) {
            if (mReplay) {
                mReplay = false;
            }
            // Reuse needs the same ID, a size equal to the one set by resize, and equal addition
            // info; any difference falls through to a full rebuild.
            if (newEffectId == mCurrEffectID
                    && mWidth == mCurrEffect.getWidth()
                    && mHeight == mCurrEffect.getHeight()
                    && mLastAdditionInfo.equals(additionInfo)) {
                return mCurrEffect;
            }
        } else {
             // No effect exists here: either none was built yet or the last one disappeared. With
             // the same ID it stays gone unless setReplay was called and the particle scale is at
             // most 0.5. For example, a replay at scale 0.3 rebuilds, while one at scale 0.8 does
             // not.
             if (newEffectId == mCurrEffectID && (!mReplay || view.getParticleScale() > 0.5f)) {
                Debugger.d(TAG, "effect is null");
                return null;
            }
             mReplay = false;
        }

        // The ID is recorded before building, so even a null result from createEffect counts as
        // the current ID.
        mCurrEffectID = newEffectId;
        mCurrEffect = createEffect(view, additionInfo, mCurrEffectID);
        mLastAdditionInfo = additionInfo.clone();
        if (mCurrEffect != null) {
            // Lets onWeatherEffectDisappear release the effect when it ends.
            mCurrEffect.setOnWeatherEffectDisappearListener(this);
        }

        return mCurrEffect;
    }

    /**
     * Disposes the current effect first, then builds the effect for newEffectId from the stored
     * width, height and period. Paired day and night IDs such as 0 and 32 share a case and differ
     * only in the period passed in.
     */
    public final WeatherEffect createEffect(WeatherEffectViewInterface view, AdditionInfo additionInfo, int newEffectId) {
        Debugger.d(TAG, "switchEffect: type: " + mCurrType + ", period: " + mCurrPeriod + ", width: " + mWidth + ", height: " + mHeight);
        Dispose.dispose(mCurrEffect);
        switch (newEffectId) {
            case 0:
            case 32:
                return new RainEffect(view, mWidth, mHeight, mCurrPeriod, RainType.LIGHT, additionInfo);
            case 1:
            case 33:
                return new RainEffect(view, mWidth, mHeight, mCurrPeriod, RainType.MIDDLE, additionInfo);
            case 2:
            case 34:
                return new RainEffect(view, mWidth, mHeight, mCurrPeriod, RainType.HEAVY, additionInfo);
            case 3:
            case 35:
                return new SnowEffect(view, mWidth, mHeight, mCurrPeriod, SnowType.LIGHT, additionInfo);
            case 4:
            case 36:
                return new SnowEffect(view, mWidth, mHeight, mCurrPeriod, SnowType.MIDDLE, additionInfo);
            case 5:
            case 37:
                return new SnowEffect(view, mWidth, mHeight, mCurrPeriod, SnowType.HEAVY, additionInfo);
            case 6:
            case 26:
                return new SmogEffect(view, mWidth, mHeight, mCurrPeriod, additionInfo);
            case 7:
            case 27:
                return new ThunderEffect(view, mWidth, mHeight, mCurrPeriod, additionInfo);
            case 8:
            case 28:
                return new SandDustEffect(view, mWidth, mHeight, mCurrPeriod, additionInfo);
            case 9:
            case 38:
                return new ThunderShowerEffect(view, mWidth, mHeight, mCurrPeriod, additionInfo);
            case 10:
            case 29:
                return new HailEffect(view, mWidth, mHeight, mCurrPeriod, additionInfo);
            case 11:
            case 40:
                return new SleetEffect(view, mWidth, mHeight, mCurrPeriod, additionInfo);
            case 12:
            case 30:
                return new BreezeEffect(view, mWidth, mHeight, mCurrPeriod, additionInfo);
            case 13:
            case 31:
                return new StormEffect(view, mWidth, mHeight, mCurrPeriod);
            case 14:
            case 39:
                return new ThunderShowerHailEffect(view, mWidth, mHeight, mCurrPeriod, additionInfo);
            // IDs 15 to 17 all build the same daytime sunny effect with no holographic config.
            case 15:
            case 16:
            case 17: {
                return new SunnyDaytimeEffect(view, mWidth, mHeight, null, additionInfo);
            }
            case 18: {
                return new SunnyNightEffect(view, mWidth, mHeight, additionInfo);
            }
            case 19: {
                return new SunnyDaytimeEffect(view, mWidth, mHeight, HoloSunnyConfig.DARKMODE, additionInfo);
            }
            case 20: {
                return new OvercastDaytimeEffect(view, mWidth, mHeight, additionInfo);
            }
            case 21: {
                return new OvercastNightEffect(view, mWidth, mHeight, additionInfo);
            }
            case 22: {
                return new CloudyEffect(view, mWidth, mHeight, true, additionInfo);
            }
            case 23: {
                return new CloudyEffect(view, mWidth, mHeight, false, additionInfo);
            }
            case 24: {
                return new FogDaytimeEffect(view, mWidth, mHeight, additionInfo);
            }
            case 25: {
                return new FogNightEffect(view, mWidth, mHeight, additionInfo);
            }
            // The odd IDs 49 to 57 come from the daytime table and pass false as the last
            // argument; each following even ID comes from the night table and passes true.
            case 49: {
                return new HoloMostlyCloudy(view, mWidth, mHeight, "holographic/packs/mostly_cloudy", additionInfo, false);
            }
            case 50: {
                return new HoloMostlyCloudy(view, mWidth, mHeight, "holographic/packs/mostly_cloudy", additionInfo, true);
            }
            case 51: {
                return new HoloOvercast(view, mWidth, mHeight, "holographic/packs/shared", additionInfo, false);
            }
            case 52: {
                return new HoloOvercast(view, mWidth, mHeight, "holographic/packs/shared", additionInfo, true);
            }
            case 53: {
                return new HoloThunderEffect(view, mWidth, mHeight, "holographic/packs/shared", mCurrPeriod, additionInfo, false);
            }
            case 54: {
                return new HoloThunderEffect(view, mWidth, mHeight, "holographic/packs/shared", mCurrPeriod, additionInfo, true);
            }
            case 55: {
                return new HoloThunderShowerEffect(view, mWidth, mHeight, "holographic/packs/shared", mCurrPeriod, additionInfo, false);
            }
            case 56: {
                return new HoloThunderShowerEffect(view, mWidth, mHeight, "holographic/packs/shared", mCurrPeriod, additionInfo, true);
            }
            case 57: {
                return new HoloThunderShowerHailEffect(view, mWidth, mHeight, "holographic/packs/shared", mCurrPeriod, additionInfo, false);
            }
            case 58: {
                return new HoloThunderShowerHailEffect(view, mWidth, mHeight, "holographic/packs/shared", mCurrPeriod, additionInfo, true);
            }
            // Covers the -1 table entries and any other unknown ID, giving no effect.
            default:
                return null;
        }
    }

    /**
     * Full reset: besides disposing the effect, it sets the ID to -1, so the next switchEffect
     * rebuilds even for the same type and period.
     */
    public void clear() {
        Debugger.d(TAG, "EffectManager clear.");
        if (mCurrEffect != null) {
            // Detaches the listener before disposing, so the discarded effect no longer refers
            // back to this helper.
            mCurrEffect.setOnWeatherEffectDisappearListener(null);
        }
        Dispose.dispose(mCurrEffect);
        mCurrEffect = null;
        mCurrEffectID = -1;
    }

    @Override
    public void onWeatherEffectDisappear() {
        Debugger.d(TAG, "onWeatherEffectDisappear.");
        if (mCurrEffect != null) {
            mCurrEffect.setOnWeatherEffectDisappearListener(null);
        }
        Dispose.dispose(mCurrEffect);
        mCurrEffect = null;
    }

    /**
     * Sunny (type 1) picks from EFFECT_SUN_DAY_TABLE by period index, whatever the day/night bits.
     * Other types use the day or night table according to Period.isDaytime. Example: type 5 at
     * period 1 is daytime and gives 20 (OvercastDaytimeEffect), while at period 259 it gives 21
     * (OvercastNightEffect).
     */
    public static int getEffectId(int type, int period) {
        int effectId;
        if (!sEffectEnable) {
            return -1;
        }

        if (type == 1) {
            return EFFECT_SUN_DAY_TABLE[Period.getSafePeriodIndex(period)];
        }

        if (Period.isDaytime(period)) {
            effectId = EFFECT_DAYTIME_TABLE[WeatherBgType.getSafeTypeIndex(type)];
        } else {
            effectId = EFFECT_NIGHT_TABLE[WeatherBgType.getSafeTypeIndex(type)];
        }
        return effectId;
    }

    /**
     * Affects every helper and takes effect on the next switchEffect or getEffectId call.
     */
    public static void setEffectEnable(boolean enable) {
        sEffectEnable = enable;
    }

    /**
     * Allows one rebuild of a disappeared effect whose ID has not changed; see the check in
     * switchEffect.
     */
    public void setReplay() {
        mReplay = true;
    }
}
