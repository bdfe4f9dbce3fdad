/*
 * Keeps the current exp-notify configuration in a mutable singleton, first set from
 * getDefaultConfig().
 */
package com.oplus.weather.cloudconfig.expnotify

object CloudExpNotifyConfigHolder {
    var instance: CloudExpNotifyConfigModel = CloudExpNotifyConfig().getDefaultConfig()
}
