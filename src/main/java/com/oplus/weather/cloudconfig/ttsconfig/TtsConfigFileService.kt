/*
 * Declares the cloud config service under CloudTtsConfig's config code; loadTtsConfig reads its
 * getData list of TtsConfigInfo entries.
 */
package com.oplus.weather.cloudconfig.ttsconfig

import com.heytap.nearx.tangramconfig.anotation.Config
import com.heytap.nearx.tangramconfig.observable.Observable
import com.oplus.weather.service.provider.model.TtsConfigInfo

@Config(type = 1, configCode = CloudTtsConfig.CONFIG_CODE)
interface TtsConfigFileService {
    fun getData(): Observable<List<TtsConfigInfo?>>
}
