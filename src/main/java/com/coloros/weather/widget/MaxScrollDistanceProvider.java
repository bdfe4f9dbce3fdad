/*
 * Zero-argument function that returns DeviceUtils.getMaxScrollDistance for the stored context on
 * every invoke; WeatherRecyclerView wraps it in a lazy value, so the lookup runs once per view.
 */
package com.coloros.weather.widget;

import android.content.Context;

import com.coloros.weather.utils.DeviceUtils;

import kotlin.Metadata;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

@Metadata
final class MaxScrollDistanceProvider extends Lambda
        implements Function0<Integer> {
    final Context context;

    public final int computeMaxScrollDistance() {
        return DeviceUtils.getMaxScrollDistance(context);
    }

    @Override
    public Integer invoke() {
        return computeMaxScrollDistance();
    }

    MaxScrollDistanceProvider(Context context) {
        super(0);
        this.context = context;
    }
}
