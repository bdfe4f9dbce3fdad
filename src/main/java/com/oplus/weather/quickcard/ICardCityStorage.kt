package com.oplus.weather.quickcard

/**
 * 卡片的本地存储接口
 *
 */
interface ICardCityStorage {

    /**
     * 清空所有卡片数据
     * @param isCommit 是否立即commit
     */
    fun clear(isCommit: Boolean = true)

    /**
     * 获取城市卡片
     */
    fun getCard(widgetCode: String): CardCityBean?

    /**
     * 获取城市卡片总数
     */
    fun getCardSize(): Int

    /**
     * 移除城市卡片
     */
    fun removeCard(widgetCode: String, commit: Boolean = false)

    /**
     * 添加城市卡片
     */
    fun addCard(widgetCode: String, bean: CardCityBean): Boolean

    /**
     * 更新城市卡片
     */
    fun updateCard(widgetCode: String, bean: CardCityBean): Boolean

    /**
     * 获取所有数据的拷贝
     */
    fun getAllCard(): Map<String, CardCityBean>

    /**
     * 获取卡片数据
     */
    fun getCard(cardType: Int, cardId: Int, hostId: Int): CardCityBean?

    /**
     * 更新卡片数据
     */
    fun updateCard(cardType: Int, cardId: Int, hostId: Int, bean: CardCityBean): Boolean

}
