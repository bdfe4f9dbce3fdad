/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.ixtavio.feed.api.view;

@SuppressWarnings("unused")
public abstract class TemplateNativeAdView$$ExternalSyntheticApiModelOutline0 {
}
