/*
 * Maps a weather type code to a background set for the weather cards and gives the default rules
 * each set follows. getCardBackground picks either the OOS sets or BackgroundRes16, depending on
 * WeatherCardUtils.getUseOOSUi(). The returned WeatherCardBg sends its four size getters through
 * one private lookup, which asks one of three abstract getters for night, dark or light. Gradient
 * colours, blend mode, alpha and the dark cover are defaults that a set can override.
 */
package com.oplus.weather.quickcard.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

/**
 * Card backgrounds by weather type code. The OOS UI takes the *BackgroundResOOS sets, every other
 * UI the "16" sets of BackgroundRes16.
 */
@SuppressLint("LintError")
public class CardBackgroundRes {

    private static final String TAG = "CardBackgroundRes";

    /**
     * Chooses which card size's drawable the abstract getters return; MINI is the size asked for
     * by getOne2TwoCardBg.
     */
    public enum CardType {
        SMALL, MIDDLE, BIG, MINI
    }

    /**
     * @return null for an unknown weather type code.
     */
    @Nullable
    public static WeatherCardBg getCardBackground(Context context, int weatherTypeCode) {
        // The UI choice is read on each call, and the OOS branch builds a new set object every
        // time.
        if (WeatherCardUtils.getUseOOSUi()) {
            return getCardBackgroundOOS(weatherTypeCode);
        }
        return BackgroundRes16.getCardBackground16(weatherTypeCode);
    }

    /**
     * Same codes as BackgroundRes16.getCardBackground16, folded onto the OOS sets.
     */
    @Nullable
    private static WeatherCardBg getCardBackgroundOOS(int weatherTypeCode) {
        // Several codes share one set: 55 gives the same sunny set as 1 and 3, and 57 and 58 fold
        // into the cloudy set like 4 and 21. A code with no case is logged and gives null, which
        // callers must handle.
        switch (weatherTypeCode) {
            case 1: case 3: case 55:
                return new SunnyBackgroundResOOS();
            case 2:
                return new HailstoneBackgroundResOOS();
            case 4: case 21: case 57: case 58:
                return new CloudyBackgroundResOOS();
            case 5: case 22:
                return new OvercastBackgroundResOOS();
            case 6: case 7: case 8:
                return new RainBackgroundResOOS();
            case 9: case 16: case 18: case 23: case 24: case 25:
                return new ThunderBackgroundResOOS();
            case 10: case 11: case 12:
                return new SnowBackgroundResOOS();
            case 13:
                return new FogBackgroundResOOS();
            case 14:
                return new SandStormBackgroundResOOS();
            case 15:
                return new HazeBackgroundResOOS();
            case 17:
                return new SleetBackgroundResOOS();
            case 19:
                return new WindBackgroundResOOS();
            case 20:
                return new StormsBackgroundResOOS();
            default:
                DebugLog.e(TAG, "getCardBackgroundOOS unknown weatherTypeCode " + weatherTypeCode);
                return null;
        }
    }

    /**
     * One weather type's backgrounds. Sets that only know the light, dark and night drawable per
     * card type get the size getters from here; night periods take the night drawable, dark mode
     * the dark one.
     */
    public abstract static class WeatherCardBg {

        /**
         * Each of the three returns a drawable id for the given card size; getBg decides which of
         * them is asked.
         */
        public abstract int getCardBg(int period, CardType cardType);

        public abstract int getCardDarkBg(int period, CardType cardType);

        public abstract int getCardNightBg(int period, CardType cardType);

        public abstract String getWeatherType();

        /**
         * Night time wins over dark mode. At a night period the night drawable is returned
         * whatever darkMode says, so darkMode false at night still gives getCardNightBg. Only
         * outside night does darkMode choose dark over light.
         */
        private int getBg(int period, boolean darkMode, CardType cardType) {
            if (WeatherCardUtils.getNightTime(period)) {
                return getCardNightBg(period, cardType);
            }
            return darkMode ? getCardDarkBg(period, cardType) : getCardBg(period, cardType);
        }

        public int getSmallBg(Context context, int period, boolean darkMode, boolean unusualWeatherCode) {
            return getBg(period, darkMode, CardType.SMALL);
        }

        public int getMiddleBg(Context context, int period, boolean darkMode, boolean unusualWeatherCode) {
            return getBg(period, darkMode, CardType.MIDDLE);
        }

        public int getBigBg(Context context, int period, boolean darkMode, boolean unusualWeatherCode) {
            return getBg(period, darkMode, CardType.BIG);
        }

        public int getOne2TwoCardBg(Context context, int period, boolean darkMode, boolean unusualWeatherCode) {
            return getBg(period, darkMode, CardType.MINI);
        }

        /**
         * Whether a gradient is drawn under the background image.
         */
        public boolean getCardBgNeedCover(int period) {
            return false;
        }

        public PorterDuffXfermode getCardBgXferMode(Context context, int cardSizeType, int period, boolean unusualWeather) {
            // DST_OVER keeps the pixels already on the canvas on top and puts the newly drawn
            // image beneath them.
            return new PorterDuffXfermode(PorterDuff.Mode.DST_OVER);
        }

        /**
         * -1 keeps the image at full alpha.
         */
        public int getCardBgAlphaValue(int cardSizeType, int period) {
            return -1;
        }

        @ColorInt
        public int getCardBgStartColor(int period, boolean nightMode) {
            // The night pair is chosen when nightMode is set or the period is night, so night mode
            // gives the night colours even by day. getCardBgEndColor uses the same test, so a
            // gradient never mixes a day end with a night end.
            return (nightMode || WeatherCardUtils.getNightTime(period))
                    ? Color.parseColor("#FF1B2A4A") : Color.parseColor("#FF4F8FDC");
        }

        @ColorInt
        public int getCardBgEndColor(int period, boolean nightMode) {
            return (nightMode || WeatherCardUtils.getNightTime(period))
                    ? Color.parseColor("#FF0E1729") : Color.parseColor("#FF9CC7F2");
        }

        /**
         * Laid over the whole card in night mode.
         */
        @ColorInt
        public int getCardDarkCoverColor() {
            // Black at alpha 0x33, that is 51 of 255 or about 20% opacity.
            return Color.parseColor("#33000000");
        }
    }
}
