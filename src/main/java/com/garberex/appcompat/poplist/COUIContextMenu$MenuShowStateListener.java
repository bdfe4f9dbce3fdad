/*
 * Single-method callback interface whose onShow is called when a menu appears.
 */
package com.garberex.appcompat.poplist;

public interface COUIContextMenu$MenuShowStateListener {
    void onShow();
}
