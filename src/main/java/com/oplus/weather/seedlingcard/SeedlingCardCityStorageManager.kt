/*
 * Keeps the city bound to each service card in a SharedPreferences-backed store named
 * seedling_card_city_storage, shared through one lazily created instance. Most calls pass straight
 * to the SPCardCityStorageImpl delegate. This layer only refuses updates for widget codes that are
 * not stored and ignores updates keyed by card type, id and host. It can also push one card's city
 * and seedling data to every stored card that has the same seedling service id.
 */
package com.oplus.weather.seedlingcard

import android.content.Context
import com.oplus.weather.WeatherApplication
import com.oplus.weather.quickcard.CardCityBean
import com.oplus.weather.quickcard.ICardCityStorage
import com.oplus.weather.quickcard.SPCardCityStorageImpl
import com.oplus.weather.quickcard.SeedlingCardBean
import com.oplus.weather.utils.DebugLog
import kotlin.jvm.JvmStatic

/**
 * 服务卡城市信息存储管理
 * 管理各个服务卡的城市信息，包括城市是否是定位城市及卡片数据的存储与更新
 */
class SeedlingCardCityStorageManager(context: Context) : ICardCityStorage {

    companion object {
        private const val TAG = "SeedlingCardCityStorageManager"
        private const val SHARED_PREFERENCES_NAME = "seedling_card_city_storage"
        /**
         * Double-checked locking: the volatile field makes an instance built inside the lock
         * visible to threads that skip the lock. Only the first caller's context builds the store,
         * and later context arguments are ignored.
         */
        @Volatile
        private var instance: SeedlingCardCityStorageManager? = null

        @JvmStatic
        fun getInstance(context: Context = WeatherApplication.getAppContext()): SeedlingCardCityStorageManager {
            if (instance == null) {
                synchronized(SeedlingCardCityStorageManager::class.java) {
                    if (instance == null) {
                        instance = SeedlingCardCityStorageManager(context)
                    }
                }
            }
            return instance!!
        }
    }

    /**
     * Every read and write of card data ends in this delegate, so the preference name above
     * decides where cards persist.
     */
    private var storage: ICardCityStorage = SPCardCityStorageImpl(context, SHARED_PREFERENCES_NAME)
    /**
     * 增加服务卡城市信息
     * @param widgetCode 服务卡的
     * @param bean 服务卡对应的城市信息
     * @return 是否新增成功
     */
    override fun addCard(widgetCode: String, bean: CardCityBean): Boolean {
        DebugLog.d(TAG, "widgetCode $widgetCode addCard")
        return storage.addCard(widgetCode, bean)
    }

    /**
     * 根据卡片类型、卡片id和hostId获取卡片数据
     */
    override fun getCard(cardType: Int, cardId: Int, hostId: Int): CardCityBean? {
        return storage.getCard(cardType, cardId, hostId)
    }
    override fun removeCard(widgetCode: String, commit: Boolean) {
        storage.removeCard(widgetCode,commit)
        DebugLog.d(TAG, "widgetCode $widgetCode removeCard")
    }

    override fun getCard(widgetCode: String): CardCityBean? {
        return storage.getCard(widgetCode)
    }

    /**
     * 更新服务卡对应的城市信息，卡片不存在时更新失败
     * @param widgetCode 服务卡的
     * @param bean 服务卡对应的城市信息
     * @return 是否更新成功
     */
    override fun updateCard(widgetCode: String, bean: CardCityBean): Boolean {
        // Checking existence first means an update can never create an entry; new widget codes
        // must go through addCard.
        return if(storage.getCard(widgetCode) != null) {
            storage.updateCard(widgetCode, bean)
        } else {
            DebugLog.d(TAG, "widgetCode $widgetCode updateCard fail, reason widgetCode not exits")
            false
        }
    }

    /**
     * 不支持按卡片类型、卡片id和hostId更新，始终返回false
     */
    override fun updateCard(cardType: Int, cardId: Int, hostId: Int, bean: CardCityBean): Boolean {
        return false
    }
    override fun getAllCard(): Map<String, CardCityBean> {
        return storage.getAllCard()
    }
    override fun getCardSize(): Int {
        return storage.getCardSize()
    }
    override fun clear(isCommit: Boolean) {
        storage.clear(isCommit)
    }
    /**
     * Every stored card whose service id equals cardBean's is updated, including cardBean's own
     * entry. If cardBean has no seedling data or service id, no card is updated.
     */
    fun updateSameServiceIdSeedlingData(cardBean: CardCityBean) {
        // takeUnless also turns an empty id into null, so both null and "" take the elvis return
        // before any card is read.
        val serviceId = cardBean.seedlingCardData?.seedlingCardServiceId.takeUnless { it.isNullOrEmpty() } ?: return
            getAllCard().forEach {
                if (serviceId == it.value.seedlingCardData?.seedlingCardServiceId) {
                    with(it.value) {
                        //更新城市属性
                        isLocationCity = cardBean.isLocationCity
                        cityCode = cardBean.cityCode
                        cityName = cardBean.cityName
                        hasData = cardBean.hasData
                        displayCode = cardBean.displayCode

                        //拷贝策略数据，保留原卡的seedlingCardId
                        cardBean.seedlingCardData?.let { sourceData ->
                            val newSeedlingCardData = SeedlingCardBean.copyPolicyDataToNewBean(sourceData)
                            newSeedlingCardData.seedlingCardId = seedlingCardData?.seedlingCardId
                            seedlingCardData = newSeedlingCardData
                        }

                        //更新
                        updateCard(it.key, this)
                        DebugLog.d(TAG, "updateSameServiceIdSeedlingData, widgetCode = ${it.key}  serviceId =${serviceId} , isLocationCity =${cardBean.isLocationCity}")

                    }
                }
            }
    }
}
