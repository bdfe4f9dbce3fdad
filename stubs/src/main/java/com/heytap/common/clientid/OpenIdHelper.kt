// Stand-in for the common library's OpenIdHelper: the device's client id. No id service is present, so the id is a random
// one kept in the app's preferences.
package com.heytap.common.clientid

import android.content.Context
import com.heytap.common.Logger
import java.util.UUID

object OpenIdHelper {
    @JvmStatic
    fun getClientId(context: Context, logger: Logger?): String? {
        val sp = context.getSharedPreferences("heytap_client_id", Context.MODE_PRIVATE)
        return sp.getString("client_id", null) ?: UUID.randomUUID().toString().also {
            sp.edit().putString("client_id", it).apply()
            logger?.d("OpenIdHelper", "new client id")
        }
    }
}
