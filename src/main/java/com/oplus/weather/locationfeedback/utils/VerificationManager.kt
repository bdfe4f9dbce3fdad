/*
 * Builds a chain of verification handlers and starts it, handing the stored listener to the first
 * handler. buildVerificationChain must run before startVerification, since with no chain the start
 * does nothing; the listener is read at start time, so setVerificationListener must also come
 * first for it to receive results.
 */
package com.oplus.weather.locationfeedback.utils

import com.oplus.weather.locationfeedback.locationfeedback.VerificationListener
import com.oplus.weather.locationfeedback.verification.LocationPermissionVerificationHandler
import com.oplus.weather.locationfeedback.verification.LocationServiceVerificationHandler
import com.oplus.weather.locationfeedback.verification.NetworkVerificationHandler
import com.oplus.weather.locationfeedback.verification.VerificationHandler

/**
 * 校验链管理器
 */
class VerificationManager {
    private var verificationChain: VerificationHandler? = null
    private var listener: VerificationListener? = null
    private var locationPermissionHandler: LocationPermissionVerificationHandler? = null
    
    /**
     * 构建校验链
     */
    fun buildVerificationChain(includeNetworkCheck: Boolean): VerificationManager {
        val locationServiceHandler = LocationServiceVerificationHandler()
        locationPermissionHandler = LocationPermissionVerificationHandler()
        
        // With the network check the order is network, location service, location permission;
        // without it the chain starts at location service. Each build replaces the previous chain.
        if (includeNetworkCheck) {
            val networkHandler = NetworkVerificationHandler()
            networkHandler.setNext(locationServiceHandler)?.setNext(locationPermissionHandler)
            verificationChain = networkHandler
        } else {
            locationServiceHandler.setNext(locationPermissionHandler)
            verificationChain = locationServiceHandler
        }
        return this
    }
    
    /**
     * 开始校验
     */
    fun startVerification(isActiveTriggering: Boolean = false) {
        verificationChain?.verify(isActiveTriggering, listener)
    }
    
    /**
     * 设置监听器
     */
    fun setVerificationListener(listener: VerificationListener?) {
        this.listener = listener
    }

}
