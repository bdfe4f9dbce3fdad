/*
 * A full-width card on the weather main screen that guides the user toward location-related
 * permissions, in one of two layouts. showSingleTips picks both the layout resource and which
 * branch of onBindViewHolder runs. It shows either a scrolling single-line marquee with one
 * settings button, or a multi-line card with reject and allow buttons. Both bind paths read the
 * text fields, guideType and options.period, so these must be set before binding. Clicks and
 * exposure reports are forwarded to GuideOpenLocationRelatedPermissionExt along with guideType.
 */
package com.oplus.weather.main.view.itemview

import android.text.TextUtils
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding

import com.garberex.appcompat.tips.def.COUIDefaultTopTips
import com.garberex.appcompat.tips.marquee.COUIMarqueeTopTips
import com.oplus.weather.R
import com.oplus.weather.databinding.ItemGuideOpenLocationRelatedPermissionBinding
import com.oplus.weather.databinding.ItemGuideOpenLocationRelatedPermissionSingleScrollBinding
import com.oplus.weather.ktx.singleClickOnListener
import com.oplus.weather.main.recycler.BindingItem
import com.oplus.weather.main.recycler.IDynamicColorOptions
import com.oplus.weather.main.recycler.PeriodBindingItem
import com.oplus.weather.main.utils.DynamicCardColorAdapter
import com.oplus.weather.main.utils.GuideOpenLocationRelatedPermissionExt
import com.oplus.weather.main.utils.Period

/**
 * The period goes to PeriodBindingItem; childPadding and topPadding are used here only in the
 * content comparison.
 */
class GuideOpenLocationRelatedPermissionItem(
    period: Int = 0,
    var childPadding: Int = 0,
    var topPadding: Int = 0
) : PeriodBindingItem(period), IDynamicColorOptions {

    companion object {

        /**
         * Line limit for the multi-line card's title; longer text is cut at the end with an
         * ellipsis.
         */
        private const val MULTI_GUIDE_TIPS_MAX_LINES = 3

        @JvmStatic
        fun getLayoutId(): Int {
            return R.layout.item_guide_open_location_related_permission
        }

        @JvmStatic
        fun getSingleLayoutId(): Int {
            return R.layout.item_guide_open_location_related_permission_single_scroll
        }
    }

    /**
     * Passed unchanged to every click action and to the exposure report, so those handlers know
     * which guide this card represents.
     */
    var guideType: Int = 0

    /**
     * 是否显示单行滚动tips。
     */
    var showSingleTips: Boolean = false

    var locationKey: String = ""

    var tipsText: String = ""

    var negativeText: String = ""

    var positiveText: String = ""

    /**
     * 更多设置的文案
     * 仅单行滚动文字的 tips 卡片显示
     */
    var singleSettingText: String = ""

    /**
     * Its period is rewritten by onPeriodChanged and read by both bind methods to choose the night
     * or day card background.
     */
    var options = IDynamicColorOptions.getDefaultOptions()
    override fun getColorOptions(): IDynamicColorOptions.ColorOptions = options


    private val colorAdapter = DynamicCardColorAdapter()

    /**
     * This choice must agree with the checks in onBindViewHolder. If showSingleTips changes
     * without the holder being re-inflated, neither branch matches the binding and nothing is
     * bound.
     */
    override fun getLayoutResourceId(): Int {
        return if (showSingleTips) {
            getSingleLayoutId()
        } else {
            getLayoutId()
        }
    }

    override fun onBindViewHolder(binding: ViewDataBinding, position: Int) {
        super.onBindViewHolder(binding, position)
        // Checking both the binding type and the flag means a holder inflated for the other layout
        // is left untouched instead of being cast wrongly.
        if (binding is ItemGuideOpenLocationRelatedPermissionBinding && !showSingleTips) {
            binding.topMultiText.run {
                bindMultiTextTips(this)
            }
        }
        if (binding is ItemGuideOpenLocationRelatedPermissionSingleScrollBinding && showSingleTips) {
            binding.topScrollSingle.run {
                bindSingleScrollTips(this)
            }
        }
    }

    /**
     * Fills the marquee card: neutral text colors, the floating-layer icon, a period-based
     * background, and one settings button.
     */
    private fun bindSingleScrollTips(tips: COUIMarqueeTopTips) {
        tips.setTipsText(tipsText)
        tips.findViewById<TextView>(R.id.ignore)?.apply {
            setTextColor(resources.getColor(R.color.coui_color_primary_neutral_dark))
        }
        tips.findViewById<TextView>(R.id.action)?.apply {
            setTextColor(resources.getColor(R.color.coui_color_primary_neutral_dark))
        }
        tips.setTipsTextColor(tips.resources.getColor(R.color.coui_color_secondary_neutral_dark))
        tips.setStartIcon(
            ContextCompat.getDrawable(
                tips.context,
                R.drawable.ic_detail_floating_layer
            )
        )
        // Night periods get a fixed black background. Other periods get a dynamic white one from
        // colorAdapter, which receives this item as its color options source.
        val colorStateList =
            if (Period.useNightMode(
                    options.period
                )
            ) {
                tips.resources.getColorStateList(R.color.color_black_20, null)
            } else {
                colorAdapter.getDynamicBgColorStateList(this, R.color.color_white_20)
            }
        tips.setCardBackgroundColor(colorStateList)
        tips.setPositiveButton(singleSettingText)
        tips.setNegativeButton("")
        // The only action on this card, which opens the settings flow for the current guideType.
        tips.setPositiveButtonListener { view ->
            view.singleClickOnListener {
                GuideOpenLocationRelatedPermissionExt.tipsClickSingleScrollSettingAction(
                    tips.context, guideType
                )
            }
        }
        tips.contentView.findViewById<TextView>(R.id.title)?.paint?.apply {
            this.color = tips.resources.getColor(R.color.coui_color_secondary_neutral_dark)
        }
        // Called last, once the text, colors and buttons are all in place.
        tips.startRoll()
    }

    /**
     * Fills the multi-line card with the same styling as the single card. It differs by having
     * separate reject and allow buttons and a capped, ellipsized title.
     */
    private fun bindMultiTextTips(tips: COUIDefaultTopTips) {
        tips.setTipsText(tipsText)
        tips.setTipsTextColor(tips.resources.getColor(R.color.coui_color_secondary_neutral_dark))
        tips.findViewById<TextView>(R.id.ignore)?.apply {
            setTextColor(resources.getColor(R.color.coui_color_primary_neutral_dark))
        }
        tips.findViewById<TextView>(R.id.action)?.apply {
            setTextColor(resources.getColor(R.color.coui_color_primary_neutral_dark))
        }
        tips.setStartIcon(
            ContextCompat.getDrawable(
                tips.context,
                R.drawable.ic_detail_floating_layer
            )
        )
        val colorStateList =
            if (Period.useNightMode(
                    options.period
                )
            ) {
                tips.resources.getColorStateList(R.color.color_black_20, null)
            } else {
                colorAdapter.getDynamicBgColorStateList(this, R.color.color_white_20)
            }
        tips.setCardBackgroundColor(colorStateList)
        tips.setNegativeButton(negativeText)
        tips.setPositiveButton(positiveText)
        // With a cap of 3 lines, a tip that would wrap to four lines shows three lines ending in
        // an ellipsis.
        tips.contentView.findViewById<TextView>(R.id.title)?.apply {
            this.maxLines = MULTI_GUIDE_TIPS_MAX_LINES
        }
        tips.contentView.findViewById<TextView>(R.id.title)?.apply {
            this.ellipsize = TextUtils.TruncateAt.END
        }
        // Reject and allow each pass guideType to their own action in
        // GuideOpenLocationRelatedPermissionExt.
        tips.setNegativeButtonListener { view ->
            view.singleClickOnListener {
                GuideOpenLocationRelatedPermissionExt.tipsClickRejectedAction(
                    tips.context, guideType
                )
            }
        }
        tips.setPositiveButtonListener { view ->
            view.singleClickOnListener {
                GuideOpenLocationRelatedPermissionExt.tipsClickAllowAction(
                    tips.context, guideType
                )
            }
        }
    }

    /**
     * Compares the position and every text, layout and color field, leaving period to the base
     * class. guideType and locationKey are not compared, so items that differ only in those count
     * as equal.
     */
    override fun areContentsTheSameWithoutPeriod(newItem: BindingItem): Boolean {
        return (newItem is GuideOpenLocationRelatedPermissionItem &&
                row == newItem.row &&
                column == newItem.column &&
                tipsText == newItem.tipsText &&
                showSingleTips == newItem.showSingleTips &&
                negativeText == newItem.negativeText &&
                positiveText == newItem.positiveText &&
                singleSettingText == newItem.singleSettingText &&
                options.weatherType == newItem.options.weatherType &&
                childPadding == newItem.childPadding &&
                topPadding == newItem.topPadding)
    }

    /**
     * Keeping options.period in step means the next bind picks the matching night or day
     * background.
     */
    override fun onPeriodChanged(newPeriod: Int) {
        super.onPeriodChanged(newPeriod)
        //color 设置的时期白天、黑夜。
        options.period = newPeriod
    }

    /**
     * Always spans the full row: whatever max is passed in is returned.
     */
    override fun getItemSpanSize(max: Int): Int {
        return max
    }

    /**
     * Nothing in this class calls this, so the caller decides when the card counts as shown.
     */
    fun reportExposure() {
        GuideOpenLocationRelatedPermissionExt.GuideLocationRelatedPermissionStatistics.reportTipsGuideExposure(
            guideType
        )
    }

}
