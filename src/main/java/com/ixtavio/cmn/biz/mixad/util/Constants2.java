/*
 * Holds the default latitude and longitude value for ad requests.
 */
package com.ixtavio.cmn.biz.mixad.util;

public abstract class Constants2 {
    public static final Double DEFAULT_LOCATION = 500.0;
}
