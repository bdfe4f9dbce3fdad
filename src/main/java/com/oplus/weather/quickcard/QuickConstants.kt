/*
 * Holds the shared constants of the quick weather cards: card type codes, size types, view ids,
 * asset layout file names, intent and bundle keys, resource names and dp sizes. Three maps turn a
 * WeatherScreenType code into a raw animation resource. One serves normal mode, one serves dark
 * mode, and one covers two night-only codes. WEATHER_TYPE_DEFAULT_ANIM is the sunny-day animation
 * that both full maps also return. Nothing here changes after creation, so the values can be read
 * from any thread in any order.
 */
package com.oplus.weather.quickcard

/**
 * Most members are const, so their values are inlined where they are read. The four non-const vals
 * (three maps and the default animation) are created once, when the object is first initialised.
 */
object QuickConstants {

    /**
     * Package and action names are plain strings, so the compiler checks none of them. A mismatch
     * with the real package or action shows up only at runtime, and Android compares these names
     * exactly, case included.
     */
    const val WEATHER_PACKAGE_NAME = "com.coloros.weather2"
    const val ACTION_MAIN_WEATHER_APP = "com.oplus.action.oppoWeather"
    const val ONE_PLUS_WEATHER_PACKAGE_NAME = "net.oneplus.weather"

    /**
     * Card type codes are identifiers, not an ordered range: SMALL is 2, while MIDDLE and BIG are
     * 222220034 and 222220035. A TEST code that sits beside a release code, such as 101478 beside
     * 100801, is a separate value, so a check against only one of the pair misses the other.
     */
    const val WEATHER_SMALL_CARD_TYPE = 2
    const val WEATHER_MIDDLE_CARD_TYPE = 222220034
    const val WEATHER_BIG_CARD_TYPE = 222220035
    const val WEATHER_SMALL_DOUBLE_CARD_TYPE = 262708
    const val WEATHER_ONE_TO_TWO_CARD_QUICK_TYPE = 100801
    const val WEATHER_ONE_TO_TWO_CARD_QUICK_TYPE_TEST = 101478
    /**
     * The two seedling codes are adjacent but ordered against their names: TWO_TO_TWO is 222220089
     * and ONE_TO_TWO is 222220088.
     */
    const val WEATHER_SEEDLING_TWO_TO_TWO_CARD_TYPE = 222220089
    const val WEATHER_SEEDLING_ONE_TO_TWO_CARD_TYPE = 222220088

    // 小卡片展示类型
    const val CARD_SIZE_TYPE_SMALL = 0
    // 中卡片展示类型
    const val CARD_SIZE_TYPE_MIDDLE = 1
    // 大卡片展示类型
    const val CARD_SIZE_TYPE_BIG = 2
    // 蜻蜓卡片展示类型
    const val CARD_SIZE_TYPE_DRAGONFLY = 3
    // 幼苗2*2卡片
    const val CARD_SIZE_TYPE_SEEDLING_TWO2TWO = 4
    // 幼苗1*2卡片
    const val CARD_SIZE_TYPE_SEEDLING_ONE2TWO = 5
    // 双城卡片
    const val CARD_SIZE_TYPE_DOUBLE_CITY = 6

    // 小卡片视图唯一标示
    const val WEATHER_SMALL_CARD_ID = "quick_card_small"
    // 中卡片视图唯一标示
    const val WEATHER_MIDDLE_CARD_ID = "quick_card_middle"
    // 大卡片视图唯一标示
    const val WEATHER_BIG_CARD_ID = "quick_card_big"
    // 蜻蜓卡片视图唯一标示
    const val WEATHER_DRAGONFLY_CARD_ID = "quick_card_dragonfly"
    // 幼苗2*2卡片视图唯一标示
    const val WEATHER_SEEDLING_TWO_TO_TWO_CARD_ID = "seedling_two2two_card"
    // 幼苗1*2卡片视图唯一标示
    const val WEATHER_SEEDLING_ONE_TO_TWO_CARD_ID = "seedling_one2two_card"

    // 小卡片存放assets文件目录名称
    const val WEATHER_SMALL_CARD_NAME = "weather_quick_card_small.json"
    // 中等卡片存放assets文件目录名称
    const val WEATHER_MIDDLE_CARD_NAME = "weather_quick_card_middle.json"
    // 大卡片存放assets文件目录名称
    const val WEATHER_BIG_CARD_NAME = "weather_quick_card_big.json"
    // 蜻蜓卡片存放assets文件目录名称
    const val WEATHER_DRAGONFLY_CARD_NAME = "weather_quick_card_dragonfly.json"
    // 幼苗计划2*2卡片目录名称
    const val WEATHER_SEEDLING_TWO_TO_TWO_CARD_NAME = "weather_seedling_normal_two2two_card.json"
    // 幼苗计划1*2卡片目录名称
    const val WEATHER_SEEDLING_ONE_TO_TWO_CARD_NAME = "weather_seedling_normal_one2two_card.json"
    // 小卡片正式版分享类型
    const val WEATHER_SMALL_CARD_QUICK_EXPORT_TYPE = 10000237
    // 小卡片正式版分享类型
    const val WEATHER_SMALL_CARD_QUICK_TYPE = 10000492
    // 小卡片测试版分享类型
    const val WEATHER_SMALL_CARD_QUICK_EXPORT_TYPE_TEST = 200760
    // 小卡片测试版分享类型
    const val WEATHER_SMALL_CARD_QUICK_TYPE_TEST = 261543
    // 小卡片双城卡分享类型
    const val WEATHER_SMALL_DOUBLE_CARD_EXPORT_TYPE = 201633
    // mini 卡片测试版分享类型
    const val WEATHER_MINI_CARD_QUICK_EXPORT_TYPE_TEST = 200762
    // 中等卡片正式版分享类型
    const val WEATHER_MIDDLE_CARD_QUICK_EXPORT_TYPE = 10000155
    // 中等卡片测试版分享类型
    const val WEATHER_MIDDLE_CARD_QUICK_EXPORT_TYPE_TEST = 201501
    // 中等卡片正式版分享类型
    const val WEATHER_MIDDLE_CARD_QUICK_TYPE = 10000482
    // 中等卡片测试版分享类型
    const val WEATHER_MIDDLE_CARD_QUICK_TYPE_TEST = 258366
    // 大卡片正式版分享类型
    const val WEATHER_BIG_CARD_QUICK_EXPORT_TYPE = 10000164
    // 大卡片正式版分享类型
    const val WEATHER_BIG_CARD_QUICK_TYPE = 10000483
    // 大卡片测试版分享类型
    const val WEATHER_BIG_CARD_QUICK_EXPORT_TYPE_TEST = 201502
    // 大卡片测试版分享类型
    const val WEATHER_BIG_CARD_QUICK_TYPE_TEST = 258365
    // mini 卡片正式版分享类型
    const val WEATHER_MINI_CARD_QUICK_EXPORT_TYPE = 10000054

    /**
     * The dragonfly card has its own, lower density default (296 against 480). Under Android's
     * rule px = dp * dpi / 160, 16 dp gives 48 px at 480 dpi but only 29.6 px at 296 dpi.
     */
    const val DEFAULT_DENSITY_DPI = 480
    const val DEFAULT_DRAGONFLY_DENSITY_DPI = 296
    /**
     * Kept as text rather than a number, so it must be parsed before any arithmetic; "8.0" parses
     * to 8.0.
     */
    const val DEFAULT_TIME_ZONE = "8.0"

    /**
     * Periods 0 to 5 are contiguous but PERIOD_NIGHT is 259, so a range test such as 0..5, or an
     * array indexed by period, does not cover the night value.
     */
    const val PERIOD_MORNING = 0
    const val PERIOD_NOON = 1
    const val PERIOD_NIGHTFALL = 2
    const val PERIOD_DAWN = 3
    const val PERIOD_AFTERNOON = 4
    const val PERIOD_EVENING = 5
    const val PERIOD_NIGHT = 259
    /**
     * Resource names are held as strings, not R ids, so the compiler does not catch a misspelt
     * name; it fails only when the name is looked up.
     */
    const val CITY_WEATHER_TYPE_DEFAULT_RES_NAME = "card_cloudy"
    const val DEFAULT_WEATHER_CODE_CARD_BACKGROUND_TYPE = 54

    /**
     * 0 means success and 1 means there is no data to show; any other value matches neither.
     */
    const val DISPLAY_SUCCESS_CODE = 0
    const val DISPLAY_NULL_DATA_CODE = 1

    // 更新过期时间（毫秒）
    const val UPDATE_EXPIRED_TIME = 10000L
    // 桌面卡片高度比例
    const val LAUNCHER_CARD_VIEW_RATIO = "launcher_card_view_ratio"
    // 卡片类型分隔符
    const val CARD_TYPE_SPLIT = "&"
    /**
     * Stored and sent values are found by key text alone, so changing this string orphans anything
     * already saved or passed under the old key.
     */
    const val KEY_WIDGET_CODE = "key_widget_code"
    /**
     * A const Boolean fixed at true, so any branch that tests it is settled at compile time and
     * its false side never runs.
     */
    const val APP_PREVIEW_MODE = true

    // 跳转后台定位权限引导页的 action
    const val SHOW_BACKGROUND_LOCATION_PERMISSION_GUIDE_ACTION = "com.oplus.weather.action.BACKGROUND_LOCATION_PERMISSION_GUIDE"
    // 城市定位key
    const val KEY_LOCATION_KEY = "key_location_key"

    const val TEMPERATURE_CHANGE_NUM = -99
    // 常用字体设置
    const val TEMPERATURE_CHANGE_TEXT_SIZE = 64
    /**
     * Lower bound paired with TEMPERATURE_CHANGE_TEXT_SIZE (64) above, leaving a span of 10. MIN
     * should stay below the normal size.
     */
    const val TEMPERATURE_CHANGE_TEXT_SIZE_MIN = 54
    // 缺省值
    const val TEMPERATURE_UNIT_MARGIN_NORMAL_TOP = 12
    // 最小化的偏移量
    const val TEMPERATURE_UNIT_MARGIN_MIN_TOP = 15
    /**
     * A single-bit mask, so it combines with other flag bits by bitwise OR without disturbing
     * them.
     */
    const val OPLUS_FLAG_ACTIVITY_CONTINUE_REQUIRED = 0x10000000

    /**
     * Bundle keys must be spelled the same by whoever puts the extras and whoever reads them; a
     * read with a different key finds nothing.
     */
    const val KEY_SETTING_BUNDLE_HOST_ID = "hostId"
    const val KEY_SETTING_BUNDLE_CARD_ID = "cardId"
    const val KEY_SETTING_BUNDLE_CARD_TYPE = "cardType"

    /**
     * "tnum" is the OpenType feature tag for tabular figures. With it every digit gets the same
     * advance width, so a changing number does not make the text shift sideways.
     */
    const val KEY_FONT_FEATURE_EQUAL_WIDTH = "tnum"

    /**
     * Extra keys for the double-city card, matched by exact text on both the sending and the
     * receiving side.
     */
    const val KEY_DOUBLE_CITY_EDIT_INDEX = "key_edit_index"

    const val KEY_DOUBLE_CITY_TO_CHOOSE = "key_to_choose"

    // 蜻蜓卡片权限提示
    const val NO_PERMISSION_RES_NAME = "weather_quick_card_dragonfly_no_permission_tips"
    // OOS 暂无天气类型资源
    const val NO_WEATHER_TYPE_RES_NAME = "app_name"
    // OOS 暂无城市数据显示的最高温度/最低温度
    const val NO_WEATHER_MAX_MIN_TEMP_RES_NAME = "weather_quick_card_max_min_temp"
    // OOS 卡片上没有城市的时候显示的图片
    const val NO_CITY_RES_NAME = "no_city"
    /**
     * Fallback icon names; a lookup of either name finds nothing unless a drawable with exactly
     * that name exists.
     */
    const val WEATHER_TYPE_DEFAULT_RES_NAME = "ic_hour_cloudy_day_dark"
    const val WEATHER_TYPE_DEFAULT_RES_NAME_OOS = "ic_hour_cloudy_day_dark_card_oos"
    // OOS 异常时候给个默认天气图标
    const val WEATHER_TYPE_DEFAULT_SUNDAY_RES_NAME = "ic_hour_sunny_day_dark"

    // 穿衣指数生活建议 id
    const val LIFE_ADVICE_DRESS_ID = 101

    /**
     * Maps every WeatherScreenType code from SUN_DAY (1) to STORM (20) to a raw animation, and
     * several codes share a file. The rain codes 6, 7 and 8 all give weather_quick_card_rain, and
     * THUNDERSTORM (16) reuses the thunder-shower animation. Codes outside 1..20, such as
     * HOLO_CLOUDY (21) or MOSTLY_CLOUDY (57), have no entry, so get() returns null and the caller
     * needs its own fallback.
     */
    val WEATHER_TYPE_TO_LOTTIE_ANIM_MAP = mapOf(
        WeatherScreenType.SUN_DAY to R.raw.weather_quick_card_sun_day,        //晴天
        WeatherScreenType.HAIL to R.raw.weather_quick_card_hail,             //冰雹
        WeatherScreenType.SUN_NIGHT to R.raw.weather_quick_card_sun_day_night,      //晴夜
        WeatherScreenType.CLOUDY to R.raw.weather_quick_card_cloudy,           //多云
        WeatherScreenType.OVERCAST to R.raw.weather_quick_card_overcast,         //阴天
        WeatherScreenType.LIGHT_RAIN to R.raw.weather_quick_card_rain,             //小雨
        WeatherScreenType.MIDDLE_RAIN to R.raw.weather_quick_card_rain,             //中雨
        WeatherScreenType.HEAVY_RAIN to R.raw.weather_quick_card_rain,             //大雨
        WeatherScreenType.THUNDERSHOWER to R.raw.weather_quick_card_thunder_shower,                  //雷阵雨
        WeatherScreenType.LIGHT_SNOW to R.raw.weather_quick_card_snow,                 //小雪
        WeatherScreenType.MIDDLE_SNOW to R.raw.weather_quick_card_snow,                //中雪
        WeatherScreenType.HEAVY_SNOW to R.raw.weather_quick_card_snow,                //大雪
        WeatherScreenType.FOG to R.raw.weather_quick_card_fog,               //雾
        WeatherScreenType.SAND_DUST to R.raw.weather_quick_card_sand_dust,     //风沙
        WeatherScreenType.SMOG to R.raw.weather_quick_card_smog,               //雾霾
        WeatherScreenType.THUNDERSTORM to R.raw.weather_quick_card_thunder_shower,    //雷暴
        WeatherScreenType.SLEET to R.raw.weather_quick_card_sleet,       //雨夹雪
        WeatherScreenType.THUNDERSTORM_WITH_HAIL to R.raw.weather_quick_card_thunderstrom_hail,    //雷电冰雹
        WeatherScreenType.WIND to R.raw.weather_quick_card_wind,              //大风
        WeatherScreenType.STORM to R.raw.weather_quick_card_storm,             //颶風
    )

    /**
     * Dark-mode counterpart with the same 20 keys. It differs only for HAIL, which gives the
     * thunderstorm-with-hail animation, and for the three snow codes, which give
     * weather_quick_card_snow_night. Every other key returns the same resource as the normal map.
     */
    val WEATHER_TYPE_TO_DARK_MODE_LOTTIE_ANIM_MAP = mapOf(
        WeatherScreenType.SUN_DAY to R.raw.weather_quick_card_sun_day,        //晴天
        WeatherScreenType.HAIL to R.raw.weather_quick_card_thunderstrom_hail,             //冰雹
        WeatherScreenType.SUN_NIGHT to R.raw.weather_quick_card_sun_day_night,      //晴夜
        WeatherScreenType.CLOUDY to R.raw.weather_quick_card_cloudy,           //多云
        WeatherScreenType.OVERCAST to R.raw.weather_quick_card_overcast,         //阴天
        WeatherScreenType.LIGHT_RAIN to R.raw.weather_quick_card_rain,             //小雨
        WeatherScreenType.MIDDLE_RAIN to R.raw.weather_quick_card_rain,             //中雨
        WeatherScreenType.HEAVY_RAIN to R.raw.weather_quick_card_rain,             //大雨
        WeatherScreenType.THUNDERSHOWER to R.raw.weather_quick_card_thunder_shower,                  //雷阵雨
        WeatherScreenType.LIGHT_SNOW to R.raw.weather_quick_card_snow_night,                 //小雪
        WeatherScreenType.MIDDLE_SNOW to R.raw.weather_quick_card_snow_night,                //中雪
        WeatherScreenType.HEAVY_SNOW to R.raw.weather_quick_card_snow_night,                //大雪
        WeatherScreenType.FOG to R.raw.weather_quick_card_fog,               //雾
        WeatherScreenType.SAND_DUST to R.raw.weather_quick_card_sand_dust,     //风沙
        WeatherScreenType.SMOG to R.raw.weather_quick_card_smog,               //雾霾
        WeatherScreenType.THUNDERSTORM to R.raw.weather_quick_card_thunder_shower,    //雷暴
        WeatherScreenType.SLEET to R.raw.weather_quick_card_sleet,       //雨夹雪
        WeatherScreenType.THUNDERSTORM_WITH_HAIL to R.raw.weather_quick_card_thunderstrom_hail,    //雷电冰雹
        WeatherScreenType.WIND to R.raw.weather_quick_card_wind,              //大风
        WeatherScreenType.STORM to R.raw.weather_quick_card_storm,             //颶風
    )

    /**
     * Keyed only by SUN_NIGHT_TYPE (100) and CLOUDY_NIGHT_TYPE (101), neither of which is in the
     * full maps; code 100 gives the same animation that SUN_NIGHT (3) gets there.
     */
    val WEATHER_TYPE_TO_NIGHT_LOTTIE_ANIM_MAP = mapOf(
        WeatherScreenType.SUN_NIGHT_TYPE to R.raw.weather_quick_card_sun_day_night,      //晴夜
        WeatherScreenType.CLOUDY_NIGHT_TYPE to R.raw.weather_quick_card_cloudy_night,        //多云夜
    )

    /**
     * The same resource the full maps return for SUN_DAY (1), and therefore also for DEFAULT,
     * which shares that value.
     */
    val WEATHER_TYPE_DEFAULT_ANIM = R.raw.weather_quick_card_sun_day    //晴天

    // 天气类型字符串
    object WeatherTypeString {
        /**
         * Lowercase snake_case text; String comparison is exact and case-sensitive, so "Sunny"
         * matches none of these. All values differ, so branches of a when over them cannot
         * overlap.
         */
        const val SUNNY = "sunny"  //晴
        const val SUNSET = "sunset"  //晚霞
        const val CLOUDY = "cloudy"  //多云
        const val PARTLY_CLOUDY = "partly_cloudy"  //局部多云
        const val THUNDER = "thunder"  //雷雨
        const val THUNDERSTORMS = "thunderstorms"  //雷阵雨
        const val LIGHT_RAIN = "light_rain"  //小雨
        const val MID_RAIN = "mid_rain"  //中雨
        const val HEAVY_RAIN = "heavy_rain"  //大雨
        const val RAIN_SNOW = "rain_snow"  //雨夹雪
        const val HAIL = "hail"  //冰雹
        const val MID_SNOW = "mid_snow"  //中雪
        const val HEAVY_SNOW = "heavy_snow"  //大雪
        const val FLOAT_DUST = "float_dust"  //浮尘
        const val FOG = "fog"  //雾
        const val HAZE = "haze"  //霾
        const val SNOW = "snow"  //雪
        const val SUNRISE = "sunrise"  //日出
        const val WIND = "wind"  //风
        const val NEGATIVE = "negative"  //负温度
        const val MIXED_RAIN_AND_HAIL = "mixed_rain_and_hail"  //夹雨雪冰雹
        const val STORM = "storm" // 颶風
    }

    /**
     * Integer codes that key the animation maps above. Only 1 to 20 have animation entries; the
     * rest use separate numbering.
     */
    object WeatherScreenType {
        /**
         * DEFAULT and SUN_DAY share the value 1 and cannot be told apart at runtime. A map lookup
         * or when branch for one also matches the other.
         */
        const val DEFAULT = 1
        const val SUN_DAY = 1
        const val HAIL = 2
        const val SUN_NIGHT = 3
        const val CLOUDY = 4
        const val OVERCAST = 5
        const val LIGHT_RAIN = 6
        const val MIDDLE_RAIN = 7
        const val HEAVY_RAIN = 8
        const val THUNDERSHOWER = 9
        const val LIGHT_SNOW = 10
        const val MIDDLE_SNOW = 11
        const val HEAVY_SNOW = 12
        const val FOG = 13
        const val SAND_DUST = 14
        const val SMOG = 15
        const val THUNDERSTORM = 16
        const val SLEET = 17
        const val THUNDERSTORM_WITH_HAIL = 18
        const val WIND = 19
        const val STORM = 20 // 颶風

        /**
         * Codes 21 to 28 continue straight after STORM (20) but have no entry in any animation
         * map.
         */
        const val HOLO_CLOUDY = 21  //歐州多云
        const val HOLO_OVERCAST = 22  //歐州陰
        const val HOLO_THUNDERSTORM = 23  //歐州雷雨
        const val HOLO_THUNDERSHOWER = 24  //歐州雷陣雨
        const val HOLO_THUNDERSHOWERWITHHAIL = 25  //歐州夾雨雪冰雹
        const val HAIL_FREEZ = 26  //歐州凍雨
        const val BLOWING_DUST = 27  //歐州陣塵暴
        const val TORNADO = 28  //歐州龍捲風
        /**
         * The night codes are 100 and 101, declared in reverse order. Unlike SUN_NIGHT (3), they
         * appear only in the night animation map.
         */
        const val CLOUDY_NIGHT_TYPE = 101  //多云夜
        const val SUN_NIGHT_TYPE = 100     //晴夜
        /**
         * 55, 57 and 58 leave 56 unused, and none of them has an animation entry. MOSTLY_SUN_DAY
         * is a different value from SUN_DAY (1), so a check for SUN_DAY does not catch it.
         */
        const val MOSTLY_SUN_DAY = 55     //晴天
        const val MOSTLY_CLOUDY = 57  //多云
        const val PARTLY_CLOUDY = 58  //局部多云
    }

    /**
     * Most members are plain Int sizes named as dp, so they must be scaled by screen density
     * before being used as pixels; at 480 dpi, 16 becomes 16 * 480 / 160 = 48 px. One Long delay
     * and three Floats (a rotation and two radii) sit among them.
     */
    object ContentDpSize {
        const val WEATHER_QUICK_CARD_DATE_TEXT_MARGIN_END = 6
        /**
         * Bounds for the small card's temperature text: at most 14 and at least 10.
         */
        const val WEATHER_QUICK_CARD_SMALL_TYPE_TEMP_TEXT_SIZE_MAX = 14
        const val WEATHER_QUICK_CARD_SMALL_TYPE_TEMP_TEXT_SIZE_MIN = 10
        const val WEATHER_QUICK_SMALL_CARD_CITY_WEATHER_TEMP = 40
        /**
         * The _2 sizes are a second size for the same element: 32 on the middle and big cards, 36
         * on the small card.
         */
        const val WEATHER_QUICK_MIDDLE_CARD_CITY_WEATHER_TEMP_2 = 32
        const val WEATHER_QUICK_BIG_CARD_CITY_WEATHER_TEMP_2 = 32
        const val WEATHER_QUICK_SMALL_CARD_CITY_WEATHER_TEMP_2 = 36
        const val WEATHER_QUICK_TEXT_REVISE_HEIGHT = 140
        const val WEATHER_QUICK_TEXT_REVISE_BIG_HEIGHT = 322
        const val WEATHER_QUICK_TEXT_REVISE_HOUR_HEIGHT = 48
        const val WEATHER_QUICK_CARD_TEMPERATURE_LINE_TEXT_SIZE = 10
        const val WEATHER_QUICK_CARD_TEMPERATURE_TEXT_SIZE = 14
        const val WEATHER_QUICK_CARD_TEMPERATURE_LINE_SPACING = 2
        const val WEATHER_QUICK_CARD_ONE_TO_TWO_SECOND_MARGIN_TOP = 2
        const val WEATHER_QUICK_CARD_ONE_TO_TWO_SECOND_MARGIN_TOP_NORMAL = 4
        const val WEATHER_QUICK_CARD_SMALL_WARN_MARGIN_BOTTOM = 16
        const val WEATHER_QUICK_CARD_TWO_TO_TWO_WARN_MARGIN_BOTTOM = 16
        const val WEATHER_QUICK_CARD_WARN_TEXT_SIZE_2 = 12
        const val WEATHER_QUICK_CARD_WARN_TEXT_SIZE = 12
        const val WEATHER_QUICK_CARD_ITEM_HOURLY_12_TEXT_SIZE = 9
        const val WEATHER_QUICK_CARD_ITEM_HOURLY_TEXT_SIZE = 10
        const val WEATHER_QUICK_CARD_ITEM_HOURLY_TEXT_SIZE_2 = 11
        const val WEATHER_QUICK_CARD_ITEM_TEXT_SIZE = 14
        const val WEATHER_QUICK_CARD_TEMP_TEXT_SIZE = 30
        const val WEATHER_QUICK_CARD_OOS_WEATHER_TYPE = 10
        const val WEATHER_QUICK_CARD_OOS_WEATHER_TEMP = 40
        const val WEATHER_QUICK_CARD_OOS_WEATHER_TEMP_MY = 30
        const val WEATHER_QUICK_CARD_OOS_WEATHER_MAX_MIN = 10
        const val WEATHER_QUICK_CARD_OOS_WEATHER_CITY = 12
        /**
         * The top margin depends on whether data exists: 20 with no data, 5 with data.
         */
        const val WEATHER_QUICK_CARD_OOS_TEMP_MARGIN_TOP_NULL_DATA = 20
        const val WEATHER_QUICK_CARD_OOS_TEMP_MARGIN_TOP_WITH_DATA = 5
        const val WEATHER_QUICK_CARD_OOS_HOURLY_TIME_S = 8
        const val WEATHER_QUICK_CARD_OOS_HOURLY_TIME = 10
        const val WEATHER_QUICK_CARD_OOS_HOURLY_TEMP = 12
        /**
         * A Long in milliseconds, the unit and type that delayed-post APIs such as
         * Handler.postDelayed take; 1500L is 1.5 seconds.
         */
        const val WEATHER_QUICK_CARD_OOS_GRADIENT_APPEAR_DELAY = 1500L  // 渐变出现的延时（毫秒）
        const val WEATHER_QUICK_CARD_SMALL_REFRESH_MARGIN_START = 10

        /**
         * A half turn: rotating a view by 180 degrees points an arrow the opposite way.
         */
        const val WEATHER_QUICK_CARD_OOS_ARROW_ROTATION = 180.0f
        const val WEATHER_QUICK_CARD_MIDDLE_MARGIN_BOTTOM = 6
        /**
         * Each DIMEN_n name spells out its own value, so changing the number without renaming the
         * constant leaves a misleading name.
         */
        const val DIMEN_14 = 14
        const val WEATHER_QUICK_CARD_MARGIN_TOP_BOTTOM = 16
        const val DIMEN_12 = 12
        const val WEATHER_QUICK_CARD_DIMEN_30 = 30
        const val WEATHER_QUICK_CARD_DATE_TEXT_DEFAULT_WIDTH = 41
        const val WEATHER_QUICK_SMALL_CARD_TEMP_MARGIN_TOP = 4
        /**
         * A negative top margin moves the view up into the space above it. The _2 value is -6 here
         * and -8 for the middle and big cards, against a default of 4 and 20 when there is no
         * data.
         */
        const val WEATHER_QUICK_SMALL_CARD_TEMP_MARGIN_TOP_2 = -6
        const val WEATHER_QUICK_SMALL_CARD_TEMP_NULL_MARGIN_TOP = 20
        const val WEATHER_QUICK_MIDDLE_CARD_TEMP_MARGIN_TOP = 4
        const val WEATHER_QUICK_MIDDLE_CARD_TEMP_MARGIN_TOP_2 = -8
        const val WEATHER_QUICK_MIDDLE_CARD_TEMP_NULL_MARGIN_TOP = 20
        const val WEATHER_QUICK_BIG_CARD_TEMP_MARGIN_TOP = 4
        const val WEATHER_QUICK_BIG_CARD_TEMP_MARGIN_TOP_2 = -8
        const val WEATHER_QUICK_BIG_CARD_TEMP_NULL_MARGIN_TOP = 20
        const val DIMEN_30 = 30
        const val DIMEN_20 = 20
        const val DIMEN_2 = 2
        const val DIMEN_4 = 4
        const val DIMEN_10 = 10
        const val DIMEN_18 = 18
        const val DIMEN_24 = 24
        const val DIMEN_3 = 3
        const val DIMEN_11 = 11
        const val DIMEN_16 = 16
        const val DIMEN_NE_2 = -2
        const val WEATHER_QUICK_CARD_BIG_MARGIN_BOTTOM = 8
        const val WEATHER_QUICK_CARD_UI15_ITEM_HOURLY_TEXT_SIZE = 8
        const val WEATHER_QUICK_CARD_UI15_WEATHER_DESC_SIZE = 10
        const val WEATHER_QUICK_CARD_UI15_WEATHER_DESC_WIDE_SIZE = 9
        const val WEATHER_QUICK_CARD_UI15_CURRENT_TEMP_SIZE = 30
        const val WEATHER_QUICK_CARD_UI15_CURRENT_TEMP_WIDE_SIZE = 22
        const val WEATHER_QUICK_CARD_UI15_CITY_NAME_SIZE = 12
        const val WEATHER_QUICK_CARD_UI15_CITY_NAME_WIDE_SIZE = 11
        const val WEATHER_QUICK_CARD_UI15_CITY_NAME_NORMAL_SIZE = 14
        const val WEATHER_QUICK_CARD_UI15_ITEM_HOURLY_TEMP_TEXT_SIZE = 10
        /**
         * A negative margin for the temperature unit, moving it up by 12 instead of down.
         */
        const val WEATHER_QUICK_CARD_TEMP_UNIT_NULL_MARGIN_TOP = -12
        const val DIMEN_5 = 5
        const val DIMEN_9 = 9
        const val DIMEN_44 = 44
        /**
         * Radii are Floats, matching drawing APIs that take float radii. The double card's radius
         * is 20, smaller than the general 24.
         */
        const val APP_PREVIEW_MODE_CARD_BG_RADIUS = 24f
        const val APP_PREVIEW_MODE_DOUBLE_CARD_BG_RADIUS = 20f
        const val DIMEN_8 = 8
        const val WEATHER_SEEDLING_TWO_TO_TWO_CARD_MARGIN_BOTTOM = 22
    }
}
