package com.oplus.weather.quickcard.setting

import com.oplus.weather.main.utils.GuideOpenLocationRelatedPermissionExt

/**
 * Returns null and does nothing when no cancel callback is registered.
 */
internal object EmptyLocationGuideAction4 : () -> Unit? {
    override fun invoke() = GuideOpenLocationRelatedPermissionExt.onEmptyLocationDataGuideOnCancel?.invoke(4, 1, GuideOpenLocationRelatedPermissionExt.openSettingFrom)
}
