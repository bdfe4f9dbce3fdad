// Stand-in for the COE animation library's COEParse. The .anim files are in the engine's own binary format, which
// this build has no reader for: parsing fails with an IOException, as for a file that can't be read.
package com.oplus.vfxsdk.common

import java.io.IOException

class COEParse {
    @Throws(IOException::class)
    fun parseAnimProtoCOE2(bytes: ByteArray): COEMiniData {
        throw IOException("COE animation data (${bytes.size} bytes) can't be read: no reader for its format")
    }

    companion object {
        /** Anim line keys that drive the engine's built-in values, with those values' names; none are known. */
        @JvmStatic
        val builtinAnimLineMap: Map<String, String> = emptyMap()
    }
}
