/*
 * Implementations get the context, the text and a length value, and show the toast themselves.
 */
package com.ixtavio.ca.core.api.params;

import android.content.Context;

/**
 * Toast提供者，用于自定义广告sdk内部需要提示toast信息的地方。
 */
public abstract class ToastProvider {

    public abstract void showToast(Context context, String content, int length);
}
