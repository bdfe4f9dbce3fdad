/*
 * Zero-argument function that reads the WEATHER_OPEN_SOURCES.html asset through the application
 * context, parses it with Html.fromHtml and returns the Spanned; callers share the single
 * INSTANCE.
 */
package com.coloros.weather.main.view;

import android.text.Html;
import android.text.Spanned;

import com.coloros.weather.WeatherApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class OpenSourcesHtmlLoader extends Lambda<Spanned> implements Function0<Spanned> {
    public static final OpenSourcesHtmlLoader INSTANCE = new OpenSourcesHtmlLoader();

    OpenSourcesHtmlLoader() {
        super(0);
    }

    @Override
    public Spanned invoke() {
        try {
            BufferedReader input = new BufferedReader(new InputStreamReader(WeatherApplication.getAppContext().getAssets().open("WEATHER_OPEN_SOURCES.html")));
            Spanned spanned;
            // If reading or parsing throws, closeFinally closes the reader with that error as the
            // primary one, and the error is rethrown. An IOException from here, or from opening
            // the asset, reaches the outer catch.
            try {
                spanned = Html.fromHtml(TextStreamsKt.readText(input), 63);
            } catch (Throwable e) {
                CloseableKt.closeFinally(input, e);
                throw e;
            }
            // On success the reader is closed with no pending error before the result is returned.
            CloseableKt.closeFinally(input, null);
            return spanned;
        } catch (IOException e) {
            throw OpenSourcesHtmlLoader.<RuntimeException>sneakyThrow(e);
        }
    }

    // Propagates a checked exception without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
