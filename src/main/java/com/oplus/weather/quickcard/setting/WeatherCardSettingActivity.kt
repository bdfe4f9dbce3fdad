/*
 * Hosts the quick-card setting screen as a nearly transparent activity whose whole UI is a COUI
 * bottom sheet holding a single-city or double-city edit or choose-city panel. onCreate and
 * handleNewIntent both read the card type, card id, host id and intent action into the shared
 * CardSettingViewModel. Both finish early for the wallpaper host case, then show or reuse the
 * matching edit panel. showPanelFragment is the one place that wraps a panel in a new sheet under
 * a fixed tag. Those tags let onCreate, handleNewIntent and dismissOtherFragments find sheets
 * again after recreation, while bottomSheetDialogFragment tracks the latest sheet until its
 * dismiss listener or onDestroy clears it.
 */
package com.oplus.weather.quickcard.setting

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import com.garberex.appcompat.panel.COUIBottomSheetDialog
import com.garberex.appcompat.panel.COUIBottomSheetDialogFragment
import com.garberex.appcompat.panel.COUIPanelFragment
import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.main.base.BaseActivity
import com.oplus.weather.main.utils.WeatherDialogHelper
import com.oplus.weather.main.view.WeatherMainActivity
import com.oplus.weather.privacy.PrivacyStatement
import com.oplus.weather.quickcard.setting.doublecity.DoubleCityCardChoseCityFragment
import com.oplus.weather.quickcard.setting.doublecity.DoubleCityCardEditFragment
import com.oplus.weather.quickcard.utils.WeatherCardUtils
import com.oplus.weather.utils.AppFeatureUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.ObjectConstructInjector
import com.oplus.weather.utils.ResponsiveUIUtils
import com.oplus.weather.utils.SettingUtils

class WeatherCardSettingActivity : BaseActivity() {

    /**
     * Card types that, combined with HOST_ID_WALLPAPER, make the activity finish at once; see
     * shouldReturnForWallpaperHost.
     */
    private val wallpaperHostReturnCardTypes = setOf(101478, 100801, 200762, 10000054)

    /**
     * The sheet most recently created by showPanelFragment; each call replaces it, so it reflects
     * only the latest panel.
     */
    private var bottomSheetDialogFragment: COUIBottomSheetDialogFragment? = null

    /**
     * Scoped to this activity, so it survives configuration changes and keeps the card identity
     * and city codes that are read and cleared here.
     */
    private val viewModel: CardSettingViewModel by lazy { ViewModelProvider(this).get(CardSettingViewModel::class.java) }

    /**
     * Panel references are set when shown and cleared by dismissOtherFragments; handleNewIntent
     * reuses a non-null edit reference instead of creating a new panel.
     */
    private var editCityFragment: WeatherCardEditCityFragment? = null
    /**
     * Cleared by the sheet's dismiss listener, and receives forwarded activity results while held.
     */
    var choseCityFragment: WeatherCardChoseCityFragment? = null
    private var editDoubleCityFragment: DoubleCityCardEditFragment? = null
    var choseDoubleCityFragment: DoubleCityCardChoseCityFragment? = null
    /**
     * True only when the launching action is QUICK_DOUBLE_CARD_ACTION; it selects the double-city
     * panels and tags.
     */
    var isRpkDoubleCity: Boolean = false
    /**
     * Starts false and is recomputed only in onConfigurationChanged.
     */
    var smallSplitScreen = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DebugLog.d(TAG, "onCreate")
        // After recreation the framework restores any choose-city sheets; they are dismissed so
        // the activity restarts from the edit panel, and the reference is then cleared so a stale
        // sheet is not reused.
        if (savedInstanceState != null) {
            var fragment =
                supportFragmentManager.findFragmentByTag(DIALOG_FRAGMENT_CHOSE_CITY_TAG) as? COUIBottomSheetDialogFragment
            if (fragment != null) {
                bottomSheetDialogFragment = fragment
                bottomSheetDialogFragment?.dismissAllowingStateLoss()
            }
            fragment =
                supportFragmentManager.findFragmentByTag(DIALOG_FRAGMENT_DOUBLE_CHOSE_CITY_TAG) as? COUIBottomSheetDialogFragment
            if (fragment != null) {
                bottomSheetDialogFragment = fragment
                bottomSheetDialogFragment?.dismissAllowingStateLoss()
            }
            bottomSheetDialogFragment = null
        }
        window.setBackgroundDrawable(ColorDrawable(Color.parseColor("#01FFFFFF")))
        // Finishes the activity when the navigation observer fires; onDestroy unregisters it.
        SettingUtils.instance.registerNavigationObserver(WeatherApplication.getAppContext()) { finish() }
        viewModel.cardType = readCardTypeFromIntent(intent)
        viewModel.cardId = intent.getIntExtra("cardId", 0)
        viewModel.cardHostId = intent.getIntExtra("hostId", 0)
        val eventType = intent.action
        // For example, QUICK_DOUBLE_CARD_ACTION sets both isRpkDoubleCity and isQuickCard,
        // QUICK_CARD_ACTION sets only isQuickCard, and any other or null action leaves both false.
        isRpkDoubleCity = eventType == QUICK_DOUBLE_CARD_ACTION
        viewModel.isQuickCard = eventType == QUICK_CARD_ACTION || isRpkDoubleCity
        DebugLog.d(TAG, "cardType == " + viewModel.cardType + ", cardId == " + viewModel.cardId + ", cardHostId == " + viewModel.cardHostId)
        // Publishes the flag to a shared holder; onResume publishes it again each time the
        // activity returns to the foreground.
        WeatherCardUtils.isQuickCard().set(viewModel.isQuickCard)

        // Checked before any panel is shown, so the wallpaper host case ends with no sheet at all.
        if (shouldReturnForWallpaperHost(viewModel.cardHostId, viewModel.cardType)) {
            DebugLog.w(TAG, "shouldReturnForWallpaperHost is true , return!")
            finish()
            return
        }

        if (isRpkDoubleCity) {
            showDoubleEditCityDialog()
        } else {
            editCityFragment = WeatherCardEditCityFragment().apply {
                showPanelFragment(this, DIALOG_FRAGMENT_EDIT_CITY_TAG)
            }
            // Re-posts a non-empty location key so its observers receive it again after the new
            // panel exists; a null or empty key is skipped.
            viewModel.locationKey.value?.takeIf { it.isNotEmpty() }?.let {
                (viewModel.locationKey as MutableLiveData<String>).postValue(it)
            }
        }

        // Runs after the panel is shown; when consent is missing it hands off to
        // WeatherMainActivity and finishes this activity.
        handleRpkPrivacyAgreed()
    }

    /**
     * Wraps a fresh double-city choose panel in a new sheet; showPanelFragment first dismisses any
     * sheet under the same tag.
     */
    fun showDoubleChoseCityDialog() {
        choseDoubleCityFragment = DoubleCityCardChoseCityFragment().apply {
            showPanelFragment(this, DIALOG_FRAGMENT_DOUBLE_CHOSE_CITY_TAG)
        }
    }

    fun showDoubleEditCityDialog() {
        editDoubleCityFragment = DoubleCityCardEditFragment().apply {
            showPanelFragment(this, DIALOG_FRAGMENT_DOUBLE_EDIT_CITY_TAG)
        }
    }

    private fun handleRpkPrivacyAgreed() {
        // Consent needs the privacy agreement, and on export builds also the user-notice
        // agreement.
        val isPrivacyAgreed = ObjectConstructInjector.isPrivacyAgreed()
        // 外销版本还需确认用户已同意用户须知
        val isUserNeedKnowMissing = AppFeatureUtils.isExport() && !ObjectConstructInjector.isAgreedUserNeedKnow()
        if (!isPrivacyAgreed || isUserNeedKnowMissing) {
            // Forwards the card identity and quick-card flag; the flag key matches
            // KEY_SETTING_IS_RPK.
            val intent = Intent(this@WeatherCardSettingActivity, WeatherMainActivity::class.java).apply {
                putExtra("cardType", viewModel.cardType)
                putExtra("cardId", viewModel.cardId)
                putExtra("hostId", viewModel.cardHostId)
                putExtra("IS_PRK", viewModel.isQuickCard)
            }
            startActivity(intent)
            finish()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // For example, multi-window mode on a foldable gives true, while full screen or a non-fold
        // device gives false.
        smallSplitScreen = isInMultiWindowMode() && ResponsiveUIUtils.instance.isDeviceFold()
        DebugLog.d(TAG, "onConfigurationChanged smallSplitScreen $smallSplitScreen ${isInMultiWindowMode()} ${ResponsiveUIUtils.instance.isDeviceFold()}")
        // A failure while forwarding to the sheet is caught and printed, so a configuration change
        // cannot crash the activity.
        kotlin.runCatching {
            bottomSheetDialogFragment?.onConfigurationChanged(newConfig)
        }.onFailure {
            it.printStackTrace()
        }
    }

    /**
     * Every panel goes through here: it replaces any sheet under the tag, builds a new sheet
     * around the panel, sizes it, shows it and installs the dismiss cleanup.
     */
    private fun showPanelFragment(panelFragment: COUIPanelFragment, tag: String) {
        val fragment = supportFragmentManager.findFragmentByTag(tag) as? COUIBottomSheetDialogFragment
        this.bottomSheetDialogFragment = fragment
        fragment?.dismissAllowingStateLoss()
        // Flushes the dismissal so the old sheet is gone before a new one is added under the same
        // tag, keeping one fragment per tag.
        supportFragmentManager.executePendingTransactions()
        bottomSheetDialogFragment = COUIBottomSheetDialogFragment()
        bottomSheetDialogFragment?.setMainPanelFragment(panelFragment)
        bottomSheetDialogFragment?.setIsShowInMaxHeight(true)
        // On tablets in portrait the sheet gets a fixed height: both edit tags use the edit
        // height, the choose tags use the city-add height. Otherwise it stays at max height.
        if (AppFeatureUtils.isTabletDevice() && resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (tag == DIALOG_FRAGMENT_EDIT_CITY_TAG || tag == DIALOG_FRAGMENT_DOUBLE_EDIT_CITY_TAG) {
                bottomSheetDialogFragment?.setHeight(resources.getDimensionPixelOffset(R.dimen.weather_quick_card_edit_height))
                bottomSheetDialogFragment?.setIsShowInMaxHeight(false)
            } else {
                bottomSheetDialogFragment?.setHeight(resources.getDimensionPixelOffset(R.dimen.city_add_panel_oslo_height))
                bottomSheetDialogFragment?.setIsShowInMaxHeight(false)
            }
        }
        bottomSheetDialogFragment?.show(supportFragmentManager, tag)
        // Commits the show immediately, so the sheet is in the fragment manager before this method
        // returns.
        supportFragmentManager.executePendingTransactions()
        // On dismissal the choose references and the current sheet are cleared, but the edit
        // references are kept so handleNewIntent can reuse them.
        bottomSheetDialogFragment?.setOnDismissListener {
            DebugLog.d(TAG, "setOnDismissListener call")
            choseCityFragment = null
            choseDoubleCityFragment = null
            bottomSheetDialogFragment = null
        }
    }

    /**
     * Clears privacy and location dialogs before handling the new card request; a null intent only
     * gets this cleanup.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        PrivacyStatement.recyclerAllDialog()
        WeatherDialogHelper.getInstance().dismissLocationServiceDialog()
        if (null != intent) {
            DebugLog.d(TAG, "onNewIntent has Intent,handle show edit panel.")
            setIntent(intent)
            handleNewIntent(intent)
        }
    }

    override fun onResume() {
        super.onResume()
        DebugLog.d(TAG, "onResume时  supportFragmentManager.fragments.size= ${supportFragmentManager.fragments.size}}")
        WeatherCardUtils.isQuickCard().set(viewModel.isQuickCard)
    }

    /**
     * 处理设置activity入口intent，显示单城市或双城市卡片编辑界面
     * @param intent Intent
     */
    @VisibleForTesting
    fun handleNewIntent(intent: Intent) {
        // Repeats onCreate's parsing for an intent delivered to the running activity, then reuses
        // existing panels where possible.
        DebugLog.d(TAG, "handleNewIntent")
        viewModel.cardType = readCardTypeFromIntent(intent)
        viewModel.cardId = intent.getIntExtra("cardId", 0)
        viewModel.cardHostId = intent.getIntExtra("hostId", 0)
        val eventType = intent.action
        isRpkDoubleCity = eventType == QUICK_DOUBLE_CARD_ACTION
        viewModel.isQuickCard = eventType == QUICK_CARD_ACTION || isRpkDoubleCity
        WeatherCardUtils.isQuickCard().set(viewModel.isQuickCard)
        DebugLog.d(TAG, "cardType == " + viewModel.cardType + ", cardId == " + viewModel.cardId + ", cardHostId == " + viewModel.cardHostId)

        if (shouldReturnForWallpaperHost(viewModel.cardHostId, viewModel.cardType)) {
            DebugLog.w(TAG, "shouldReturnForWallpaperHost is true , return!")
            finish()
            return
        }

        // For quick cards the selected city code is reset, and any open choose-city sheet (the
        // parent of choseCityFragment) is dismissed.
        if (viewModel.isQuickCard) {
            //清除rpk地区
            viewModel.rpkCityCode = null
            choseCityFragment?.run {
                val dialogFragment = this.parentFragment as? COUIBottomSheetDialogFragment
                dialogFragment?.dismiss()
            }
        }

        // 确保目标fragment正确显示
        val targetTag = getTargetFragmentTag()
        // 如果当前显示的是其他fragment，需要先关闭
        dismissOtherFragments(targetTag)

        // Forces pending dismissals through so the lookup below sees only sheets still present.
        supportFragmentManager.executePendingTransactions()
        bottomSheetDialogFragment = null
        // 重新获取当前显示的dialog
        bottomSheetDialogFragment =
            supportFragmentManager.findFragmentByTag(targetTag) as? COUIBottomSheetDialogFragment
        if (isRpkDoubleCity) {
            //双城市时清除两个rpk城市代码
            viewModel.rpkCityOneCode = null
            viewModel.rpkCityTwpCode = null
            // A null reference creates and shows a new panel, an added one only gets showView(),
            // and a non-null panel that is not added is left as is.
            if (editDoubleCityFragment == null) {
                showDoubleEditCityDialog()
            } else if (editDoubleCityFragment?.isAdded == true) {
                editDoubleCityFragment?.showView()
            }
        } else {
            if (editCityFragment == null) {
                editCityFragment = WeatherCardEditCityFragment().apply {
                    showPanelFragment(this, DIALOG_FRAGMENT_EDIT_CITY_TAG)
                }
                viewModel.locationKey.value?.takeIf { it.isNotEmpty() }?.let {
                    (viewModel.locationKey as MutableLiveData<String>).postValue(it)
                }
            } else if (editCityFragment?.isAdded == true) {
                editCityFragment?.showView()
            }
        }
    }

    // cardType 可能以 Int 或 String 传入，无法解析时为 0
    private fun readCardTypeFromIntent(intent: Intent): Int {
        // Examples: an Int 7 gives 7, "12" gives 12 and "abc" gives 0. Any other type, such as a
        // Long, or a missing key ends in getIntExtra's default 0.
        val cardType =
            intent.extras?.get("cardType")
        DebugLog.d(TAG, "intent extra[cardType]=$cardType type=${cardType?.javaClass?.name}")
        return when (cardType) {
            is Int -> cardType
            is String -> cardType.toIntOrNull() ?: 0
            else -> intent.getIntExtra("cardType", 0)
        }
    }

    /**
     * For example, host 5 with type 100801 returns true, while host 5 with type 0, or any other
     * host, returns false.
     */
    private fun shouldReturnForWallpaperHost(hostId: Int, cardType : Int): Boolean {
        DebugLog.d(TAG, "shouldReturnForWallpaperHost, hostId = $hostId, cardType = $cardType")
        return hostId == HOST_ID_WALLPAPER && wallpaperHostReturnCardTypes.contains(cardType)
    }

    companion object {
        const val QUICK_CARD_ACTION = "com.oplus.weather.quickcard.action.setting.EDIT"
        const val QUICK_DOUBLE_CARD_ACTION = "com.oplus.weather.quickcard.action.setting.DOUBLE_CITY_EDIT"
        private const val HOST_ID_WALLPAPER = 5

        private const val TAG = "WeatherCardSettingActivity"
        const val DIALOG_FRAGMENT_CHOSE_CITY_TAG =
            "tag_weather_quick_card_setting_chose_city"
        const val DIALOG_FRAGMENT_EDIT_CITY_TAG =
            "tag_weather_quick_card_setting_edit_city"

        const val KEY_SETTING_IS_RPK = "IS_PRK"

        const val DIALOG_FRAGMENT_DOUBLE_CHOSE_CITY_TAG =
            "tag_double_city_card_setting_chose_city"
        const val DIALOG_FRAGMENT_DOUBLE_EDIT_CITY_TAG =
            "tag_double_city_card_setting_edit_city"
    }

    /**
     * Unregisters the observer that onCreate registered, then closes any remaining sheet.
     */
    override fun onDestroy() {
        super.onDestroy()
        DebugLog.d(TAG, "onDestroy")
        SettingUtils.instance.unregisterContentObserver(WeatherApplication.getAppContext())
        bottomSheetDialogFragment?.run {
            // Uses the COUI dialog's dismiss(false) when the sheet has one; if the sheet has no
            // dialog, the fragment's own dismiss() runs instead.
            val dialog = dialog as? COUIBottomSheetDialog
            dialog?.apply {
                dismiss(false)
            } ?: run {
                dismiss()
            }
        }
        bottomSheetDialogFragment = null
    }

    fun showChoseCityDialog() {
        choseCityFragment = WeatherCardChoseCityFragment().apply {
            showPanelFragment(this, DIALOG_FRAGMENT_CHOSE_CITY_TAG)
        }
    }

    /**
     * Gives BaseActivity the window's decor view as the root for its task bar handling.
     */
    override fun taskBarRootView(): View = window.decorView

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        // Results go to whichever choose-city panels are held, before the superclass handles them.
        choseCityFragment?.onActivityResultProxy(requestCode, resultCode, data)
        choseDoubleCityFragment?.onActivityResultProxy(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * 获取目标fragment tag的辅助方法
     */
    private fun getTargetFragmentTag(): String {
        return if (isRpkDoubleCity) {
            DIALOG_FRAGMENT_DOUBLE_EDIT_CITY_TAG
        } else {
            DIALOG_FRAGMENT_EDIT_CITY_TAG
        }
    }

    /**
     * 关闭其他不相关的fragment
     */
    private fun dismissOtherFragments(currentTag: String) {
        // The fields hold panel fragments, while these tags find the sheets that wrap them.
        val allTags = arrayOf(
            DIALOG_FRAGMENT_EDIT_CITY_TAG,
            DIALOG_FRAGMENT_CHOSE_CITY_TAG,
            DIALOG_FRAGMENT_DOUBLE_EDIT_CITY_TAG,
            DIALOG_FRAGMENT_DOUBLE_CHOSE_CITY_TAG
        )

        // Skips the target tag. Sheets that are showing are dismissed, allowing state loss, and
        // the matching field is nulled whenever a fragment exists under that tag, even if its
        // dialog is not showing.
        allTags.forEach { tag ->
            if (tag != currentTag) {
                val fragment = supportFragmentManager.findFragmentByTag(tag)
                if (fragment != null) {
                    if (fragment is COUIBottomSheetDialogFragment && fragment.dialog != null && fragment.dialog?.isShowing == true) {
                        DebugLog.d(TAG, "dismissOtherFragments dismiss fragment [${fragment.tag}], fragment: $fragment")
                        fragment.dismissAllowingStateLoss()
                    }

                    // 清理引用
                    when (tag) {
                        DIALOG_FRAGMENT_EDIT_CITY_TAG -> editCityFragment = null
                        DIALOG_FRAGMENT_CHOSE_CITY_TAG -> choseCityFragment = null
                        DIALOG_FRAGMENT_DOUBLE_EDIT_CITY_TAG -> editDoubleCityFragment = null
                        DIALOG_FRAGMENT_DOUBLE_CHOSE_CITY_TAG -> choseDoubleCityFragment = null
                    }
                }
            }
        }
    }
}
