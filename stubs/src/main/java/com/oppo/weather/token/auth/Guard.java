// Stand-in for the weather service's native token library Guard; without it no dynamic token can be made, so none is given and the web service refuses the request.
package com.oppo.weather.token.auth;

public class Guard {
    public static String getWeatherDynamicToken(String appKey, String version, String appSecret, String content) {
        return "";
    }
}
