/*
 * Exposes the backup SDK's plugin service from this package without adding any behaviour of its
 * own.
 */
package com.oplus.weather.backuprestore

import com.oplus.backup.sdk.component.BRPluginService

class WeatherBRPluginService : BRPluginService()
