// Stand-in for the tracking SDK's Murmur3_32HashFunction: MurmurHash3, x86 32-bit variant, with a seed.
package com.oplus.nearx.track.internal.utils

class Murmur3_32HashFunction(private val seed: Int) {
    fun hashBytes(data: ByteArray): Int {
        val c1 = -0x3361d2af
        val c2 = 0x1b873593
        var h = seed
        var i = 0
        while (i + 4 <= data.size) {
            var k = (data[i].toInt() and 0xff) or ((data[i + 1].toInt() and 0xff) shl 8) or
                ((data[i + 2].toInt() and 0xff) shl 16) or ((data[i + 3].toInt() and 0xff) shl 24)
            k *= c1; k = Integer.rotateLeft(k, 15); k *= c2
            h = h xor k; h = Integer.rotateLeft(h, 13); h = h * 5 - 0x19ab949c
            i += 4
        }
        var k = 0
        val rest = data.size - i
        if (rest >= 3) k = k xor ((data[i + 2].toInt() and 0xff) shl 16)
        if (rest >= 2) k = k xor ((data[i + 1].toInt() and 0xff) shl 8)
        if (rest >= 1) {
            k = k xor (data[i].toInt() and 0xff)
            k *= c1; k = Integer.rotateLeft(k, 15); k *= c2; h = h xor k
        }
        h = h xor data.size
        h = h xor (h ushr 16); h *= -0x7a143595; h = h xor (h ushr 13); h *= -0x3d4d51cb; h = h xor (h ushr 16)
        return h
    }
}
