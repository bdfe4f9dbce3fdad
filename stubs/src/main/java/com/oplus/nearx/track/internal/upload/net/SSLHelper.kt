// Stand-in for the tracking SDK's SSLHelper: the platform's default trust manager and a TLS socket factory built on it.
package com.oplus.nearx.track.internal.upload.net

import android.net.SSLSessionCache
import java.security.KeyStore
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

object SSLHelper {
    @JvmStatic
    fun systemDefaultTrustManager(): X509TrustManager? = try {
        TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).run {
            init(null as KeyStore?)
            trustManagers.filterIsInstance<X509TrustManager>().firstOrNull()
        }
    } catch (e: Exception) {
        null
    }

    /** The session cache is the platform's business; a plain TLS context is used here. */
    @JvmStatic
    fun createSslSocketFactory(trustManager: X509TrustManager, cache: SSLSessionCache?): SSLSocketFactory? = try {
        SSLContext.getInstance("TLS").apply { init(null, arrayOf(trustManager), null) }.socketFactory
    } catch (e: Exception) {
        null
    }
}
