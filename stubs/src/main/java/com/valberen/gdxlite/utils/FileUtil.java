// Stand-in for the gdxlite renderer's FileUtil: keeps the asset manager that GdxLite.init hands over.
package com.valberen.gdxlite.utils;

import android.content.res.AssetManager;

public abstract class FileUtil {
    private static AssetManager sAssetManager;

    public static void init(AssetManager assetManager) {
        sAssetManager = assetManager;
    }

    public static AssetManager getAssetManager() {
        return sAssetManager;
    }
}
