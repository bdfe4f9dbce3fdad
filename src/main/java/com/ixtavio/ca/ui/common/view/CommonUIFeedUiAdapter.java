/*
 * Adapts the feed API for this UI module: it supplies a toast provider that forwards to
 * FeedToast.showToast and leaves the version and web activity details to subclasses.
 */
package com.ixtavio.ca.ui.common.view;

import android.content.Context;

import androidx.annotation.Nullable;

import com.ixtavio.ca.core.api.params.ToastProvider;
import com.ixtavio.feed.api.FeedUiAdapter;

public abstract class CommonUIFeedUiAdapter extends FeedUiAdapter {

    @Override
    @Nullable
    public ToastProvider getToastProvider() {
        // A new provider object is created on each call.
        return new ToastProvider() {
            @Override
            public void showToast(Context context, String s, int i) {
                FeedToast.showToast(context, s, i);
            }
        };
    }

    @Override
    public abstract int getSDKVersionCode();

    @Override
    public abstract String getSDKVersionName();

    @Override
    public abstract Class getWebActivity();
}
