package com.oplus.weather.quickcard.setting.doublecity

import com.oplus.weather.main.utils.GuideOpenLocationRelatedPermissionExt

/**
 * Reports a cancel from the card's chose-city page with the location service guide type. It
 * does nothing if no cancel handler is set.
 */
private object OnActivityResultGuideCancel5 : () -> Unit? {
    // arguments: click origin, guide type, source
    override fun invoke() = GuideOpenLocationRelatedPermissionExt.onEmptyLocationDataGuideOnCancel?.invoke(
        GuideOpenLocationRelatedPermissionExt.EMPTY_LOCATION_DATA_GUIDE_CLICK_FROM_CARD_CHOSE_CITY,
        GuideOpenLocationRelatedPermissionExt.GUIDE_DISABLE_LOCATION_SERVICE_TYPE,
        GuideOpenLocationRelatedPermissionExt.openSettingFrom
    )

}
