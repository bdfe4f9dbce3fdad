// Stand-in for the feedback SDK's FeedbackHelper: opens the feedback page and sends feedback to the feedback
// service. Without the feedback service nothing opens; an upload is checked as the service would take it and a
// well-formed one is kept, one JSON line each, in the app's file UPLOADS_FILE, where the service would have it.
package com.customer.feedback.sdk

import android.app.Activity
import android.content.Context
import android.util.Log
import com.customer.feedback.sdk.model.RequestData
import java.io.File
import org.json.JSONObject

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

        /** The file in the app's files directory that holds the uploads taken. */
        const val UPLOADS_FILE = "feedback_uploads.jsonl"

        /**
         * Takes an upload with a context, a numeric product code and feedback text (a JSON object when it opens
         * with '{'); anything else is refused.
         */
        @JvmStatic
        fun uploadFeedbackToFms(
            context: Context?,
            data: String,
            productCode: String,
            extra: String,
            callback: DataCallBack<String>
        ) {
            val fault = when {
                context == null -> "no context"
                productCode.isEmpty() || !productCode.all { it.isDigit() } -> "bad product code"
                data.isBlank() -> "empty feedback"
                data.trimStart().startsWith("{") && runCatching { JSONObject(data) }.isFailure -> "feedback is not JSON"
                else -> null
            }
            if (fault != null) {
                Log.d(TAG, "uploadFeedbackToFms $productCode refused: $fault")
                callback.onResult(false, fault, "")
                return
            }
            val upload = JSONObject().put("productCode", productCode).put("extra", extra).put("data", data)
                .put("time", System.currentTimeMillis())
            synchronized(this) {
                File(context!!.filesDir, UPLOADS_FILE).appendText(upload.toString() + "\n")
            }
            Log.d(TAG, "uploadFeedbackToFms $productCode taken")
            callback.onResult(true, "ok", "")
        }
    }
}
