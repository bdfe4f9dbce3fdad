/*
 * Builds an SSLSocketFactory whose only trust manager is the platform default that OkHttp reports,
 * so server certificates are checked against the system's trusted roots.
 */
package com.oplus.serverconfig.net

import java.security.SecureRandom

import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager

import okhttp3.internal.platform.Platform

object HttpsCer {
    fun getSSLSocketFactory(): SSLSocketFactory {
        val trustManager: X509TrustManager = Platform.get().platformTrustManager()
        val sslContext: SSLContext = SSLContext.getInstance("SSL")
        // A null key-manager array means no client certificate is presented.
        sslContext.init(null, arrayOf<TrustManager>(trustManager), SecureRandom())
        return sslContext.socketFactory
    }
}
