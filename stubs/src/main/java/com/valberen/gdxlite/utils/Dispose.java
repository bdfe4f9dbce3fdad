// Stand-in for the gdxlite renderer's Dispose helper: disposes an object that may be null.
package com.valberen.gdxlite.utils;

public abstract class Dispose {
    public static void dispose(Disposable disposable) {
        if (disposable != null) disposable.dispose();
    }
}
