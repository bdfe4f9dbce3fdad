/*
 * Renders a questionnaire as a banner card in the given parent, built on BaseOperationViewLoader.
 * initCardLayout caches the child views from the inflated layout, and updateUi then fills them
 * from the UI data; if updateUi ran first, every view would still be null and each safe call would
 * do nothing. The attributes choose between a large image and an icon with text, set text and icon
 * colors by theme, and wire the close and jump clicks to the base class handlers.
 */
package com.oplus.questionnaire.ui

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.ComponentActivity
import com.garberex.appcompat.cardview.COUICardView
import com.oplus.questionnaire.R
import com.oplus.questionnaire.data.entity.QuestionnaireUiDataWithServiceId
import com.oplus.questionnaire.utils.LogUtil
import com.oplus.questionnaire.utils.SeamlessSettingUtil

class BannerLoader(parent: ViewGroup) : BaseOperationViewLoader(parent) {

    companion object {
        private const val TAG = "BannerLoader"
    }

    private var container: View? = null
    private var closeButton: View? = null
    private var imageBannerView: ImageView? = null
    private var iconView: ImageView? = null
    private var ivClose: ImageView? = null
    private var titleView: TextView? = null
    private var contentView: TextView? = null
    private var textContainerView: View? = null
    /**
     * Set only when the root view itself is a COUICardView; otherwise it stays null, and the
     * background color and card-level click are skipped.
     */
    private var cardView: COUICardView? = null

    override fun getLayoutResId(): Int {
        return R.layout.banner_layout
    }

    override fun initCardLayout(view: View, showNight: Boolean) {
        LogUtil.d(TAG, "BannerLoader initCardLayout")
        container = view.findViewById<View>(R.id.banner_container)
        closeButton = view.findViewById<View>(R.id.banner_close)
        imageBannerView = view.findViewById(R.id.img_banner)
        iconView = view.findViewById(R.id.banner_icon)
        ivClose = view.findViewById(R.id.iv_close)
        titleView = view.findViewById(R.id.banner_title)
        contentView = view.findViewById(R.id.banner_content)
        textContainerView = view.findViewById(R.id.banner_text_container)
        cardView = view as? COUICardView
    }

    override fun updateUi(
        activity: ComponentActivity,
        data: QuestionnaireUiDataWithServiceId?,
        showNight: Boolean,
        colorBackground: Int,
        isApplyMp4Theme: Boolean
    ) {
        LogUtil.d(TAG, "BannerLoader updateUi isApplyMp4Theme $isApplyMp4Theme showNight $showNight")
        val uiData = data?.questionnaireUiData
        // Null data, or data without UI data, leaves the views as they were.
        if (uiData != null) {
            setupImage(uiData.attributes.isBanner, uiData.picUrl, showNight)
            updateTextByLanguage(titleView, uiData.attributes.masterTitle)
            updateTextByLanguage(contentView, uiData.attributes.slaveTitle)
            closeButton?.let {
                it.visibility =
                    if (uiData.attributes.isCloseBtn) View.VISIBLE
                    else View.GONE
            }
            // Colors from the data apply only in day mode with the themed background. For example,
            // a masterTitleFontColor of "#333333" is parsed with Color.parseColor, and a null
            // color leaves that text color untouched. Night mode, or no theme, uses the white text
            // colors.
            if (!showNight && isApplyMp4Theme) {
                uiData.attributes.masterTitleFontColor?.let { titleView?.setTextColor(Color.parseColor(it)) }
                uiData.attributes.slaveTitleFontColor?.let { contentView?.setTextColor(Color.parseColor(it)) }
            } else {
                titleView?.setTextColor(activity.resources.getColor(R.color.text_white))
                contentView?.setTextColor(activity.resources.getColor(R.color.text_white_85))
            }
            closeButton?.setOnClickListener {
                performIgnoreClick(activity, data)
            }
            // The inner container and the card root get the same handler. A tap on either first
            // passes the card and background color to the seamless-setting hook, then calls
            // performJumpClick.
            container?.setOnClickListener {
                SeamlessSettingUtil.seamlessSettingInterface?.doOnClick(cardView, colorBackground)
                performJumpClick(activity, data)
            }
            cardView?.setOnClickListener {
                SeamlessSettingUtil.seamlessSettingInterface?.doOnClick(cardView, colorBackground)
                performJumpClick(activity, data)
            }
            cardView?.setCardBackgroundColor(ColorStateList.valueOf(colorBackground))
            if (!showNight && isApplyMp4Theme) {
                // SRC_IN keeps only the icon's shape and fills it with the day content color;
                // otherwise the icon is tinted white.
                ivClose?.setColorFilter(
                    activity.resources.getColor(R.color.questionnaire_content_color_day),
                    PorterDuff.Mode.SRC_IN
                )

            } else {
                ivClose?.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
            }
        }
    }

    fun setupImage(isBanner: Boolean, picUrl: String?, showNight: Boolean) {
        // A banner shows only the large image and hides the title and content block. Otherwise the
        // large image is hidden and picUrl goes to the small icon beside the text.
        if (isBanner) {
            imageBannerView?.visibility = View.VISIBLE
            textContainerView?.visibility = View.GONE
            updateImageView(imageBannerView, picUrl, showNight)
        } else {
            imageBannerView?.visibility = View.GONE
            textContainerView?.visibility = View.VISIBLE
            updateImageView(iconView, picUrl, showNight)
        }
    }
}
