/*
 * Reports a cancelled empty-location-data guide to the shared handler, marked as coming from the
 * card city chooser, with the disable-location-service type.
 */
package com.oplus.weather.quickcard.setting

import com.oplus.weather.main.utils.GuideOpenLocationRelatedPermissionExt

internal object EmptyLocationGuideAction5 : () -> Unit? {
    /**
     * Yields null, with no effect, while no handler is set.
     */
    override fun invoke() = GuideOpenLocationRelatedPermissionExt.onEmptyLocationDataGuideOnCancel?.invoke(GuideOpenLocationRelatedPermissionExt.EMPTY_LOCATION_DATA_GUIDE_CLICK_FROM_CARD_CHOSE_CITY, GuideOpenLocationRelatedPermissionExt.GUIDE_DISABLE_LOCATION_SERVICE_TYPE, GuideOpenLocationRelatedPermissionExt.openSettingFrom)
}
