package com.oplus.weather.quickcard.utils

import kotlin.jvm.JvmStatic

/**
 * 提供 RPK 小预览卡背景资源获取的工具类
 *
 * 通过 setImplementation 注册具体实现，此类通过接口调用该实现。
 */
object RpkMiniPreviewCardBackgroundUtils {

    private const val TAG = "RpkMiniPreviewCardBackgroundUtils"

    /**
     * Volatile, so an implementation registered on one thread is seen by readers on another.
     */
    @Volatile
    private var implementation: IRpkMiniPreviewCardBackground? = null

    /**
     * 设置 RpkMiniPreviewCardBackground 实现
     *
     * @param impl RpkMiniPreviewCardBackground 实现实例
     */
    @JvmStatic
    fun setImplementation(impl: IRpkMiniPreviewCardBackground) {
        // A later call replaces the earlier implementation, so the last registration wins.
        implementation = impl
        DebugLog.d(TAG, "setImplementation: RpkMiniPreviewCardBackground implementation registered")
    }

    /**
     * 获取 RPK 小预览卡背景资源
     *
     * @param weatherType 天气类型
     * @param period 时段
     * @param unusualWeatherCode 传给实现的特殊天气标记
     *
     * @return 背景图的 drawable 资源ID，如果未注册实现则返回 -1
     */
    @JvmStatic
    fun getRpkMiniPreviewCardBgRes(
        weatherType: String,
        period: Int,
        unusualWeatherCode: Boolean = false
    ): Int {
        // Read once into a local so the null check and the call use the same instance.
        val impl = implementation ?: run {
            DebugLog.w(TAG, "getRpkMiniPreviewCardBgRes: implementation is null! Please call setImplementation() first.")
            // -1 is not a valid resource ID, so callers must check before using it.
            return -1
        }

        return impl.getRpkMiniPreviewCardBgRes(weatherType, period, unusualWeatherCode)
    }
}
