package com.sylelix.ostitch.model

/**
 * Holds a call's result and error code; the code stays -998 until set.
 */
open class StitchResponse<T> {
    companion object {

    }

    var result: T? = null

    var errorCode: Int = -998

}
