// Stand-in for the seedling SDK's SeedlingCard: one card a host shows for this app, named by its seedling card id.
package com.oplus.pantanal.seedling.bean

class SeedlingCard(
    val serviceId: String,
    val cardId: Int,
    val cardIndex: Int,
    val host: SeedlingHostEnum,
    val upkVersionCode: Long = 0L,
    val size: SeedlingSizeEnum = SeedlingSizeEnum.MIDDLE,
    val subscribeType: SeedlingSubscribeTypeEnum = SeedlingSubscribeTypeEnum.USER,
    val pageId: String? = null
) {
    /** serviceId&cardId&cardIndex&hostId&upkVersionCode; build() reads it back. */
    val seedlingCardId: String
        get() = "$serviceId&$cardId&$cardIndex&${host.hostId}&$upkVersionCode"

    override fun toString(): String = "SeedlingCard($seedlingCardId)"

    companion object {
        @JvmStatic
        fun build(seedlingCardId: String): SeedlingCard? {
            val parts = seedlingCardId.split("&")
            if (parts.size != 5) return null
            val host = parts[3].toIntOrNull()?.let { SeedlingHostEnum.of(it) } ?: return null
            val cardId = parts[1].toIntOrNull() ?: return null
            val cardIndex = parts[2].toIntOrNull() ?: return null
            return SeedlingCard(parts[0], cardId, cardIndex, host, parts[4].toLongOrNull() ?: 0L)
        }
    }
}
