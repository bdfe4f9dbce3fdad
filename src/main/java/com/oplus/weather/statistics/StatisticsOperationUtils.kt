/*
 * Builds string-keyed parameter maps for four operations-card analytics events: a request result,
 * the set of cards exposed, one card shown, and one card clicked. Each map gets shared fields from
 * StatisticsAppUtils.addGlobalParams and is sent through StatisticsUtils.onInternetServerCommon
 * under the "operation" tag. Raw card type codes become report IDs through getOperationType and
 * getOperationPhoneContent. A result of -1 means no mapping, and the matching key is then left
 * out. Each report runs inside runCatching, so a failure is only logged through DebugLog. The
 * object keeps no mutable state, and every call builds its own map.
 */
package com.oplus.weather.statistics

import com.oplus.weather.ad.OperationsCardAdManager
import com.oplus.weather.indexoperations.BannerItem
import com.oplus.weather.indexoperations.IBannerItem
import com.oplus.weather.indexoperations.MinutelyRainBannerItem
import com.oplus.weather.main.recycler.BindingItem
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.service.room.entities.OperationsCard
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.ObjectConstructInjector
import com.oplus.weather.utils.StatisticsUtils

/**
 * 运营卡片统计工具类
 */
object StatisticsOperationUtils {


    /**
     * 接口请求点位
     */
    private const val OPERATION_EVENT_REQUEST_ID = "operation_request"

    /**
     * 卡片展示点位
     */
    private const val OPERATION_EVENT_SHOW_ID = "operation_show"

    /**
     * 卡片点击点位
     */
    private const val OPERATION_EVENT_CLICK_ID = "operation_click"

    /**
     * 集合展示点位
     */
    private const val OPERATION_EVENT_MODULES = "operation_expo"

    /**
     * Passed as the first argument to onInternetServerCommon by all four report methods. TAG below
     * is used only for DebugLog output.
     */
    private const val OPERATION_LOG_TAG = "operation"

    private const val TAG = "StatisticsOperationUtils"

    /**
     * 运营结果，请求ID
     */
    private const val OPERATION_MAP_REQUEST_ID = "requestId"

    /**
     * 运营结果，地区ID
     */
    private const val OPERATION_MAP_AREA_ID = "areaId"

    /**
     * 运营结果，是否成功
     */
    private const val OPERATION_MAP_IS_SUCC_ID = "isSucc"

    /**
     * 运营结果，失败码
     */
    private const val OPERATION_MAP_FAIL_CODE_ID = "failCode"

    /**
     * 运营结果，失败原因
     */
    private const val OPERATION_MAP_FAIL_MSG_ID = "failMsg"

    /**
     * 运营结果，卡片类型
     */
    private const val OPERATION_MAP_BANNER_TYPE_ID = "bannerType"

    /**
     * 运营结果,耗时
     */
    private const val OPERATION_MAP_TIME_ID = "time"

    /**
     * 运营结果，cardId
     */
    private const val OPERATION_MAP_CARD_ID = "cardId"

    /**
     * 运营结果，位置
     */
    private const val OPERATION_MAP_BANNER_POS_ID = "bannerPos"

    /**
     * 运营结果，现象内容
     */
    private const val OPERATION_MAP_PHONE_CONTENT_ID = "phenoContent"

    /**
     * 运营结果，点击url
     */
    private const val OPERATION_MAP_ENTER_URL_ID = "enterUrl"

    /**
     * 运营结果，模块曝光ID
     */
    private const val OPERATION_MAP_MODULES_EXPO_ID = "moduleExpo"

    /**
     * 现象预警卡
     */
    private const val BANNER_WARN_TYPE = 1

    /**
     * 降雨提醒卡
     */
    private const val BANNER_RAIN_TYPE = 2

    /**
     * 生活类指数卡
     */
    private const val BANNER_LIFE_TYPE = 3

    /**
     * 空气质量指数卡
     */
    private const val BANNER_AIR_TYPE = 4

    /**
     * 户外活动指数卡
     */
    private const val BANNER_MOVE_TYPE = 5

    /**
     * 广告卡
     */
    private const val BANNER_AD_TYPE = 6

    /**
     * 天气现象卡
     */
    private const val BANNER_WEATHER_PHENOM_TYPE = 7

    /**
     * 花粉信息卡
     */
    private const val BANNER_POLLEN_TYPE = 8

    /**
     * 穿衣实时卡
     */
    private const val CLOTH_WEARING_TYPE = 9

    /**
     * 过敏气象卡
     */
    private const val ALLERGY_TYPE = 10

    /**
     * 防晒指数卡
     */
    private const val SUNSCREEN_TYPE = 11

    /**
     * 妆容卡片
     */
    private const val MAKEUP_TYPE = 12

    /**
     * 流感
     */
    private const val FLU_TYPE = 13

    /**
     * 限号
     */
    private const val DRIVING_RESTRICT_TYPE = 14

    /**
     * 实时通知
     */
    private const val BANNER_REALTIME_NOTIFY_TYPE = 15

    /**
     * 台风
     */
    private const val TYPHOON_TYPE = 16

    /**
     * 下雨
     */
    private const val PHENOM_RAIN_CONTENT = 1

    /**
     * 下雪
     */
    private const val PHENOM_SNOW_CONTENT = 2

    /**
     * 打雷
     */
    private const val PHENOM_THUNDER_CONTENT = 3

    /**
     * 温差
     */
    private const val PHENOM_TEMP_CONTENT = 4

    /**
     * 周日+未来七小时有降水
     */
    private const val PHENOM_SUNDAY_CONTENT = 5

    /**
     * UV强
     */
    private const val PHENOM_UV_CONTENT = 6

    /***
     * 下班有雨
     */
    private const val PHENOM_OUTINGS_CONTENT = 7

    /**
     * 周末天气
     */
    private const val PHENOM_WEEKEND_WEATHER_CONTENT = 8

    /**
     * 上报运营结果
     */
    @JvmStatic
    fun reportOperationResultResult(
        requestId: Long,
        areaId: String,
        isSucc: Boolean,
        failCode: Int,
        failMsg: String?,
        bannerType: String
    ) {
        // Any exception while building or sending is swallowed here and only logged in onFailure,
        // so callers never see it.
        runCatching {
            val paramsMaps = ObjectConstructInjector.constructHashMap<String, String>()
            paramsMaps[OPERATION_MAP_REQUEST_ID] = requestId.toString()
            paramsMaps[OPERATION_MAP_AREA_ID] = areaId
            // The boolean is not sent as is. It is turned into the report value by
            // StatisticsConstant.getRequestResult.
            paramsMaps[OPERATION_MAP_IS_SUCC_ID] = StatisticsConstant.getRequestResult(isSucc)
            paramsMaps[OPERATION_MAP_FAIL_CODE_ID] = failCode.toString()
            // A null message becomes an empty string, so the failMsg key is always present. Longer
            // messages are cut to their first 100 characters.
            val failResult = (if (failMsg != null) failMsg.take(100) else "")
            paramsMaps[OPERATION_MAP_FAIL_MSG_ID] = failResult
            paramsMaps[OPERATION_MAP_BANNER_TYPE_ID] = bannerType
            // The elapsed time treats requestId as the millisecond clock value taken when the
            // request started. For example, requestId 1000 with a current time of 1350 reports
            // "350".
            paramsMaps[OPERATION_MAP_TIME_ID] = (System.currentTimeMillis() - requestId).toString()
            // Global fields are added after all event fields have been set.
            StatisticsAppUtils.addGlobalParams(paramsMaps)
            StatisticsUtils.onInternetServerCommon(
                OPERATION_LOG_TAG, OPERATION_EVENT_REQUEST_ID, paramsMaps
            )
            // Logged only if the send call returned without throwing.
            DebugLog.d(TAG, "reportOperationResultResult success")
        }.onFailure {
            DebugLog.d(TAG, "reportOperationResultResult fail ${it.message}")
        }

    }

    /**
     * 上报运营卡片集合
     * @param bannerItems 展示的运营卡片
     */
    @JvmStatic
    fun reportOperationsShow(bannerItems: ArrayList<IBannerItem>) {
        runCatching {
            val paramsMaps = ObjectConstructInjector.constructHashMap<String, String>()
            val moduleExpoById = StringBuilder("")
            // Only BannerItem and MinutelyRainBannerItem add anything. Other IBannerItem kinds are
            // skipped without a log. The raw cardType is used, not the translated getOperationType
            // value, and values are joined in list order.
            bannerItems.forEach {
                when (it) {
                    is BannerItem -> {
                        StatisticsConstant.splicing(moduleExpoById, it.operationCardData.cardType.toString())
                    }

                    is MinutelyRainBannerItem -> {
                        StatisticsConstant.splicing(moduleExpoById, it.operationCardData.cardType.toString())
                    }
                }
            }
            // For an empty list nothing is spliced, so the event is still sent, with an empty
            // moduleExpo value.
            val moduleExpoId = moduleExpoById.toString()
            paramsMaps[OPERATION_MAP_MODULES_EXPO_ID] = moduleExpoId
            StatisticsAppUtils.addGlobalParams(paramsMaps)
            // The map is logged before sending, so this line appears even if the send then throws.
            DebugLog.d(TAG, "reportOperationsShow $paramsMaps")
            StatisticsUtils.onInternetServerCommon(
                OPERATION_LOG_TAG, OPERATION_EVENT_MODULES, paramsMaps
            )
        }.onFailure {
            DebugLog.d(TAG, "reportOperationsShow fail! ${it.message}")
        }
    }


    /**
     * 上报运营卡片展现
     * @param position 位置
     * @param bannerItems 卡片列表
     */
    @JvmStatic
    fun reportOperationShow(position: Int, bannerItems: List<BindingItem>) {
        // The bounds check sits outside runCatching, so a bad index never throws. For example,
        // position 3 with a list of size 3 logs and returns, and no event is sent.
        if (position < 0 || position >= bannerItems.size) {
            DebugLog.d(TAG, "reportOperationShow position out of bounds: position=$position, size=${bannerItems.size}")
            return
        }
        runCatching {
            val item = bannerItems[position]
            // The minutely-rain card reads its type from operationCardData.cardType and its area
            // from locationKey. Items that are neither this type nor BannerItem send nothing and
            // log nothing.
            if (item is MinutelyRainBannerItem) {
                val operationCardData = item.operationCardData
                val operationType = getOperationType(operationCardData.cardType)
                val operationContentType = getOperationPhoneContent(operationCardData.cardType)
                val requestId = operationCardData.cardRequestId
                val areaId = item.locationKey
                val paramsMaps = ObjectConstructInjector.constructHashMap<String, String>()
                // Unmapped types omit the key instead of sending -1. For example, raw type 1 gives
                // bannerType 2 and phenoContent 1, while raw type 3 gives bannerType 3 and no
                // phenoContent.
                if (operationType != -1) {
                    paramsMaps[OPERATION_MAP_BANNER_TYPE_ID] = operationType.toString()
                }
                if (operationContentType != -1) {
                    paramsMaps[OPERATION_MAP_PHONE_CONTENT_ID] = operationContentType.toString()
                }
                // The request ID is added only when it is neither null nor empty. Clicks, by
                // contrast, always write the key.
                if (!requestId.isNullOrEmpty()) {
                    paramsMaps[OPERATION_MAP_REQUEST_ID] = requestId
                }
                paramsMaps[OPERATION_MAP_CARD_ID] = operationCardData.cardId.toString()
                paramsMaps[OPERATION_MAP_AREA_ID] = areaId
                // bannerPos is the index into the list passed in, which is the same index used to
                // pick the item.
                paramsMaps[OPERATION_MAP_BANNER_POS_ID] = position.toString()
                StatisticsAppUtils.addGlobalParams(paramsMaps)
                StatisticsUtils.onInternetServerCommon(
                    OPERATION_LOG_TAG,
                    OPERATION_EVENT_SHOW_ID,
                    paramsMaps
                )
                DebugLog.d(TAG, "reportOperationShow success (minutely rain)")
            }
            else if (item is BannerItem) {
                // item.cardType is compared with the translated ad ID 6. Raw type 6 also
                // translates to 6, so the two agree. Ad cards skip the statistics map and report
                // through OperationsCardAdManager instead, and a null manager instance means
                // nothing is reported.
                if (item.cardType == BANNER_AD_TYPE) {
                    // On builds where AppFeature.isExpVersion is false, every ad exposure is
                    // reported. On the exp version, the item must also pass its exposure threshold
                    // check.
                    if (!AppFeature.isExpVersion) {
                        OperationsCardAdManager.getInstance(
                            item.locationKey,
                            item.cityName
                        )?.onReportShowAd()
                    } else {
                        if (!item.ismMeetsExposureThreshold()) {
                            DebugLog.d(TAG, "reportOperationShow ad not meets exposure threshold")
                        } else {
                            OperationsCardAdManager.getInstance(
                                item.locationKey,
                                item.cityName
                            )?.onReportShowAd()
                        }
                    }
                } else {
                    // This mirrors the minutely-rain branch, except that the type comes from
                    // item.cardType, while requestId and cardId still come from operationCardData.
                    val operationType = getOperationType(item.cardType)
                    val operationContentType = getOperationPhoneContent(item.cardType)
                    val requestId = item.operationCardData.cardRequestId
                    val areaId = item.locationKey
                    val paramsMaps = ObjectConstructInjector.constructHashMap<String, String>()
                    if (operationType != -1) {
                        paramsMaps[OPERATION_MAP_BANNER_TYPE_ID] = operationType.toString()
                    }
                    if (operationContentType != -1) {
                        paramsMaps[OPERATION_MAP_PHONE_CONTENT_ID] = operationContentType.toString()
                    }
                    if (!requestId.isNullOrEmpty()) {
                        paramsMaps[OPERATION_MAP_REQUEST_ID] = requestId
                    }
                    paramsMaps[OPERATION_MAP_CARD_ID] = item.operationCardData.cardId.toString()
                    paramsMaps[OPERATION_MAP_AREA_ID] = areaId
                    paramsMaps[OPERATION_MAP_BANNER_POS_ID] = position.toString()
                    StatisticsAppUtils.addGlobalParams(paramsMaps)
                    StatisticsUtils.onInternetServerCommon(
                        OPERATION_LOG_TAG,
                        OPERATION_EVENT_SHOW_ID,
                        paramsMaps
                    )
                    DebugLog.d(TAG, "reportOperationShow success")
                }
            }
        }.onFailure {
            // This catches failures from both branches, including a throw from the ad manager.
            DebugLog.d(TAG, "reportOperationShow fail, ${it.message}")
        }
    }

    /**
     * 上报运营卡片点击
     * @param operationCardData 运营卡片数据
     * @param areaId AreaId
     * @param bannerPos 位置
     * @param enterUrl 点击路由
     */
    @JvmStatic
    fun reportOperationClick(
        operationCardData: OperationsCard,
        areaId: String,
        bannerPos: Int,
        enterUrl: String?
    ) {
        // The click event needs no list or position check because the caller passes the card data
        // and bannerPos directly.
        runCatching {
            val operationType = getOperationType(operationCardData.cardType)
            val operationContentType = getOperationPhoneContent(operationCardData.cardType)
            // A null requestId becomes an empty string, so the requestId key is always present on
            // clicks.
            val requestId = operationCardData.cardRequestId ?: ""
            val paramsMaps = ObjectConstructInjector.constructHashMap<String, String>()
            if (operationType != -1) {
                paramsMaps[OPERATION_MAP_BANNER_TYPE_ID] = operationType.toString()
            }
            if (operationContentType != -1) {
                paramsMaps[OPERATION_MAP_PHONE_CONTENT_ID] = operationContentType.toString()
            }
            paramsMaps[OPERATION_MAP_REQUEST_ID] = requestId.toString()
            paramsMaps[OPERATION_MAP_AREA_ID] = areaId
            paramsMaps[OPERATION_MAP_BANNER_POS_ID] = bannerPos.toString()
            // Only a null URL is left out. An empty string is still written under enterUrl.
            if (enterUrl != null) {
                paramsMaps[OPERATION_MAP_ENTER_URL_ID] = enterUrl
            }
            // cardId is written unconditionally. If operationCardData.cardId is null, the string
            // "null" is sent.
            paramsMaps[OPERATION_MAP_CARD_ID] = operationCardData.cardId.toString()
            StatisticsAppUtils.addGlobalParams(paramsMaps)
            StatisticsUtils.onInternetServerCommon(
                OPERATION_LOG_TAG, OPERATION_EVENT_CLICK_ID, paramsMaps
            )
            DebugLog.d(TAG, "reportOperationClick success")
        }.onFailure {
            DebugLog.d(TAG, "reportOperationClick fail. ${it.message}")
        }
    }

    /**
     * 现象卡片类型转换成现象内容ID（写死）
     * @param operationType 旧的运营卡片类型
     */
    @JvmStatic
    fun getOperationPhoneContent(operationType: Int): Int {
        // Only raw types 1 and 12–18 have phenomenon content, and every other type returns -1; for
        // example, 19 gives -1. The raw codes do not follow the content IDs in order: 12 gives
        // thunder (3) and 13 gives snow (2).
        return when (operationType) {
            1 -> {
                PHENOM_RAIN_CONTENT
            }

            12 -> {
                PHENOM_THUNDER_CONTENT
            }

            13 -> {
                PHENOM_SNOW_CONTENT
            }

            14 -> {
                PHENOM_TEMP_CONTENT
            }

            15 -> {
                PHENOM_SUNDAY_CONTENT
            }

            16 -> {
                PHENOM_UV_CONTENT
            }

            17 -> {
                PHENOM_OUTINGS_CONTENT
            }

            18 -> {
                PHENOM_WEEKEND_WEATHER_CONTENT
            }

             else -> {
                -1
            }
        }
    }

    /**
     * 各个卡片类型转换成新的类型ID（写死）
     * @param operationType 旧的运营卡片类型
     */
    @JvmStatic
    fun getOperationType(operationType: Int): Int {
        // Raw 1 and 2 swap, so 1 becomes rain (2) and 2 becomes warning (1). All of 12–18 collapse
        // to 7, so phenoContent is the only field that tells them apart. 999 maps to 15. Unlisted
        // codes such as 7–11, or 27 and above (other than 999), return -1.
        return when (operationType) {
            2 -> {
                BANNER_WARN_TYPE
            }

            1 -> {
                BANNER_RAIN_TYPE
            }

            4 -> {
                BANNER_AIR_TYPE
            }

            3 -> {
                BANNER_LIFE_TYPE
            }

            6 -> {
                BANNER_AD_TYPE
            }

            5 -> {
                BANNER_MOVE_TYPE
            }

            in 12..18 -> {
                // This shared ID applies to every phenomenon type that getOperationPhoneContent
                // maps from 12 to 18.
                BANNER_WEATHER_PHENOM_TYPE
            }
            25 -> {
                DRIVING_RESTRICT_TYPE
            }
            999 -> {
                BANNER_REALTIME_NOTIFY_TYPE
            }
            19 -> {
                BANNER_POLLEN_TYPE
            }
            20 -> {
                CLOTH_WEARING_TYPE
            }
            21 -> {
                ALLERGY_TYPE
            }
            22 -> {
                SUNSCREEN_TYPE
            }
            23 -> {
                MAKEUP_TYPE
            }
            24 -> {
                FLU_TYPE
            }
            26 -> {
                TYPHOON_TYPE
            }
            else -> {
                -1
            }
        }
    }
}
