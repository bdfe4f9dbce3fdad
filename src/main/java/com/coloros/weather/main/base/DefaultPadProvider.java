/*
 * Supplies, as a lazily run Kotlin zero-argument function, the default tablet content padding in
 * pixels from the dimen_0 resource of the application context; BaseActivity caches the result.
 */
package com.coloros.weather.main.base;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.coloros.weather.WeatherApplication;
import com.coloros.weather2.R;

final class DefaultPadProvider extends Lambda implements Function0 {
    public static final DefaultPadProvider INSTANCE = new DefaultPadProvider();

    DefaultPadProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return Integer.valueOf(getDefaultPadContentPadding());
    }

    public final int getDefaultPadContentPadding() {
        return WeatherApplication.getAppContext().getResources().getDimensionPixelOffset(R.dimen.dimen_0);
    }
}
