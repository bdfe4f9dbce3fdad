/*
 * Forwards each log call to AdLogUtils after putting a fixed ad-loader marker in front of the tag,
 * so all loader logs share one searchable prefix. Message and throwable pass through untouched.
 */
package com.ixtavio.overseas.ad.api.utils

/**
 * ad loader相关日志（带统一的ad loader标签前缀）
 *
 */
object OverseasAdLoaderLogger {

    /**
     * A null tag is interpolated as the text null: prefixTag(null) gives "OVERSEAS_AD:AD_LOADER:
     * null", so AdLogUtils' empty-string fallback never applies to the tag.
     */
    private fun prefixTag(tag: String?): String {
        return "OVERSEAS_AD:AD_LOADER: $tag"
    }

    /**
     * 输出info级别log
     * @param tag 标签
     * @param msg 日志内容
     */
    @JvmStatic
    fun i(tag: String?, msg: String?) {
        AdLogUtils.i(prefixTag(tag), msg)
    }

    @JvmStatic
    fun w(tag: String?, msg: String?, e : Throwable?) {
        AdLogUtils.w(prefixTag(tag), msg, e)
    }

    @JvmStatic
    fun e(tag: String?, msg: String?) {
        AdLogUtils.e(prefixTag(tag),msg)
    }

    @JvmStatic
    fun e(tag: String?, msg: String?, e : Throwable?) {
        AdLogUtils.e(prefixTag(tag), msg, e)
    }

    @JvmStatic
    fun w(tag: String?, msg: String?) {
        AdLogUtils.w(prefixTag(tag),msg)
    }

    @JvmStatic
    fun e(tag: String?, e : Throwable?) {
        AdLogUtils.e(prefixTag(tag), e)
    }


    /**
     * 输出debug级别log
     * @param tag 标签
     * @param msg 日志内容
     */
    @JvmStatic
    fun d(tag: String?, msg: String?) {
        AdLogUtils.d(prefixTag(tag),msg)
    }
}
