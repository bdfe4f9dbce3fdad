// Stand-in for the feedback SDK's FeedbackHelper: opens the feedback page and sends feedback to the feedback
// service. Without the feedback service nothing opens and every upload fails.
package com.customer.feedback.sdk

import android.app.Activity
import android.content.Context
import android.util.Log
import com.customer.feedback.sdk.model.RequestData

class FeedbackHelper private constructor() {

    private var orientationType = 0

    fun setCommonOrientationType(type: Int) {
        orientationType = type
    }

    fun openFeedback(activity: Activity) {
        Log.d(TAG, "openFeedback: feedback service not available")
    }

    interface DataCallBack<T> {
        fun onResult(success: Boolean, msg: String?, t: T)
    }

    interface RequestMadeCallback {
        fun onRequestMade(requestDataList: MutableList<out RequestData>)
    }

    enum class FbAreaCode { CN, IN, VN, SG, FR }

    companion object {
        private const val TAG = "FeedbackHelper"
        private var appContext: Context? = null
        private var instance: FeedbackHelper? = null
        private var networkUserAgree = false
        private var dataSavedCountry = 0
        private var requestMadeCallback: RequestMadeCallback? = null

        @JvmField
        var mAreaCode: FbAreaCode = FbAreaCode.CN

        @JvmStatic
        var id: String = ""

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): FeedbackHelper? {
            appContext = context.applicationContext
            return instance ?: FeedbackHelper().also { instance = it }
        }

        @JvmStatic
        fun getAppVersion(): String {
            val context = appContext ?: return ""
            return runCatching {
                context.packageManager.getPackageInfo(context.packageName, 0).versionName
            }.getOrNull() ?: ""
        }

        @JvmStatic
        fun setNetworkUserAgree(agree: Boolean) {
            networkUserAgree = agree
        }

        @JvmStatic
        fun setDataSavedCountry(country: Int) {
            dataSavedCountry = country
        }

        @JvmStatic
        fun setUserPrivacyBehaviorAgree(agree: Boolean, behaviorAgree: Boolean) {
        }

        @JvmStatic
        fun setRequestMadeListener(callback: RequestMadeCallback?) {
            requestMadeCallback = callback
        }

        @JvmStatic
        fun uploadFeedbackToFms(
            context: Context?,
            data: String,
            productCode: String,
            extra: String,
            callback: DataCallBack<String>
        ) {
            Log.d(TAG, "uploadFeedbackToFms $productCode: feedback service not available")
            callback.onResult(false, "feedback service not available", "")
        }
    }
}
