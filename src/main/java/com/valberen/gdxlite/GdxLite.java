/*
 * Initializes the library from a non-null Context: hands its assets to FileUtil and registers the
 * log-switch observer, which is skipped with an error unless the Context is the Application.
 */
package com.valberen.gdxlite;

import android.content.Context;

import com.valberen.gdxlite.utils.FileUtil;
import com.valberen.gdxlite.utils.GdxRuntimeException;

public abstract class GdxLite {

    public static void init(Context context) {
        if (context == null) {
            throw new GdxRuntimeException("Context cannot be null!");
        }

        FileUtil.init(context.getAssets());

        Debugger.registerLogSwitchObserver(context);
    }
}
