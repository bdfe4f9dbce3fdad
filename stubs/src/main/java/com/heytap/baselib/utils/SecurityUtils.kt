// Stand-in for the base library's SecurityUtils: checks an ECDSA (SHA-256) signature with a Base64 X.509 public key.
package com.heytap.baselib.utils

import java.security.KeyFactory
import java.security.Signature
import java.security.spec.X509EncodedKeySpec
import java.util.Base64

object SecurityUtils {
    object ECDSA {
        /** False for a bad signature, a missing or unreadable key, or any other failure. */
        @JvmStatic
        fun verify(data: ByteArray, signature: ByteArray, publicKey: String): Boolean = try {
            val key = KeyFactory.getInstance("EC").generatePublic(X509EncodedKeySpec(Base64.getMimeDecoder().decode(publicKey)))
            Signature.getInstance("SHA256withECDSA").run {
                initVerify(key)
                update(data)
                verify(signature)
            }
        } catch (e: Exception) {
            false
        }
    }
}
