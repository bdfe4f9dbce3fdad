/*
 * Renders a questionnaire as a card with an icon, a description and two text buttons in the given
 * parent, built on BaseOperationViewLoader. initCardLayout caches the child views of the inflated
 * layout and updateUi fills them from the UI data, so the views are only filled once
 * initCardLayout has run. The action button runs the seamless-setting hook and then the base jump
 * handler; the ignore button runs the base ignore handler.
 */
package com.oplus.questionnaire.ui

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.ComponentActivity
import com.garberex.appcompat.cardview.COUICardView
import com.garberex.appcompat.theme.COUIThemeUtils
import com.oplus.questionnaire.R
import com.oplus.questionnaire.data.entity.QuestionnaireUiDataWithServiceId
import com.oplus.questionnaire.utils.LogUtil
import com.oplus.questionnaire.utils.SeamlessSettingUtil

class QuestionnaireCardLazyLoader(parent: ViewGroup) :
    BaseOperationViewLoader(parent) {

    companion object {
        private const val TAG = "QuestionnaireCardLazyLoader"
    }

    private var questionnaireCardIcon: ImageView? = null
    private var questionnaireCardContent: TextView? = null
    private var questionnaireCardIgnoreBtn: TextView? = null
    private var questionnaireCardDoActionBtn: TextView? = null
    /**
     * Non-null only when the root view is a COUICardView; the background color and the
     * seamless-setting hook rely on it.
     */
    private var cardView: COUICardView? = null

    override fun getLayoutResId(): Int {
        return R.layout.questionnaire_card_layout
    }

    override fun initCardLayout(view: View, showNight: Boolean) {
        questionnaireCardIcon = view.findViewById(R.id.icon)
        questionnaireCardContent = view.findViewById(R.id.content)
        questionnaireCardIgnoreBtn = view.findViewById(R.id.ignore)
        questionnaireCardDoActionBtn = view.findViewById(R.id.action)
        cardView = view as? COUICardView
        LogUtil.i(TAG, "initCardLayout showNight:$showNight")
    }

    @SuppressLint("UseCompatLoadingForColorStateLists")
    override fun updateUi(
        activity: ComponentActivity,
        data: QuestionnaireUiDataWithServiceId?,
        showNight: Boolean,
        colorBackground: Int,
        isApplyMp4Theme: Boolean
    ) {
        LogUtil.i(TAG, "updateCardLayoutByUiData showNight:$showNight isApplyMp4Theme $isApplyMp4Theme")
        val unicorn = data?.questionnaireUiData
        // Null data, or data without UI data, leaves the card as it was.
        if (unicorn != null) {
            updateTextByLanguage(questionnaireCardContent, unicorn.desc)
            updateTextByLanguage(questionnaireCardDoActionBtn, unicorn.attributes.jumpText)
            updateTextByLanguage(questionnaireCardIgnoreBtn, unicorn.attributes.closeBtnText)
            updateImageView(questionnaireCardIcon, unicorn.picUrl, showNight)
            // Unlike the banner, only the action button jumps; no listener is set on the card body
            // here.
            questionnaireCardDoActionBtn?.setOnClickListener {
                SeamlessSettingUtil.seamlessSettingInterface?.doOnClick(cardView, colorBackground)
                performJumpClick(activity, data)
            }
            questionnaireCardIgnoreBtn?.setOnClickListener {
                performIgnoreClick(activity, data)
            }
            cardView?.setCardBackgroundColor(ColorStateList.valueOf(colorBackground))
            // In day mode with the themed background, both buttons take the theme's
            // couiColorPrimary attribute and the description a fixed day color. In night mode, or
            // without the theme, all three texts use the white colors.
            if (!showNight && isApplyMp4Theme) {
                val textColorPrimary =
                    COUIThemeUtils.getThemeAttrColor(activity, R.attr.couiColorPrimary)
                questionnaireCardContent?.setTextColor(
                    activity.resources.getColor(R.color.questionnaire_content_color_day)
                )
                questionnaireCardIgnoreBtn?.setTextColor(textColorPrimary)
                questionnaireCardDoActionBtn?.setTextColor(textColorPrimary)
            } else {
                questionnaireCardContent?.setTextColor(
                    activity.resources.getColor(R.color.text_white_85))
                questionnaireCardIgnoreBtn?.setTextColor(activity.resources.getColor(R.color.text_white))
                questionnaireCardDoActionBtn?.setTextColor(activity.resources.getColor(R.color.text_white))
            }


        }
    }
}
