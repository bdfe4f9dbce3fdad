// Stand-in for the questionnaire library's network and locale helpers.
package com.oplus.questionnaire.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import java.util.Locale

private fun Context.activeCapabilities(): NetworkCapabilities? {
    val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return null
    return manager.getNetworkCapabilities(manager.activeNetwork)
}

/** A network that offers internet is connected. */
fun isNetworkAvailable(context: Context): Boolean =
    context.activeCapabilities()?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true

/** The connected network has been checked to reach the internet. */
fun isInternetAvailable(context: Context): Boolean =
    context.activeCapabilities()?.let {
        it.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) && it.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    } == true

/** The key of this locale in the card's text maps, such as "zh-CN". */
fun Locale.getLocaleParams(): String = if (country.isEmpty()) language else "$language-$country"
