/*
 * Click action for the empty-data screen: clears the requesting status, then restarts the privacy
 * flow.
 */
package com.oplus.weather.main.view.miniapp

import com.oplus.weather.privacy.PrivacyManager

/**
 * 无数据界面，点击权限申请
 */
object EmptyDataClickPermissionStart : Function0<Unit> {
    override fun invoke() {
        PrivacyManager.setPrivacyIsRequestingStatus(false)
        PrivacyManager.start(null, null, 3.0f)
    }
}
