/*
 * Declares an empty abstract class with no members and no behavior.
 */
package com.ixtavio.ca.ui.web.view;

public abstract class SysWebView$$ExternalSyntheticApiModelOutline0 {
}
