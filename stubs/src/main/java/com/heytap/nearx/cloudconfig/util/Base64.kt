// Stand-in for the cloud config library's Base64: the platform's Base64 encoder and decoder.
package com.heytap.nearx.cloudconfig.util

object Base64 {
    @JvmStatic
    fun getEncoder(): java.util.Base64.Encoder = java.util.Base64.getEncoder()

    @JvmStatic
    fun getDecoder(): java.util.Base64.Decoder = java.util.Base64.getDecoder()

    @JvmStatic
    fun getUrlEncoder(): java.util.Base64.Encoder = java.util.Base64.getUrlEncoder()

    @JvmStatic
    fun getUrlDecoder(): java.util.Base64.Decoder = java.util.Base64.getUrlDecoder()
}
