/*
 * Room entity for one operations card per row, linked through CITY_ID to a parent
 * AssociationAttendCity row. equals and hashCode compare the same thirteen fields, leaving out
 * cardId, cardRequestId and bizPlatformAdPassthrough. getOperationsCardMark instead combines the
 * first-level title with cardId into a marker string.
 */
package com.oplus.weather.service.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The CASCADE rule deletes a city's cards together with their parent row. The CITY_ID index covers
 * the foreign-key column, so that cascade and per-city lookups need not scan the whole table.
 */
@Entity(
    tableName = OperationsCard.TABLE_NAME,
    foreignKeys = [
        ForeignKey(
            entity = AssociationAttendCity::class,
            parentColumns = ["_id"],
            childColumns = [OperationsCard.CITY_ID],
            onDelete = ForeignKey.CASCADE
        )

    ],
    indices = [
        Index(value = [OperationsCard.ID], unique = true),
        Index(value = [OperationsCard.CITY_ID])
    ]
)
class OperationsCard {

    @ColumnInfo(name = ID)
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0

    /**
     * This is the child column of the foreign key, so it should hold an existing parent _id; it
     * defaults to -1 until set.
     */
    @ColumnInfo(name = CITY_ID)
    var cityId: Int = -1

    /**
     * cardId defaults to 1. It is left out of equals and hashCode, yet it feeds
     * getOperationsCardMark.
     */
    @ColumnInfo(name = CARD_ID)
    var cardId: Int = 1

    @ColumnInfo(name = CARD_REQUEST_ID)
    var cardRequestId: String? = null

    @ColumnInfo(name = CARD_TYPE)
    var cardType: Int = -1

    @ColumnInfo(name = CARD_NAME)
    var cardName: String? = null

    @ColumnInfo(name = CARD_LINK_TYPE)
    var cardLinkType: Int = -1

    @ColumnInfo(name = OPERATIONS_URL)
    var operationsUrl: String? = null

    @ColumnInfo(name = DEEP_LINK)
    var deepLink: String? = null

    @ColumnInfo(name = INSTANT_APP_LINK)
    var instantAppLink: String? = null

    @ColumnInfo(name = FIRST_LEVEL_COPY_WRITER)
    var firstLevelTitle: String? = null

    @ColumnInfo(name = TWO_LEVEL_COPY_WRITER)
    var secondLevelTitle: String? = null

    /**
     * Like cardId and cardRequestId, this value is not compared by equals.
     */
    @ColumnInfo(name = BIZ_PLATFORM_AD_PASS_THROUGH)
    var bizPlatformAdPassthrough: String? = null

    @ColumnInfo(name = CARD_SMALL_ICON)
    var cardSmallIcon: String? = null

    @ColumnInfo(name = CARD_BIG_ICON)
    var cardBigIcon: String? = null

    @ColumnInfo(name = CARD_VALUE)
    var cardValue: Int = -1


    /**
     * Two cards are equal only when all thirteen listed fields match, so cards that differ only in
     * cardId, cardRequestId or the pass-through string count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is OperationsCard) return false
        return ((other as? OperationsCard)?.let { operationsCard ->
            operationsCard.id == id
                    && operationsCard.cityId == cityId
                    && operationsCard.cardType == cardType
                    && operationsCard.cardName == cardName
                    && operationsCard.firstLevelTitle == firstLevelTitle
                    && operationsCard.secondLevelTitle == secondLevelTitle
                    && operationsCard.cardLinkType == cardLinkType
                    && operationsCard.operationsUrl == operationsUrl
                    && operationsCard.deepLink == deepLink
                    && operationsCard.instantAppLink == instantAppLink
                    && operationsCard.cardSmallIcon == cardSmallIcon
                    && operationsCard.cardBigIcon == cardBigIcon
                    && operationsCard.cardValue == cardValue
        } ?: false)
    }

    /**
     * hashCode hashes a list of exactly the fields that equals compares, so equal cards always
     * produce the same hash.
     */
    override fun hashCode(): Int = listOf(
        id, cityId, cardType, cardName, firstLevelTitle, secondLevelTitle, cardLinkType,
        operationsUrl, deepLink, instantAppLink, cardSmallIcon, cardBigIcon, cardValue
    ).hashCode()

    companion object {
        const val ID = "_id"
        const val CITY_ID = "city_id"
        const val CARD_ID = "card_Id"
        const val CARD_TYPE = "card_type"
        const val CARD_NAME = "card_name"
        const val OPERATIONS_URL = "operations_url"
        const val FIRST_LEVEL_COPY_WRITER = "first_level_copy_writer"
        const val CARD_VALUE = "card_value"
        const val CARD_REQUEST_ID = "card_request_id"
        const val CARD_LINK_TYPE = "card_link_type"
        const val DEEP_LINK = "deep_link"
        const val INSTANT_APP_LINK = "instant_app_link"
        const val TWO_LEVEL_COPY_WRITER = "second_level_copy_writer"
        const val BIZ_PLATFORM_AD_PASS_THROUGH = "biz_platform_ad_pass_through"
        const val CARD_SMALL_ICON = "card_small_icon"
        const val CARD_BIG_ICON = "card_big_icon"

        const val TABLE_NAME = "operations_card"
    }

    /**
     * <li> 标记当前运营卡片和刷新点
     * <li> [firstLevelTitle] 文案 [cardId] 刷新;
     *
     */
    fun getOperationsCardMark(): String = "${this.firstLevelTitle?.hashCode()}-${this.cardId.hashCode()}"

}
