/*
 * Packs a card bean into a DSLCoder as custom data keyed by one card id. onPack turns the bean's
 * size type into that id, writes the shared base fields, then calls bindCardInfo, and last
 * attaches a click action. Subclasses override bindCardInfo and chain through super, so each
 * level's fields are written after its parent's.
 */
package com.oplus.weather.quickcard.data

import androidx.annotation.CallSuper
import androidx.annotation.VisibleForTesting

import com.oplus.cardwidget.domain.pack.BaseDataPack
import com.oplus.smartenginehelper.dsl.DSLCoder
import com.oplus.smartenginehelper.entity.StartActivityClickEntity
import com.oplus.weather.WeatherApplication
import com.oplus.weather.quickcard.bean.BaseCardBean
import com.oplus.weather.quickcard.utils.WeatherCardUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LocalUtils

import kotlin.Pair

/**
 * 卡片数据包基类
 */
open class BaseCardDataPack(private val baseCardBean: BaseCardBean) : BaseDataPack() {

    companion object {
        const val LOG_TAG = "BaseCardDataPack"
    }

    @VisibleForTesting
    fun getBaseCardBean(): BaseCardBean {
        return baseCardBean
    }

    /**
     * Base fields come first, then subclass fields, then the click. All three use the card id
     * derived here, so every key lands under the same card.
     */
    override fun onPack(coder: DSLCoder): Boolean {
        val packCardId = WeatherCardUtils.sizeTypeToCardId(baseCardBean.cardSizeType)
        DebugLog.d(LOG_TAG, "onPack cardSizeType ${baseCardBean.cardSizeType} packCardId $packCardId")
        bindCardBase(packCardId, coder)
        bindCardInfo(coder)
        bindClick(packCardId, coder, baseCardBean)
        DebugLog.d(LOG_TAG, "onPack data pack end.")
        return true
    }

    @CallSuper
    open fun bindCardInfo(coder: DSLCoder) {
        DebugLog.ds(LOG_TAG, "bindCardInfo $baseCardBean")
    }

    /**
     * 绑定卡片基本信息
     */
    private fun bindCardBase(cardId: String, coder: DSLCoder) {
        //是否有添加城市
        coder.setCustomData(cardId, "has_city_info", baseCardBean.hasCityInfo)
        //是否夜间模式
        coder.setCustomData(cardId, "is_night_mode", baseCardBean.isNightMode)
        //widgetCode
        coder.setCustomData(cardId, "key_widget_code", baseCardBean.widgetCode ?: "")
        //displayCode
        coder.setCustomData(cardId, "display_code", baseCardBean.displayCode)
        //卡片默认密度 尺寸类型3的卡片固定为296，其他卡片尺寸使用默认密度
        val densityDpi = if (baseCardBean.cardSizeType == 3) {
            //固定密度，卡片显示不随系统密度变化
            296
        }else {
            LocalUtils.getDefaultDensity()
        }
        DebugLog.d(LOG_TAG, "density $densityDpi density cardType ${baseCardBean.cardSizeType}")
        // For example, size type 3 always sends 296, while any other type sends whatever
        // LocalUtils.getDefaultDensity reports.
        coder.setCustomData(cardId, "default_density_dpi", densityDpi)
        //设置引擎版本号
        coder.setCustomData(cardId, "key_engine_version", baseCardBean.engineVersion)
        DebugLog.d("Update.BaseDataPack","widgetCode ${baseCardBean.widgetCode} hasBackgroundLocation ${baseCardBean.hasBackgroundLocation}")
        //设置背景是否可以定位标识
        coder.setCustomData(cardId, "key_has_background_location", baseCardBean.hasBackgroundLocation)

        DebugLog.d("Update.BaseDataPack","widgetCode ${baseCardBean.widgetCode} needShowRefreshItem ${baseCardBean.needShowRefreshItem}")
        coder.setCustomData(cardId, "key_need_show_refresh_item", baseCardBean.needShowRefreshItem)
    }

    /**
     * Supplies one extra key/value pair for the click intent. The base sends the location key with
     * an empty value, and weather packs override this to send the city code.
     */
    open fun buildClickParams(): Pair<String, String> {
        return Pair("key_location_key", "")
    }

    /**
     * 绑定点击事件
     */
    private fun bindClick(cardId: String, coder: DSLCoder, baseCardBean: BaseCardBean) {
        // When the bean is not clickable, no click is set on the card at all.
        if (baseCardBean.canCardClickable) {
            val startActivityClickEntity = StartActivityClickEntity()
            startActivityClickEntity.packageName = WeatherApplication.getAppContext().packageName
            startActivityClickEntity.action = "com.oplus.action.oppoWeather"
            startActivityClickEntity.category = "android.intent.category.DEFAULT"
            // The override's pair is set first, then the two fixed extras that mark the launch as
            // coming from a card and carry the widget code (an empty string when null).
            buildClickParams().let {
                startActivityClickEntity.setParams(it.first, it.second)
            }
            startActivityClickEntity.setParams("launch_from", "from_card")
            startActivityClickEntity.setParams("key_widget_code", baseCardBean.widgetCode ?: "")
            // The entity opens an activity by action and default category inside this app's
            // package.
            coder.setOnClick(cardId, startActivityClickEntity)
        }
    }

}
