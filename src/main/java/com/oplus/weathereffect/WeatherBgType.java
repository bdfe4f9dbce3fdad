package com.oplus.weathereffect;

import com.valberen.gdxlite.math.Vector3;

/**
 * Static lookup tables for weather backgrounds. Each gradient is 8 floats: top RGBA, then bottom
 * RGBA. The type-indexed tables each hold 26 entries, and the index is the weather effect type.
 */
public abstract class WeatherBgType {

    // 梯度1，天气的默认背景
    public static final float[] BG_BUILTIN_DEFAULT_GRADIENT = new float[]{
            0.27450982f, 0.48235294f, 0.83137256f, 1.0f, // top color RGBA
            0.27450982f, 0.48235294f, 0.83137256f, 1.0f  // bottom color RGBA
    };

    /**
     * Same values as BG_SUN_DAY_NOON_COLOR. It is used as period index 0 of
     * BG_SUN_DAY_TABLE_COLORS.
     */
    public static final float[] BG_SUN_DAY_MORNING_COLOR = new float[]{
            0.5372549f, 0.6431373f, 0.91764706f, 1.0f, // top color RGBA
            0.08235294f, 0.28235295f, 0.8f, 1.0f  // bottom color RGBA
    };

    // 梯度2，晴天的背景
    public static final float[] BG_SUN_DAY_NOON_COLOR = new float[]{
            0.5372549f, 0.6431373f, 0.91764706f, 1.0f, // top color RGBA
            0.08235294f, 0.28235295f, 0.8f, 1.0f  // bottom color RGBA
    };

    // 梯度3，夜晚背景
    public static final float[] BG_NIGHT_COLOR = new float[]{
            0.11372549f, 0.12941177f, 0.17254902f, 1.0f, // top color RGBA
            0.02745098f, 0.05490196f, 0.11372549f, 1.0f  // bottom color RGBA
    };

    // 梯度4，晚上雾霾背景
    public static final float[] BG_NIGHT_SMOG_COLOR = new float[]{
            0.02745098f, 0.05490196f, 0.11372549f, 1.0f, // top color RGBA
            0.11372549f, 0.12941177f, 0.17254902f, 1.0f  // bottom color RGBA
    };

    // 梯度5，冰雹天气背景
    public static final float[] BG_HAIL_COLOR = new float[]{
            0.64705884f, 0.6509804f, 0.7529412f, 1.0f, // top color RGBA
            0.45490196f, 0.46666667f, 0.6039216f, 1.0f  // bottom color RGBA
    };

    // 梯度6，多云背景
    public static final float[] BG_CLOUDY_COLOR = new float[]{
            0.5058824f, 0.69803923f, 0.87058824f, 1.0f, // top color RGBA
            0.03529412f, 0.43137255f, 0.8f, 1.0f  // bottom color RGBA
    };

    // 梯度7，阴天背景
    public static final float[] BG_OVERCAST_COLOR = new float[]{
            0.4862745f, 0.5294118f, 0.59607846f, 1.0f, // top color RGBA
            0.28627452f, 0.32156864f, 0.38431373f, 1.0f  // bottom color RGBA
    };

    // 梯度8，雷阵雨背景
    public static final float[] BG_THUNDER_SHOWER_COLOR = new float[]{
            0.54901963f, 0.5568628f, 0.77254903f, 1.0f, // top color RGBA
            0.20784314f, 0.21960784f, 0.5176471f, 1.0f  // bottom color RGBA
    };

    // 梯度9，霾天背景
    public static final float[] BG_SMOG_COLOR = new float[]{
            0.28235295f, 0.28235295f, 0.28235295f, 1.0f, // top color RGBA
            0.5254902f, 0.5254902f, 0.5254902f, 1.0f  // bottom color RGBA
    };

    // 梯度10，雾天背景
    public static final float[] BG_FOG_COLOR = new float[]{
            0.42352942f, 0.5294118f, 0.6392157f, 1.0f, // top color RGBA
            0.6f, 0.6745098f, 0.7490196f, 1.0f  // bottom color RGBA
    };

    // 梯度11，沙尘天气背景
    public static final float[] BG_SAND_DUST_COLOR = new float[]{
            0.7254902f, 0.6901961f, 0.627451f, 1.0f, // top color RGBA
            0.5137255f, 0.4627451f, 0.3764706f, 1.0f  // bottom color RGBA
    };

    // 梯度12，小雨
    public static final float[] BG_LIGHT_RAIN_COLOR = new float[]{
            0.50980395f, 0.56078434f, 0.6392157f, 1.0f, // top color RGBA
            0.20784314f, 0.2509804f, 0.33333334f, 1.0f  // bottom color RGBA
    };

    // 梯度13，中雨
    public static final float[] BG_MIDDLE_RAIN_COLOR = new float[]{
            0.50980395f, 0.56078434f, 0.6392157f, 1.0f, // top color RGBA
            0.20784314f, 0.2509804f, 0.33333334f, 1.0f  // bottom color RGBA
    };

    // 梯度14，大雨
    public static final float[] BG_HEAVY_RAIN_COLOR = new float[]{
            0.50980395f, 0.56078434f, 0.6392157f, 1.0f, // top color RGBA
            0.20784314f, 0.2509804f, 0.33333334f, 1.0f  // bottom color RGBA
    };

    // 梯度15，小雪
    public static final float[] BG_LIGHT_SNOW_COLOR = new float[]{
            0.57254905f, 0.61960787f, 0.7372549f, 1.0f, // top color RGBA
            0.41568628f, 0.4745098f, 0.627451f, 1.0f  // bottom color RGBA
    };

    // 梯度16，中雪
    public static final float[] BG_MIDDLE_SNOW_COLOR = new float[]{
            0.5764706f, 0.62352943f, 0.7490196f, 1.0f, // top color RGBA
            0.38431373f, 0.44313726f, 0.6117647f, 1.0f  // bottom color RGBA
    };

    // 梯度17，大雪
    public static final float[] BG_HEAVY_SNOW_COLOR = new float[]{
            0.52156866f, 0.57254905f, 0.7058824f, 1.0f, // top color RGBA
            0.3529412f, 0.41960785f, 0.5882353f, 1.0f  // bottom color RGBA
    };

    // 梯度18，雨夹雪
    public static final float[] BG_SLEET_COLOR = new float[]{
            0.54901963f, 0.58431375f, 0.63529414f, 1.0f, // top color RGBA
            0.22745098f, 0.2784314f, 0.3529412f, 1.0f  // bottom color RGBA
    };

    // 梯度19，微风
    public static final float[] BG_BREEZE_COLOR = new float[]{
            0.4745098f, 0.72156864f, 0.85490197f, 1.0f, // top color RGBA
            0.09411765f, 0.5254902f, 0.7647059f, 1.0f  // bottom color RGBA
    };

    // 梯度20，大风暴
    public static final float[] BG_STORM_COLOR = new float[]{
            0.627451f, 0.654902f, 0.7254902f, 1.0f, // top color RGBA
            0.38431373f, 0.41960785f, 0.5176471f, 1.0f  // bottom color RGBA
    };

    // 梯度21，雷阵雨夹雹
    public static final float[] BG_THUNDER_SHOWER_HAIL_COLOR = new float[]{
            0.5254902f, 0.5882353f, 0.8039216f, 1.0f, // top color RGBA
            0.2f, 0.28627452f, 0.5882353f, 1.0f  // bottom color RGBA
    };

    // 按天气类型索引的白天背景梯度
    public static final float[][] BG_TABLE_DAYTIME_COLORS = new float[][]{
            BG_BUILTIN_DEFAULT_GRADIENT, // 无
            BG_SUN_DAY_NOON_COLOR, // 晴
            BG_HAIL_COLOR, // 冰雹
            BG_BUILTIN_DEFAULT_GRADIENT, // 无
            BG_CLOUDY_COLOR, // 多云
            BG_OVERCAST_COLOR, // 阴
            BG_LIGHT_RAIN_COLOR, // 小雨
            BG_MIDDLE_RAIN_COLOR, // 中雨
            BG_HEAVY_RAIN_COLOR, // 大雨
            BG_THUNDER_SHOWER_COLOR, // 雷阵雨
            BG_LIGHT_SNOW_COLOR, // 小雪
            BG_MIDDLE_SNOW_COLOR, // 中雪
            BG_HEAVY_SNOW_COLOR, // 大雪
            BG_FOG_COLOR, // 雾
            BG_SAND_DUST_COLOR, // 沙尘
            BG_SMOG_COLOR, // 霾

            BG_THUNDER_SHOWER_COLOR,
            BG_SLEET_COLOR, // 雨夹雪

            BG_THUNDER_SHOWER_HAIL_COLOR, // 雷阵雨夹雹

            BG_BREEZE_COLOR,
            BG_STORM_COLOR,
            BG_CLOUDY_COLOR,
            BG_OVERCAST_COLOR,

            BG_THUNDER_SHOWER_COLOR,
            BG_THUNDER_SHOWER_COLOR,
            BG_THUNDER_SHOWER_COLOR,
    };

    // 按天气类型索引的夜晚背景梯度
    public static final float[][] BG_TABLE_NIGHT_COLORS = new float[][]{
            BG_NIGHT_COLOR, // 无
            BG_NIGHT_COLOR, // 晴
            BG_NIGHT_COLOR, // 冰雹
            BG_NIGHT_COLOR, // 无
            BG_NIGHT_COLOR, // 多云
            BG_NIGHT_COLOR, // 阴
            BG_NIGHT_COLOR, // 小雨
            BG_NIGHT_COLOR, // 中雨
            BG_NIGHT_COLOR, // 大雨
            BG_NIGHT_COLOR, // 雷阵雨
            BG_NIGHT_COLOR, // 小雪
            BG_NIGHT_COLOR, // 中雪
            BG_NIGHT_COLOR, // 大雪
            BG_NIGHT_COLOR, // 雾
            BG_NIGHT_COLOR, // 沙尘
            BG_NIGHT_SMOG_COLOR, // 霾
            BG_NIGHT_COLOR,
            BG_NIGHT_COLOR, // 雨夹雪
            BG_NIGHT_COLOR, // 雷阵雨夹雹
            BG_NIGHT_COLOR,
            BG_NIGHT_COLOR,
            BG_NIGHT_COLOR,
            BG_NIGHT_COLOR,
            BG_NIGHT_COLOR,
            BG_NIGHT_COLOR,
            BG_NIGHT_COLOR,
    };

    // param1 : R    param2 G  param3 B
    public static final Vector3[] BG_COLOR_TABLE_DAYTIME = new Vector3[]{
            /* default type */ getColorFormHEX(0xffffff),     // white
            /* sun day type */ getColorFormHEX(0xdce2f5),
            /* fall hail type */ getColorFormHEX(0xe5e5eb),
            /* default type */ getColorFormHEX(0xffffff),     // white
            /* cloudy day type */ getColorFormHEX(0xdbe7f5),
            /* overcast day type */ getColorFormHEX(0xd7dbe0),
            /* light rain type */ getColorFormHEX(0xd7dbe0),
            /* middle rain type */ getColorFormHEX(0xd7dbe0),
            /* heavy rain type */ getColorFormHEX(0xd7dbe0),
            /* thunder shower type */ getColorFormHEX(0xe0e2f1),
            /* light snow type */ getColorFormHEX(0xd6dbe5),
            /* middle snow type */ getColorFormHEX(0xd6dbe5),
            /* heavy snow type */ getColorFormHEX(0xd6dbe5),
            /* fog type */ getColorFormHEX(0xdee2e5),
            /* sand dust type */ getColorFormHEX(0xeeebe7),
            /* haze type */ getColorFormHEX(0xece9e3),
            getColorFormHEX(0xe0e2f1),
            /* sleet type */ getColorFormHEX(0xdfe4e8),
            /* thunder shower hail type */ getColorFormHEX(0xdde0ea),

            /* breeze type */ getColorFormHEX(0xe1eaf1),
            /* storm type */ getColorFormHEX(0xe3e6ea),
            /* cloudy day type */ getColorFormHEX(0xdbe7f5),
            /* overcast day type */ getColorFormHEX(0xd7dbe0),
            /* thunder shower type */ getColorFormHEX(0xe0e2f1),
            /* thunder shower type */ getColorFormHEX(0xe0e2f1),
            /* thunder shower type */ getColorFormHEX(0xe0e2f1),
    };

    // 按时段索引的晴天背景图
    public static final String[] BG_SUN_DAY_TABLE = new String[]{
            null,
            null,
            "bg/bg_sun_nightfall.astc",
            null,
            null,
    };

    // 按时段索引的晴天背景梯度
    public static final float[][] BG_SUN_DAY_TABLE_COLORS = new float[][]{
            BG_SUN_DAY_MORNING_COLOR,
            BG_SUN_DAY_NOON_COLOR,
            null,
            BG_NIGHT_COLOR,
            BG_NIGHT_COLOR,
    };

    /**
     * Only effect type 1 can yield an image path, and only for period index 2. Every other type
     * and period returns null.
     */
    public static String getWeatherBg(int effectType, int period) {
        if (effectType == 1) {
            return getSunDayBg(Period.getSafePeriodIndex(period));
        }
        Period.getDayNightPeriod(period);
        return null;
    }

    /**
     * Returns the 8-float gradient for a type and period. Type 1 is looked up by period and is
     * null for period index 2, which uses the image from getWeatherBg instead.
     */
    public static float[] getWeatherBgColor(int effectType, int period) {
        if (effectType == 1) {
            return getSunDayBgColor(Period.getSafePeriodIndex(period));
        } else if (Period.getDayNightPeriod(period) == 256) {
            // 夜间
            if (effectType == 0) {
                // Only a literal 0 reaches this branch. An out-of-range type is clamped to 0 only
                // afterwards, so it gets the BG_NIGHT_COLOR table entry instead.
                return DefaultWeatherBackgroundConfig.getDefaultGradientFloats();
            }
            return BG_TABLE_NIGHT_COLORS[getSafeTypeIndex(effectType)];
        } else {
            // Clamping runs before the check, so out-of-range types also fall back to the
            // configured default gradient.
            effectType = getSafeTypeIndex(effectType);
            if (effectType == 0 || effectType == 3) {
                return DefaultWeatherBackgroundConfig.getDefaultGradientFloats();
            }
            // The shared static array is returned, not a copy, so writing into it changes the
            // colour for every later caller.
            return BG_TABLE_DAYTIME_COLORS[effectType];
        }
    }

    /**
     * The period index is clamped before lookup, so any int is accepted. Index 2 yields the
     * nightfall image; all others yield null.
     */
    public static String getSunDayBg(int periodIndex) {
        return BG_SUN_DAY_TABLE[Period.getSafePeriodIndex(periodIndex)];
    }

    /**
     * The period index is clamped. Index 2 yields null because that period is drawn from an image.
     */
    public static float[] getSunDayBgColor(int periodIndex) {
        return BG_SUN_DAY_TABLE_COLORS[Period.getSafePeriodIndex(periodIndex)];
    }

    // 根据天气类型和时段获取清屏颜色
    public static Vector3 getWeatherClearColor(int weatherType, int period, AdditionInfo weatherInfo) {

        // Periods 259 and 260 override every weather type with a night clear colour. They are
        // checked before the sunny and cloudy branches.
        if (period == 259) {
            if (weatherType == 0) {
                return getColorFormHEX(DefaultWeatherBackgroundConfig.getNightClearRgb24());
            } else {
                // 0x1d212c is (29, 33, 44) / 255 ≈ (0.114, 0.129, 0.173), the same as the top
                // colour of BG_NIGHT_COLOR.
                return getColorFormHEX(0x1d212c);
            }

        } else if (period == 260) {
            if (weatherType == 0) {
                return getColorFormHEX(DefaultWeatherBackgroundConfig.getNightClearRgb24());
            } else {
                return getColorFormHEX(0x1d212c);
            }
        }

        // weatherInfo is dereferenced only for types 1 and 4 in periods 0 and 2. In those cases it
        // must be non-null.
        if (weatherType == 1) {
            return getSunDayClearColor(period, weatherInfo);
        } else if (weatherType == 4) {
            return getCloudyClearColor(period, weatherInfo);
        }
        // Out-of-range types map to index 0 (white). The table Vector3 itself is returned, so
        // mutating it alters later results.
        return BG_COLOR_TABLE_DAYTIME[getColorTypeIndex(weatherType)];
    }

    /**
     * The bound is the daytime table length (26). BG_TABLE_NIGHT_COLORS has the same length, so
     * the result is valid for both tables.
     */
    public static int getSafeTypeIndex(int type) {
        if (type >= 0 && type < BG_TABLE_DAYTIME_COLORS.length) {
            return type;
        } else {
            return 0;
        }
    }

    /**
     * Out-of-range types fall back to 0, which is the white entry of BG_COLOR_TABLE_DAYTIME.
     */
    public static int getColorTypeIndex(int type) {
        if (type >= 0 && type < BG_COLOR_TABLE_DAYTIME.length) {
            return type;
        } else {
            return 0;
        }
    }

    // 用ffffff等的格式罗列颜色，便于查找
    public static Vector3 getColorFormHEX(int hex) {
        // This factor is 1/255 and maps each 0..255 channel to 0..1. For example, 0xdce2f5 gives
        // (220, 226, 245) / 255 ≈ (0.863, 0.886, 0.961). Bits above 24 are masked off.
        float Color = 0.003921569f;
        return new Vector3((hex & 0xFF0000) >> 16, (hex & 0xFF00) >> 8, (hex & 0xFF)).scl(Color);
    }

    /**
     * Periods 0, 1 and 2 all give 0xdce2f5, and any other period gives white. A new Vector3 is
     * returned on each call.
     */
    public static Vector3 getSunDayClearColor(int period, AdditionInfo weatherInfo) {
        Vector3 clearColor = getColorFormHEX(0xffffff);

        if (period == 1) {
            clearColor = getColorFormHEX(0xdce2f5);

        } else if (period == 0) {
            // 日出
            weatherInfo.getSunriseType();
            clearColor = getColorFormHEX(0xdce2f5);

        } else if (period == 2) {
            // 日落
            weatherInfo.getSunsetType();
            clearColor = getColorFormHEX(0xdce2f5);
        }

        return clearColor;
    }

    /**
     * Same layout as getSunDayClearColor but with 0xdbe7f5. weatherInfo must be non-null for
     * periods 0 and 2.
     */
    public static Vector3 getCloudyClearColor(int period, AdditionInfo weatherInfo) {
        Vector3 clearColor = getColorFormHEX(0xffffff);

        if (period == 1) {
            clearColor = getColorFormHEX(0xdbe7f5);

        } else if (period == 0) {
            // 日出
            weatherInfo.getSunriseType();
            clearColor = getColorFormHEX(0xdbe7f5);

        } else if (period == 2) {
            // 日落
            weatherInfo.getSunsetType();
            clearColor = getColorFormHEX(0xdbe7f5);
        }

        return clearColor;
    }

}
