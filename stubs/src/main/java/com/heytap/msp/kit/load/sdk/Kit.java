// Stands in for the kit loader's loaded kit: its class loader, context and version.
package com.heytap.msp.kit.load.sdk;

import android.content.Context;

public class Kit {
    private final ClassLoader classLoader;
    private final KitContext kitContext;
    private final String kitName;
    private final int kitVersionCode;

    public Kit(Context context, ClassLoader classLoader, KitContext kitContext, String kitName, int kitVersionCode) {
        this.classLoader = classLoader;
        this.kitContext = kitContext;
        this.kitName = kitName;
        this.kitVersionCode = kitVersionCode;
    }

    public int getKitVersionCode() {
        return kitVersionCode;
    }

    public KitContext getKitContext() {
        return kitContext;
    }

    public Object getKitClassInstance(String className) throws Exception {
        return classLoader.loadClass(className).getDeclaredConstructor().newInstance();
    }
}
