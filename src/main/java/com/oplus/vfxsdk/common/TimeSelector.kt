/*
 * Singleton function returning a key's time, usable as a binarySearchByKey selector.
 */
package com.oplus.vfxsdk.common

object TimeSelector : (IKey) -> Float {
    override fun invoke(it: IKey): Float {
        return it.time
    }
}
