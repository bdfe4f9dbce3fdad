// Stand-in for the smart engine's IEngineView: base of a custom card view; the engine that creates it gives it
// the app's context.
package com.oplus.smartenginecustomlib;

import android.content.Context;

public abstract class IEngineView {
    protected Context mAppContext;

    public Context getMAppContext() {
        return mAppContext;
    }
}
