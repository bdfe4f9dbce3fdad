// Stands in for the kit loader's class loader of a kit apk.
package com.heytap.msp.kit.load.loader;

import dalvik.system.DexClassLoader;

public class KitClassLoader extends DexClassLoader {

    public KitClassLoader(String apkPath, String optimizedDirectory, String librarySearchPath, ClassLoader parent) {
        super(apkPath, optimizedDirectory, librarySearchPath, parent);
    }
}
