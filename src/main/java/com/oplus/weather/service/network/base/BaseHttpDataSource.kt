/*
 * Extends the callback contract for HTTP sources, with failures arriving as NetworkResponse.
 * saveToDataBase does nothing unless overridden.
 */
package com.oplus.weather.service.network.base

interface BaseHttpDataSource<Model> : BaseDataSource<Model, NetworkResponse<Model>> {

    suspend fun suspendRequest(request: NetworkRequest, scene: Int = -1): NetworkResponse<Model>
    fun startNetWorkRequest(request: NetworkRequest)

    suspend fun saveToDataBase(request: NetworkRequest, data: Model) {}
}
