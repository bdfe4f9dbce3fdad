/*
 * Builds a section title item for the weather page, choosing the heading from a type string passed
 * as the first extra argument. create reads the type through parseTitleType and takes the text
 * from the application context rather than the supplied ctx. It returns null when no title
 * applies.
 */
package com.oplus.weather.main.view.itemview;

import android.content.Context;

import com.oplus.weather.R;
import com.oplus.weather.WeatherApplication;
import com.oplus.weather.main.model.WeatherWrapper;
import com.oplus.weather.main.recycler.BindingItemCreator;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import androidx.annotation.Keep;

import java.util.Objects;

@Keep
public final class TitleItemCreator implements BindingItemCreator<TitleItem> {

    /**
     * Different title types.
     */
    public static final String METEOROLOGY = "meteorology";
    public static final String LIFE = "life";
    /**
     * Holds no members; the marker constructor only delegates to the private one.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Returns extra[0] only when it is a String; null, an empty array or a non-string first
     * element give null.
     */
    private String parseTitleType(Object[] extra) {
        if (extra == null || extra.length == 0) {
            return null;
        }

        if (extra[0] instanceof String) {
            return (String) extra[0];
        }
        return null;
    }

    @Override
    public TitleItem create(Context ctx, WeatherWrapper ww, Object[] extra) {
        Intrinsics.checkNotNullParameter(ww, "ww");
        String type = parseTitleType(extra);
        String title;
        final Context context = WeatherApplication.getAppContext();

        if (Objects.equals(type, METEOROLOGY)) {
            title = context.getString(R.string.meteorological_info);
        } else if (Objects.equals(type, LIFE)) {
            // The life title appears only when the wrapper carries life index data.
            title = ww.getLifeIndexVOs() != null ? context.getString(R.string.main_life_advice) : null;
        } else {
            title = null;
        }

        // Unknown or null types, and an empty string resource, stop here with no item.
        if (title == null || title.length() == 0) {
            return null;
        }

        // type cannot be null here, since a title is only set for one of the two constants.
        Intrinsics.checkNotNull(type);
        return new TitleItem(title, type, ww.getPeriod());
    }

    @Keep
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
