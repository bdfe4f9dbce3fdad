/*
 * Reports a cancelled empty-location-data guide to the shared handler, marked as coming from the
 * add panel, with the disable-location-service type.
 */
package com.oplus.weather.quickcard.setting

import com.oplus.weather.main.utils.GuideOpenLocationRelatedPermissionExt

internal object EmptyLocationGuideAction4 : () -> Unit? {
    /**
     * Yields null, with no effect, while no handler is set.
     */
    override fun invoke() = GuideOpenLocationRelatedPermissionExt.onEmptyLocationDataGuideOnCancel?.invoke(GuideOpenLocationRelatedPermissionExt.EMPTY_LOCATION_DATA_GUIDE_CLICK_FROM_ADD_PANEL, GuideOpenLocationRelatedPermissionExt.GUIDE_DISABLE_LOCATION_SERVICE_TYPE, GuideOpenLocationRelatedPermissionExt.openSettingFrom)
}
