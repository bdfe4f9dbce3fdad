/*
 * Callback fired once this app is found allowed to show cards.
 */
package com.oplus.pantanal.seedling.clientstate

interface ICardClientInitStateCallBack {
    fun onInitClient()
}
