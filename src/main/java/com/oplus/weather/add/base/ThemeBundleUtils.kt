package com.oplus.weather.add.base

import com.oplus.weather.utils.SystemProp

/**
 * Whether the city search pages use the immersive style (title and search box fade instead of
 * collapsing), which the newer system theme brings.
 */
object ThemeBundleUtils {

    @JvmStatic
    val immersiveTheme: Boolean by lazy { SystemProp.isAboveOS13() }
}
