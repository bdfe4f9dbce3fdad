/*
 * Builds and drives an operation card inside a given parent. The card view is created lazily,
 * reused through a cache keyed by layout id, attached to the parent and passed to the subclass's
 * initCardLayout during construction. updateCardLayoutByUiData counts an exposure and may delete
 * the questionnaire once its exposure cap is reached. It then reports a statistic, lets the
 * subclass fill the card through updateUi, and shows it. A participate click records the operation
 * and opens an in-app web page or a deep link with a web fallback; an ignore click records the
 * refusal, deletes the entry and hides the card.
 */
package com.oplus.questionnaire.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.activity.ComponentActivity
import androidx.annotation.LayoutRes
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.oplus.questionnaire.QuestionnaireActivity
import com.oplus.questionnaire.R
import com.oplus.questionnaire.data.entity.IgnoredRecord
import com.oplus.questionnaire.data.entity.QuestionnaireUiDataWithServiceId
import com.oplus.questionnaire.data.local.AppDatabase
import com.oplus.questionnaire.optrackstatistics.StatisticsUtils
import com.oplus.questionnaire.utils.CacheUtil
import com.oplus.questionnaire.utils.LogUtil
import com.oplus.questionnaire.utils.PreferencesUtils
import com.oplus.questionnaire.utils.SeamlessSettingUtil
import com.oplus.questionnaire.utils.StaticUtil
import com.oplus.questionnaire.utils.getLocaleParams
import com.oplus.questionnaire.utils.isInternetAvailable

import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Subclasses supply the layout id and the card setup; both run from this base class's init block,
 * before any subclass property initializers have run, so they must not depend on subclass state.
 */
abstract class BaseOperationViewLoader(val parent: ViewGroup) {
    /**
     * Resolves the card view once per loader: a cached view for the layout id is reused, otherwise
     * the layout is inflated and cached, and the result is attached to this parent.
     */
    val view: Lazy<View?> = lazy {
        val layoutResId = getLayoutResId()
        var cacheView = CacheUtil.get(layoutResId)
        if (cacheView == null) {
            // Inflating with a null root means layout params from the XML root are not applied;
            // the params set when adding to the parent decide the size.
            cacheView = LayoutInflater.from(parent.context).inflate(layoutResId, null)
            CacheUtil.put(layoutResId, cacheView)
        }
        // 父view没有挂载这个子view
        if (cacheView?.parent != parent) {
            // A view can have only one parent, so it is detached first; removeAllViews clears
            // every child of the old parent, not only this view, before it is added here filling
            // the parent.
            val layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            (cacheView?.parent as? ViewGroup)?.removeAllViews()
            parent.addView(cacheView, layoutParams)
        }
        return@lazy cacheView
    }

    /**
     * Forces the lazy view so the card is inflated, attached and set up at construction; a failure
     * is only logged, and since a throwing lazy initializer stays uninitialized, a later access
     * tries again.
     */
    init {
        try {
            view.value?.let { v ->
                initCardLayout(v)
            }
        } catch (tr: Throwable) {
            LogUtil.w(TAG, "init failed in BaseOperationViewLoader.", tr)
        }
    }

    /**
     * Lets hideCardView and showCardView act only on an existing view without triggering
     * inflation.
     */
    fun isInitialized(): Boolean {
        return view.isInitialized()
    }

    @LayoutRes
    abstract fun getLayoutResId(): Int

    /**
     * Overrides inherit the default, so callers that omit the flag pass false.
     */
    abstract fun initCardLayout(cardView: View, isOptimizedOption: Boolean = false)

    /**
     * The exposure count is raised before the cap check, so the check sees this exposure: with a
     * cap of 3, the third display deletes the stored questionnaire while the card is still shown
     * this time.
     */
    fun updateCardLayoutByUiData(
        activity: ComponentActivity,
        questionnaireUiData: QuestionnaireUiDataWithServiceId?,
        isHasSelectedOption: Boolean,
        scaledSize: Int,
        isApplyMp4Theme: Boolean
    ) {
        LogUtil.d(TAG, "updateCardLayoutByUiData isApplyMp4Theme $isApplyMp4Theme ")
        // 曝光次数并更新数据到数据库
        StaticUtil.exposureSumTimeAddOne(activity, questionnaireUiData?.serviceId)
        removeFromDbIfReachMaxExposureSumTime(activity, questionnaireUiData)
        // 统计上报：引导曝光
        StatisticsUtils.onCommon(
            activity,
            "operation_card_exposure",
            buildStatisticsParamsMap(questionnaireUiData)
        )
        updateUi(activity, questionnaireUiData, isHasSelectedOption, scaledSize, isApplyMp4Theme)
        showCardView()
    }

    /**
     * Nullable numbers go through toString, so a null input yields the map type="null",
     * serviceId=null, materialType="null"; only serviceId stays a real null.
     */
    fun buildStatisticsParamsMap(id: QuestionnaireUiDataWithServiceId?): Map<String, String?> {
        return mapOf(
            "type" to id?.questionnaireUiData?.contentTypeId.toString(),
            "serviceId" to id?.serviceId?.toString(),
            "materialType" to id?.questionnaireUiData?.materialType.toString(),
        )
    }

    abstract fun updateUi(
        activity: ComponentActivity,
        questionnaireUiData: QuestionnaireUiDataWithServiceId?,
        isHasSelectedOption: Boolean,
        scaledSize: Int,
        isApplyMp4Theme: Boolean
    )

    /**
     * Does nothing when the view was never resolved; a failure while hiding is logged, not thrown.
     */
    fun hideCardView() {
        LogUtil.e(TAG, "hideCardView")
        if (isInitialized()) {
            try {
                view.value?.visibility = View.GONE
            } catch (tr: Throwable) {
                LogUtil.w(TAG, "hideCardView failed.", tr)
            }
        }
    }

    /**
     * Uses the text keyed by the default locale's parameter string, falling back to the "zh-CN"
     * entry when that is missing or empty; if neither exists the text is set to null, which a
     * TextView shows as empty.
     */
    fun updateTextByLanguage(textView: TextView?, attrMap: Map<String, String>?) {
        textView?.let {
            it.text = if (!attrMap?.get(Locale.getDefault().getLocaleParams())
                    .isNullOrEmpty()
            ) {
                attrMap?.get(Locale.getDefault().getLocaleParams())
            } else {
                attrMap?.get("zh-CN")
            }
        }
    }

    /**
     * Loads the url into the image view through Glide; a null image view means nothing is loaded.
     */
    fun updateImageView(imageView: ImageView?, url: String?, isApplyMp4Theme: Boolean) {
        imageView?.let {
            Glide.with(it)
                .load(url)
                .into(it)
        }
    }

    /**
     * Records a participation (operation flag 1, against 0 for ignore), reports the click, then
     * opens the target page.
     */
    fun performJumpClick(
        activity: ComponentActivity,
        questionnaireUiData: QuestionnaireUiDataWithServiceId?
    ) {
        LogUtil.i(TAG, "updateCardLayoutByUiData -> click DoAction")

        // The work runs in the activity's lifecycle scope, so if the activity is destroyed first,
        // the coroutine is cancelled and the jump does not happen.
        activity.lifecycleScope.launch(Dispatchers.IO) {
            // 插入操作记录
            StaticUtil.insertUerOperation(
                activity,
                questionnaireUiData?.serviceId ?: 0,
                questionnaireUiData?.questionnaireUiData?.contentTypeId ?: 0,
                1,
                StaticUtil.getLastUserOperationType(activity),
                System.currentTimeMillis()
            )

            // 统计上报：引导点击
            StatisticsUtils.onCommon(
                activity,
                "operation_card_click_participate",
                buildStatisticsParamsMap(questionnaireUiData)
            )
            // The jump goes back to Main because it starts activities and may show a Toast.
            withContext(Dispatchers.Main) {
                jumpToTargetPage(activity, questionnaireUiData)
            }
        }
    }

    /**
     * Marks this service as refused: one timestamp is written to preferences, to the
     * ignored-service table and to the operation record, the questionnaire row is deleted, and the
     * card is hidden on Main.
     */
    fun performIgnoreClick(
        activity: ComponentActivity,
        questionnaireUiData: QuestionnaireUiDataWithServiceId?
    ) {
        LogUtil.i(TAG, "updateCardLayoutByUiData -> click ignore")
        activity.lifecycleScope.launch(Dispatchers.IO) {
            val ignoreTimestamp = System.currentTimeMillis()
            // 更新数据到数据库 任务时间戳、标记本服务被拒绝
            PreferencesUtils.put(activity, key = "ignoreTimestamp", value = ignoreTimestamp)
            AppDatabase.getInstance(activity).ignoredServiceDao()
                .insertIgnoredService(
                    IgnoredRecord(
                        serviceId = questionnaireUiData?.serviceId ?: 0,
                        timestamp = ignoreTimestamp
                    )
                )

            LogUtil.d(TAG, "delete ~~~~~~~~~~~~~~~~~~~~~~ 3")
            val questionnaireDao = AppDatabase.getInstance(activity).questionnaireDao()
            // A missing service id becomes 0 here and in the records above, so those rows are
            // keyed by 0.
            questionnaireDao.deleteQuestionnaireByServiceId(questionnaireUiData?.serviceId ?: 0)

            // 插入操作记录
            StaticUtil.insertUerOperation(
                activity,
                questionnaireUiData?.serviceId ?: 0,
                questionnaireUiData?.questionnaireUiData?.contentTypeId ?: 0,
                0,
                StaticUtil.getLastUserOperationType(activity),
                ignoreTimestamp
            )
            // 统计上报：引导忽略
            StatisticsUtils.onCommon(
                activity,
                "operation_card_click_close",
                buildStatisticsParamsMap(questionnaireUiData)
            )
            withContext(Dispatchers.Main) {
                hideCardView()
            }
        }
    }

    /**
     * Link type 1 opens the in-app web page with linkUrl; 2 and 3 are treated as deep links; any
     * other value, including null, is only logged and nothing opens.
     */
    fun jumpToTargetPage(
        activity: ComponentActivity,
        questionnaireUiData: QuestionnaireUiDataWithServiceId?
    ) {
        val linkType: Int? = questionnaireUiData?.questionnaireUiData?.attributes?.linkType
        when (linkType) {
            1 -> {
                jumpToH5(activity, questionnaireUiData)
            }
            2,
            3 -> {
                LogUtil.w(TAG, "jump type -> $linkType")
                jumpToDP(activity, questionnaireUiData)
            }
            else -> {
                LogUtil.e(TAG, "unsupported link type -> $linkType")
            }
        }
    }

    /**
     * Opens linkUrl with ACTION_VIEW in a new task; when no activity can handle it, falls back to
     * the in-app web page with bakLinkUrl.
     */
    fun jumpToDP(
        activity: ComponentActivity,
        questionnaireUiData: QuestionnaireUiDataWithServiceId?
    ) {
        try {
            val url = questionnaireUiData?.questionnaireUiData?.attributes?.linkUrl
            LogUtil.d(TAG, "jumpToDP url -> $url")
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse(questionnaireUiData?.questionnaireUiData?.attributes?.linkUrl)
            )

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            // 无缝请求设置信息的接口的对象是否实现。
            if (SeamlessSettingUtil.seamlessSettingInterface
                    ?.doOnJump(activity, intent) == true
            ) {
                // 已处理跳转
            } else {
                activity.startActivity(intent)
            }
        } catch (e: ActivityNotFoundException) {
            val message = e.message
            val bakLinkUrl =
                questionnaireUiData?.questionnaireUiData?.attributes?.bakLinkUrl
            LogUtil.e(
                TAG,
                "jump to dp failed: + $message,jump to backup url -> $bakLinkUrl"
            )
            jumpToH5(activity, questionnaireUiData, bakLinkUrl)
        }
    }

    /**
     * Opens the primary linkUrl; jumpToDP uses the three-argument form to pass the backup url
     * instead.
     */
    fun jumpToH5(activity: ComponentActivity, questionnaireUiData: QuestionnaireUiDataWithServiceId?) {
        val url = questionnaireUiData?.questionnaireUiData?.attributes?.linkUrl
        jumpToH5(activity, questionnaireUiData, url)
    }

    fun jumpToH5(
        activity: ComponentActivity,
        questionnaireUiData: QuestionnaireUiDataWithServiceId?,
        url: String?
    ) {
        // Without a network only a Toast is shown; the page is not opened and there is no other
        // fallback.
        if (isInternetAvailable(activity)) {
            // The service id, content type, title and title-bar flag travel as extras alongside
            // the url, for QuestionnaireActivity to read.
            val intent = Intent(activity, QuestionnaireActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("id", questionnaireUiData?.serviceId)
            intent.putExtra(
                "content_type",
                questionnaireUiData?.questionnaireUiData?.contentTypeId
            )
            intent.putExtra("title", getH5LinkTitle(questionnaireUiData))
            intent.putExtra(
                "is_has_title_bar",
                questionnaireUiData?.questionnaireUiData?.attributes?.isContainTitle
            )
            // 无缝请求设置信息的接口的对象是否实现。
            if (SeamlessSettingUtil.seamlessSettingInterface
                    ?.doOnJump(activity, intent) == true
            ) {
                // 已处理跳转
            } else {
                activity.startActivity(intent)
            }
        } else {
            Toast.makeText(
                activity,
                activity.resources.getText(R.string.no_internet_connection),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Acts only on an already resolved view, and only sets VISIBLE when it is not yet visible;
     * errors are logged.
     */
    fun showCardView() {
        LogUtil.e(TAG, "showCardView  isInitialized = ${isInitialized()}  visibility = ${if (isInitialized()) view.value?.visibility else null}")
        if (isInitialized()) {
            if (view.value?.visibility != View.VISIBLE) {
                try {
                    view.value?.visibility = View.VISIBLE
                } catch (tr: Throwable) {
                    LogUtil.w(TAG, "showCardView failed.", tr)
                }
            }
        }
    }

    // 达到最大曝光次数 移出db
    fun removeFromDbIfReachMaxExposureSumTime(
        activity: ComponentActivity,
        questionnaireUiData: QuestionnaireUiDataWithServiceId?
    ) {
        // The count is read on the calling thread; only the deletion is moved to IO.
        val exposureSumTime =
            StaticUtil.getExposureSumTime(activity, questionnaireUiData?.serviceId ?: 0)
        // A missing cap becomes 0, so the check passes for any count of zero or more and the entry
        // is deleted at once.
        val exposureMax = questionnaireUiData?.questionnaireUiData?.antifatigueExposureMax ?: 0
        LogUtil.d(TAG, "~~~~~ exposureSumTime:$exposureSumTime, exposureMax:$exposureMax ~~~~~")
        if (exposureSumTime >= exposureMax) {
            activity.lifecycleScope.launch(Dispatchers.IO) {
                LogUtil.d(TAG, "~~~~~ do remove from db ~~~~~ ")
                val db = AppDatabase.getInstance(activity)
                val questionnaireDao = db.questionnaireDao()
                questionnaireDao.deleteQuestionnaireByServiceId(questionnaireUiData?.serviceId ?: 0)
            }
        }
    }

    /**
     * Takes the "text" entry of the title map, or an empty string when any part is missing.
     */
    fun getH5LinkTitle(questionnaireUiData: QuestionnaireUiDataWithServiceId?): String {
        return questionnaireUiData?.questionnaireUiData?.attributes?.hLinkTitle?.get("text") ?: ""
    }

    companion object {
        private const val TAG = "BaseOperationViewLoader"
    }
}
