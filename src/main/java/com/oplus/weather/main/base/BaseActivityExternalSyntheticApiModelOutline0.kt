/*
 * Declares an empty abstract class with no state or behavior.
 */
package com.oplus.weather.main.base

abstract class BaseActivityExternalSyntheticApiModelOutline0
