// Stands in for the ads SDK's view that reports whether a finger is on it.
package com.ixtavio.ca.ui.common.view;

public interface Touchable {

    boolean isTouching();
}
