/*
 * Callback contract: onSuccess receives an S result, onFail an F.
 */
package com.oplus.weather.service.network.base

interface BaseDataSource<S, F> {
    fun onSuccess(result: S)
    fun onFail(result: F)
}
