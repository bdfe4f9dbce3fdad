/*
 * Holds an X/Y scale pair for a card plus shared helpers: a 1 by 1 default, a fixed 0.85 by 0.72
 * scale for size changes, and a 3000 ms expiry check on one timestamp shared across the process.
 */
package com.oplus.weather.quickcard.bean

data class CardScaleFactorBean constructor(val scaleX: Float, val scaleY: Float) {
    companion object {
        /**
         * Nothing in this class writes it. While it stays 0, isRealCardScaleUpdateExpired returns
         * true.
         */
        var lastRealCardScaleUpdateTime: Long = 0
        private const val REAL_CARD_SCALE_UPDATE_EXPIRED: Int = 3000
        private const val SIZE_CHANGE_FIXED_SCALE_X = 0.85f
        private const val SIZE_CHANGE_FIXED_SCALE_Y = 0.72f

        @JvmStatic
        fun createDefault():CardScaleFactorBean{
            return CardScaleFactorBean(1f, 1f)
        }

        @JvmStatic
        fun createSizeChangeCardScale():CardScaleFactorBean{
            return CardScaleFactorBean(SIZE_CHANGE_FIXED_SCALE_X, SIZE_CHANGE_FIXED_SCALE_Y)
        }

        @JvmStatic
        fun isRealCardScaleUpdateExpired():Boolean {
            return System.currentTimeMillis() > (lastRealCardScaleUpdateTime + REAL_CARD_SCALE_UPDATE_EXPIRED)
        }
    }

    fun isSameCardScale(cardScale: CardScaleFactorBean): Boolean {
        return this.scaleX == cardScale.scaleX && this.scaleY == cardScale.scaleY
    }

    fun supportCardScale():Boolean {
        return this.scaleX != 1f || this.scaleY != 1f
    }

    /**
     * Mean of both axes. For example, the size-change scale gives (0.85 + 0.72) / 2 = 0.785.
     */
    val avgScale: Float get() {
        return ((this.scaleX + this.scaleY)/2.0).toFloat()
    }
}
