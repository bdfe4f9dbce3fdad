/*
 * Callback contract for reacting when a container view becomes visible.
 */
package com.oplus.weather.core.base.handler

import android.view.View

/**
 * view状态的监听
 */
interface IViewStateHandler {
    fun onViewVisible(containerView: View)
}
