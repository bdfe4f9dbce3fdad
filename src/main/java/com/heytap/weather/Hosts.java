/*
 * Maps region codes to weather server base URLs, with a lookup that falls back to the Singapore
 * host.
 */
package com.heytap.weather;

public enum Hosts {

    VIETNAM("VN", "https://weather-server-vn.example"),
    RUSSIA("RU", "https://weather-server-ru.example"),
    EU("EUEX", "https://weather-server-eu.example"),
    KAZAKHSTAN("KZ", "https://weather-server-kz.example"),
    INDIA("IN", "https://weather-server-in.example"),
    AMERICA("US", "https://weather-server-us.example"),
    SINGAPORE("SG", "https://weather-server-sg.example");

    private final String region;
    private final String host;

    Hosts(String region, String host) {
        this.region = region;
        this.host = host;
    }

    public String getRegion() {
        return region;
    }

    public String getHost() {
        return host;
    }

    /**
     * Scans every constant and compares region with a case-sensitive equals. For example, "RU"
     * gives the Russia host, but "ru", "EU" (the code stored is "EUEX") or null all give the
     * Singapore host.
     */
    public static String getHostByRegion(Boolean isUat, String region) {
        for (Hosts item : Hosts.values()) {
            if (item.region.equals(region)) {
                return item.getHost();
            }
        }

        return Hosts.SINGAPORE.getHost();
    }

}
