/*
 * Sets up the TrackApi event tracker in two steps: a static setup keyed by region and log flag,
 * then an instance under app id 121100 built from an app key and secret that getValue recovers
 * from encrypted strings. OBusUtil tracks against the same id, so initOBus must run before events
 * are recorded.
 */
package com.ixtavio.ad.st.obus

import android.app.Application
import android.content.Context
import com.heytap.common.util.AES
import com.heytap.nearx.cloudconfig.util.Base64
import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.TrackApiHelper
import com.ixtavio.acs.st.utils.LogUtil

object OBusInit {

    /**
     * Read only when initOBus builds the static config, so set it before that call.
     */
    var debugOpen = false

    @JvmStatic
    fun initOBus(context: Context, statRegion: String?) {
        val config = TrackApi.StaticConfig.Builder(statRegion ?: TrackApiHelper.getRegion())
            .enableLog(debugOpen)//是否开启deBug模式，true is open，false is close
            .build()
        TrackApi.staticInitIfUninitialized(context.applicationContext as Application, config)
        LogUtil.i("OBusInit", " OBus init region:${statRegion}  debug:${debugOpen}")

        //这里的appkey跟密，需要使用另外的工具来进行对应的加密，然后再拿到对应的字符串哦！
        val trackConfig = TrackApi.Config.Builder(
            getValue("Zlf+7CnYqJT3iRSoLsY0fA=="),
            getValue("xdMpifNdNMQ0S/XTSh5Rl5iF/PQEeePvBAH5KFBeF+oqH2Fj5PYqSJCeV8aOGjAB")
        ).build()
        TrackApi.getInstance(121100).init(trackConfig) //APP_ID全局唯一
    }

    /**
     * Base64-decodes the input, AES-CBC decrypts it with the fixed key and IV bytes, and makes a
     * String from the plaintext bytes.
     */
    fun getValue(data: String): String {
        val encrypted = Base64.getDecoder().decode(data)
        val key = "YOUR_AES_KEY_16B".toByteArray()
        val iv = "abcdefghABCDEFGH".toByteArray()
        val result = AES.CBC.decrypt(encrypted, key, iv)
        return String(result)
    }
}
