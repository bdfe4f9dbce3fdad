// Stands in for the kit loader's context of a loaded kit: the host context with the kit's classes and resources.
package com.heytap.msp.kit.load.sdk;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;

public class KitContext extends ContextWrapper {
    private final ClassLoader classLoader;
    private final Resources resources;
    private final AssetManager assets;

    public KitContext(Context base, ClassLoader classLoader, Resources resources, AssetManager assets) {
        super(base);
        this.classLoader = classLoader;
        this.resources = resources;
        this.assets = assets;
    }

    @Override
    public ClassLoader getClassLoader() {
        return classLoader;
    }

    @Override
    public Resources getResources() {
        return resources;
    }

    @Override
    public AssetManager getAssets() {
        return assets;
    }
}
