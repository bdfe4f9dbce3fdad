/*
 * Contract for showing a no-network hint for a Context; TAG is a shared log tag.
 */
package com.oplus.weather.plugin.url;

import android.content.Context;

public interface IUrlInstants {

    String TAG = "IUrlInstants";

    void showNetworkRemind(Context context);
}
