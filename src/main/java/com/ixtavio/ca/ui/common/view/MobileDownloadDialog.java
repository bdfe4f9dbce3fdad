/*
 * Declares an abstract class with no members.
 */
package com.ixtavio.ca.ui.common.view;

public abstract class MobileDownloadDialog {
}
