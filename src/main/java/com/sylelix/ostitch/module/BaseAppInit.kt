/*
 * Base class whose lifecycle hooks all default to doing nothing, so subclasses override only those
 * they need.
 */
package com.sylelix.ostitch.module

import android.content.res.Configuration

abstract class BaseAppInit {
    open fun attachBaseContext() {

    }

    open fun onCreate() {

    }

    open fun onConfigurationChanged(newConfig: Configuration) {

    }

    open fun onLowMemory() {

    }

    open fun onTrimMemory(level: Int) {

    }
}
