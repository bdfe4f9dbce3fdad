/*
 * Maps a region code to a weather server base URL, each constant pairing one code with one host.
 */
package com.oplus.weather.host;

public enum LocalHost {
    VIETNAM("VN", "https://weather-server-vn.example"),
    RUSSIA("RU", "https://weather-server-ru.example"),
    EU("EUEX","https://weather-server-eu.example"),
    KAZAKHSTAN("KZ", "https://weather-server-kz.example"),
    INDIA("IN","https://weather-server-in.example"),
    AMERICA("US", "https://weather-server-us.example"),
    SINGAPORE("SG", "https://weather-server-sg.example");

    private final String region;
    private final String host;

    LocalHost(String region, String host) {
        this.region = region;
        this.host = host;
    }

    public String getHost() {
        return this.host;
    }

    public String getRegion() {
        return this.region;
    }

    /**
     * A true buildForVn always gives the VIETNAM host, and a null flag counts as false. Otherwise
     * the first constant whose code equals region exactly wins, so "EUEX" gives the EU host, while
     * null or unknown codes fall back to SINGAPORE.
     */
    public static String getHostByRegion(Boolean buildForVn, String region) {
        if (Boolean.TRUE.equals(buildForVn)) {
            return VIETNAM.getHost();
        }
        for (LocalHost localHost : LocalHost.values()) {
            if (localHost.getRegion().equals(region)) {
                return localHost.getHost();
            }
        }

        return SINGAPORE.getHost();
    }
}
