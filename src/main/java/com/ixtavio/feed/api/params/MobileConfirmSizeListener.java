/*
 * Abstract callback that returns one long size value.
 */
package com.ixtavio.feed.api.params;

/**
 * 非WiFi情况下的确认监听
 */
public abstract class MobileConfirmSizeListener {
    public abstract long getMobileConfirmSize();
}
