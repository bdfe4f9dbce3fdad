/*
 * Process-wide holder of the shared ad base configuration, created lazily under a lock through the
 * companion instance. init stores the application context and the params, sets up logging with the
 * given delegate, then records brand and region through BrandTool and RegionTool.
 */
package com.ixtavio.ad.overseas.base

import android.content.Context

import com.ixtavio.ad.overseas.base.utils.CmnLogUtils
import com.ixtavio.cmn.biz.ext.BrandTool
import com.ixtavio.cmn.biz.ext.RegionTool

import kotlin.LazyThreadSafetyMode

public open class OvCmnManger private constructor() {

    public var context: Context? = null
        private set
    public var initParams: OvCmnManagerInitParams? = null
        private set

    public fun init(baseInitParams: OvCmnManagerInitParams) {
        // Only the first call takes effect, because context is non-null afterwards. Later calls
        // with a different brand or region are ignored without notice.
        if (context == null) {
            context = baseInitParams.context.applicationContext
            initParams = baseInitParams
            val time = System.currentTimeMillis()
            CmnLogUtils.init(baseInitParams.context, baseInitParams.logDelegate)
            CmnLogUtils.d("OvCmnManger", "init baseInitParams applicationContext = ${context}")
            BrandTool.setBrand(context, baseInitParams.brand)
            RegionTool.setRegion(context, baseInitParams.region)
            CmnLogUtils.d("OvCmnManger", "init cost time ${(System.currentTimeMillis() - time)}")
        }
    }


    public companion object {
        public val instance:OvCmnManger by lazy(LazyThreadSafetyMode.SYNCHRONIZED){
            OvCmnManger()
        }
    }

}
