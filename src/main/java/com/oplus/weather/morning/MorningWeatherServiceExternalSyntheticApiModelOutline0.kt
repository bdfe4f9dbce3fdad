/*
 * Declares an empty internal abstract class with no members or behavior.
 */
package com.oplus.weather.morning

internal abstract class MorningWeatherServiceExternalSyntheticApiModelOutline0
