/*
 * Ignores its three Int arguments and so acts as a no-op three-argument function.
 */
package com.oplus.weather.main.utils

/**
 * 空实现的默认回调。
 */
object GuideOpenLocationRelatedPermissionExtOnEmptyLocationDataGuideClicked1 :
    Function3<Int, Int, Int, Unit> {
    override fun invoke(
        deniedTipsId: Int,
        dialogTitleId: Int,
        dialogTextId: Int
    ) {
    }
}
