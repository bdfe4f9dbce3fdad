/*
 * Holds only a private log tag string and declares no methods.
 */
package com.oplus.weather.main.view.itemview;


public final class LifeIndexItemKt {
    private static final String TAG = "LifeIndexItem";
}
