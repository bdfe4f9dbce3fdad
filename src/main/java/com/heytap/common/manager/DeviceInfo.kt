/*
 * Derives two device values for an IDevice implementation: a short numeric string from a client
 * identifier, and a carrier label for the current connection. adg() reuses the cached adgValid
 * once it is non-empty. Otherwise it fetches a client ID under adgLock and caches it for later
 * calls. getCarrierName() branches on the active network. On Wi-Fi it prefers a Base64-encoded
 * SSID from getSSID(), then the supplier installed through setTapGlsbKey(), then the plain "wifi"
 * label. On other networks it uses the SIM operator name, and failures become fallback labels
 * instead of exceptions.
 */
package com.heytap.common.manager

import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.telephony.TelephonyManager
import com.heytap.common.Logger
import com.heytap.common.clientid.OpenIdHelper
import com.heytap.common.iinterface.IDevice
import com.heytap.common.util.Base64

/**
 * When allUseGlsbKey is true the SSID is never read, so a Wi-Fi connection is labelled only by the
 * supplied key or "wifi".
 */
class DeviceInfo(
    private val context: Context,
    private val logger: Logger,
    adgValid: String,
    private val allUseGlsbKey: Boolean
) :
    IDevice {

    companion object {
        private const val EXTRAS_KEY_UNKNOWN = "unknown"
        private const val EXTRAS_KEY_ZERO = "0"
        private const val EXTRAS_KEY_CLIENT_ID_LEN = 15

        private const val MCS_HIDDEN_SD_CARD_FOLDER = ".mcs"
        private const val MCS_FILE_SUFFIX_NAME = ".ini"

        private const val MCS_CONTROL_PULL_MSG_INFO_FILE_NAME = "mcs_msg$MCS_FILE_SUFFIX_NAME"

        private const val EXTRAS_KEY_CLIENT_ID = "clientId"

        private val TAG = DeviceInfo::class.java.simpleName

        const val CARRIER_CHINA_MOBILE = "cm"
        const val CARRIER_CHINA_UNION = "cu"
        const val CARRIER_CHINA_TELCOM = "ct"
        const val CARRIER_OTHER = "ot"
        const val CARRIER_BGP = "bgp"
        const val CARRIER_WIFI = "wifi"
        const val CARRIER_NONE = "none"
        const val UNKNOWN = "unknown"
        val WIFI = "wifi"
        const val MOBILE = "mobile"


        private var sCarrierStatus: String = CARRIER_NONE
        private var sLastCarrierStatus: String = CARRIER_NONE


        private const val NETWORK_TYPE_UNAVAILABLE = -1
        private const val NETWORK_TYPE_WIFI = -101
        private const val NETWORK_CLASS_WIFI = -101
        private const val NETWORK_CLASS_UNAVAILABLE = -1

        private const val NETWORK_TYPE_MOBILE = -100

        // Class of broadly defined "2G" networks.
        private const val NETWORK_CLASS_2_G = 1

        // Class of broadly defined "3G" networks.
        private const val NETWORK_CLASS_3_G = 2

        // Class of broadly defined "4G" networks.
        private const val NETWORK_CLASS_4_G = 3

        // States for TelephonyManager.getNetworkType()
        // Current network is GPRS
        private const val NETWORK_TYPE_GPRS = 1

        // Current network is EDGE
        private const val NETWORK_TYPE_EDGE = 2

        // Current network is UMTS
        private const val NETWORK_TYPE_UMTS = 3

        // Current network is CDMA: Either IS95A or IS95B
        private const val NETWORK_TYPE_CDMA = 4

        // Current network is EVDO revision 0
        private const val NETWORK_TYPE_EVDO_0 = 5

        // Current network is EVDO revision A
        private const val NETWORK_TYPE_EVDO_A = 6

        // Current network is 1xRTT
        private const val NETWORK_TYPE_1xRTT = 7

        // Current network is HSDPA
        private const val NETWORK_TYPE_HSDPA = 8

        // Current network is HSUPA
        private const val NETWORK_TYPE_HSUPA = 9

        // Current network is HSPA
        private const val NETWORK_TYPE_HSPA = 10

        // Current network is iDen
        private const val NETWORK_TYPE_IDEN = 11

        // Current network is EVDO revision B
        private const val NETWORK_TYPE_EVDO_B = 12

        // Current network is LTE
        private const val NETWORK_TYPE_LTE = 13

        // Current network is eHRPD
        private const val NETWORK_TYPE_EHRPD = 14

        // Current network is HSPA+
        private const val NETWORK_TYPE_HSPAP = 15
    }

    /**
     * Stays null until setTapGlsbKey runs, so until then getTapGlsbKey() returns null.
     */
    private var tapGlsbKeyGet: (() -> String?)? = null

    /**
     * Volatile so that a client ID written inside the synchronized branch of adg() is visible to
     * callers taking the unlocked first branch.
     */
    @Volatile
    var adgValid: String = adgValid

    private val adgLock = Object()

    /**
     * The result is the absolute hash code of the identifier reduced modulo 100000; for example, a
     * hash of 1234567 gives "34567", and the same identifier always maps to the same string.
     */
    override fun adg(): String {
        return if (adgValid.isNotEmpty()) {
            logger.d(TAG, "adgSource is $adgValid")
            (Math.abs(adgValid.hashCode()) % 100000).toString()
        } else synchronized(adgLock) {
            val clientID = OpenIdHelper.getClientId(context, logger)
            if (clientID?.isNotEmpty() == true) {
                adgValid = clientID
            }
            val param = clientID ?: ""
            return (Math.abs(param.hashCode()) % 100000).toString()
        }
    }


    override fun getCarrierName(): String? {
        try {
            // Remains UNKNOWN when there is no active network, because neither branch below runs.
            var carrier: String? = UNKNOWN
            val cm = context
                .getSystemService(
                    Context.CONNECTIVITY_SERVICE
                ) as ConnectivityManager

            val info = cm.activeNetworkInfo
            if (info != null) {
                if (info.type == ConnectivityManager.TYPE_WIFI) {
                    carrier = try {
                        var ssid: String? = null
                        if (!allUseGlsbKey) {
                            ssid = getSSID(context)
                        }
                        val key = if (!ssid.isNullOrEmpty()) {
                            Base64.encode(ssid)
                        } else {
                            val tapGlsbKey: String? = getTapGlsbKey()
                            if (tapGlsbKey.isNullOrEmpty()) {
                                WIFI
                            } else {
                                tapGlsbKey
                            }
                        }
                        key
                    } catch (t: Throwable) {
                        logger.d(TAG, "get ssid error", t)
                        WIFI
                    }
                } else {
                    val ts = context.getSystemService(
                        Context.TELEPHONY_SERVICE
                    ) as TelephonyManager
                    // Any active network other than Wi-Fi, such as cellular, is labelled by the
                    // SIM operator name, and a null or empty name becomes "mobile".
                    carrier = ts.simOperatorName

                    if (carrier.isNullOrEmpty()) {
                        carrier = MOBILE
                    }
                }
            }
            return carrier
        } catch (t: Throwable) {
            logger.e(TAG, "getCarrierName--Exception", t)
            return UNKNOWN
        }
    }

    /**
     * Returns an empty string on SDK levels above 29, or when the active network is missing, not
     * connected or has no extra info. Otherwise it returns extraInfo with every double quote
     * removed, so a quoted "Home" becomes Home.
     */
    fun getSSID(context: Context): String {
        if (Build.VERSION.SDK_INT <= 29) {
            val cm = context
                .getSystemService(
                    Context.CONNECTIVITY_SERVICE
                )
            if (cm != null) {
                val info =
                    (cm as ConnectivityManager)
                        .activeNetworkInfo
                if (info != null && info.isConnected && info.extraInfo != null) {
                    return info.extraInfo.replace("\"", "")
                }
            }
        }
        return ""
    }

    fun getTapGlsbKey(): String? {
        return tapGlsbKeyGet?.invoke()
    }

    /**
     * Replaces any earlier supplier, which is invoked only later, on each Wi-Fi lookup that has no
     * SSID.
     */
    override fun setTapGlsbKey(tapGlsb: () -> String?) {
        tapGlsbKeyGet = tapGlsb
    }

}
