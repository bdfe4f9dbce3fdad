package com.ixtavio.ad.overseas.base

import android.content.Context

import com.ixtavio.ad.overseas.base.delegate.ILogDelegate

/**
 * 承载基础初始化参数，供 OvCmnManger 初始化时使用
 */
public data class OvCmnManagerInitParams(

    /**
     * application 或者 activity context
     */
    public val context: Context,

    public val appId: String,

    public  val brand: String, public  val region: String, public  val logDelegate: ILogDelegate?,
) {

}
