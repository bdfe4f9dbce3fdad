/*
 * Pairs a CardCityBean with a removal timestamp and converts the pair to and from a JSON object
 * with two keys. The bean goes into card_bean as its own JSON string, and the time in millis goes
 * into update_time. RemovedCardCityCache stores the output of toJson and reads entries back with
 * fromJson.
 */
package com.oplus.weather.quickcard

import com.oplus.weather.utils.DebugLog
import org.json.JSONObject

/**
 * 已移除卡片信息
 * @param cardCityBean 卡片城市信息
 * @param updateTime 移除时间戳
 */
data class RemovedCardCityItem(
    val cardCityBean: CardCityBean,
    val updateTime: Long
){
    companion object {
        private const val KEY_CARD_BEAN = "card_bean"
        private const val KEY_UPDATE_TIME = "update_time"
        private const val TAG = "RemovedCardCityItem"

        /**
         * Returns null when the value is not valid JSON, when card_bean is missing or empty, or
         * when parseToBean throws. A missing update_time becomes 0, which makes the entry look
         * very old to clearExpiredRemovedCards.
         */
        fun fromJson(value: String): RemovedCardCityItem? {
            return try {
                val jsonObject = JSONObject(value)
                val cardBeanJson = jsonObject.optString(KEY_CARD_BEAN, "")
                if (cardBeanJson.isEmpty()) {
                    return null
                }
                val cardBean = CardCityBean.parseToBean(cardBeanJson)
                val updateTime = jsonObject.optLong(KEY_UPDATE_TIME, 0L)
                RemovedCardCityItem(cardCityBean = cardBean, updateTime = updateTime)
            } catch (e: Throwable) {
                DebugLog.e(TAG, "fromJson error: ${e.message}", e)
                null
            }
        }

        fun toJson(item: RemovedCardCityItem): String {
            val jsonObject = JSONObject()
            // The bean is stored as a string value, not as a nested object, which is why fromJson
            // reads it with optString.
            jsonObject.put(KEY_CARD_BEAN, CardCityBean.beanToJson(item.cardCityBean))
            jsonObject.put(KEY_UPDATE_TIME, item.updateTime)
            return jsonObject.toString()
        }
    }
}
