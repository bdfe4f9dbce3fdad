/*
 * Shared contract: a suspending fetch that turns a parameter into a nullable result.
 */
package com.oplus.weather.seedlingcard.logic.fetcher

interface IDataFetchProcess<P,R> {

    public suspend fun fetch(param: P): R?
}
