/*
 * Receives WeChat Open SDK callbacks. Each launch or new intent goes to the SDK handler, which
 * calls back onReq or onResp here. Both hand the SDK object to the feed ad manager's global
 * callback, then close the activity.
 */
package com.coloros.weather2.wxapi

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.oplus.weather.main.base.BaseActivity
import com.oplus.weather.utils.DebugLog
import com.ixtavio.feed.api.FeedAdManager
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WXEntryActivity : BaseActivity(), IWXAPIEventHandler {

    companion object{
        private const val TAG = "WXEntryActivity"
    }
    /**
     * Null until onCreate creates it, so every use goes through a safe call.
     */
    var mWxApi: IWXAPI? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DebugLog.d(TAG, "WXEntryActivity is onCreate()")
        mWxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false)

        // A parsing failure is only logged, not thrown out of onCreate.
        runCatching { mWxApi?.handleIntent(intent, this@WXEntryActivity) }
                .onFailure {
                    DebugLog.e(TAG, "onCreate() error!, ${it.message}")
                }

    }

    override fun taskBarRootView(): View {
        return window.decorView
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Stores the new intent so later getIntent calls see it.
        setIntent(intent)
        mWxApi?.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq) {
        DebugLog.d(TAG, "WXEntryActivity is onReq()")
        FeedAdManager.getInstance(this).globalCallback.onWxReq(req)
        // Finishes the activity and removes its task from recents right after forwarding.
        finishAndRemoveTask()
    }

    override fun onResp(resp: BaseResp) {
        DebugLog.d(TAG, "WXEntryActivity is onResp()")
        FeedAdManager.getInstance(this).globalCallback.onWxReq(resp)
        finishAndRemoveTask()
    }
}
