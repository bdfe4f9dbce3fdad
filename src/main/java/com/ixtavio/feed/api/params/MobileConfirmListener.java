package com.ixtavio.feed.api.params;

/**
 * 非WiFi情况下的确认监听
 */
public abstract class MobileConfirmListener {

}
