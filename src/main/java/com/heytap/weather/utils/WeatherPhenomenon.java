/*
 * Lists weather conditions, each carrying an integer value, and gives three static translations
 * from external integer codes to these constants. The translations disagree with one another:
 * huafengCode returns null for unknown codes, while weatherCode and i5CodeToOplus return NONE, and
 * the same input can map to different constants (code 12 gives SHOWERS in one and LIGHT_RAIN in
 * another). Each takes an Integer that the switch auto-unboxes, so a null code throws
 * NullPointerException.
 */
package com.heytap.weather.utils;

public enum WeatherPhenomenon {

    NONE(0),
    RAIN(1),
    SHOWERS(2),
    SCATTERED_SHOWER(3),
    LIGHT_SHOWER(4),
    HEAVY_SHOWER(5),
    LIGHT_RAIN(6),
    LIGHT_TO_MID_RAIN(7),
    MID_RAIN(8),
    MID_TO_HEAVY_RAIN(9),
    HEAVY_RAIN(10),
    HEAVY_TO_RAINSTORM(11),
    RAINSTORM(12),
    RAINSTORM_TO_HEAVY_RAINSTORM(13),
    HEAVY_RAINSTORM(14),
    HEAVY_RAINSTORM_EXTRAORDINARY_HEAVY_RAINSTORM(15),
    EXTRAORDINARY_HEAVY_RAINSTORM(16),
    FREEZING_RAIN(17),
    HAIL(18),
    ICE_NEEDLE(19),
    ICE_GRAIN(20),
    FRIGID(21),
    THUNDER_SHOWER(22),
    MIXED_RAIN_AND_HAIL(23),
    THUNDER(24),
    THUNDERSTORMS(25),
    SNOW(26),
    SNOW_SHOWERS(27),
    SCATTERED_SNOW_SHOWERS(28),
    FLURRIES(29),
    FLURRIES_TO_MID_SNOW(30),
    MID_SNOW(31),
    MID_TO_HEAVY_SNOW(32),
    HEAVY_SNOW(33),
    HEAVY_SNOW_TO_BLIZZARD(34),
    SNOWSTORM(35),
    BLIZZARD(36),
    RAIN_WITH_SNOW(37),
    FOGGY(38),
    FROZEN_FOG(39),
    MIST(40),
    HEAVY_FOG(41),
    THICK_FOG(42),
    STRONG_THICK_FOG(43),
    EXTRA_STRONG_THICK_FOG(44),
    FLOATING_DUST(45),
    SAND_DUST(46),
    DUST_WIND(47),
    SANDSTORM(48),
    STRONG_SANDSTORM(49),
    HAZE(50),
    MODERATE_HAZE(51),
    SEVERE_HAZE(52),
    SERIOUSLY_HAZE(53),
    SUNNY(54),
    MOSTLY_SUNNY(55),
    CLOUDY(56),
    MOSTLY_CLOUDY(57),
    PARTLY_CLOUDY(58),
    DREARY(59),
    WINDY(60),
    BREEZY(61),
    STRONG_WIND(62),
    STORM(63),
    HURRICANE(64),
    STRONG_STORMS(65),
    TORNADO(66),
    TROPICAL_STORM(67);

    /**
     * Values run from 0 to 67 in declaration order, so they currently match ordinal(). Because the
     * value is stored explicitly, reordering the constants would not change it.
     */
    private int value;

    WeatherPhenomenon(int value){
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Every code from 1 to 44 is handled, and several codes can share one result: 1, 30 and 33 all
     * give SUNNY, and 5 and 37 give HAZE. Any other code, including 0, returns null, so callers
     * must check for null.
     */
    public static WeatherPhenomenon huafengCode(Integer code) {
        switch (code) {
            case 1:
            case 30:
            case 33:
                return WeatherPhenomenon.SUNNY;
            case 2:
            case 3:
            case 34:
                return WeatherPhenomenon.MOSTLY_SUNNY;
            case 4:
            case 35:
            case 36:
                return WeatherPhenomenon.PARTLY_CLOUDY;
            case 5:
            case 37:
                return WeatherPhenomenon.HAZE;
            case 6:
            case 7:
            case 38:
                return WeatherPhenomenon.CLOUDY;
            case 8:
                return WeatherPhenomenon.DREARY;
            case 9:
            case 19:
            case 20:
            case 21:
            case 43:
                return WeatherPhenomenon.FLURRIES;
            case 10:
            case 22:
                return WeatherPhenomenon.SNOW;
            case 11:
                return WeatherPhenomenon.FOGGY;
            case 12:
                return WeatherPhenomenon.SHOWERS;
            case 13:
            case 14:
            case 39:
            case 40:
                return WeatherPhenomenon.SCATTERED_SHOWER;
            case 15:
            case 16:
            case 17:
            case 41:
            case 42:
                return WeatherPhenomenon.THUNDERSTORMS;
            case 18:
                return WeatherPhenomenon.RAIN;
            case 23:
            case 44:
                return WeatherPhenomenon.SNOW_SHOWERS;
            case 24:
                return WeatherPhenomenon.ICE_GRAIN;
            case 25:
                return WeatherPhenomenon.ICE_NEEDLE;
            case 26:
                return WeatherPhenomenon.FREEZING_RAIN;
            case 27:
            case 28:
            case 29:
                return WeatherPhenomenon.RAIN_WITH_SNOW;
            case 31:
                return WeatherPhenomenon.HEAVY_SNOW;
            case 32:
                return WeatherPhenomenon.WINDY;
            default:
                return null;
        }
    }

    /**
     * Handles only a sparse set of codes and is not a lookup by value: 55 gives SUNNY even though
     * MOSTLY_SUNNY has value 55, and 60 gives DREARY rather than WINDY. Codes 50, 56 and 58 all
     * give CLOUDY. Any code not listed, such as 4, gives NONE.
     */
    public static WeatherPhenomenon weatherCode(Integer code) {
        switch (code) {
            case 1:
            case 2:
            case 3:
                return LIGHT_RAIN;
            case 17:
            case 20:
                return MIXED_RAIN_AND_HAIL;
            case 29:
                return FLURRIES;
            case 33:
                return HEAVY_SNOW;
            case 50:
                return CLOUDY;
            case 19:
            case 37:
                return RAIN_WITH_SNOW;
            case 38:
                return FOGGY;
            case 25:
                return MID_RAIN;
            case 26:
            case 27:
                return MID_SNOW;
            case 54:
            case 55:
                return SUNNY;
            case 56:
            case 58:
                return CLOUDY;
            case 59:
            case 60:
                return DREARY;
            default:
                return NONE;
        }
    }

    /**
     * Covers the same 1 to 44 range as huafengCode but maps to a coarser set of constants. For
     * example, 5 gives CLOUDY here but HAZE there, 32 gives DREARY instead of WINDY, and 12 gives
     * LIGHT_RAIN instead of SHOWERS. Anything outside the range gives NONE.
     */
    public static WeatherPhenomenon i5CodeToOplus(Integer code) {
        switch (code) {
            case 1:
            case 2:
            case 3:
            case 30:
            case 33:
            case 34:
                return WeatherPhenomenon.SUNNY;
            case 18:
            case 12:
            case 13:
            case 14:
            case 40:
            case 39:
                return WeatherPhenomenon.LIGHT_RAIN;
            case 15:
            case 16:
            case 17:
            case 41:
            case 42:
                return WeatherPhenomenon.MID_RAIN;
            case 19:
            case 43:
            case 9:
            case 20:
            case 21:
                return WeatherPhenomenon.FLURRIES;
            case 37:
            case 4:
            case 6:
            case 7:
            case 38:
            case 35:
            case 36:
            case 5:
                return WeatherPhenomenon.CLOUDY;
            case 8:
            case 32:
                return WeatherPhenomenon.DREARY;
            case 22:
            case 10:
            case 44:
            case 23:
                return WeatherPhenomenon.MID_SNOW;
            case 24:
            case 26:
                return WeatherPhenomenon.MIXED_RAIN_AND_HAIL;
            case 25:
            case 27:
            case 28:
            case 29:
                return WeatherPhenomenon.RAIN_WITH_SNOW;
            case 31:
                return WeatherPhenomenon.HEAVY_SNOW;
            case 11:
                return WeatherPhenomenon.FOGGY;
            default:
                return WeatherPhenomenon.NONE;
        }
    }
}
