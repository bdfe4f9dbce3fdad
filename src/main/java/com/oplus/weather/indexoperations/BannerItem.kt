/*
 * Binds one page of the home-screen operations banner to an ItemIndexOperationsBannerChildBinding,
 * and operationCardData.cardType decides the text limits, icons, the air-quality ring or an ad
 * view. onBindViewHolder first hides every optional view through bindViewInit and loads images
 * with Glide. It then calls dealCardType, which schedules secondContentText (and, for type 5,
 * firstTitleText) to run after layout, so the details link and the second or third content line
 * follow the measured line count. The binding is held only weakly and is cleared on detach, so
 * exposure checks only ever see a live view. Clicks enter through onClick, which may put off
 * handleClick while the banner scrolls, and each action is reported through reportOperationEvent
 * and StatisticsOperationUtils.
 */
package com.oplus.weather.indexoperations

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import androidx.annotation.VisibleForTesting
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.doOnLayout
import androidx.core.view.doOnPreDraw
import androidx.databinding.ViewDataBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.garberex.appcompat.contextutil.COUIContextUtil
import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.ad.OperationsCardAdManager
import com.oplus.weather.databinding.ItemIndexOperationsBannerChildBinding
import com.oplus.weather.main.recycler.BindingItem
import com.oplus.weather.main.recycler.IDynamicColorOptions
import com.oplus.weather.main.utils.Constants
import com.oplus.weather.main.utils.DynamicCardColorAdapter
import com.oplus.weather.main.utils.Period
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.quickcard.utils.WeatherCardUtils
import com.oplus.weather.service.room.entities.OperationsCard
import com.oplus.weather.setting.NotifyPermissionUtils
import com.oplus.weather.utils.JumpActivityUtils
import com.oplus.weather.setting.realtimeAlert.RealTimeAlertManager
import com.oplus.weather.statistics.StatisticsOperationUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.ResourcesUtils
import com.oplus.weather.utils.StatisticsUtils
import com.oplus.weather.utils.ViewSeamlessUtils
import com.oplus.weather.utils.ViewUtils
import com.oplus.weather.utils.ViewVisibilityHelper
import com.oplus.weather.widget.DynamicCardBackgroundColor
import java.lang.ref.WeakReference
import okhttp3.internal.toHexString

/**
 * One banner page item. bannerPeriod goes to IBannerItem and to the ad manager when an ad card
 * binds, and options feeds the dynamic colors. equals looks only at operationCardData, while
 * areContentsTheSameWithoutPeriod compares a wider set of fields for list diffing.
 */
class BannerItem(
    private val bannerPeriod: Int = 0,
    operationCardData: OperationsCard = OperationsCard(),
    operationCardCallBack: () -> Unit = {},
    cityName: String,
    locationKey: String,
    options: IDynamicColorOptions.ColorOptions,
    adUid: String? = null,
    latitude: Double? = null,
    longitude: Double? = null,
    isLocationCity: Boolean = false,
) : IBannerItem(bannerPeriod), IDynamicColorOptions {
    // 以弱引用持有 Binding
    private var viewBindingRef: WeakReference<ViewDataBinding>? = null
    // A null value drops the reference entirely, so getViewBinding returns null until the next
    // bind stores a new one.
    private fun setViewBinding(value: ViewDataBinding?) {
        viewBindingRef = value?.let { WeakReference(it) }
    }
    // Read again on every bind and click, so replacing it changes what the next bind shows and
    // what clicks report; equals compares only this field.
    var operationCardData = operationCardData
    // Invoked only from a close-button click on a type 5 card.
    var operationCardCallBack = operationCardCallBack
    val cityName = cityName
    val locationKey = locationKey
    var options = options
    // Ad id for type 6 cards at ordinary positions; positions marked as fake in dealCardType use a
    // forked id from the ad manager instead.
    var adUid: String? = adUid
    var latitude: Double? = latitude
    var longitude: Double? = longitude
    var isLocationCity = isLocationCity
    // Looked up once, at construction, from locationKey and cityName; every ad bind and view
    // request of this item goes through that instance.
    private val operationsCardAdManager =
        OperationsCardAdManager.getInstance(this.locationKey, this.cityName)
    // Used only on the day-mode path of getCardBackgroundColor.
    val colorAdapter: DynamicCardColorAdapter = DynamicCardColorAdapter()

    // Finds the ad's image container by the id name image_frame through
    // ResourcesUtils.getIdentifier. An identifier of 0 means the name has no id, and the method
    // returns, as it also does when the ad view has no such frame or adView is null.
    fun resetCardAdLayoutParams(adView: View?, flAdContainer: View) {
        if (adView == null) return
        val context = flAdContainer.context
        val packageName = context.packageName
        val imageContainerResId = ResourcesUtils.getIdentifier("image_frame", "id", packageName)
        if (imageContainerResId == 0) {
            return
        }
        val imageContainerView = adView.findViewById<FrameLayout>(imageContainerResId) ?: return

        // 将广告图片容器在首页卡片高度内垂直居中
        fun applyVerticalCenter(container: FrameLayout) {
            val parentLp = container.layoutParams
            if (parentLp !is ViewGroup.MarginLayoutParams) {
                return
            }
            // The centering target is the home card height measured from flAdContainer, not the
            // height of the ad view's own parent.
            val parentHeight = ViewUtils.getHomeItemCardHeight(flAdContainer)
            // MATCH_PARENT takes the card height; WRAP_CONTENT takes the laid-out height or,
            // before layout, the measured height; a fixed size is used as given.
            val containerHeight = when (parentLp.height) {
                ViewGroup.LayoutParams.MATCH_PARENT -> parentHeight
                ViewGroup.LayoutParams.WRAP_CONTENT -> if (container.height > 0) container.height else container.measuredHeight
                else -> parentLp.height
            }

            // Example: a card of 300 px and a container of 200 px give topMargin 50. A container
            // taller than the card gets 0 rather than a negative margin, and an unknown (zero)
            // height leaves the margin unchanged.
            if (containerHeight > 0 && parentHeight > 0) {
                val topMargin = ((parentHeight - containerHeight) / 2).coerceAtLeast(0)
                // Assigning layoutParams back, instead of only changing topMargin, requests a new
                // layout so the margin takes effect.
                val containerParams = container.layoutParams as ViewGroup.MarginLayoutParams
                containerParams.topMargin = topMargin
                container.layoutParams = containerParams
            }
        }

        // A container that already has a real height is centered now. One that is laid out with no
        // layout pending has a final height, even if zero, so it is also handled now. Otherwise
        // centering waits for the next layout pass, when heights are known.
        if (imageContainerView.isLaidOut && imageContainerView.height > 0) {
            // 仅调整布局参数
            applyVerticalCenter(imageContainerView)
        } else if (imageContainerView.isLaidOut
            && !imageContainerView.isLayoutRequested
            ) {
            applyVerticalCenter(imageContainerView)
        } else {
            // doOnLayout runs its block once, after the next layout of the container.
            imageContainerView.doOnLayout {
                applyVerticalCenter(imageContainerView)
            }
        }
    }

    // 5: 运营卡片，6: 广告卡片，999: 实时消息 banner
    private fun dealCardType(binding: ItemIndexOperationsBannerChildBinding, position: Int) {
        // Text cards: the title is limited to one line, and the second content to one line for
        // type 999 and two for the rest. The details check runs twice, so it uses a measured line
        // count whichever of the two runs after the text is laid out.
        when (operationCardData.cardType) {
            2, 3, 4, 999,
            12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26 -> {
                binding.operationFirstTitle.maxLines = 1
                binding.operationSecondContent.maxLines =
                    if (operationCardData.cardType == 999) 1 else 2
                // doOnPreDraw fires once, before the next draw, when lineCount reflects the bound
                // text.
                binding.operationSecondContent.doOnPreDraw {
                    secondContentText(binding)
                }
                // A second pass, queued on the main thread, that repeats the same check.
                binding.operationCheckDetails.post {
                    DebugLog.d(
                        TAG,
                        "operationCheckDetails post cardType " + operationCardData.cardType
                    )
                    secondContentText(binding)
                }
            }

            // Type 5 keeps the close controls hidden and allows a two-line title. firstTitleText
            // runs before draw and sets the second content's limit from the title's line count.
            5 -> {
                binding.operationClose.visibility = View.GONE
                binding.operationCloseIcon.visibility = View.GONE

                binding.operationFirstTitle.maxLines = 2
                binding.operationFirstTitle.doOnPreDraw {
                    firstTitleText(binding)
                }
            }

            6 -> {
                // Position 0 and position operationsCardRealSize+1 count as fake items; with a
                // real size of 3 these are positions 0 and 4. They take the id from getForkAdUID,
                // with null turned into an empty string.
                val isFakeAdItem = (position == 0 || position == Constants.operationsCardRealSize+1)
                val useAdUid = if (isFakeAdItem) operationsCardAdManager?.getForkAdUID(adUid).orEmpty() else adUid
                // In isExpVersion builds the manager binds straight into flAdContainer. Otherwise
                // it returns a view, which this code places in the container and then centers
                // vertically.
                if(AppFeature.isExpVersion){
                    DebugLog.d(TAG,"bindHolderView isFakeAdItem :$isFakeAdItem-------useAdUid：$useAdUid , position:$position")
                    binding.flAdContainer.visibility = View.VISIBLE
                    binding.operationItemCard.visibility = View.GONE
                    binding.flAdContainer.removeAllViews()
                    operationsCardAdManager?.bindHolderView(binding.flAdContainer, useAdUid, bannerPeriod)
                }else{
                    val adView = operationsCardAdManager?.getOrCreateView(binding.flAdContainer, useAdUid, isFakeAdItem)
                    DebugLog.d(TAG, "bindHolderView isFakeAdItem :$isFakeAdItem-------useAdUid：$useAdUid , adView:$adView")
                    // Without an ad view the container stays hidden, as onBindViewHolder left it,
                    // and the normal card remains visible.
                    if (adView != null) {
                        binding.flAdContainer.visibility = View.VISIBLE
                        binding.operationItemCard.visibility = View.GONE
                        // Clears the container first so a recycled holder does not keep an earlier
                        // ad next to the new one.
                        binding.flAdContainer.removeAllViews()
                        binding.flAdContainer.addView(adView)
                        operationsCardAdManager?.bindHolderView(adView, useAdUid, bannerPeriod)
                        // Runs after addView so the ad view is attached and can be centered once
                        // it is laid out.
                        resetCardAdLayoutParams(adView, binding.flAdContainer)
                    }
                }
            }

            else -> {
                // Unlisted types leave the second content's maxLines at whatever value it already
                // holds, then follow the text-card path.
                binding.operationFirstTitle.maxLines = 1
                binding.operationSecondContent.doOnPreDraw {
                    secondContentText(binding)
                }
                binding.operationCheckDetails.post {
                    DebugLog.d(
                        TAG,
                        "operationCheckDetails post cardType " + operationCardData.cardType
                    )
                    secondContentText(binding)
                }
            }
        }
    }

    private fun getViewBinding(): ViewDataBinding? {
        return viewBindingRef?.get()
    }

    // False when no binding is held, for example after detach; otherwise the result comes from
    // ViewVisibilityHelper's threshold check on the root view.
    fun ismMeetsExposureThreshold(): Boolean {
        return getViewBinding()?.root?.let { return ViewVisibilityHelper.meetsExposureThreshold(it) } == true
    }

    override fun onViewAttachedToWindow(binding: ViewDataBinding) {
        super.onViewAttachedToWindow(binding)
        DebugLog.d(TAG, "onViewAttachedToWindow  " + binding.hashCode())
    }

    // The identity check means that detaching some other binding never clears this item's
    // reference.
    override fun onViewDetachedFromWindow(binding: ViewDataBinding) {
        super.onViewDetachedFromWindow(binding)
        if (getViewBinding() === binding) {
            setViewBinding(null)
        }
    }

    override fun onBindViewHolder(binding: ViewDataBinding, position: Int) {
        // Bindings of any other type are ignored. The order matters: bindViewInit hides every
        // optional view first, so each later branch shows only what it needs, and state left by a
        // recycled holder does not carry over.
        if (binding !is ItemIndexOperationsBannerChildBinding) return
        setViewBinding(binding)
        DebugLog.d(
            TAG,"onBindViewHolder  " + binding.hashCode() + " cityId: " + operationCardData.cityId + " "
                    + operationCardData.firstLevelTitle + "  " + operationCardData.cardSmallIcon + " \nbig = " + operationCardData.cardBigIcon
        )
        bindViewInit(binding)
        val cardBigIcon = operationCardData.cardBigIcon
        // isExpVersion builds and types 5 and 26 load the big icon into operationBigIcon with
        // loading and error drawables. Other cases use loadBigIcon, which shows a loading overlay.
        // A null URL leaves both hidden.
        if (cardBigIcon != null) {
            if (AppFeature.isExpVersion
                || operationCardData.cardType == 5
                || operationCardData.cardType == 26) {
                binding.operationBigIcon.visibility = View.VISIBLE
                binding.operationBigViewCard.visibility = View.VISIBLE
                imageViewHandle(
                    binding.operationBigIcon, cardBigIcon,
                    R.drawable.operation_big_loading,
                    ResourcesUtils.getDrawable(R.drawable.operation_big_error)
                )
            } else {
               loadBigIcon(binding, cardBigIcon)
            }
        }
        if (operationCardData.cardType == 4) {
            // 空气质量卡美化布局
            if (!AppFeature.isExpVersion) {
                // Outside isExpVersion, the ring's top margin is NUM_6 converted by
                // WeatherCardUtils.dpToPxByDensityDpi with the density argument given here.
                val layoutParams = binding.airQualityView.layoutParams
                if (layoutParams is ConstraintLayout.LayoutParams) {
                    layoutParams.topMargin = WeatherCardUtils.dpToPxByDensityDpi(NUM_6, 480).toInt()
                }
            }
            binding.airQualityView.visibility = View.VISIBLE
            // The progress is the value as a fraction of MAX_AQI; for example, 125 gives 0.25.
            binding.airQualityView.setProgressValue(operationCardData.cardValue / MAX_AQI)
            binding.airQualityValue.text = operationCardData.cardValue.toString()
            binding.airQualityValue.visibility = View.VISIBLE
            binding.operationBigIcon.visibility = View.GONE
            // The ring's outer background follows the day or night card color from
            // getCardBackgroundColor.
            val bgColor = getCardBackgroundColor(binding.airQualityView.resources)
            DebugLog.d(
                TAG,
                "BannerItem onBindViewHolder cityId: " + operationCardData.cityId + " color: #" + bgColor.toHexString()
            )
            binding.airQualityView.setOutRingBackgroundColor(bgColor)
        }
        // Reset before dealCardType, so only a type 6 card that actually gets an ad replaces the
        // normal card.
        binding.flAdContainer.visibility = View.GONE
        binding.operationItemCard.visibility = View.VISIBLE
        dealCardType(binding, position)

        // The small icon is shown only in isExpVersion builds. Type 999 always uses its built-in
        // icon. Other types load cardSmallIcon with a type-specific placeholder and no disk cache,
        // and a null URL leaves the icon hidden.
        if (AppFeature.isExpVersion) {
            val cardSmallIcon = operationCardData.cardSmallIcon
            if (operationCardData.cardType == 999) {
                binding.operationSmallIcon.visibility = View.VISIBLE
                getDefaultSmallIcon()?.let {
                    binding.operationSmallIcon.setImageResource(it)
                }
            } else if (cardSmallIcon != null) {
                binding.operationSmallIcon.visibility = View.VISIBLE
                val defaultLoadingIcon = getDefaultLoadingSmallIcon()
                val defaultSmallDrawable = getDefaultSmallIcon()?.let { ResourcesUtils.getDrawable(it) }
                imageViewHandle(
                    binding.operationSmallIcon,
                    cardSmallIcon,
                    defaultLoadingIcon,
                    defaultSmallDrawable,
                    false
                )
            }
        }
        DebugLog.d(
            TAG,
            "onBindViewHolder finish cityId: " + operationCardData.cityId+ " " + operationCardData.cardType + " firstTitle =" + operationCardData.firstLevelTitle + "  " + binding.hashCode()
        )
    }

    // Shows the overlay and the image, then starts the Glide request. Both callbacks hide the
    // overlay and return false, so Glide still puts the loaded image or the error drawable into
    // bigIcon.
    private fun loadBigIcon(binding: ItemIndexOperationsBannerChildBinding, url: String) {
        binding.flLoadingView.visibility = View.VISIBLE
        binding.bigIcon.visibility = View.VISIBLE
        Glide.with(binding.bigIcon)
            .load(url)
            .error(ResourcesUtils.getDrawable(R.drawable.icon_operation_item_error))
            .addListener(object: RequestListener<Drawable> {
                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    DebugLog.d(TAG, "loadBigIcon onResourceReady cardName: ${operationCardData.cardName}")
                    binding.flLoadingView.visibility = View.GONE
                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    DebugLog.d(TAG, "loadBigIcon onLoadFailed msg: ${e?.message} cardName: ${operationCardData.cardName}")
                    binding.flLoadingView.visibility = View.GONE
                    return false
                }

            })
            .into(binding.bigIcon)
    }

    // Keeps exactly one content line visible: the third when the details link shows, the second
    // otherwise. It reads the link's visibility, so it must run after operationCheckDetailsVisible
    // has set it.
    private fun operationThreeContentVisibility(binding: ItemIndexOperationsBannerChildBinding) {
        if (binding.operationCheckDetails.visibility == View.VISIBLE) {
            binding.operationThreeContent.visibility = View.VISIBLE
            binding.operationSecondContent.visibility = View.GONE
        } else {
            binding.operationThreeContent.visibility = View.GONE
            binding.operationSecondContent.visibility = View.VISIBLE
        }
    }

    override fun getColorOptions(): IDynamicColorOptions.ColorOptions {
        return options
    }

    // Placeholder for the small-icon load. For a listed type it is a built-in icon when the URL
    // contains that type's file name, and the generic loading drawable otherwise. Example: type 2
    // with a URL ending in ALERT.PNG gives operation_warn_icon, since the match ignores case.
    private fun getDefaultLoadingSmallIcon(): Int {
        return when (operationCardData.cardType) {
            3, 20 -> getLifeAdviceCardLoadingIcon()
            2 -> getWarnCardLoadingIcon()
            12 -> getThunderstormWarnCardLoadingIcon()
            13 -> getSnowNoticeCardLoadingIcon()
            4 -> getAirQualityCardLoadingIcon()
            14 -> getTempChangeCardLoadingIcon()
            17 -> getOutingsCardLoadingIcon()
            22 -> getSunScreenCardLoadingIcon()
            16 -> getUvNoticeCardLoadingIcon()
            18 -> getWeekendWeatherCardLoadingIcon()
            15 -> getSundayForecastCardLoadingIcon()
            19 -> getPollenCardLoadingIcon()
            21 -> getAllergyCardLoadingIcon()
            23 -> getMakeupCardLoadingIcon()
            24 -> getFLuCardLoadingIcon()
            25 -> getDrivingRestrictCardLoadingIcon()
            26 -> getTyphoonCardLoadingIcon()
            else -> R.drawable.operation_small_loading
        }
    }

    // Built-in icon for each type. Type 999 shows it directly; other types use it as the error
    // drawable. Unlisted types return null, so they load with no error drawable.
    private fun getDefaultSmallIcon(): Int? {
        return when (operationCardData.cardType) {
            2 -> R.drawable.operation_warn_icon
            3, 20 -> R.drawable.operation_dress_icon
            12 -> R.drawable.operation_exp_thunderstorm
            13 -> R.drawable.operation_exp_snow
            14 -> R.drawable.operation_exp_temp_change
            15 -> R.drawable.operation_exp_sunday
            16 -> R.drawable.operation_exp_uv
            17 -> R.drawable.operation_exp_outings
            18 -> R.drawable.operation_exp_news
            4 -> R.drawable.operation_air_icon
            19 -> R.drawable.operation_exp_pollen
            999 -> R.drawable.real_time_notify_banner_icon
            21 -> R.drawable.operation_allergy
            23 -> R.drawable.operation_make_up
            22 -> R.drawable.operation_exp_uv
            24 -> R.drawable.operation_flu
            25 -> R.drawable.operation_driving_restrict
            26 -> R.drawable.operation_typhoon_small_icon
            else -> null
        }
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.item_index_operations_banner_child
    }

    // Also used by handleClick to choose the statistics name.
    override fun getCardType(): Int {
        return operationCardData.cardType
    }


    // Every helper of this kind does a case-insensitive substring check on cardSmallIcon, and a
    // null URL always fails it and gets the generic loading drawable.
    private fun getWarnCardLoadingIcon(): Int {
        return if (operationCardData.cardSmallIcon?.contains(ALERT_ICON, true) == true) {
            return R.drawable.operation_warn_icon
        } else {
            R.drawable.operation_small_loading
        }
    }

    private fun getSundayForecastCardLoadingIcon(): Int {
        return if (operationCardData.cardSmallIcon?.contains(SUNNY_INSIGHT_ICON, true) == true) {
            return R.drawable.operation_exp_sunday
        } else {
            R.drawable.operation_small_loading
        }
    }

    private fun getSnowNoticeCardLoadingIcon(): Int {
        return if (operationCardData.cardSmallIcon?.contains(SNOW_INSIGHT_ICON, true) == true) {
            return R.drawable.operation_exp_snow
        } else {
            R.drawable.operation_small_loading
        }
    }

    private fun getOutingsCardLoadingIcon(): Int {
        return if (operationCardData.cardSmallIcon?.contains(OUT_DOOR_ICON, true) == true) {
            return R.drawable.operation_exp_outings
        } else {
            R.drawable.operation_small_loading
        }
    }

    private fun getTempChangeCardLoadingIcon(): Int {
        return if (operationCardData.cardSmallIcon?.contains(TEMPERATURE_ICON, true) == true) {
            return R.drawable.operation_exp_temp_change
        } else {
            R.drawable.operation_small_loading
        }
    }

    // Either of two file names counts as a match for the air-quality card.
    private fun getAirQualityCardLoadingIcon(): Int {
        return if (operationCardData.cardSmallIcon?.contains(AIR_EXPORT_ICON, true) == true || operationCardData.cardSmallIcon?.contains(AIR_QUALITY_ICON, true) == true) {
            return R.drawable.operation_air_icon
        } else {
            R.drawable.operation_small_loading
        }
    }

    private fun getLifeAdviceCardLoadingIcon(): Int {
        return if (operationCardData.cardSmallIcon?.contains(DRESS_ICON, true) == true) {
            return R.drawable.operation_dress_icon
        } else {
            R.drawable.operation_small_loading
        }
    }

    private fun getWeekendWeatherCardLoadingIcon(): Int {
        return if (operationCardData.cardSmallIcon?.contains(WEEKEND_INSIGHT_ICON, true) == true) {
            return R.drawable.operation_exp_news
        } else {
            R.drawable.operation_small_loading
        }
    }
    private fun getThunderstormWarnCardLoadingIcon(): Int {
        return if (operationCardData.cardSmallIcon?.contains(THUNDERSTORM_ICON, true) == true) {
            return R.drawable.operation_exp_thunderstorm
        } else {
            R.drawable.operation_small_loading
        }
    }
    private fun getPollenCardLoadingIcon(): Int {
        return if (operationCardData.cardSmallIcon?.contains(POLLEN_ICON, true) == true) {
            return R.drawable.operation_exp_pollen
        } else {
            R.drawable.operation_small_loading
        }
    }

    private fun getAllergyCardLoadingIcon(): Int {
        return if (operationCardData.cardSmallIcon?.contains(ALLERGY_ICON, true) == true) {
            return R.drawable.operation_allergy
        } else {
            R.drawable.operation_small_loading
        }
    }

    private fun getMakeupCardLoadingIcon(): Int {
        return if (operationCardData.cardSmallIcon?.contains(MAKE_UP_ICON, true) == true) {
            return R.drawable.operation_make_up
        } else {
            R.drawable.operation_small_loading
        }
    }

    private fun getSunScreenCardLoadingIcon(): Int {
        return if (operationCardData.cardSmallIcon?.contains(SUN_SCREEN_ICON, true) == true) {
            return R.drawable.operation_exp_uv
        } else {
            R.drawable.operation_small_loading
        }
    }

    private fun getDrivingRestrictCardLoadingIcon(): Int {
        return if (operationCardData.cardSmallIcon?.contains(DRIVING_RESTRICT_ICON, true) == true) {
            return R.drawable.operation_driving_restrict
        } else {
            R.drawable.operation_small_loading
        }
    }

    private fun getFLuCardLoadingIcon(): Int {
        return if (operationCardData.cardSmallIcon?.contains(FLU_ICON, true) == true) {
            return R.drawable.operation_flu
        } else {
            R.drawable.operation_small_loading
        }
    }

    private fun getUvNoticeCardLoadingIcon(): Int {
        return if (operationCardData.cardSmallIcon?.contains(UV_ICON, true) == true) {
            return R.drawable.operation_exp_uv
        } else {
            R.drawable.operation_small_loading
        }
    }

    private fun getTyphoonCardLoadingIcon(): Int {
        return if (operationCardData.cardSmallIcon?.contains(TYPHOON_ICON, true) == true) {
            return R.drawable.operation_typhoon_small_icon
        } else {
            R.drawable.operation_small_loading
        }
    }

    // Leaves operationCheckDetails, operationExpand and the content lines alone; secondContentText
    // and operationCheckDetailsVisible set those after layout.
    private fun bindViewInit(binding: ItemIndexOperationsBannerChildBinding) {
        binding.operationSmallIcon.visibility = View.GONE
        binding.operationBigIcon.visibility = View.GONE
        binding.airQualityView.visibility = View.GONE
        binding.operationClose.visibility = View.GONE
        binding.airQualityValue.visibility = View.GONE
        binding.operationBigViewCard.visibility = View.GONE
        binding.operationCloseIcon.visibility = View.GONE
        binding.bigIcon.visibility = View.GONE
        binding.flLoadingView.visibility = View.GONE
    }
    // Compares only operationCardData, so items that differ in city, options or adUid still count
    // as equal when their card data matches.
    override fun equals(other: Any?): Boolean {
        val currentData = operationCardData
        return if (other is BannerItem) {
            other.operationCardData == currentData
        } else {
            false
        }
    }

    // For list diffing. It compares selected card fields plus the period and weather type of
    // options, adUid, city name and location key. Icon URLs are not compared, so a change to the
    // icons alone still reports the same contents.
    override fun areContentsTheSameWithoutPeriod(newItem: BindingItem): Boolean {
        val same = (newItem is BannerItem && operationCardData.cityId == newItem.operationCardData.cityId) &&
                operationCardData.cardType == newItem.operationCardData.cardType &&
                operationCardData.firstLevelTitle == newItem.operationCardData.firstLevelTitle &&
                operationCardData.secondLevelTitle == newItem.operationCardData.secondLevelTitle &&
                operationCardData.cardValue == newItem.operationCardData.cardValue &&
                operationCardData.cardId == newItem.operationCardData.cardId &&
                operationCardData.cardName == newItem.operationCardData.cardName &&
                operationCardData.cardLinkType == newItem.operationCardData.cardLinkType &&
                operationCardData.operationsUrl == newItem.operationCardData.operationsUrl &&
                operationCardData.bizPlatformAdPassthrough == newItem.operationCardData.bizPlatformAdPassthrough &&
                options.period == newItem.options.period &&
                options.weatherType == newItem.options.weatherType &&
                adUid == newItem.adUid &&
                cityName == newItem.cityName &&
                locationKey == newItem.locationKey
        DebugLog.d(TAG, "areContentsTheSameWithoutPeriod cityId " + operationCardData.cityId + " flag " + same + " ")
        return same
    }

    internal fun firstTitleText(binding: ItemIndexOperationsBannerChildBinding) {
        val textView = binding.operationFirstTitle
        DebugLog.d(
            TAG,
            "firstTitleText cityId: " + operationCardData.cityId + "  " + "firstTitleText =" + binding.operationFirstTitle.text + " " + binding.hashCode()
        )
        // A two-line title leaves one line for the second content, and a one-line title leaves
        // two. secondContentText then decides the link under the new limit.
        if (textView.lineCount > 1) {
            binding.operationSecondContent.maxLines = 1
        } else {
            binding.operationSecondContent.maxLines = 2
        }
        binding.operationSecondContent.invalidate()
        secondContentText(binding)
    }

    internal fun secondContentText(binding: ItemIndexOperationsBannerChildBinding) {
        val textView = binding.operationSecondContent
        val contentText = binding.operationSecondContent.text
        val lineCount = textView.lineCount
        val maxLine = textView.maxLines
        DebugLog.d(
            TAG,
            "secondContentText cityId: " + operationCardData.cityId + " contentText=" + contentText + " lineCount=" + lineCount + " maxLines=" + maxLine + " " + binding.hashCode()
        )
        // The link is hidden when the second content wraps past one line or is limited to one
        // line, except for type 999. Example: lineCount 1 with maxLines 2 shows it, and lineCount
        // 2 hides it. Before layout lineCount is 0, which also shows it when maxLines is 2.
        val isVisible = if (textView.lineCount > 1 || textView.maxLines < 2) {
            // 实时消息 banner 始终显示详情
            operationCardData.cardType == 999
        } else {
            true
        }
        operationCheckDetailsVisible(binding, isVisible)
    }

    // Sets the link label, which differs for type 999. The link and the expand icon change
    // together, and only on a real change between VISIBLE and GONE, so an INVISIBLE link is left
    // as it is. The content lines are synced at the end.
    private fun operationCheckDetailsVisible(
        binding: ItemIndexOperationsBannerChildBinding,
        visible: Boolean
    ) {
        val text: String

        if (operationCardData.cardType == 999){
            text = WeatherApplication.appContext.getString(R.string.real_time_notify_banner_open_info)
        }else{
            text = WeatherApplication.appContext.getString(R.string.weather_quick_view_details)
        }

        if (binding.operationCheckDetails.text != text) {
            // 避免重复赋值
            binding.operationCheckDetails.text = text
        }
        if (binding.operationCheckDetails.visibility == View.VISIBLE && !visible) {
            binding.operationCheckDetails.visibility = View.GONE
            binding.operationExpand.visibility = View.GONE
            binding.operationCheckDetails.invalidate()
            binding.operationExpand.invalidate()
        } else if(binding.operationCheckDetails.visibility == View.GONE && visible) {
            binding.operationCheckDetails.visibility = View.VISIBLE
            binding.operationExpand.visibility = View.VISIBLE
            binding.operationCheckDetails.invalidate()
            binding.operationExpand.invalidate()
        }
        operationThreeContentVisibility(binding)
    }

    @SuppressLint("CheckResult")
    @VisibleForTesting
    fun imageViewHandle(
        imageView: ImageView,
        url: String,
        placeHolder: Int = -1,
        errorDrawable: Drawable? = null,
        loadUrlCache: Boolean? = true
    ) {
        // The run block returns the builder from error(), which also carries the placeholder and
        // fitCenter settings.
        val requestBuilder = Glide.with(imageView)
            .load(url).run {
                placeholder(placeHolder)
                fitCenter()
                error(errorDrawable)
            }
        // A false loadUrlCache turns off disk caching; true or null caches everything. The builder
        // is changed in place, which is why the CheckResult lint is suppressed.
        if (loadUrlCache == false) {
            requestBuilder.diskCacheStrategy(DiskCacheStrategy.NONE)
        } else {
            requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL)
        }
        requestBuilder.into(imageView)
    }

    fun onClick(view: View) {
        // A close click acts only on type 5, where it calls the removal callback and reports a
        // remove event; for any other type it logs and returns.
        when (view.id) {
            R.id.operation_close -> {
                DebugLog.d(
                    TAG,
                    "onClick operation cityId: " + operationCardData.cityId + " close " + operationCardData.cardType
                )
                if (operationCardData.cardType != 5) return
                operationCardCallBack.invoke()
                this.reportOperationEvent(
                    operationCardData.cardType,
                    "aciton_remove"
                )
            }

            R.id.operation_item_card -> {
                DebugLog.d(
                    TAG,
                    "onClick cityId: " + operationCardData.cityId + " cardType: " + operationCardData.cardType + " operation card"
                )
                val realCardType = operationCardData.cardType

                // Type 999 switches on real-time alerts instead of opening a link. It reports the
                // click with an empty jump URL.
                if (realCardType == 999){
                    handleRealTimeNotifyCardClick(view.context)
                    this.reportOperationEvent(realCardType, "action_click")
                    StatisticsOperationUtils.reportOperationClick(operationCardData,locationKey,this.itemPosition,"")
                    return
                }
                // banner 滚动中时延迟跳转
                if (ViewSeamlessUtils.isSupport(view.context)
                    && BannerItemDelayJumpUtil.isBannerScrolling()
                ) {
                    // With seamless transitions supported and the banner scrolling, the click is
                    // saved as BannerItemDelayJumpUtil's delayJumpCallback to run later; a second
                    // click before then replaces it.
                    BannerItemDelayJumpUtil.delayJumpCallback = BannerItemDelayJumpUtil.DelayJumpCallback {
                        handleClick(view)
                    }
                } else {
                    handleClick(view)
                }
            }
        }
    }

    // Prepares the seamless transition on the parent card using the large corner radius, then
    // opens the target through IndexOperationsManager.operationJump with the deep link, the
    // instant-app link and the URL. It reports the click with the jump URL that call returns.
    fun handleClick(view: View) {
        ViewSeamlessUtils.setSeamlessParams(
            ViewSeamlessUtils.findParentCardView(view),
            COUIContextUtil.getAttrDimens(view.context, R.attr.couiRoundCornerL)
        )
        val url = operationCardData.operationsUrl
        val jumpUrl =
            IndexOperationsManager.operationJump(
                view.context, operationCardData.deepLink, operationCardData.instantAppLink,
                url
            )
        val realCardType = getCardType()
        this.reportOperationEvent(realCardType, "action_click")
        StatisticsOperationUtils.reportOperationClick(operationCardData,locationKey,this.itemPosition,jumpUrl)
    }

    // Maps the card type to a statistics name. Types without a case, such as 12 to 19, report an
    // empty name.
    fun reportOperationEvent(cardType: Int, cardEvent: String) {
        var cardTypeStr = ""
        when (cardType) {
            5 -> {
                cardTypeStr = "card_operations"
            }
            2 -> {
                cardTypeStr = "card_meteorological_warn"
            }
            3 -> {
                cardTypeStr = "card_life_advice"
            }
            4 -> {
                cardTypeStr = "card_air_quality"
            }
            20 -> {
                cardTypeStr = "card_cloth_wearing"
            }
            999 -> {
                cardTypeStr = "real_time_notify_banner"
            }
            21 -> {
                cardTypeStr = "card_allergy"
            }
            23 -> {
                cardTypeStr = "card_makeup"
            }
            22 -> {
                cardTypeStr = "card_sunscreen"
            }
            24 -> {
                cardTypeStr = "card_flu"
            }
            25 -> {
                cardTypeStr = "card_driving_restrict"
            }
            6 -> {
                cardTypeStr = "card_advertise"
            }
            26 -> {
                cardTypeStr = "card_typhoon"
            }
        }
        DebugLog.d(TAG,"reportOperationCardEvent, cardTypeStr:$cardTypeStr, cardEvent:$cardEvent")
        StatisticsUtils.reportOperationCardEvent(cardTypeStr, cardEvent)
    }

    override fun hashCode(): Int {
        return super.hashCode()
    }

    @VisibleForTesting
    fun getCardBackgroundColor(resources: Resources): Int {
        val themeMp4Active = DynamicCardBackgroundColor.themeMp4Active
        if (Period.useNightMode(getColorOptions().period)) {
            return resources.getColor(
                if (themeMp4Active) R.color.color_black_10 else R.color.operation_air_background,
                null
            )
        }
        val colorRes = if (themeMp4Active) R.color.color_white_10 else R.color.color_white_60
        return colorAdapter.getDynamicBgColor(this, colorRes)
    }


    companion object {
        // 空气质量最大值
        const val MAX_AQI: Float = 500f

        private const val TAG = "BannerItem"
        /**
         * Margin value in dp for the air-quality ring, converted in onBindViewHolder.
         */
        const val NUM_6: Int = 6
        /**
         * File names searched for in cardSmallIcon to choose a built-in placeholder for the small
         * icon.
         */
        private const val ALERT_ICON = "alert.png"
        private const val SUNNY_INSIGHT_ICON = "sunny-insight.png"
        private const val OUT_DOOR_ICON = "outdoor.png"
        private const val SNOW_INSIGHT_ICON = "snow-insight.png"
        private const val WEEKEND_INSIGHT_ICON = "weekend-insight.png"
        private const val TEMPERATURE_ICON = "temperature.png"
        private const val THUNDERSTORM_ICON = "thunderstorm.png"
        private const val DRESS_ICON = "dress.png"
        private const val AIR_EXPORT_ICON = "aqi.png"
        private const val AIR_QUALITY_ICON = "airquality.png"
        private const val POLLEN_ICON = "pollen.png"
        private const val ALLERGY_ICON = "allergy-small.png"
        private const val MAKE_UP_ICON = "makeup-small.png"
        private const val SUN_SCREEN_ICON = "sunscreen-small.png"
        private const val FLU_ICON = "cold-small.png"
        private const val DRIVING_RESTRICT_ICON = "driving-restrict-small.png"
        private const val UV_ICON = "uv.png"
        private const val TYPHOON_ICON = "typhoon-small.png"
    }

    // With notification permission, real-time alerts are enabled and a success toast shows at
    // once. Otherwise permission is requested: a grant does the same, and a denial opens the app's
    // notification settings.
    fun handleRealTimeNotifyCardClick(context: Context){
        DebugLog.d(TAG, "handleRealTimeNotifyCardClick")
        if(NotifyPermissionUtils.hasNotificationPermission(context)){
            RealTimeAlertManager.doOnEnableChanged(true)
            Toast.makeText(context,R.string.real_time_notify_open_success,Toast.LENGTH_LONG).show()
        } else {
            NotifyPermissionUtils.requestNotificationPermission(context,
                doOnGranted = {
                    RealTimeAlertManager.doOnEnableChanged(true)
                    Toast.makeText(context,R.string.real_time_notify_open_success,Toast.LENGTH_LONG).show()
                }, doOnDenied = {
                    JumpActivityUtils.toAppNotificationSettingPager(context)
                })
        }
    }
}
