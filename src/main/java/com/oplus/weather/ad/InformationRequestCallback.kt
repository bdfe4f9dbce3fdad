/*
 * Declares a one-method callback that signals an information request has finished.
 */
package com.oplus.weather.ad

interface InformationRequestCallback {
    fun onInformationRequestFinish()
}
