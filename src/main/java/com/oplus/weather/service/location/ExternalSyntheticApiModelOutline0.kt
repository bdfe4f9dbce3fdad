/*
 * Declares an empty internal abstract class with no members at all.
 */
package com.oplus.weather.service.location

internal abstract class ExternalSyntheticApiModelOutline0 {
}
