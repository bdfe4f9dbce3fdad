package com.sylelix.ostitch.model

/**
 * 回调
 */
interface StitchCallback<T> {

}
