// Stand-in for the tracking SDK's device and event utilities: phone facts, process and network state, the murmur3 hash
// used for sampling, the enabled track types, and the JSON form of balance records.
package com.oplus.nearx.track.internal.utils

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceCompleteness
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceHashCompleteness
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceRealtimeCompleteness
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.IBalanceCompleteness
import org.json.JSONObject

object PhoneMsgUtil {
    /** The brand reported with uploads. */
    @JvmStatic
    val uploadBrandLabel: String
        get() = Build.BRAND ?: ""

    /** The device id from the id service; none is present, so empty. */
    @JvmStatic
    fun getDUID(): String = GlobalConfigHelper.apkBuildInfo.stdIdSync?.duid ?: ""

    /** The network operator's name. */
    @JvmStatic
    fun getOperation(): String = try {
        (GlobalConfigHelper.context.getSystemService(Context.TELEPHONY_SERVICE) as android.telephony.TelephonyManager).networkOperatorName ?: ""
    } catch (e: Exception) {
        ""
    }
}

object ProcessUtil {
    @JvmStatic
    fun isMainProcess(): Boolean = try {
        Application.getProcessName() == GlobalConfigHelper.context.packageName
    } catch (e: Throwable) {
        true
    }
}

object NetworkUtil {
    @Suppress("DEPRECATION")
    private fun active(context: Context) =
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?)?.activeNetworkInfo

    @JvmStatic
    fun isNetworkConnected(context: Context) = active(context)?.isConnected == true

    @Suppress("DEPRECATION")
    @JvmStatic
    fun isWifiNetwork(context: Context) = active(context)?.let { it.isConnected && it.type == ConnectivityManager.TYPE_WIFI } == true
}

/** Folds the 32-bit murmur3 hash (seed 0) of a text into 0..100000, for sampling. */
object CdoMurmur3Hash {
    @JvmStatic
    fun murmur3Hash(text: String): Int =
        ((Hashing.INSTANCE.murmur3_32().hashBytes(text.toByteArray()).toLong() and 0xffffffffL) % 100001).toInt()
}

/**
 * Which track types the device allows, as a bit set (bit n set: type n allowed). It is taken from the system setting the
 * device keeps for it; without one, no restricted type is allowed.
 */
object TrackTypeHelper {
    @Volatile
    var lastedTrackTypeBinary = 0

    @JvmStatic
    fun checkTrackType() {
        lastedTrackTypeBinary = try {
            android.provider.Settings.System.getInt(GlobalConfigHelper.context.contentResolver, "track_type_enable", 0)
        } catch (e: Exception) {
            0
        }
    }

    @JvmStatic
    fun parasTrackTypeList(binary: Int): List<Int> = (0 until 31).filter { binary and (1 shl it) != 0 }
}

object BalanceUtils {
    @JvmStatic
    fun toJson(item: IBalanceCompleteness): JSONObject = JSONObject().apply {
        put("_id", item._id)
        put("eventTime", item.eventTime)
        put("createNum", item.createNum)
        put("uploadNum", item.uploadNum)
    }

    private inline fun <T : IBalanceCompleteness> read(text: String, make: () -> T): T? = try {
        val json = JSONObject(text)
        make().apply {
            _id = json.optLong("_id")
            eventTime = json.optLong("eventTime")
            createNum = json.optLong("createNum")
            uploadNum = json.optLong("uploadNum")
        }
    } catch (e: Exception) {
        null
    }

    @JvmStatic
    fun fromJson(json: String): BalanceCompleteness? = read(json) { BalanceCompleteness() }

    @JvmStatic
    fun fromHashJson(json: String): BalanceHashCompleteness? = read(json) { BalanceHashCompleteness() }

    @JvmStatic
    fun fromRealTimeJson(json: String): BalanceRealtimeCompleteness? = read(json) { BalanceRealtimeCompleteness() }
}
