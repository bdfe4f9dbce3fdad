/*
 * Declares an empty abstract class that holds no members or behaviour.
 */
package com.oplus.weather.quickcard.setting

internal abstract /* synthetic */ class ExternalSyntheticApiModelOutline0 {
}
