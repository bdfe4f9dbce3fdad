/*
 * Declares an abstract class with no members at all.
 */
package com.heytap.browser.tools.util;

public abstract /* synthetic */ class ScreenUtils$$ExternalSyntheticApiModelOutline0 {
}
