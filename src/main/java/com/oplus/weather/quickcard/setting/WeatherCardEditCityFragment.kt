/*
 * Shows a weather card preview inside a bottom-sheet panel and lets the user choose the card's
 * city before saving. initView inflates the layout, corrects the bottom margins and sets up the
 * toolbar and click listeners. It then builds a preview view and holder that match
 * viewModel.cardType and observes locationKey, so each new key either rebinds the preview or
 * rebuilds it. For quick cards, real data loads only after the weather service statement, the
 * single privacy agreement and location permission are all granted; until then default card data
 * is shown, and refusing any of them finishes the activity. Every data request goes through the
 * activity-scoped CardSettingViewModel and comes back through bindCardViewData.
 */
package com.oplus.weather.quickcard.setting

import android.content.res.Configuration
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.ViewModelProvider
import com.garberex.appcompat.contextutil.COUIContextUtil
import com.garberex.appcompat.panel.COUIBottomSheetDialog
import com.garberex.appcompat.panel.COUIBottomSheetDialogFragment
import com.garberex.appcompat.panel.COUIPanelFragment
import com.garberex.appcompat.toolbar.COUIToolbar
import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.add.base.WindowInsetsUtil
import com.oplus.weather.bindingAdapter.ViewAdapter
import com.oplus.weather.common.osdk.WindowNativeUtils
import com.oplus.weather.databinding.QuickCardSettingEditFragmentBinding
import com.oplus.weather.ktx.loadAsync
import com.oplus.weather.ktx.then
import com.oplus.weather.main.base.BaseActivity
import com.oplus.weather.main.utils.Constants
import com.oplus.weather.permissions.PermissionFlow
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.privacy.PrivacyStatement
import com.oplus.weather.quickcard.CardCityStorageManager
import com.oplus.weather.quickcard.CardUtils
import com.oplus.weather.quickcard.base.BaseViewHolder
import com.oplus.weather.quickcard.base.BaseWeatherCardEntity
import com.oplus.weather.quickcard.base.IBindCardData
import com.oplus.weather.quickcard.bean.WeatherBaseCardBean
import com.oplus.weather.quickcard.bean.WeatherBigCardBean
import com.oplus.weather.quickcard.bean.WeatherMiddleCardBean
import com.oplus.weather.quickcard.bean.WeatherSmallCardBean
import com.oplus.weather.quickcard.card.WeatherBigQuickCard
import com.oplus.weather.quickcard.card.WeatherMiddleQuickCard
import com.oplus.weather.quickcard.card.WeatherSmallQuickCard
import com.oplus.weather.quickcard.minicard.WeatherRpkMiniPreviewCardQuickCard
import com.oplus.weather.quickcard.utils.RpkMiniPreviewCardBackground
import com.oplus.weather.quickcard.utils.RpkMiniPreviewCardBackgroundUtils
import com.oplus.weather.quickcard.utils.WeatherCardUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.DisplayUtils
import com.oplus.weather.utils.NetworkUtil
import com.oplus.weather.utils.ObjectConstructInjector
import com.oplus.weather.utils.ResponsiveUIUtils
import com.oplus.weather.utils.SettingUtils
import com.oplus.weather.utils.WeatherServiceUtils
import com.oplus.weatherservicesdk.api.IWeatherSummary
import com.oplus.weatherservicesdk.api.WeatherServiceApi
import com.oplus.weatherservicesdk.data.Weather

/**
 * Panel content fragment that finds its dialog and dismisses itself through the parent fragment,
 * so most dialog-related calls do nothing unless the parent is a COUIBottomSheetDialogFragment.
 */
class WeatherCardEditCityFragment : COUIPanelFragment() {
    companion object {
        private const val TAG = "WeatherCardEditCityFragment"
        /**
         * Raw pixel value written straight into bottomMargin whenever subtracting the navigation
         * bar height leaves zero or less.
         */
        private const val DEFAULT_BOTTOM_MARGIN = 68
    }

    /**
     * Inflated with no parent on first access, so it must not be touched before the fragment is
     * attached; initView adds its root to contentView.
     */
    private val binding: QuickCardSettingEditFragmentBinding by lazy {
        QuickCardSettingEditFragmentBinding.inflate(LayoutInflater.from(requireContext()))
    }
    /**
     * Scoped to the activity, so cardType, cardId, locationKey, cityName and the save logic are
     * shared with the hosting activity.
     */
    private val viewModel: CardSettingViewModel by lazy {
        ViewModelProvider(requireActivity()).get(CardSettingViewModel::class.java)
    }
    /**
     * Does the actual data-to-view binding and visibility callbacks; it gets a context in initView
     * and a card-specific binder each time initCardPreview runs.
     */
    private val weatherCardEntity: BaseWeatherCardEntity<BaseViewHolder, WeatherBaseCardBean> by lazy {
        BaseWeatherCardEntity<BaseViewHolder, WeatherBaseCardBean>()
    }
    /**
     * The inflated preview currently in rlPreviewContainer; its tag holds the matching holder,
     * which onResume and onPause read back.
     */
    private var preview: View? = null
    /**
     * Replaced on every initCardPreview; the locationKey observer compares its class with cardType
     * to decide whether the preview must be rebuilt.
     */
    internal var previewHolder: BaseViewHolder? = null
    private var dialog: COUIBottomSheetDialog? = null
    /**
     * Set in onPause and cleared when the service dialog is built; onResume uses it to re-check
     * the statement or reload once the user comes back.
     */
    private var needShowWeatherServiceDialogWhenResume: Boolean = false
    /**
     * Created lazily on the first weather summary request and released in onDestroyView.
     */
    private var weatherServiceApi: WeatherServiceApi? = null
    private var serviceCheckDialog: AlertDialog? = null
    /**
     * Passed unchanged as the type list of every weather summary request.
     */
    private val requestWeatherType = intArrayOf(1, 2, 4, 5, 6, 7)
    /**
     * Makes sure showView adds the navigation bar height to the bottom margin at most once,
     * however often showView is called.
     */
    private var hasSetNavBarHeightToBottom = false
    /**
     * The window y seen on the first onShow. Later calls add the bar height to this value rather
     * than to the already shifted one: y 0 with a 100 px bar gives 100 on every call, not 100 and
     * then 200.
     */
    private var originalWindowY: Int? = null

    /**
     * Reset by initData and set once default data has been bound, so the privacy and permission
     * paths together show default data only once per load pass.
     */
    private var hasLoadDefaultData = false

    /**
     * True while a location permission request is in flight; it is cleared on grant, on guide and
     * on final denial, and onResume skips reloading while it is set.
     */
    internal var requestLocationPermission = false

    /**
     * Order matters here: the entity needs a context before any preview is built, the dialog must
     * be found before registerListener attaches its dismiss listener, and the observer is
     * registered last.
     */
    override fun initView(panelView: View?) {
        super.initView(panelView)
        context?.let {
            weatherCardEntity.bindContext(it, it)
        }
        dragView.visibility = View.INVISIBLE
        (contentView as? ViewGroup)?.addView(binding.root)
        dialog =  (parentFragment as? COUIBottomSheetDialogFragment)?.dialog as? COUIBottomSheetDialog
        context?.let {
            val color = COUIContextUtil.getAttrColor(it, R.attr.couiColorBackgroundElevatedWithCard)
            dialog?.window?.navigationBarColor = color
        }
        // Posted so it runs after layout, using the margins from the inflated XML. A 200 px margin
        // with a 120 px bar becomes 80; with a 250 px bar the result of -50 falls back to
        // DEFAULT_BOTTOM_MARGIN.
        binding.rlBottomContainer.post{
            // 底部边距减去导航栏高度，不足时使用默认边距
            var bottomMarginLayoutParams = (binding.rlBottomContainer.layoutParams) as ViewGroup.MarginLayoutParams
            var navigationBarHeight = WindowInsetsUtil.getNavigationBarHeight(requireContext())
            val marginBottom = bottomMarginLayoutParams.bottomMargin
            DebugLog.d(TAG, "bottomMargin: $marginBottom, navigationBarHeight: $navigationBarHeight")
            bottomMarginLayoutParams.bottomMargin = marginBottom - navigationBarHeight
            if (bottomMarginLayoutParams.bottomMargin <= 0) {
                bottomMarginLayoutParams.bottomMargin = DEFAULT_BOTTOM_MARGIN
            }

            binding.rlBottomContainer.layoutParams = bottomMarginLayoutParams
        }

        initToolbar()
        registerListener()
        showView()
        observeLiveData()
    }

    /**
     * Binds the stored city, builds the preview with default-data loading and reports the
     * split-screen state; it returns early when the fragment is not added.
     */
    fun showView(){
        if (!isAdded){
            return
        }
        // Runs only with three-button navigation. Because this step runs synchronously inside
        // initView while the subtraction there is posted, the height is added first and the posted
        // step then subtracts the bar height again.
        if (!SettingUtils.instance
                .isGestureNavMode(requireContext()) && !hasSetNavBarHeightToBottom
        ) {
            hasSetNavBarHeightToBottom = true
            val navigationBarHeight = WindowInsetsUtil.getNavigationBarHeight(requireContext())
            DebugLog.d(TAG, "showView current is navigation bar mode,need add navigation bar height $navigationBarHeight")
            val bottomMarginLayoutParams = (binding.rlBottomContainer.layoutParams) as ViewGroup.MarginLayoutParams
            bottomMarginLayoutParams.bottomMargin += navigationBarHeight
            binding.rlBottomContainer.layoutParams = bottomMarginLayoutParams
        }
        bindCardCityInfo()
        initCardPreview()

        // Falls back to false when the host is not a WeatherCardSettingActivity.
        handleSmallSplitScreen((activity as? WeatherCardSettingActivity)?.smallSplitScreen ?: false)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        handleSmallSplitScreen(activity?.run{
            isInMultiWindowMode && ResponsiveUIUtils.instance.isDeviceFold()
        } ?: false)
        // True only when locationKey holds an empty String; null or any other value gives false.
        // The preview then reposts the city key (true) or binds the current data directly (false).
        val needUseDefaultWeatherData = (viewModel.locationKey.value as? String)?.isEmpty() == true
        initCardPreview(needUseDefaultWeatherData)
        // 底部边距减去导航栏高度，不足时使用默认边距
        binding.rlBottomContainer.post{
            var bottomMarginLayoutParams = (binding.rlBottomContainer.layoutParams) as ViewGroup.MarginLayoutParams
            val navigationBarHeight = WindowInsetsUtil.getNavigationBarHeight(requireContext())
            val marginBottom = bottomMarginLayoutParams.bottomMargin
            DebugLog.d(TAG, "bottomMargin: $marginBottom, navigationBarHeight: $navigationBarHeight")
            bottomMarginLayoutParams.bottomMargin = marginBottom - navigationBarHeight
            if (bottomMarginLayoutParams.bottomMargin <= 0) {
                bottomMarginLayoutParams.bottomMargin = DEFAULT_BOTTOM_MARGIN
            }
            // In flexible (folded) mode a big card also gets fixed top margins for the bottom
            // container and the preview container.
            if(WindowNativeUtils.isScenarioFlexibleMode(newConfig) && CardUtils.isBigCard(viewModel.cardType)){
                DebugLog.d(TAG, "isScenarioFlexibleMode true")
                bottomMarginLayoutParams.topMargin = resources.getDimensionPixelOffset(R.dimen.dimen_50)
                binding.rlPreviewContainer.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    topMargin = resources.getDimensionPixelOffset(R.dimen.dimen_60)
                }
            }

            binding.rlBottomContainer.layoutParams = bottomMarginLayoutParams
        }
    }

    /**
     * Only logs the flag; no layout changes depend on it.
     */
    private fun handleSmallSplitScreen(smallSplitScreen: Boolean) {
        DebugLog.d(TAG, "handleSmallSplitScreen smallSplitScreen $smallSplitScreen")
    }

    /**
     * Bound to viewLifecycleOwner, so updates stop once the view is destroyed; it does nothing
     * until a previewHolder exists.
     */
    private fun observeLiveData() {
        if(!isAdded){
            DebugLog.e(TAG, "observeLiveData fragment not attach activity.")
            return
        }
        // 监听locationKey的变化,刷新预览卡片
        viewModel.locationKey.observe(viewLifecycleOwner) {
            DebugLog.d(TAG, "observeLiveData locationKey is change ,start refresh preview data.")
            previewHolder?.let { holder ->
                //卡片类型与当前预览不一致时需要重新创建预览卡片
                if (CardUtils.isMiddleCard(viewModel.cardType) && previewHolder !is WeatherMiddleQuickCard.ViewHolder) {
                    initCardPreview()
                } else if (CardUtils.isBigCard(viewModel.cardType) && previewHolder !is WeatherBigQuickCard.ViewHolder) {
                    initCardPreview()
                } else if (CardUtils.isSmallCard(viewModel.cardType) && previewHolder !is WeatherSmallQuickCard.ViewHolder) {
                    initCardPreview()
                } else if (CardUtils.isMiniCard(viewModel.cardType) &&
                    previewHolder !is WeatherRpkMiniPreviewCardQuickCard.RpkMiniPreviewCardViewHolder
                ) {
                    initCardPreview()
                } else {
                    // Card kind is unchanged, so only the data is fetched again and bound into the
                    // existing holder.
                    postBindCardPreviewData(holder)
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun initCardPreview(needUseDefaultCardData: Boolean = true) {
        val previewLayoutId = getCardPreviewLayoutId(viewModel.cardType)
        var real: IBindCardData<BaseViewHolder, WeatherBaseCardBean>? = null
        if (CardUtils.isSmallCard(viewModel.cardType)) {
            preview = LayoutInflater.from(context).inflate(previewLayoutId, null)
            previewHolder = WeatherSmallQuickCard.ViewHolder(preview!!)
            real = WeatherSmallQuickCard().realCardBind as IBindCardData<BaseViewHolder, WeatherBaseCardBean>
            preview!!.tag = previewHolder
        } else if (CardUtils.isMiddleCard(viewModel.cardType)) {
            preview = LayoutInflater.from(context).inflate(previewLayoutId, null)
            previewHolder = WeatherMiddleQuickCard.ViewHolder(preview!!)
            real = WeatherMiddleQuickCard().realCardBind as IBindCardData<BaseViewHolder, WeatherBaseCardBean>
            preview!!.tag = previewHolder
        } else if (CardUtils.isBigCard(viewModel.cardType)) {
            preview = LayoutInflater.from(context).inflate(previewLayoutId, null)
            previewHolder = WeatherBigQuickCard.ViewHolder(preview!!)
            real = WeatherBigQuickCard().realCardBind as IBindCardData<BaseViewHolder, WeatherBaseCardBean>
            preview!!.tag = previewHolder
        } else if (CardUtils.isMiniCard(viewModel.cardType)) {
            preview = LayoutInflater.from(context).inflate(previewLayoutId, null)
            previewHolder = WeatherRpkMiniPreviewCardQuickCard.RpkMiniPreviewCardViewHolder(preview!!)
            real = WeatherRpkMiniPreviewCardQuickCard().realCardBind as IBindCardData<BaseViewHolder, WeatherBaseCardBean>
            preview!!.tag = previewHolder
        }

        // The view was inflated without a root, so addView gives it RelativeLayout default layout
        // params, which is what makes the cast below hold; removeAllViews keeps only one preview
        // in the container.
        if (preview != null) {
            binding.rlPreviewContainer.removeAllViews()
            binding.rlPreviewContainer.addView(preview)
            val previewLayoutParams = preview!!.layoutParams as RelativeLayout.LayoutParams
            if (CardUtils.isSmallCard(viewModel.cardType)) {
                previewLayoutParams.height = resources.getDimensionPixelOffset(R.dimen.dimen_158)
                previewLayoutParams.width = resources.getDimensionPixelOffset(R.dimen.dimen_158)
            } else if (CardUtils.isMiddleCard(viewModel.cardType)) {
                previewLayoutParams.height = resources.getDimensionPixelOffset(R.dimen.dimen_158)
                previewLayoutParams.width = resources.getDimensionPixelOffset(R.dimen.dimen_328)
            } else if (CardUtils.isBigCard(viewModel.cardType)) {
                previewLayoutParams.height =
                    resources.getDimensionPixelOffset(R.dimen.card_edit_big_card_hw)
                previewLayoutParams.width =
                    resources.getDimensionPixelOffset(R.dimen.card_edit_big_card_hw)
                // On tablet UI the container margins are changed in place, without assigning
                // layoutParams again.
                if(DisplayUtils.useTabletUI()){
                    (binding.rlPreviewContainer.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin =
                        resources.getDimensionPixelOffset(R.dimen.dimen_16)
                    (binding.rlBottomContainer.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin =
                        resources.getDimensionPixelOffset(R.dimen.dimen_24)
                }
            } else if (CardUtils.isMiniCard(viewModel.cardType)) {
                previewLayoutParams.height = resources.getDimensionPixelOffset(R.dimen.dimen_54)
                previewLayoutParams.width = resources.getDimensionPixelOffset(R.dimen.dimen_158)
            }
            previewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
            preview!!.layoutParams = previewLayoutParams
        }
        // The binder is attached and given an app context before initData so that any data bound
        // next goes through it.
        real?.let {
            weatherCardEntity.bindRealCardBind(it)
            context?.let { ctx ->
                it.injectAppContext(ctx)
            }
        }
        initData(needUseDefaultCardData)
    }

    /**
     * 初始化预览卡片数据。
     *
     * 快卡：已同意天气服务条款时读取卡片对应的城市并加载数据；
     * 未同意时先展示默认卡片数据，再弹出天气服务条款弹窗。
     * 非快卡：直接绑定预览数据。
     * */
    private fun initData(needUseDefaultCardData: Boolean) {
        // Cleared so that each rebuilt preview can show default data again.
        hasLoadDefaultData = false
        if (viewModel.isQuickCard){
            RpkMiniPreviewCardBackgroundUtils.setImplementation(RpkMiniPreviewCardBackground())
            if (!WeatherServiceUtils.isWeatherServiceStatementAgreed()){
                // Without an activity, nothing is loaded and no dialog is shown while the
                // statement is not agreed.
                if (activity != null) {
                    loadDefaultCardViewData()
                    // Posted so the dialog is built after the current layout pass, while default
                    // data is already on the preview.
                    binding.rlBottomContainer.post {
                        showWeatherServiceDialog()
                    }
                }
            }else{
                loadQuickCardData(needUseDefaultCardData)
            }
        }else{
            // Non-quick cards skip every agreement check and fetch preview data right away.
            previewHolder?.let { postBindCardPreviewData(it) }
        }
    }

    /**
     * Picks the layout from the card kind, the 15 UI check and the OOS flag; unknown kinds fall
     * back to the small layout. A small card on 15 UI without OOS keeps weather_quick_card_small,
     * while the middle and big kinds choose their layout in both cases.
     */
    private fun getCardPreviewLayoutId(cardType: Int): Int {
        // Falls back to the application context when the fragment is not attached.
        val context = context ?: WeatherApplication.getAppContext()
        var layoutId = R.layout.weather_quick_card_small
        if (CardUtils.isSmallCard(cardType)) {
            if (CardUtils.use15UI(context)) {
                if (WeatherCardUtils.getUseOOSUi()) {
                    layoutId = R.layout.weather_quick_card_small_oos
                }
            } else {
                layoutId = R.layout.weather_quick_card_small_2
            }
        } else if (CardUtils.isMiddleCard(cardType)) {
            layoutId = if (CardUtils.use15UI(context)) {
                if (WeatherCardUtils.getUseOOSUi()) R.layout.weather_quick_card_middle_oos
                else R.layout.weather_quick_card_middle
            } else {
                R.layout.weather_quick_card_middle_2
            }
        } else if (CardUtils.isBigCard(cardType)) {
            layoutId = if (CardUtils.use15UI(context)) {
                if (WeatherCardUtils.getUseOOSUi()) R.layout.weather_quick_card_big_oos
                else R.layout.weather_quick_card_big
            } else {
                R.layout.weather_quick_card_big_2
            }
        } else if (CardUtils.isMiniCard(cardType)) {
            layoutId = R.layout.weather_quick_card_one2two_card
        }
        return layoutId
    }

    /**
     * Reads the card's stored location key off the main thread, then continues in the then
     * callback. When the second value is exactly true, posting the key is wrapped in the privacy
     * and permission checks; false or null posts it directly.
     */
    internal fun loadQuickCardData(needUseDefaultCardData: Boolean = true) {
        loadAsync {
            //优先读取卡片对应的选城
            val defaultLocationKey = viewModel.getLocationKeyByCardId()
            Pair( defaultLocationKey.first, defaultLocationKey.second)
        }.then {
            DebugLog.d(TAG,"loadQuickCardData success locationKey $it")

            if (it.second == true) {
                handleRpkSinglePrivacyAgreed {
                    rpkPostLocationKey(it.first, needUseDefaultCardData)
                }
            } else {
                rpkPostLocationKey(it.first, needUseDefaultCardData)

            }
            Unit
        }
    }

    /**
     * With needUseDefaultCardData the key goes through LiveData, whose observer rebuilds or
     * rebinds the preview. LiveData notifies even when the value is unchanged, and a null key is
     * posted too. Otherwise LiveData is bypassed and the current holder is rebound.
     */
    internal fun rpkPostLocationKey(cityCode: String?, needUseDefaultCardData: Boolean = true) {
        DebugLog.d(
            TAG,
            "rpkPostLocationKey $cityCode  ${viewModel.locationKey.value}"
        )
        if (needUseDefaultCardData) {
            viewModel.locationKey.postValue(cityCode)
        }else{
            previewHolder?.let {
                postBindCardPreviewData(it)
            }
        }
    }

    /**
     * Needs a BaseActivity, otherwise it returns without changing anything. Any dialog still
     * showing is dismissed first, so only one is referenced at a time.
     */
    private fun showWeatherServiceDialog(){
        val baseActivity: BaseActivity = activity as? BaseActivity
            ?: return

        needShowWeatherServiceDialogWhenResume = false
        if (this.serviceCheckDialog?.isShowing == true) {
            serviceCheckDialog?.dismiss()
        }
        // Read once when the dialog is built; the accept action uses this snapshot to decide
        // whether the service must be re-enabled.
        val weatherServiceDisabled: Boolean = WeatherServiceUtils.isWeatherServiceDisabled()
        this.serviceCheckDialog = WeatherServiceUtils.buildWeatherServiceDialog(
            baseActivity,
            {
                if (weatherServiceDisabled) {
                    WeatherServiceUtils.changeServiceAvailableState(true)
                }
                WeatherServiceUtils.updateServiceStatement(true)
                ObjectConstructInjector.updatePrivacyAgree(true)
                // Loads with false, so the preview is rebound directly rather than through a
                // locationKey update.
                loadQuickCardData(false)
                serviceCheckDialog?.dismiss()
            },
            {
                serviceCheckDialog?.dismiss()
                serviceCheckDialog = null
                // Declining the statement closes the whole activity.
                activity?.finish()
            }
        )
    }

    /**
     * Reports the preview as visible, using the current densityDpi or 480 when there is no
     * context.
     */
    override fun onResume() {
        super.onResume()
        preview?.let { view ->
            (view.tag as? BaseViewHolder)?.let { vh ->
                vh.densityDpi = (context?.resources?.configuration?.densityDpi) ?: 480
                weatherCardEntity.onVisible(view, vh)
            }
        }

        // Only after a pause (the flag is set in onPause) and only for quick cards: shows the
        // statement dialog again if it is still not agreed, otherwise reloads unless a permission
        // request is still running.
        if ( needShowWeatherServiceDialogWhenResume && viewModel.isQuickCard){
            // 判断是否同意了服务条款
            if (!WeatherServiceUtils.isWeatherServiceStatementAgreed()){
                binding.rlBottomContainer.post{
                    showWeatherServiceDialog()
                }
            }else{
                // 正在请求定位权限时不重复加载
                if (!requestLocationPermission){
                    loadQuickCardData(needUseDefaultCardData = false)
                }
            }
        }
    }

    /**
     * The dialog is dismissed before super so it is not left attached to a view being torn down;
     * the service client is released after.
     */
    override fun onDestroyView() {
        serviceCheckDialog?.dismiss()
        serviceCheckDialog = null
        super.onDestroyView()

        weatherServiceApi?.release()
        weatherServiceApi = null
    }

    /**
     * Mirrors onResume with an invisible callback, drops the dialog and marks that the next resume
     * must check the statement again.
     */
    override fun onPause() {
        super.onPause()
        preview?.let { view ->
            (view.tag as? BaseViewHolder)?.let { vh ->
                vh.densityDpi = (context?.resources?.configuration?.densityDpi) ?: 480
                weatherCardEntity.onInVisible(view, vh)
            }
        }
        serviceCheckDialog?.dismiss()
        serviceCheckDialog = null
        // 切换前台时候重新检查服务条款
        needShowWeatherServiceDialogWhenResume = true
    }

    private fun registerListener() {
        // Finishes the activity only when the fragment is still attached, the activity is not
        // already finishing or destroyed, and no COUIBottomSheetDialogFragment in the activity
        // still has a dialog showing.
        dialog?.setOnDismissListener{ _ ->
            DebugLog.e(TAG, "setOnDismissListener call dismiss.")
            val fragmentActivity = activity
            if (fragmentActivity == null) {
                DebugLog.d(TAG, "setOnDismissListener: fragment already detached, skip finish check")
                return@setOnDismissListener
            }
            if (fragmentActivity.isFinishing || fragmentActivity.isDestroyed) {
                return@setOnDismissListener
            }
            val hasOtherDialog = fragmentActivity.supportFragmentManager.fragments.any { f ->
                f is COUIBottomSheetDialogFragment && f.dialog?.isShowing == true
            }
            if (!hasOtherDialog) {
                DebugLog.d(TAG, "setOnDismissListener: no dialog showing, finishing activity")
                fragmentActivity.finish()
            }
        }
        // Clicks are possible only while setSwitchCityViewEnable has enabled the container. When
        // offline, a toast is shown in the then callback of an empty task tied to the view
        // lifecycle and the city chooser is not opened.
        ViewAdapter.singleClick(binding.rlBottomContainer) { _: View ->
            if(!NetworkUtil.isNetworkAvailable()){
                viewLifecycleOwner.loadAsync {
                    DebugLog.d(TAG, "loadAsync registerListener")
                }.then {
                    Toast.makeText(
                        this@WeatherCardEditCityFragment.requireContext(),
                        getString(
                            R.string.operation_fail_retry,
                            activity?.getString(R.string.managed_city_name)
                        ),
                        Toast.LENGTH_SHORT
                    ).show()
                }
                return@singleClick
            }

            // The chooser opens only when the context is a WeatherCardSettingActivity; any other
            // host ignores the click.
            if (requireContext() is WeatherCardSettingActivity) {
                (requireContext() as WeatherCardSettingActivity).showChoseCityDialog()
            }
        }
    }

    /**
     * Reads the stored city for (cardType, cardId, cardHostId). Only a non-quick card with stored
     * info and displayCode 0 copies it into the view model; every other case shows "no city".
     */
    private fun bindCardCityInfo() {
        val cityInfo = context?.let {
            CardCityStorageManager.getInstance(it).getCard(
                viewModel.cardType,
                viewModel.cardId,
                viewModel.cardHostId
            )
        }
        if (cityInfo == null){
            DebugLog.e(TAG,"bindCardCityInfo context is null cityInfo return null.")
        }
        if (cityInfo != null && cityInfo.displayCode == 0 && !viewModel.isQuickCard) {
            DebugLog.d(TAG,"bindCardCityInfo cityInfo not null , cityName null ${cityInfo.cityName == null}")
            // Set synchronously before observeLiveData registers; LiveData still delivers this
            // latest value to the observer once it becomes active.
            viewModel.locationKey.value = cityInfo.cityCode ?: ""
            viewModel.cityName = cityInfo.cityName ?: ""
            viewModel.isLocationCity = cityInfo.isLocationCity
            setSwitchCityViewEnable(true)
            realBindCityInfo(cityInfo.cityName ?: "", cityInfo.isLocationCity)
        } else {
            DebugLog.d(TAG,"bindCardCityInfo cityInfo is null , disable chose")
            binding.quickCardCityName.text = resources.getString(R.string.no_city)
            binding.quickCardCityName.setTextColor(
                COUIContextUtil.getAttrColor(
                    requireActivity(),
                    R.attr.couiColorLabelTheme
                )
            )
            // 已同意相关条款时保持切换城市可用
            if (!viewModel.isQuickCard || WeatherServiceUtils.isWeatherServiceStatementAgreed()) {
                if (AppFeature.isExpVersion) {
                    if (PrivacyStatement.isAgreedUserNeedKnow()) {
                        return
                    }
                } else if (PrivacyStatement.isPrivacyAgreed()) {
                    return
                }
            }
            setSwitchCityViewEnable(false)

        }
    }

    /**
     * Uses isClickable as the stored state and returns when it already matches, so colors are only
     * recolored on a real change. The reset at the end also removes any location icon set by
     * realBindCityInfo.
     */
    private fun setSwitchCityViewEnable(enable:Boolean){
        if (enable == binding.rlBottomContainer.isClickable){
            return
        }
        binding.rlBottomContainer.isClickable = enable
        binding.rlBottomContainer.isEnabled = enable
        activity?.let {
            binding.quickCardCityTitle.setTextColor(
                COUIContextUtil.getAttrColor(it,
                if (enable) R.attr.couiColorPrimaryNeutral else R.attr.couiColorDisabledNeutral))
            binding.quickCardCityName.setTextColor(
                COUIContextUtil.getAttrColor(it,
                    if (enable) R.attr.couiColorLabelTheme else R.attr.couiColorDisabledNeutral))
        }
        binding.quickCardCityName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        binding.quickCardCityName.setPaddingRelative(0, 0, 0, 0)
    }

    /**
     * Rewrites the label only when the name is non-empty and differs from the shown text; an empty
     * name leaves "no city" or the previous name in place.
     */
    private fun realBindCityInfo(cityName: String, locationCity: Boolean) {
        DebugLog.d(TAG,"call realBindCityInfo isLocationCity $locationCity")
        if (binding.quickCardCityName.text != cityName && cityName.isNotEmpty()) {
            binding.quickCardCityName.text = cityName
            binding.quickCardCityName.setTextColor(
                COUIContextUtil.getAttrColor(
                    requireActivity(),
                    R.attr.couiColorLabelSecondary
                )
            )
            binding.quickCardCityName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            binding.quickCardCityName.setPaddingRelative(0, 0, 0, 0)
            // The location icon sits at the end, with a 4 dp drawable padding and the same end
            // padding.
            if (locationCity) {
                binding.quickCardCityName.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.quick_card_setting_edit_city_location,
                    0
                )
                val padding = resources.getDimensionPixelOffset(R.dimen.dimen_4)
                binding.quickCardCityName.compoundDrawablePadding = padding
                binding.quickCardCityName.setPaddingRelative(0, 0, padding, 0)
            }
        }
    }

    /**
     * Uses the toolbar from COUIPanelFragment. The menu is inflated before its item views are
     * looked up; cancel only dismisses, and save saves and then dismisses.
     */
    private fun initToolbar() {
        val couiToolbar: COUIToolbar = toolbar
        couiToolbar.setVisibility(View.VISIBLE)
        couiToolbar.setTitle(couiToolbar.resources.getString(R.string.weather_quick_card_small_name))
        couiToolbar.setIsTitleCenterStyle(true)
        couiToolbar.inflateMenu(R.menu.rain_setting_menu)
        couiToolbar.setTitleTextAppearance(couiToolbar.context, R.style.textAppearanceSecondTitle)

        val mMenuCancel = couiToolbar.findViewById<TextView>(R.id.menu_cancel)
        val mMenuSave = couiToolbar.findViewById<TextView>(R.id.menu_save)
        mMenuCancel.gravity = Gravity.START
        mMenuSave.gravity = Gravity.START
        couiToolbar.menu.findItem(R.id.menu_cancel).setOnMenuItemClickListener{
            dismissPanel()
            true
        }
        couiToolbar.menu.findItem(R.id.menu_save).setOnMenuItemClickListener {
            callSaveEdit()
            true
        }
        toolbar = couiToolbar
    }

    /**
     * Dismissing the parent fires the dismiss listener from registerListener, which may finish the
     * activity.
     */
    private fun dismissPanel(){
        (parentFragment as? COUIBottomSheetDialogFragment)?.dismiss()
    }

    /**
     * Skips the save and logs when there is no context; the panel is dismissed in both cases.
     */
    private fun callSaveEdit(){
        context?.let {
             viewModel.saveEditCity(it)
        }?:also {
            DebugLog.e(TAG,"callSaveEdit context is null,drop save.")
        }
        dismissPanel()
    }

    /**
     * Each time the panel is shown, it stops the dialog following window changes, tints its
     * background and shifts its window by the navigation bar height.
     */
    override fun onShow(isShowOnFirstPanel: Boolean?) {
        super.onShow(isShowOnFirstPanel)
        (parentFragment as? COUIBottomSheetDialogFragment)?.let {
            (it.dialog as? COUIBottomSheetDialog)?.let { dialog ->
                dialog.setFollowWindowChange(false)
                dialog.setPanelBackgroundTintColor(
                    COUIContextUtil.getAttrColor(
                        dialog.context,
                        R.attr.couiColorBackgroundElevatedWithCard
                    )
                )
                dialog.window?.let { window ->
                    updateWindowLayoutParams(window)
                }
            }
        }
    }
    /**
     * Example: original y 40 with a 120 px bar gives y 160 on every call, because originalWindowY
     * keeps the 40.
     */
    private fun updateWindowLayoutParams(window: Window) {
        val attrs = window.attributes
        val originY = originalWindowY ?: attrs.y
        originalWindowY = originY
        attrs.y = originY + WindowInsetsUtil.getNavigationBarHeight(requireContext())
        window.attributes = attrs
    }


    /**
     * 处理快卡 客户信息采集和隐私同意问题
     * */
    private fun handleRpkSinglePrivacyAgreed(loadData:()->Unit){
        // 1.判断 客户信息采集和隐私是否同意
        if (!ObjectConstructInjector.isSinglePrivacyAgreed()){
            // Without the agreement, the user is asked and, on agreeing, the location permission
            // check follows; refusing finishes the activity. Without an activity nothing is asked.
            val fragmentActivity = activity
            if (fragmentActivity != null){
                PrivacyStatement.checkSingleAgreePrivacyStatement(fragmentActivity,{
                    // 2.判断是否有定位权限
                    handleRpkLocationPermission(loadData)
                },{
                    DebugLog.d(TAG, "onEmptyLocationDataGuideClicked  not agree")
                    activity?.finish()
                })
            }else{
                DebugLog.d(TAG,"handleRpkSinglePrivacyAgreed activity is null")
            }
            // Runs right after the request is started, without waiting for the answer, so the
            // preview shows default data in the meantime.
            loadDefaultCardViewData()
        }else{
            DebugLog.d(TAG,"handleRpkSinglePrivacyAgreed, cityFullWeather is handleRpkLocationPermission")
            loadData.invoke()
        }
    }

    /**
     * Returns a new PermissionFlow on every call, so each request has its own callbacks.
     */
    private fun getPermissionFlow(): PermissionFlow {
        return PermissionFlow()
    }

    /**
     * requireActivity throws if the fragment is detached. Guide clears the flag without loading,
     * and a result without a location entry counts as not denied, so the page stays open with
     * default data.
     */
    internal fun handleRpkLocationPermission(loadData: () -> Unit) {
        if (!ObjectConstructInjector.isLocationGranted(WeatherApplication.getAppContext())) {
            // 2.1 没有定位权限 展示默认卡片，并且引导授权
            DebugLog.d(TAG, "handleRpkLocationPermission has false")
            val fragmentActivity = requireActivity()
            requestLocationPermission = true

            getPermissionFlow().with(fragmentActivity.supportFragmentManager)
                .request(Constants.PermissionField.location)
                .doOnGranted {
                    requestLocationPermission = false
                    loadData.invoke()
                }
                .doOnGuide {
                    DebugLog.d(TAG, "handleRpkLocationPermission doOnGuide")
                    requestLocationPermission = false
                }
                .doOnDenied { permissionResult ->
                    val isDenied = permissionResult[Constants.PermissionField.location.keyPermission]?.run {
                        !isGranted && !upcomingGuide
                    } ?: false
                    DebugLog.d(TAG, "handleRpkLocationPermission isDenied =$isDenied")
                    if (isDenied) {
                        // 拒绝权限并且不再引导时关闭页面
                        requestLocationPermission = false
                        activity?.finish()
                    }
                }
                .start()

            // Started requests do not block; default data is bound right away while the permission
            // answer is pending.
            loadDefaultCardViewData()

        } else {
            DebugLog.d(TAG, "handleRpkLocationPermission has true")
            loadData.invoke()
        }
    }

    /**
     * Also needs an activity. The flag is set only inside the callback and only when a preview
     * holder exists, so a callback without a holder leaves later calls free to try again.
     */
    private fun loadDefaultCardViewData(){
        if (hasLoadDefaultData){
            DebugLog.d(TAG, "loadDefaultCardViewData hasLoadDefaultData return")
            return
        }
        if (activity != null) {
            viewModel.getDefaultCardViewData(activity!!) { cardBean ->
                previewHolder?.let {
                    hasLoadDefaultData = true
                    bindCardViewData(it, cardBean)
                }
            }
        }
    }

    /**
     * Creates the client on first use, then asks for a weather summary. A converted result is
     * bound only while the activity is not finishing and the fragment is still added; failures are
     * only logged.
     */
    internal fun requestLocationCityWeatherFromWeatherService() {
        if (weatherServiceApi == null) {
            weatherServiceApi = WeatherServiceApi(context)
        }
        weatherServiceApi?.weatherSummaryClient { }?.requestWeatherSummary(object :
            IWeatherSummary.IResult {
            override fun onSuccess(weatherInfo: Weather?) {
                DebugLog.d(TAG,"requestLocationCityWeatherFromWeatherService onSuccess ${weatherInfo == null}")
                WeatherToAttendFullWeatherConverter.convertToAttendFullWeather(weatherInfo)?.let { data ->
                    (activity as? AppCompatActivity)
                        ?.takeIf { activity -> !activity.isFinishing && isAdded }
                        ?.let { activity ->
                            viewModel.callCardPreviewDataFromService (
                                activity,
                                data
                            ) { bean ->
                                previewHolder?.let { bindCardViewData(it, bean) }
                            }
                        }
                }
            }

            override fun onFail(errorMessage: String?) {
                DebugLog.d(TAG,"requestLocationCityWeatherFromWeatherService onFail $errorMessage")
            }
        },requestWeatherType,context?.packageName)
    }

    /**
     * Binds into the holder passed in, not the current previewHolder, so a result that arrives
     * after a rebuild goes to the holder that was captured.
     */
    private fun postBindCardPreviewData(viewHolder: BaseViewHolder) {
        if(!isAdded){
            DebugLog.e(TAG, "postBindCardPreviewData fragment not attach activity.")
            return
        }
        val activityX = activity as? AppCompatActivity
        if (activityX == null) {
            DebugLog.e(TAG, "postBindCardPreviewData activity is null")
            return
        }
        viewModel.callCardPreviewWeatherData(activityX) { bean ->
            DebugLog.d(TAG, "callCardPreviewWeatherData refresh ui")
            bindCardViewData(viewHolder, bean)
        }
    }

    /**
     * Stamps the current density (480 without a context) on the bean and enables city switching
     * when it has a non-empty city code. After the base binding, type-specific extras run only
     * when the holder and bean kinds match; a mismatch gets the base binding alone.
     */
    internal fun bindCardViewData(viewHolder: BaseViewHolder, cardData: WeatherBaseCardBean) {
        DebugLog.d(TAG, "bindCardViewData cardData: $cardData")
        cardData.defaultDensityDpi =
            (context?.resources?.configuration?.densityDpi) ?: 480
        if (cardData.cityCode != null && !cardData.cityCode!!.isEmpty()) {
            // 有城市数据时允许切换城市
            setSwitchCityViewEnable(true)
        }
        bindBasicCardPreviewData(viewHolder, cardData)
        if (viewHolder is WeatherSmallQuickCard.ViewHolder && cardData is WeatherSmallCardBean) {
            bindSmallCardPreviewData(viewHolder, cardData)
        } else if (viewHolder is WeatherMiddleQuickCard.ViewHolder && cardData is WeatherMiddleCardBean) {
            bindMiddleCardPreviewData(viewHolder, cardData)
        } else if (viewHolder is WeatherBigQuickCard.ViewHolder && cardData is WeatherBigCardBean) {
            bindBigCardPreviewData(viewHolder, cardData)
        }
    }

    /**
     * Returns when detached. After the entity binding, the city label is refreshed from the view
     * model, so a fetched result also updates the name and location icon.
     */
    private fun bindBasicCardPreviewData(
        viewHolder: BaseViewHolder,
        data: WeatherBaseCardBean
    ) {
        if(!isAdded){
            DebugLog.e(TAG, "observeLiveData fragment not attach activity.")
            return
        }
        weatherCardEntity.cardDataBindToView(
            requireContext(),
            viewHolder,
            data
        )
        realBindCityInfo(viewModel.cityName, viewModel.isLocationCity)
    }

    /**
     * Runs after the base binding, so these colors replace whatever it set. OOS UI picks colors
     * from night mode and period, other UIs use fixed colors, and displayCode 1 overrides both
     * with the dark primary color.
     */
    private fun bindSmallCardPreviewData(
        viewHolder: WeatherSmallQuickCard.ViewHolder,
        data: WeatherSmallCardBean
    ) {
        if(!isAdded){
            DebugLog.e(TAG, "observeLiveData fragment not attach activity.")
            return
        }
        viewHolder.tvWeatherType.setTextColor(
            ContextCompat.getColor(requireContext(),
                if (WeatherCardUtils.getUseOOSUi()) WeatherCardUtils.getOOSTextColor(data.isNightMode,data.period,false) else com.oplus.weather.quickcard.R.color.weather_quick_card_weather_type_color
            )
        )
        viewHolder.tvWeatherMaxMinTemp.setTextColor(
            ContextCompat.getColor(requireContext(),
                if (WeatherCardUtils.getUseOOSUi()) WeatherCardUtils.getOOSTextColor(data.isNightMode,data.period,false) else com.oplus.weather.quickcard.R.color.weather_quick_card_city_name_color
            )
        )
        // displayCode 为 1 时文字统一使用 primary_neutral_dark 颜色
        if (data.displayCode == 1){
            viewHolder.tvWeatherType.setTextColor(
                ContextCompat.getColor(requireContext(),R.color.coui_color_primary_neutral_dark)
            )
            viewHolder.tvWeatherMaxMinTemp.setTextColor(
                ContextCompat.getColor(requireContext(),R.color.coui_color_primary_neutral_dark)
            )
        }
    }

    private fun bindMiddleCardPreviewData(
        viewHolder: WeatherMiddleQuickCard.ViewHolder,
        data: WeatherMiddleCardBean
    ) {

    }

    private fun bindBigCardPreviewData(
        viewHolder: WeatherBigQuickCard.ViewHolder,
        data: WeatherBigCardBean
    ) {


    }

}
