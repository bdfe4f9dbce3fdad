package com.oplus.weather.host;

import android.content.res.AssetManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager10;
import org.robolectric.shadows.ShadowArscAssetManager14;

/**
 * The host's resource table as the phone's: Android's AssetManager2 skips a leading '@' in a name
 * given to getIdentifier ("@string/url_x" finds string/url_x); the host's port of it reads
 * "@string" as the type and answers 0. This skips the '@' the same way, then looks up as before.
 */
@Implements(AssetManager.class)
public class ShadowResourceNameAssetManager extends ShadowArscAssetManager14 {

    @Implementation
    protected static int nativeGetResourceIdentifier(long ptr, String name, String defType, String defPackage) {
        String plain = name != null && name.startsWith("@") ? name.substring(1) : name;
        return ShadowArscAssetManager10.nativeGetResourceIdentifier(ptr, plain, defType, defPackage);
    }
}
