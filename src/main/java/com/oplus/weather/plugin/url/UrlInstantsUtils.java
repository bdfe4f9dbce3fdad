/*
 * Factory that builds a new UrlInstantsImpl on every call; no instance is cached.
 */
package com.oplus.weather.plugin.url;

public class UrlInstantsUtils {
    /**
     * 获取 Instant 实例
     */
    public static IUrlInstants obtainInstant() {
        return  new UrlInstantsImpl();
    }
}
