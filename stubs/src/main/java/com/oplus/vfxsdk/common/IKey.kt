// Stand-in for the COE animation library's IKey: a key of an animation line, at a time.
package com.oplus.vfxsdk.common

interface IKey {
    val time: Float
    var value: Float
    var cacheValue: Float
}
