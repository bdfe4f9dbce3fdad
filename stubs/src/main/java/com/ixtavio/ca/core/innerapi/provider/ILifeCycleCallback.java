// Stands in for the ads SDK's lifecycle callback: every step is a no-op that subclasses override.
package com.ixtavio.ca.core.innerapi.provider;

import android.content.Context;

import com.ixtavio.feed.api.params.InitConfigs;

public abstract class ILifeCycleCallback {

    public void onInitBefore(Context context, InitConfigs initConfigs) {
    }

    public void onInitAfter(Context context, InitConfigs initConfigs) {
    }

    public void onNetworkPermitInit() {
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
