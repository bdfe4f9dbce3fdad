package com.oplus.weather.quickcard.setting.doublecity

import com.oplus.weather.main.utils.GuideOpenLocationRelatedPermissionExt

/**
 * Reports a cancel with request code 5 and result code 1. It does nothing if no cancel handler is
 * set.
 */
private object OnActivityResultGuideCancel5 : () -> Unit? {
    // arguments: requestCode, resultCode, source
    override fun invoke() = GuideOpenLocationRelatedPermissionExt.onEmptyLocationDataGuideOnCancel?.invoke(
        5,
        1,
        GuideOpenLocationRelatedPermissionExt.openSettingFrom
    )

}
