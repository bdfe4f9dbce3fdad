/*
 * Declares an empty public abstract class with no members.
 */
package com.oplus.weather.bindingAdapter

public abstract class ViewAdapterExternalSyntheticApiModelOutline0
