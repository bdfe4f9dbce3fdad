/*
 * Forwards the attach, create, configuration-change, low-memory and trim-memory callbacks to
 * AppInitCenter one to one, adding no logic. Each must be called from the matching application
 * callback, or AppInitCenter never sees that event.
 */
package com.sylelix.ostitch.manager

import android.content.res.Configuration
import com.sylelix.ostitch.module.AppInitCenter

/**
 * 此部分为模块专用
 * 将应用生命周期转发给 AppInitCenter，由模块自己管理
 */
object PluginHelper {
    @JvmStatic
    fun attachBaseContext(){
        AppInitCenter.attachBaseContext()
    }
    @JvmStatic
    fun onCreate(){
        AppInitCenter.onCreate()
    }
    @JvmStatic
    fun onConfigurationChanged(newConfig: Configuration){
        AppInitCenter.onConfigurationChanged(newConfig)
    }
    @JvmStatic
    fun onLowMemory(){
        AppInitCenter.onLowMemory()
    }
    @JvmStatic
    fun onTrimMemory(level: Int){
        AppInitCenter.onTrimMemory(level)
    }
}
