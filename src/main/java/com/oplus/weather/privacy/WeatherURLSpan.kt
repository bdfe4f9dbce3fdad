/*
 * A clickable privacy link span whose behaviour depends on drawStateFlag. In privacy mode the url
 * chooses the target: user-information download for "#", the system privacy page, the browser for
 * http links, or the share and collect list screens. In that mode the url also decides the colour.
 * In other-info mode every url opens in the browser. In both modes, clicks within DURATION ms of
 * the last accepted one are ignored and a non-empty url is drawn without underline.
 */
package com.oplus.weather.privacy

import android.content.Context
import android.text.TextPaint
import android.text.TextUtils
import android.view.View
import androidx.annotation.VisibleForTesting
import com.garberex.appcompat.clickablespan.COUIClickableSpan
import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.ktx.httpLink
import com.oplus.weather.utils.DownloadPrivacyUtils
import com.oplus.weather.utils.JumpActivityUtils
import com.oplus.weather.utils.LocalUtils

class WeatherURLSpan(context: Context, val url: String) : COUIClickableSpan(context) {
    companion object {
        const val DURATION = 500
        const val DRAW_STATE_PRIVACY_FLAG = 0
        const val DRAW_STATE_OTHER_INFO_FLAG = 1
        private const val PRIVATE_SHARE_LIST_LINK = "weather://private.shareList"
        private const val PRIVATE_COLLECT_LIST_LINK = "weather://private.collectList"
    }

    private var mLastClickTime: Long = 0
    /**
     * Defaults to privacy mode. With a value other than the two flags, clicks do nothing and
     * drawing keeps only the base span's styling.
     */
    var drawStateFlag = DRAW_STATE_PRIVACY_FLAG

    override fun onClick(widget: View) {
        //不处理快速点击
        if (isDoubleClick()) return
        when (drawStateFlag) {
            DRAW_STATE_PRIVACY_FLAG -> {
                //点击跳转隐私政策
                privacyJump(widget)
            }
            DRAW_STATE_OTHER_INFO_FLAG -> {
                //点击跳转其他隐私信息
                otherInfoJump(widget)
            }
        }
    }

    override fun updateDrawState(textPaint: TextPaint) {
        super.updateDrawState(textPaint)
        // An empty url leaves the base span's styling untouched.
        if (TextUtils.isEmpty(url)) {
            return
        }

        when (drawStateFlag) {
            DRAW_STATE_PRIVACY_FLAG -> {
                //绘制普通文本
                drawStatePrivacy(textPaint)
            }
            DRAW_STATE_OTHER_INFO_FLAG -> {
                //绘制不带下划线的链接
                drawStateOtherInfo(textPaint)
            }
        }
    }


    /**
     * 普通文本通过判断进行指定跳转
     */
    @VisibleForTesting
    fun privacyJump(widget: View) {
        // Branches are checked in order and the first match wins. A url that matches none of them
        // does nothing on click.
        when {
            TextUtils.equals(url, "#") -> {
                DownloadPrivacyUtils.downLoadUserInformation(widget)
            }

            TextUtils.equals(url, "bootreg://private.policy") -> {
                //内部跳转到系统隐私政策页面
                LocalUtils.startToSystemPrivacyStatementPage(widget.context)
            }

            url.httpLink() -> {
                //外部链接方式跳转
                LocalUtils.otherPrivacyUrlJumpToBrowser(widget.context, url)
            }

            TextUtils.equals(url, PRIVATE_SHARE_LIST_LINK) -> {
                JumpActivityUtils.toInformationSharePage(widget.context)
            }

            TextUtils.equals(url, PRIVATE_COLLECT_LIST_LINK) -> {
                JumpActivityUtils.toInformationCollectPage(widget.context)
            }
        }
    }

    /**
     * 其他信息链接通过浏览器打开
     */
    @VisibleForTesting
    fun otherInfoJump(widget: View) {
        LocalUtils.otherPrivacyUrlJumpToBrowser(widget.context, url)
    }

    /**
     * 普通文本，判断是否使用摘要颜色，并去除下划线
     */
    @VisibleForTesting
    fun drawStatePrivacy(textPaint: TextPaint) {
        // A url that has none of the listed prefixes, is not an http link and is not "#" is drawn
        // in the summary colour, so it reads as plain text. Prefixes are compared ignoring case.
        if (!url.startsWith("bootreg://private.policy", true)
            && !url.startsWith("weather://private", true)
            && !url.startsWith("settings://advertisement.statement", true)
            && !url.httpLink() && url != "#") {
            textPaint.color = WeatherApplication.getAppContext().getColor(R.color.summary_color)
        }
        textPaint.isUnderlineText = false
    }

    /**
     * 去除链接下划线
     */
    @VisibleForTesting
    fun drawStateOtherInfo(textPaint: TextPaint) {
        textPaint.isUnderlineText = false
    }

    /**
     * 不处理快速点击
     */
    @VisibleForTesting
    fun isDoubleClick(): Boolean {
        // Uses wall-clock time. For example, after a click is accepted at 10000, a tap at 10400 is
        // ignored and leaves mLastClickTime unchanged, while a tap at 10500 is accepted.
        val current = System.currentTimeMillis()
        if (current - mLastClickTime < DURATION) {
            return true
        }
        mLastClickTime = current
        return false
    }
}
