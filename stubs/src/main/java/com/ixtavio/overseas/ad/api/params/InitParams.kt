// Stands in for the overseas ads SDK's init parameters: the common ones plus market download and browser settings.
package com.ixtavio.overseas.ad.api.params

import android.content.Context
import com.ixtavio.overseas.ad.api.OapsDownloadConfig
import com.ixtavio.overseas.ad.cmn.base.InitBaseParams

class InitParams(builder: Builder) : InitBaseParams(builder) {
    val oapsDownloadConfig: OapsDownloadConfig? = builder.oapsDownloadConfig
    val isBrowser: Boolean = builder.browser

    class Builder(context: Context) : InitBaseParams.BaseBuilder<Builder>(context) {
        internal var oapsDownloadConfig: OapsDownloadConfig? = null
        internal var browser = false

        fun setOapsDownloadConfig(config: OapsDownloadConfig?): Builder {
            oapsDownloadConfig = config
            return this
        }

        fun isBrowser(browser: Boolean): Builder {
            this.browser = browser
            return this
        }

        fun build(): InitParams = InitParams(this)
    }
}
