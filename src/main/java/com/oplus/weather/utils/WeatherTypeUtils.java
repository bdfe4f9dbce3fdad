/*
 * Translates weather condition indexes, the switches handling 0 to 67, into display values.
 * getWeatherScreenType and getWeatherScreenSeedingType pick a WeatherScreenType constant through
 * large switch tables, getOpWeatherType picks a four-digit code, and getLocalCorrectWeatherType
 * can swap a few indexes through two parallel arrays. Both screen-type mappers ask
 * CloudHolographicConfig about holographic effects, which selects the HOLO_ variants for indexes
 * 22 to 25 and the DEFAULT fallback for unknown indexes. isHaveRain reuses the screen-type table,
 * so editing that table also changes which conditions count as precipitation. All members are
 * static and hold no state beyond the cloud configuration they read.
 */
package com.oplus.weather.utils;

import com.oplus.weather.cloudconfig.holographic.CloudHolographicConfig;

public class WeatherTypeUtils {

    /**
     * Parallel to LOCAL_REFER_NO: entry i here is replaced by entry i there, so both arrays must
     * keep the same length and order.
     */
    private static final int[] LOCAL_SPECIAL_WEATHER_TYPE_NO = {
            54, 55, 56, 57, 58
    };
    /**
     * Replacement indexes may repeat, so 54 and 55 both become 68, while 56, 57 and 58 all become
     * 69.
     */
    private static final int[] LOCAL_REFER_NO = {
            68, 68, 69, 69, 69
    };

    /**
     * The types of WeatherScreen
     */
    public static class WeatherScreenType {
        //WeatherScreen default animation
        public static final int DEFAULT = 0;
        //WeatherScreen sunny animation
        public static final int  SUN_DAY = 1;
        //WeatherScreen hail animation
        public static final int HAIL = 2;
        //WeatherScreen sun at night animation
        public static final int SUN_NIGHT = 3;
        //WeatherScreen cloudy animation
        public static final int  CLOUDY = 4;
        //WeatherScreen overcast animation
        public static final int OVERCAST = 5;
        //WeatherScreen light rain animation
        public static final int LIGHT_RAIN = 6;
        //WeatherScreen middle rain animation
        public static final int  MIDDLE_RAIN = 7;
        //WeatherScreen heavy rain animation
        public static final int  HEAVY_RAIN = 8;
        //WeatherScreen thundershower animation
        public static final int  THUNDERSHOWER = 9;
        //WeatherScreen light snow animation
        public static final int  LIGHT_SNOW = 10;
        //WeatherScreen middle snow animation
        public static final int  MIDDLE_SNOW = 11;
        //WeatherScreen heavy snow animation
        public static final int  HEAVY_SNOW = 12;
        //WeatherScreen fog animation
        public static final int  FOG = 13;
        //WeatherScreen sand dust animation
        public static final int  SAND_DUST = 14;
        //WeatherScreen smog animation
        public static final int  SMOG = 15;
        //WeatherScreen thunderstorm animation
        public static final int  THUNDERSTORM = 16;
        //WeatherScreen sleet animation
        public static final int  SLEET = 17;
        //WeatherScreen normal thundershower withhail animation
        public static final int THUNDERSHOWERWITHHAIL = 18;
        //WeatherScreen wind small animation
        public static final int WIND = 19;
        //WeatherScreen storm animation
        public static final int STORM = 20;
        /**
         * Holographic variants; the mappers below return the thunder ones only when
         * CloudHolographicConfig supports the effect for the given index.
         */
        public static final int HOLO_CLOUDY = 21;
        public static final int HOLO_OVERCAST = 22;
        public static final int HOLO_THUNDERSTORM = 23;
        public static final int HOLO_THUNDERSHOWER = 24;
        public static final int HOLO_THUNDERSHOWERWITHHAIL = 25;
        /**
         * getWeatherScreenSeedingType returns this for index 17, where getWeatherScreenType gives
         * HAIL.
         */
        public static final int HAIL_FREEZ = 26;
        /**
         * getWeatherScreenSeedingType returns this for index 45, where getWeatherScreenType gives
         * SAND_DUST.
         */
        public static final int BLOWING_DUST = 27;
        /**
         * getWeatherScreenSeedingType returns this for index 66, where getWeatherScreenType gives
         * STORM.
         */
        public static final int TORNADO = 28;


        //WeatherScreen mostly sunny animation
        public static final int  MOSTLY_SUN_DAY = 55;
        //WeatherScreen mostly cloudy animation
        public static final int  MOSTLY_CLOUDY = 57;
        //WeatherScreen partly cloudy animation
        public static final int PARTLY_CLOUDY = 58;
    }

    /**
     * To correct the index from DB, if need to use new resource of weather.
     * You can call this interface to change new resource.
     * @param weatherIndex the weather index from DB
     * @param isOriginLocalPicture true to keep the original index
     * @return The correct index for weather
     */
    public static int getLocalCorrectWeatherType(int weatherIndex, boolean isOriginLocalPicture){
        final int length = LOCAL_SPECIAL_WEATHER_TYPE_NO.length;
        // The first match wins, and an index found in neither array comes back unchanged. Example:
        // 57 with isOriginLocalPicture false matches i = 3 and returns 69; with true it returns
        // 57.
        for(int i = 0; i < length; i++){
            if(LOCAL_SPECIAL_WEATHER_TYPE_NO[i] == weatherIndex){
                if(!isOriginLocalPicture){
                    weatherIndex = LOCAL_REFER_NO[i];
                }
                // Stops the scan once the index is found, whether or not it was replaced.
                break;
            }
        }
        return weatherIndex;
    }

    /**
     * Both flags default to false, so indexes 9, 55, 57 and 58 get their plain types and unknown
     * indexes get OVERCAST when holographic effects are off.
     */
    public static int getWeatherScreenType(int weatherIndex) {
        return getWeatherScreenType(weatherIndex, false, false);
    }

    /**
     * Leaves isMostlyMode false.
     */
    public static int getWeatherScreenType(int weatherIndex, boolean isLocalWeather) {
        return  getWeatherScreenType(weatherIndex, isLocalWeather, false);
    }

    /**
     * isMostlyMode only affects indexes 9, 55, 57 and 58, and isLocalWeather only affects the
     * default branch. Example: 57 gives MOSTLY_CLOUDY in mostly mode and CLOUDY otherwise, and 9
     * gives MIDDLE_RAIN versus HEAVY_RAIN.
     */
    public static int getWeatherScreenType(int weatherIndex, boolean isLocalWeather, boolean isMostlyMode) {
        // Queried for every index, but only the cases 22 to 25 read the result.
        boolean enableHolograp = CloudHolographicConfig.supportHolographicEffect(weatherIndex);
        switch (weatherIndex) {
            case 0:
            case 54:
                return WeatherScreenType.SUN_DAY;
            case 1:
            case 2:
            case 3:
            case 8:
                return WeatherScreenType.MIDDLE_RAIN;
            case 4:
            case 6:
            case 7:
                return WeatherScreenType.LIGHT_RAIN;
            case 5:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
                return WeatherScreenType.HEAVY_RAIN;
            case 9:
                if(isMostlyMode){
                    return WeatherScreenType.MIDDLE_RAIN;
                }else{
                    return WeatherScreenType.HEAVY_RAIN;
                }
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
                return WeatherScreenType.HAIL;
            case 22:
                // The thunder cases choose the HOLO_ variant when the config supports holography
                // for this index, otherwise the plain one.
                return enableHolograp ? WeatherScreenType.HOLO_THUNDERSHOWER:
                        WeatherScreenType.THUNDERSHOWER;
            case 23:
                return enableHolograp ? WeatherScreenType.HOLO_THUNDERSHOWERWITHHAIL:
                        WeatherScreenType.THUNDERSHOWERWITHHAIL;
            case 24:
            case 25:
                return enableHolograp ? WeatherScreenType.HOLO_THUNDERSTORM:
                        WeatherScreenType.THUNDERSTORM;
            case 26:
            case 28:
            case 29:
                return WeatherScreenType.LIGHT_SNOW;
            case 27:
            case 30:
            case 31:
            case 32:
                return WeatherScreenType.MIDDLE_SNOW;
            case 33:
            case 34:
            case 35:
            case 36:
                return WeatherScreenType.HEAVY_SNOW;
            case 37:
                return WeatherScreenType.SLEET;
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
            case 43:
            case 44:
                return WeatherScreenType.FOG;
            case 45:
            case 46:
            case 47:
            case 48:
            case 49:
                return WeatherScreenType.SAND_DUST;
            case 50:
            case 51:
            case 52:
            case 53:
                return WeatherScreenType.SMOG;
            case 55:
                if(isMostlyMode){
                    return WeatherScreenType.MOSTLY_SUN_DAY;
                }else {
                    return WeatherScreenType.SUN_DAY;
                }
            case 56:
                return WeatherScreenType.CLOUDY;
            case 57:
                if(isMostlyMode){
                    return WeatherScreenType.MOSTLY_CLOUDY;
                }else{
                    return WeatherScreenType.CLOUDY;
                }
            case 58:
                if(isMostlyMode){
                    return WeatherScreenType.PARTLY_CLOUDY;
                }else{
                    return WeatherScreenType.CLOUDY;
                }
            case 59:
                return WeatherScreenType.OVERCAST;
            case 60:
            case 61:
            case 62:
                return WeatherScreenType.WIND;
            case 63:
            case 64:
            case 65:
            case 66:
            case 67:
                return WeatherScreenType.STORM;
            default:
                // Reached by negative indexes, by anything above 67, and by the remapped values 68
                // and 69 from getLocalCorrectWeatherType. With holographic effects on the result
                // is DEFAULT; otherwise index 99 with isLocalWeather true gives SUN_DAY and with
                // false gives OVERCAST.
                if (CloudHolographicConfig.holographicEffectEnable()) {
                    return WeatherScreenType.DEFAULT;
                } else {
                    return isLocalWeather ? WeatherScreenType.SUN_DAY : WeatherScreenType.OVERCAST;
                }
        }
    }

    /**
     * Maps a weather index to the screen type used by the seeding animation.
     * @param weatherIndex the weather index
     * @param isLocalWeather selects the alternative type for some indexes
     * @return the screen type
     */
    public static int getWeatherScreenSeedingType(int weatherIndex,boolean isLocalWeather) {
        boolean enableHolograp = CloudHolographicConfig.supportHolographicEffect(weatherIndex);
        // Differs from getWeatherScreenType at 2 and 3 (LIGHT_RAIN), 17 (HAIL_FREEZ), 21, 26
        // (MIDDLE_SNOW), 30 (LIGHT_SNOW), 45 (BLOWING_DUST) and 66 (TORNADO). Here isLocalWeather
        // decides indexes 9, 21, 55, 57 and 58, the role isMostlyMode plays there.
        switch (weatherIndex) {
        case 0:
        case 54:
            return WeatherScreenType.SUN_DAY;
        case 1:
        case 8:
            return WeatherScreenType.MIDDLE_RAIN;
        case 2:
        case 3:
        case 4:
        case 6:
        case 7:
            return WeatherScreenType.LIGHT_RAIN;
        case 5:
        case 10:
        case 11:
        case 12:
        case 13:
        case 14:
        case 15:
        case 16:
            return WeatherScreenType.HEAVY_RAIN;
        case 9:
            if (isLocalWeather) {
                return WeatherScreenType.MIDDLE_RAIN;
            } else {
                return WeatherScreenType.HEAVY_RAIN;
            }
        case 17:
            return WeatherScreenType.HAIL_FREEZ;
        case 18:
        case 19:
        case 20:
            return WeatherScreenType.HAIL;
        case 21:
            // Index 21 is HAIL for local weather but MIDDLE_SNOW otherwise, unlike the other
            // mapper, which always returns HAIL.
            if (isLocalWeather) {
                return WeatherScreenType.HAIL;
            } else {
                return WeatherScreenType.MIDDLE_SNOW;
            }
        case 22:
            return enableHolograp ? WeatherScreenType.HOLO_THUNDERSHOWER:
                    WeatherScreenType.THUNDERSHOWER;
        case 23:
            return enableHolograp ? WeatherScreenType.HOLO_THUNDERSHOWERWITHHAIL:
                    WeatherScreenType.THUNDERSHOWERWITHHAIL;
        case 24:
        case 25:
            return enableHolograp ? WeatherScreenType.HOLO_THUNDERSTORM:
                    WeatherScreenType.THUNDERSTORM;
        case 26:
        case 27:
        case 31:
        case 32:
            return WeatherScreenType.MIDDLE_SNOW;
        case 28:
        case 29:
        case 30:
            return WeatherScreenType.LIGHT_SNOW;
        case 33:
        case 34:
        case 35:
        case 36:
            return WeatherScreenType.HEAVY_SNOW;
        case 37:
            return WeatherScreenType.SLEET;
        case 38:
        case 39:
        case 40:
        case 41:
        case 42:
        case 43:
        case 44:
            return WeatherScreenType.FOG;
        case 45:
            return WeatherScreenType.BLOWING_DUST;
        case 46:
        case 47:
        case 48:
        case 49:
            return WeatherScreenType.SAND_DUST;
        case 50:
        case 51:
        case 52:
        case 53:
            return WeatherScreenType.SMOG;
        case 55:
            if(isLocalWeather){
                return WeatherScreenType.MOSTLY_SUN_DAY;
            }else {
                return WeatherScreenType.SUN_DAY;
            }
        case 56:
            return WeatherScreenType.CLOUDY;
        case 57:
            if(isLocalWeather){
                return WeatherScreenType.MOSTLY_CLOUDY;
            }else {
                return WeatherScreenType.CLOUDY;
            }
        case 58:
            if(isLocalWeather){
                return WeatherScreenType.PARTLY_CLOUDY;
            }else {
                return WeatherScreenType.CLOUDY;
            }
        case 59:
            return WeatherScreenType.OVERCAST;
        case 60:
        case 61:
        case 62:
            return WeatherScreenType.WIND;
        case 63:
        case 64:
        case 65:
        case 67:
            return WeatherScreenType.STORM;
        case 66:
            return WeatherScreenType.TORNADO;
        default:
            // Unlike getWeatherScreenType, the non-holographic fallback is OVERCAST whatever
            // isLocalWeather is.
            if (CloudHolographicConfig.holographicEffectEnable()) {
                return WeatherScreenType.DEFAULT;
            } else {
                return WeatherScreenType.OVERCAST;
            }
    }
}

    /**
     * Uses the one-argument overload, so both flags are false. Snow, sleet, hail and thunder types
     * count as well as rain, and both plain and HOLO_ thunder variants are listed, so the result
     * does not depend on the cloud config. Unknown indexes map to DEFAULT or OVERCAST and yield
     * false.
     */
    public static boolean isHaveRain( int condition){
        int weatherScreenType = getWeatherScreenType(condition);
        return weatherScreenType == WeatherScreenType.LIGHT_RAIN
                || weatherScreenType == WeatherScreenType.MIDDLE_RAIN
                || weatherScreenType == WeatherScreenType.HEAVY_RAIN
                || weatherScreenType == WeatherScreenType.THUNDERSHOWER
                || weatherScreenType == WeatherScreenType.HOLO_THUNDERSHOWER
                || weatherScreenType == WeatherScreenType.LIGHT_SNOW
                || weatherScreenType == WeatherScreenType.MIDDLE_SNOW
                || weatherScreenType == WeatherScreenType.HEAVY_SNOW
                || weatherScreenType == WeatherScreenType.THUNDERSTORM
                || weatherScreenType == WeatherScreenType.HOLO_THUNDERSTORM
                || weatherScreenType == WeatherScreenType.SLEET
                || weatherScreenType == WeatherScreenType.THUNDERSHOWERWITHHAIL
                || weatherScreenType == WeatherScreenType.HOLO_THUNDERSHOWERWITHHAIL
                || weatherScreenType == WeatherScreenType.HAIL;

    }
    /**
     * Maps each handled index to a code from 1001 to 1019; 59 and any unhandled index fall to
     * 1004. Mode flags play no part: 0, 54 and 55 all give 1001 and 9 always gives 1006. Index 23
     * is grouped with 17 to 21 rather than with 22, 24 and 25.
     */
    public static int getOpWeatherType(int weatherIndex){
        switch (weatherIndex) {
            case 0:
            case 54:
            case 55:
                return 1001;
            case 1:
            case 2:
            case 3:
            case 8:
            case 9:
                return 1006;
            case 4:
            case 6:
            case 7:
                return 1005;
            case 5:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
                return 1008;
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 23:
                return 1014;
            case 22:
            case 24:
            case 25:
                return 1015;
            case 26:
            case 28:
            case 29:
                return 1011;
            case 27:
            case 30:
            case 31:
            case 32:
                return 1012;
            case 33:
            case 34:
            case 35:
            case 36:
                return 1013;
            case 37:
                return 1010;
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
            case 43:
            case 44:
                return 1017;
            case 45:
            case 46:
            case 47:
            case 48:
            case 49:
                return 1016;
            case 50:
            case 51:
            case 52:
            case 53:
                return 1019;
            case 56:
            case 57:
            case 58:
                return 1003;
            case 60:
            case 61:
            case 62:
            case 63:
            case 64:
            case 65:
            case 66:
            case 67:
                return 1018;
            default:
                return 1004;
        }
    }
}
