/*
 * Connects a questionnaire library to the weather main screen. It stores credentials once, then
 * builds a repository per request and, once the activity is started, fetches either questionnaires
 * or a pending count. It then shows a card or hides it. initQuestionnaire must run first, or both
 * inject methods log and return. Network and flow collection run on Dispatchers.IO, and view
 * changes switch to Main. Hide and count-change events reach WeatherMainActivity through two
 * shared Runnables posted on the application main handler; each post first removes the pending
 * one, so bursts collapse into a single run.
 */
package com.oplus.weather.question

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import com.oplus.questionnaire.data.QuestionnaireFactory
import com.oplus.questionnaire.data.entity.QuestionnaireUiDataWithServiceId
import com.oplus.questionnaire.data.local.AppDatabase
import com.oplus.questionnaire.data.remote.QuestionnaireResult
import com.oplus.questionnaire.data.remote.QuestionnaireService
import com.oplus.questionnaire.ui.QuestionnaireCardHelper
import com.oplus.questionnaire.utils.IgnoreChecker
import com.oplus.questionnaire.utils.LogUtil
import com.oplus.questionnaire.utils.SeamlessSettingUtil
import com.oplus.questionnaire.utils.isNetworkAvailable
import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.ktx.putValue
import com.oplus.weather.main.view.WeatherMainActivity
import com.oplus.weather.managers.SharedPreferenceManager
import com.oplus.weather.utils.ViewSeamlessUtils
import java.lang.ref.WeakReference
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlin.jvm.JvmStatic

object QuestionnaireApi {
    private const val TAG = "QuestionnaireApi"
    /**
     * Delay before a posted Runnable runs; any further notification within these 50 ms replaces
     * the pending post instead of adding a second one.
     */
    private const val DELAY_MILLIS = 50L

    /**
     * Set only by initQuestionnaire and never reset; the two inject methods refuse to run while it
     * is false.
     */
    private var isInitialized = false
    /**
     * appId and appSecret are passed to every repository built in this object, so they must be set
     * by initQuestionnaire before any fetch.
     */
    private var appId = ""
    private var appSecret = ""
    private var appCode = ""
    /**
     * One shared instance per Runnable type, so removeCallbacks in the notify methods and in the
     * destroy observer can find the pending post; its weakActivity is overwritten before each
     * post.
     */
    private val questionCountChangeRunnable by
        lazy { QuestionCountChangeRunnable() }
    private val questionHideRunnable by
        lazy { HideQuestionRunnable() }
    /**
     * Holds the activity weakly so a pending post does not keep it alive; does nothing if the
     * activity was collected or is not a WeatherMainActivity.
     */
    class QuestionCountChangeRunnable(
            var weakActivity: WeakReference<ComponentActivity>? = null) : Runnable {
        override fun run() {
            val weatherMainActivity = weakActivity?.get() as? WeatherMainActivity
            if (null != weatherMainActivity) {
                LogUtil.d(TAG, "QuestionCountChangeRunnable.run().")
                weatherMainActivity.questionnaireChange()
            }
        }
    }

    /**
     * Same weak-reference pattern as QuestionCountChangeRunnable, but asks the activity to hide
     * the questionnaire by passing true.
     */
    class HideQuestionRunnable(var weakActivity: WeakReference<ComponentActivity>? = null) : Runnable {
        override fun run() {
            val weatherMainActivity = weakActivity?.get() as? WeatherMainActivity
            if (null != weatherMainActivity) {
                LogUtil.d(TAG, "HideQuestionRunnable.run().")
                weatherMainActivity.questionnaireChange(true)
            }
        }
    }

    /**
     * 初始化问卷
     * @param appId Remote请求参数。
     * @param appSecret Remote请求参数。
     */
    @JvmStatic
    @Suppress("unused")
    fun initQuestionnaire(appId: String, appSecret: String, appCode: String) {
        QuestionnaireApi.appId = appId
        QuestionnaireApi.appSecret = appSecret
        QuestionnaireApi.appCode = appCode
        // A second call overwrites the credentials; only repositories built afterwards see the new
        // values.
        isInitialized = true
        LogUtil.v(TAG, "initQuestionnaire appId=$appId, appCode=$appCode")
    }

    /**
     * 注入问卷
     * @param passedInActivity activity，WeakReference for GC.
     * @param showNight 是否展示夜间模式。
     * @param bgColor 背景主题色。
     * @param isApplyMp4Theme 是否使用MP4主题色。
     * @param parent parent ViewGroup.
     */
    @JvmStatic
    @Suppress("unused")
    fun injectQuestionnaire(
        passedInActivity: WeakReference<ComponentActivity>,
        showNight: Boolean,
        bgColor: Int,
        isApplyMp4Theme: Boolean = false,
        parent: ViewGroup?
    ) {
        if (!isInitialized) {
            LogUtil.e(TAG, "you should initQuestionnaire first")
            return
        }
        // Replaces the global seamless handler on every injection, so the installed interface is
        // always the one defined in setSeamlessUtil.
        setSeamlessUtil()
        LogUtil.d(TAG, "injectQuestionnaire, " +
            "applyMp4Theme:$isApplyMp4Theme showNight:$showNight")

        //只有中文区域才展示问卷
        runCatching {
            // runCatching is inline, so this return leaves injectQuestionnaire itself: "zh_CN"
            // proceeds, "en_US" stops. If reading the locale throws, onFailure only logs and
            // injection continues.
            val locale = Locale.getDefault().toString()
            LogUtil.d(TAG, "injectQuestionnaire get locale -> $locale")
            if (!locale.contains("zh")) {
                LogUtil.d(TAG, "skip injectQuestionnaire by is not zh locale.")
                return
            }
        }.onFailure {
            LogUtil.d(TAG, "injectQuestionnaire check locale failed.")
        }

        LogUtil.i(TAG,"start injectQuestionnaire")
        // A cleared reference ends the call here, before any coroutine or lifecycle observer is
        // registered.
        val componentActivity = passedInActivity.get() ?: return
        // Each injection gets its own QuestionnaireCardHelper, so lazyLoader state is not shared
        // between calls.
        componentActivity.lifecycleScope.launch {
            val questionnaireCardHelper = QuestionnaireCardHelper()

            LogUtil.i(TAG, "injectQuestionnaire -> launch")
            // whenStarted suspends until the lifecycle reaches STARTED and pauses the block while
            // it is below that; lifecycleScope cancels it on destroy.
            componentActivity.lifecycle.whenStarted {
                onStarted(componentActivity, showNight, bgColor, isApplyMp4Theme, parent, questionnaireCardHelper)
            }
        }
        // On destroy, removes both shared Runnables so no delayed post fires afterwards; the
        // observer then unregisters itself so it runs once.
        componentActivity.lifecycle.addObserver(object : DefaultLifecycleObserver{
            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                LogUtil.d(TAG, "remove callbacks when activity destroyed.")
                WeatherApplication.getMainHandler().removeCallbacks(questionHideRunnable)
                WeatherApplication.getMainHandler().removeCallbacks(questionCountChangeRunnable)
                componentActivity.lifecycle.removeObserver(this)
            }
        })
    }

    @JvmStatic
    @Suppress("unused")
    fun injectQuestionnaireCount(passedInActivity: WeakReference<ComponentActivity>) {
        if (!isInitialized) {
            LogUtil.e(TAG, "you should initQuestionnaire first.")
            return
        }

        LogUtil.d(TAG, "injectQuestionnaireCount")

        //只有中文区域才展示问卷
        runCatching {
            // Same non-local return as in injectQuestionnaire: a non-"zh" locale skips the count
            // fetch, while a failure while reading the locale lets it continue.
            val locale = Locale.getDefault().toString()
            LogUtil.d(TAG, "injectQuestionnaireCount get locale -> $locale")
            if (!locale.contains("zh")) {
                LogUtil.d(TAG, "skip injectQuestionnaireCount by is not zh locale.")
                return
            }
        }.onFailure {
            LogUtil.d(TAG, "injectQuestionnaireCount check locale failed.")
        }

        val componentActivity = passedInActivity.get()
        if (null == componentActivity) {
            LogUtil.d(TAG, "skip injectQuestionnaireCount by null activity.")
            return
        }

        componentActivity.lifecycleScope.launch {
            LogUtil.d(TAG, "injectQuestionnaireCount -> launch")
            componentActivity.lifecycle.whenStarted {
                fetchQuestionnaire(componentActivity)
            }
        }
    }

    private suspend fun fetchQuestionnaire(componentActivity: ComponentActivity) {
        // These checks run in order, and each early return leaves the stored count untouched.
        if (componentActivity.isDestroyed) {
            LogUtil.i(TAG, "skip fetchQuestionnaire by activity is destroyed.")
            return
        }
        if (!isNetworkAvailable(componentActivity)) {
            LogUtil.i(TAG, "skip fetchQuestionnaire by network unavailable.")
            return
        }
        if (IgnoreChecker.isInIgnorePeriod(componentActivity)) {
            LogUtil.i(TAG, "skip fetchQuestionnaire by ignore.")
            return
        }
        LogUtil.i(TAG, "start fetchQuestionnaire.")
        // A fresh repository is built on every call from the current appId and appSecret.
        val questionnaireRepository = QuestionnaireFactory
            .makeQuestionnaireRepository(
                componentActivity,
                QuestionnaireService.create(),
                AppDatabase.getInstance(componentActivity),
                appId,
                appSecret
            )
        withContext(Dispatchers.IO) {
            // A null flow means nothing is collected; with collectLatest, a new count cancels
            // handling of the previous one if it is still running.
            questionnaireRepository.getQuestionnaireCountFlow()?.collectLatest { questionnaireCount ->
                LogUtil.i(TAG, "######### questionnaireCount change -> $questionnaireCount #########")
                val appContext = WeatherApplication.getAppContext()
                SharedPreferenceManager.initSharedPreferencesIfUninitialized(appContext)
                // The previous value is read before the new one is stored under the same key.
                // Notification fires only on a drop from positive to zero or below: pre 2, new 0
                // notifies; pre 0, new 0 or pre 0, new 3 does not.
                val preCount = SharedPreferenceManager.getSharedPreferences().getInt("key_questionnaire_count", 0)
                appContext.putValue("key_questionnaire_count", questionnaireCount)
                if (questionnaireCount <= 0 && preCount > 0) {
                    notifyCountChange(componentActivity)
                }
            }
        }
    }

    /**
     * Runs once the activity is STARTED: it either loads and shows the questionnaire card or hides
     * it, with parent as the container the card is set up in.
     */
    private suspend fun onStarted(
        componentActivity: ComponentActivity,
        showNight: Boolean,
        bgColor: Int,
        isApplyMp4Theme: Boolean = false,
        parent: ViewGroup?,
        questionnaireCardHelper: QuestionnaireCardHelper
    ) {
        if (componentActivity.isDestroyed) {
            LogUtil.i(TAG, "injectQuestionnaire -> onStarted, activity is destroyed.")
            return
        }
        // The ignore period is checked first, so the network is not queried while ignored.
        val canShow = !IgnoreChecker.isInIgnorePeriod(componentActivity)
                && isNetworkAvailable(componentActivity)
        LogUtil.i(TAG, "injectQuestionnaire -> onStarted  $showNight, ${parent == null}")
        if (canShow) {
            val questionnaireRepository = QuestionnaireFactory
                .makeQuestionnaireRepository(
                    componentActivity,
                    QuestionnaireService.create(),
                    AppDatabase.getInstance(componentActivity),
                    appId,
                    appSecret
                )
            withContext(Dispatchers.IO) {
                // collect returns only when the strategy flow completes, so getQuestionnaires
                // below starts only after that; strategy results are only logged.
                questionnaireRepository.getStrategy().collect { result ->
                    if (result is QuestionnaireResult.Success) {
                        LogUtil.d(TAG, "injectQuestionnaire -> getStrategy doSuccess")
                        result.value.forEachIndexed { index, antiFatigueStrategy ->
                            LogUtil.v(TAG, "injectQuestionnaire -> getStrategy index = $index, " +
                                "antiFatigueStrategy = $antiFatigueStrategy")
                        }
                    }
                    if (result is QuestionnaireResult.Failure) {
                        val throwable = result.throwable
                        LogUtil.d(TAG, "injectQuestionnaire -> getStrategy doFailure")
                    }
                }

                LogUtil.i(TAG, "injectQuestionnaire -> onStarted, activity isDestroyed:" +
                    "${componentActivity.isDestroyed}, isFinishing:" +
                    "${componentActivity.isFinishing}")
                questionnaireRepository
                    .getQuestionnaires()
                    .collect { result ->
                        if (result is QuestionnaireResult.Success) {
                            doOnSuccess(
                                componentActivity,
                                showNight,
                                bgColor,
                                isApplyMp4Theme,
                                parent,
                                result.value,
                                questionnaireCardHelper
                            )
                        }
                        if (result is QuestionnaireResult.Failure) {
                            val throwable = result.throwable
                            LogUtil.i(TAG, "injectQuestionnaire -> getQuestionnaire doFailure " + throwable?.message)
                            // View changes must happen on the main thread, so the hide runs after
                            // switching from IO.
                            withContext(Dispatchers.Main) {
                                questionnaireCardHelper.lazyLoader?.hideCardView()
                                notifyHideCardView(componentActivity)
                            }
                        }
                    }
            }
        } else {
            // The hide runs only when the helper already has a lazyLoader; otherwise nothing
            // changes. This branch stays on the coroutine's original dispatcher.
            if (null != questionnaireCardHelper.lazyLoader) {
                LogUtil.i(TAG, "injectQuestionnaire -> onStarted ignored or network unavailable")
                questionnaireCardHelper.lazyLoader?.hideCardView()
                notifyHideCardView(componentActivity)
            }
        }
    }

    /**
     * Switches to Main and either hides the card or sets it up from the first questionnaire in
     * value.
     */
    private suspend fun doOnSuccess(
        componentActivity: ComponentActivity,
        showNight: Boolean,
        bgColor: Int,
        isApplyMp4Theme: Boolean = false,
        parent: ViewGroup?,
        value: List<QuestionnaireUiDataWithServiceId>,
        questionnaireCardHelper: QuestionnaireCardHelper
    ) {
        LogUtil.i(TAG, "injectQuestionnaire -> getQuestionnaire doSuccess ${value.size}")
        LogUtil.d(TAG, "getQuestionnaire -> $value")

        LogUtil.d(TAG, "getQuestionnaire 1")
        withContext(Dispatchers.Main) {
            // An empty list hides through lazyLoader when one exists and otherwise sets parent to
            // GONE. Both paths notify the activity, and return@withContext ends doOnSuccess
            // without setting up a card.
            val questionnaire = if (value.isEmpty()) {
                //为0的情况下,多加一层判断
                if (null != questionnaireCardHelper.lazyLoader) {
                    LogUtil.i(TAG, "injectQuestionnaire -> lazyLoader is null.")
                    questionnaireCardHelper.lazyLoader?.hideCardView()
                    notifyHideCardView(componentActivity)
                } else {
                    LogUtil.i(TAG, "injectQuestionnaire -> set parent as View.GONE")
                    parent?.visibility = View.GONE
                    notifyHideCardView(componentActivity)
                }
                return@withContext
            } else {
                LogUtil.i(TAG, "injectQuestionnaire -> getQuestionnaire ${value[0]}")
                // Only the first questionnaire is ever shown, even when several arrive.
                value[0]
            }

            // Hiding needs both the ignore period and an existing lazyLoader. If the ignore period
            // holds but lazyLoader is null, the card is still set up.
            if (IgnoreChecker.isInIgnorePeriod(componentActivity)
                && null != questionnaireCardHelper.lazyLoader) {
                LogUtil.i(TAG, "injectQuestionnaire -> ignore or lazyLoader is null.")
                questionnaireCardHelper.lazyLoader?.hideCardView()
                notifyHideCardView(componentActivity)
            } else {
                LogUtil.d(TAG, "parent is null:${parent == null} showNight:$showNight")
                // With a null parent nothing is set up and no hide notification is sent.
                parent?.let {
                    questionnaireCardHelper.setUpQuestionnaireCard(
                        componentActivity,
                        showNight,
                        bgColor,
                        isApplyMp4Theme,
                        it,
                        questionnaire
                    )
                }
            }
        }
    }

    private fun notifyCountChange(activity: ComponentActivity) {
        // Removing before posting coalesces calls: three calls within 50 ms run
        // questionnaireChange once, for the activity passed last.
        WeatherApplication.getMainHandler().removeCallbacks(questionCountChangeRunnable)
        questionCountChangeRunnable.weakActivity = WeakReference(activity)
        WeatherApplication.getMainHandler().postDelayed(questionCountChangeRunnable, DELAY_MILLIS)
    }

    private fun notifyHideCardView(activity: ComponentActivity) {
        // Same coalescing as notifyCountChange, using the hide Runnable shared with the destroy
        // observer.
        WeatherApplication.getMainHandler().removeCallbacks(questionHideRunnable)
        questionHideRunnable.weakActivity = WeakReference(activity)
        WeatherApplication.getMainHandler().postDelayed(questionHideRunnable, DELAY_MILLIS)
    }

    /**
     * Builds a repository from the current credentials and returns its answer on the calling
     * thread, since this is not a suspend function.
     */
    fun checkCanShowQuestionnaire(context: Context): Boolean {
        val questionnaireRepository = QuestionnaireFactory
            .makeQuestionnaireRepository(
                context,
                QuestionnaireService.create(),
                AppDatabase.getInstance(context),
                appId,
                appSecret
            )
        return questionnaireRepository.checkCanShowQuestionnaire()
    }

    /**
     * Installs a process-wide handler in SeamlessSettingUtil that replaces any earlier one.
     */
    fun setSeamlessUtil() {
        SeamlessSettingUtil.seamlessSettingInterface = object : SeamlessSettingUtil.SeamlessSettingInterface {
            override fun doOnClick(view: View?, bgColor: Int) {
                // bgColor is not used here; the 16dp dimension is converted to whole pixels, and 0
                // is used if resources are unavailable.
                ViewSeamlessUtils.setSeamlessParams(
                    view
                    , WeatherApplication.getAppContext().resources?.getDimension(R.dimen.dimen_16)?.toInt() ?: 0
                )
            }

            override fun doOnJump(context: Context, intent: Intent?, startActivityForResult: Boolean, requestCode: Int): Boolean {
                // A null intent returns false without starting anything; otherwise the result of
                // the seamless start is returned.
                return intent != null && ViewSeamlessUtils.startActivityWithSeamless(context, intent, startActivityForResult, requestCode)
            }
        }
    }
}
