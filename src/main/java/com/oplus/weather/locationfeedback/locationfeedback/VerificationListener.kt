package com.oplus.weather.locationfeedback.locationfeedback

/**
 * Only the network failure callback carries no flag for whether the check was actively triggered.
 */
interface VerificationListener {

    /**
     * 定位权限验证失败
     * @param isActiveTriggering 是否为主动触发
     */
    fun onLocationPermissionVerificationFailed(isActiveTriggering: Boolean)

    /**
     * 定位服务验证失败
     * @param isActiveTriggering 是否为主动触发
     */
    fun onLocationServiceVerificationFailed(isActiveTriggering: Boolean)

    /**
     * 网络验证失败
     */
    fun onNetworkVerificationFailed()
    
    /**
     * 所有验证成功完成
     * @param isActiveTriggering 是否为主动触发
     */
    fun onAllVerificationsPassed(isActiveTriggering: Boolean)
}
