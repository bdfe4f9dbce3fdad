/*
 * Orders IKey keyframes by ascending time, usable for sorting keys before searching.
 */
package com.oplus.vfxsdk.common

class TimeComparator : Comparator<IKey> {
    override fun compare(o1: IKey, o2: IKey): Int {
        return compareValues(o1.time, o2.time)
    }
}
