/*
 * Creates a top spacer item whose padding comes from the dimen_70 resource through getFixedDpInt,
 * ignoring the context and extra arguments.
 */
package com.oplus.weather.main.view.itemview;

import android.content.Context;

import com.oplus.weather.R;
import com.oplus.weather.ktx.ExtensionKt;
import com.oplus.weather.main.model.WeatherWrapper;
import com.oplus.weather.main.recycler.BindingItemCreator;

import kotlin.jvm.internal.Intrinsics;

import androidx.annotation.Keep;

@Keep
public final class TopTabletSpaceCreator implements BindingItemCreator<TopTabletSpaceItem> {

    @Override
    public TopTabletSpaceItem create(Context context, WeatherWrapper ww, Object[] extra) {
        // ww is checked for null but not otherwise used.
        Intrinsics.checkNotNullParameter(ww, "ww");
        return new TopTabletSpaceItem(ExtensionKt.getFixedDpInt(R.dimen.dimen_70));
    }
}
