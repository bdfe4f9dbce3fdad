/*
 * Enumerates three certificate error types, with no data attached to any of them.
 */
package com.heytap.weather.constant;

public enum WeatherCertErrorTypeEnum {

    CREATE_CERT_EMPTY,

    CREATE_SHA_HEX_ERROR,

    CREATE_SHA_HEX_EMPTY
}
