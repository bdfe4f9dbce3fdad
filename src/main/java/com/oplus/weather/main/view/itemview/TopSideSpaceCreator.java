/*
 * Creates the spacer item placed at the top of the side layout. Its height comes from the
 * top_side_space_height dimension resource, read through the given context and logged before the
 * TopSideSpaceItem is built.
 */
package com.oplus.weather.main.view.itemview;

import android.content.Context;

import com.oplus.weather.R;
import com.oplus.weather.main.model.WeatherWrapper;
import com.oplus.weather.main.recycler.BindingItemCreator;
import com.oplus.weather.utils.DebugLog;
import com.oplus.weather.utils.ResourcesUtils;


import kotlin.jvm.internal.Intrinsics;

public final class TopSideSpaceCreator implements BindingItemCreator<TopSideSpaceItem> {
    @Override
    public TopSideSpaceItem create(Context context, WeatherWrapper weatherWrapper, Object[] data) {
        // A null wrapper throws here even though only the context is used afterwards.
        Intrinsics.checkNotNullParameter(weatherWrapper, "ww");
        int dimensionPixelSize = ResourcesUtils.getDimensionPixelSize(context, R.dimen.top_side_space_height);
        DebugLog.d("TopSideSpaceItem", "TopSideSpaceCreator " + dimensionPixelSize);
        return new TopSideSpaceItem(dimensionPixelSize);
    }
}
