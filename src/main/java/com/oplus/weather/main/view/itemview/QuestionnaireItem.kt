/*
 * Recycler item that shows the questionnaire card for one city. On bind it takes the page index
 * from the hosting WeatherMainActivity. Only on page 0 does it pick a card color from the period
 * and have QuestionnaireAction inject the questionnaire into the card's layout. The card is then
 * shown only when the index is 0 and the questionnaire is not ignored. The creator replaces the
 * color options it exposes, and they are kept in step with period changes.
 */
package com.oplus.weather.main.view.itemview

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.activity.ComponentActivity
import androidx.databinding.ViewDataBinding
import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.databinding.ItemQuestionnaireBinding
import com.oplus.weather.main.recycler.BindingItem
import com.oplus.weather.main.recycler.IDynamicColorOptions
import com.oplus.weather.main.recycler.ItemSpacing
import com.oplus.weather.main.recycler.PeriodBindingItem
import com.oplus.weather.main.utils.DynamicCardColorAdapter
import com.oplus.weather.main.utils.Period
import com.oplus.weather.main.view.WeatherMainActivity
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.ResourcesUtils
import com.oplus.weather.widget.DynamicCardBackgroundColor

class QuestionnaireItem constructor(
    private val cityId: Int,
    period: Int
) :
    PeriodBindingItem(period),
    ItemSpacing,
    IDynamicColorOptions {
    private val colorAdapter = DynamicCardColorAdapter()

    companion object {
        const val TAG = "QuestionnaireItem"
    }

    override fun setItemSpacing(
        context: Context?,
        outRect: Rect,
        spanIndex: Int,
        isSplitScreen: Boolean,
        maxSpanSize: Int,
    ) {
        // For example, a 12px weather_item_space gives 12px left and right, 24px bottom and no top
        // margin.
        val width = ResourcesUtils.getDimensionPixelSize(context, R.dimen.weather_item_space)
        outRect.top = 0
        outRect.left = width
        outRect.right = width
        outRect.bottom = 2 * width
    }

    override fun onBindViewHolder(binding: ViewDataBinding, position: Int) {
        // 仅在第一个页面（index为0）展示问卷
        val index = (binding.root.context as? WeatherMainActivity)?.fragmentIndex ?: return
        val questionnaireItemBinding =
            binding as? ItemQuestionnaireBinding ?: return
        DebugLog.d(TAG, "onBindViewHolder(), getPeriod():$period, index:$index")
        if (index == 0) {
            //如果是夜间模式则使用黑色背景，否则使用白色背景
            val isNight = Period.useNightMode(period)
            val themeColor = if (isNight) {
                WeatherApplication.getAppContext().getColor(R.color.color_black_25)
            } else {
                colorAdapter.getDynamicBgColor(this, R.color.color_white)
            }
            QuestionnaireAction.showQuestionnaire(
                questionnaireItemBinding.root.context as ComponentActivity,
                isNight, themeColor, DynamicCardBackgroundColor.themeMp4Active,
                questionnaireItemBinding.questionnaireLayout
            )
        }

        // This runs after the injection above, so on page 0 the questionnaire is injected even
        // when this check then hides the card.
        val isIgnoredQuestionnaire = QuestionnaireAction.isQuestionnaireIgnore()

        if (index == 0 && !isIgnoredQuestionnaire) {
            questionnaireItemBinding.apply {
                if (root.visibility != View.VISIBLE) {
                    root.visibility = View.VISIBLE
                }
                DebugLog.e(TAG, "QuestionnaireItem  SHOW")
            }
        } else {
            questionnaireItemBinding.apply {
                root.visibility = View.GONE
                DebugLog.e(TAG, "QuestionnaireItem  GONE")
            }
        }
    }

    override fun onPeriodChanged(newPeriod: Int) {
        super.onPeriodChanged(newPeriod)
        // Keeps the period in the options returned by getColorOptions in line with the item's own
        // period.
        options.period = newPeriod
    }

    override fun getLayoutResourceId() = R.layout.item_questionnaire

    /**
     * Never equal, so an item with the same period is still reported as changed.
     */
    override fun areContentsTheSameWithoutPeriod(newItem: BindingItem) = false

    /**
     * 取默认展示的颜色
     */
    var options = IDynamicColorOptions.getDefaultOptions()
    override fun getColorOptions() = options

}
