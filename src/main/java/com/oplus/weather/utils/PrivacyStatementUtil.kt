/*
 * Chooses a privacy download array by the device brand from SystemProp, and decides whether the
 * BRAND_ONE_PLUS company is the main body. Both public methods share one gate. On SDK levels above
 * S_V2, a device without the FEATURE_COMPANY_ONE_PLUS system feature gets the non-BRAND_ONE_PLUS
 * answer. On older levels, or when the feature query throws, the BRAND_ONE_PLUS answer stands.
 * buildVersionAboveSV2 is visible so tests can drive that gate.
 */
package com.oplus.weather.utils

import android.content.Context
import android.os.Build

import androidx.annotation.VisibleForTesting

import com.oplus.weather.R

import java.util.Locale

object PrivacyStatementUtil {
    private const val BRAND_RLM = "REALME"
    private const val BRAND_OPPO = "OPPO"
    private const val BRAND_ONE_PLUS = "ONEPLUS"
    private const val TAG = "PrivacyStatementUtil"
    private const val FEATURE_COMPANY_ONE_PLUS = "oplus.companyname.not.support"

    @JvmStatic
    fun getDownloadArrayId(context: Context): Int {
        // Starts from the same array as the BRAND_OPPO branch, so any brand not matched below
        // keeps it.
        var downloadArrayId = R.array.privacy_download_array_oppo_ad
        // Upper-casing with Locale.ROOT makes the brand match ignore case without depending on the
        // device language.
        when (SystemProp.getBrand().uppercase(Locale.ROOT)) {
            BRAND_RLM -> {
                downloadArrayId = R.array.privacy_download_array_realme_ad
            }
            BRAND_OPPO -> {
                downloadArrayId = R.array.privacy_download_array_oppo_ad
            }
            BRAND_ONE_PLUS -> {
                // runCatching is inline, so the return inside it leaves getDownloadArrayId itself
                // with the default array. If the feature query throws, the failure is logged and
                // execution falls through to the brand's own array.
                runCatching {
                    DebugLog.d(TAG, "getDownloadArrayId(), sdkVersion:${Build.VERSION.SDK_INT}.")
                    if (buildVersionAboveSV2()) {
                        val hasFeature =
                            context.packageManager.hasSystemFeature(FEATURE_COMPANY_ONE_PLUS)
                        DebugLog.d(TAG, "getDownloadArrayId(), hasFeature:$hasFeature.")
                        if (!hasFeature) {
                            return downloadArrayId
                        }
                    }
                }.onFailure {
                    DebugLog.d(TAG, "getDownloadArrayId failed, use default weather statement.")
                }
                // Reached on SDK levels up to S_V2, when the feature is present, or after a failed
                // query.
                downloadArrayId = R.array.privacy_download_array_oneplus_ad
            }
        }
        return downloadArrayId
    }

    /**
     * Returns false only when running above S_V2 without the company name feature.
     *
     * @return whether OnePlus is the main body
     */
    @JvmStatic
    fun isOnePlusMainBody(context: Context): Boolean {
        // The inline runCatching lets the return inside exit the method with false. Any exception
        // is logged and the method falls through to true.
        runCatching {
            DebugLog.d(TAG, "isOnePlusMainBody(), sdkVersion:${Build.VERSION.SDK_INT}.")
            if (buildVersionAboveSV2()) {
                val hasFeature = context.packageManager.hasSystemFeature(FEATURE_COMPANY_ONE_PLUS)
                DebugLog.d(TAG, "isOnePlusMainBody(), hasFeature:$hasFeature.")
                if (!hasFeature) {
                    return false
                }
            }
        }.onFailure {
            DebugLog.e(TAG, "isOnePlusMainBody failed, return true.")
        }
        return true
    }

    @VisibleForTesting
    @JvmStatic
    fun buildVersionAboveSV2(): Boolean {
        // S_V2 is API level 32, so this holds from API 33 upward.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2
    }

}
