/*
 * Builds a privacy screen that lists third-party information sharing, entirely in code. onCreate
 * inflates the data-binding layout, sets up the toolbar and hands the empty container to loadView.
 * loadView calls the section builders in a fixed order. Each builder interleaves fixed-height
 * spacer views with TextViews whose text is either one string resource or a label/value pair. The
 * paired form renders a medium-weight label followed by secondary-colored text, all-medium text,
 * or a link span. The single-resource form switches to English-forced resources when the system
 * language is not Chinese.
 */
package com.oplus.weather.privacy

import android.annotation.SuppressLint
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.TypefaceSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil

import com.garberex.appcompat.grid.COUIPercentWidthLinearLayout
import com.oplus.weather.R
import com.oplus.weather.databinding.ActivityPrivacyStatementBinding
import com.oplus.weather.ktx.defaultLocale
import com.oplus.weather.main.base.FlexibleActivity
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LanguageCodeUtils
import com.oplus.weather.utils.LocalUtils
import com.ixtavio.ca.core.innerapi.utils.FeedUtilities

import java.util.Locale
import java.util.regex.Pattern

/**
 * The screen holds no state beyond lazily built colors, typeface and English resources, so
 * rebuilding the content only needs another loadView call.
 */
class PrivateInfoShareListActivity : FlexibleActivity() {

    companion object {
        private const val TAG = "PrivacyStatementActivity"
        private const val BLACK_COLOR_ALPHA = 0.9f
        private const val SECONDARY_COLOR_ALPHA = 0.54f
        /**
         * These are bare numbers whose unit depends on the caller: addSpace converts them as dp,
         * textSize reads them as sp, and lineSpace scales them by density and font scale.
         */
        private const val DP_FIVE = 5.0f
        private const val DP_EIGHT = 8.0f
        private const val DP_TWELVE = 12.0f
        private const val DP_FOURTEEN = 14.0f
        private const val DP_SIXTEEN = 16.0f
        private const val DP_TWENTY_FOUR = 24.0f
        private const val DP_FORTY_EIGHT = 48.0f
        private const val DIVIDER_HEIGHT = 0.5f
        private const val SANS_SERIF_MEDIUM = "sans-serif-medium"
        private const val SANS_SERIF_REGULAR = "sans-serif-regular"
    }

    private val urlStringPattern = Pattern.compile("@string/url_([\\w]*)_[\\d]{1,3}")

    /**
     * The float overload of Color.argb takes 0..1 components, so this is black at 90% opacity and
     * the next field is black at 54%.
     */
    private val blackColor: Int by lazy { Color.argb(BLACK_COLOR_ALPHA, 0f, 0f, 0f) }

    private val secondaryColor: Int by lazy { Color.argb(SECONDARY_COLOR_ALPHA, 0f, 0f, 0f) }

    private val mediumTypeface: Typeface by lazy { Typeface.create(SANS_SERIF_MEDIUM, Typeface.NORMAL) }

    // Resources forced to English, used when the system language is not Chinese
    private val customResources by lazy {
        val configuration = resources.configuration
        configuration.setLocale(Locale.ENGLISH)
        val customRes = createConfigurationContext(configuration).resources
        configuration.setLocale(defaultLocale)
        return@lazy customRes
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Making the status bar transparent happens before content is set, which is why the app
        // bar is padded by the status-bar height further down.
        setStatusBarAndGestureNavTransparent()
        val binding = DataBindingUtil.setContentView<ActivityPrivacyStatementBinding>(this, R.layout.activity_privacy_statement)
        setSupportActionBar(binding.titleBar.toolBar)
        supportActionBar!!.setTitle(R.string.third_list_00)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        ViewCompat.setNestedScrollingEnabled(binding.scrollView, true)
        // post defers this until after layout, when measuredHeight is known. The scroll view's top
        // margin then equals the app bar height, so the first row is not hidden under the toolbar.
        // scrollTo(0, 0) resets any offset from the earlier layout pass.
        binding.titleBar.appbarLayout.post {
            val height = binding.titleBar.appbarLayout.measuredHeight
            val params = COUIPercentWidthLinearLayout.LayoutParams(binding.scrollView.layoutParams)
            params.topMargin = height
            binding.scrollView.layoutParams = params
            binding.scrollView.scrollTo(0, 0)
        }
        // This padding is set synchronously, before the posted block runs. The measured app bar
        // height used for the top margin therefore already includes the status-bar inset.
        binding.titleBar.appbarLayout.setPadding(0, LocalUtils.getStatusBarHeight(this), 0, 0)
        loadView(binding)
    }

    /**
     * Views are appended in call order, so reordering these calls reorders the page.
     * removeAllViews first keeps a repeated loadView from duplicating rows.
     */
    private fun loadView(binding: ActivityPrivacyStatementBinding) {
        val container = binding.container
        container.removeAllViews()
        showInfoShareListTitle(container)
        showGaoDeShareInfo(container)
        showSecondHandShareInfo(container)
        showReachMaxShareInfo(container)
        showHuaAiShareInfo(container)
        showMOJIShareInfo(container)
        showHUANTAIShareInfo(container)
    }

    private fun showInfoShareListTitle(container: LinearLayoutCompat) {
        addSpace(container, DP_TWELVE)
        // With a single Int argument, this resolves to the vararg append overload, so it goes
        // through getCustomString and its language switch.
        addTextView(container) { append(it, R.string.third_list_01) }
        addSpace(container, DP_EIGHT)
        addTextView(container) { append(it, R.string.third_list_02) }
        addSpace(container, DP_TWENTY_FOUR)
        addTextView(container) { append(it, R.string.third_list_03) }
    }

    /**
     * The section opens with a 16sp header made medium by the callback. It is followed by
     * label/value rows, some forced fully bold with isAllBold, and it ends with two rows whose
     * value is turned into a link.
     */
    private fun showGaoDeShareInfo(container: LinearLayoutCompat) {
        addSpace(container, DP_TWENTY_FOUR)
        addSortTextView(container) {
            medium(it)
            append(it, R.string.third_list_04)
        }
        addSpace(container, DP_TWELVE)
        // Passing a second resource id selects the two-Int append overload, which replaces the
        // TextView's text instead of appending to it.
        addTextView(container) { append(it, R.string.third_list_05, R.string.third_list_06) }
        addSpace(container, DP_EIGHT)
        addTextView(container) { append(it, R.string.third_list_06_insert_01, R.string.third_list_06_insert_02) }
        addSpace(container, DP_EIGHT)
        addTextView(container) { append(it, R.string.third_list_07, R.string.third_list_08, isAllBold = true) }
        addSpace(container, DP_EIGHT)
        addTextView(container) { append(it, R.string.third_list_09, R.string.privacy_person_info_location_info, isAllBold = true) }
        addSpace(container, DP_EIGHT)
        addTextView(container) { append(it, R.string.third_list_11, R.string.third_list_12) }
        addSpace(container, DP_EIGHT)
        addTextView(container) { append(it, R.string.third_list_13, R.string.third_list_14, isAllBold = true) }
        addSpace(container, DP_EIGHT)
        addTextView(container) { append(it, R.string.third_list_15, R.string.third_list_16, isAllBold = true) }
        addSpace(container, DP_EIGHT)
        addTextView(container) { append(it, R.string.third_list_17, R.string.third_list_18, isAllBold = true) }
        addSpace(container, DP_EIGHT)
        addTextView(container) { append(it, R.string.third_list_19, R.string.third_list_20, webURL = true) }
        addSpace(container, DP_EIGHT)
        addTextView(container) { append(it, R.string.third_list_21, R.string.third_list_22, webURL = true) }
    }

    /**
     * This section has no header row and follows the same label/value spacing of 8dp between rows,
     * with the last two rows as links.
     */
    private fun showSecondHandShareInfo(container: LinearLayoutCompat) {
        addSpace(container, DP_TWENTY_FOUR)
        addTextView(container) { append(it, R.string.third_list_22_insert_01, R.string.third_list_22_insert_02) }
        addSpace(container, DP_EIGHT)
        addTextView(container) { append(it, R.string.third_list_22_insert_03, R.string.third_list_22_insert_04) }
        addSpace(container, DP_EIGHT)
        addTextView(container) { append(it, R.string.third_list_22_insert_05, R.string.third_list_22_insert_06) }
        addSpace(container, DP_EIGHT)
        addTextView(container) { append(it, R.string.third_list_22_insert_07, R.string.third_list_22_insert_08) }
        addSpace(container, DP_EIGHT)
        addTextView(container) { append(it, R.string.third_list_22_insert_09, R.string.third_list_22_insert_10) }
        addSpace(container, DP_EIGHT)
        addTextView(container) { append(it, R.string.third_list_22_insert_11, R.string.third_list_22_insert_12) }
        addSpace(container, DP_EIGHT)
        addTextView(container) { append(it, R.string.third_list_22_insert_13, R.string.third_list_22_insert_14) }
        addSpace(container, DP_EIGHT)
        addTextView(container) { append(it, R.string.third_list_22_insert_15, R.string.third_list_22_insert_16) }
        addSpace(container, DP_EIGHT)
        addTextView(container) { append(it, R.string.third_list_22_insert_17, R.string.third_list_22_insert_18, webURL = true) }
        addSpace(container, DP_EIGHT)
        addTextView(container) { append(it, R.string.third_list_22_insert_19, R.string.third_list_22_insert_20, webURL = true) }
    }

    private fun showReachMaxShareInfo(container: LinearLayoutCompat) {
        // Two spacers in a row give a 32dp gap (24 + 8), used here instead of a header to separate
        // this block from the previous one.
        addSpace(container, DP_TWENTY_FOUR)
        addSpace(container, DP_EIGHT)
        // The label resource third_list_22_insert_21 is reused at the top of three sections, each
        // paired with a different value.
        addTextView(container) { append(it, R.string.third_list_22_insert_21, R.string.third_list_22_insert_22) }
        addSpace(container, DP_EIGHT)
        addTextView(container) { append(it, R.string.third_list_22_insert_23, R.string.third_list_22_insert_24) }
        addSpace(container, DP_EIGHT)
        addTextView(container) { append(it, R.string.third_list_22_insert_25, R.string.third_list_22_insert_26) }
        addSpace(container, DP_EIGHT)
        addTextView(container) { append(it, R.string.third_list_22_insert_27, R.string.third_list_22_insert_28) }
        addSpace(container, DP_EIGHT)
        addTextView(container) { append(it, R.string.third_list_22_insert_29, R.string.third_list_22_insert_30) }
        addSpace(container, DP_EIGHT)
        addTextView(container) { append(it, R.string.third_list_22_insert_31, R.string.third_list_22_insert_32) }
        addSpace(container, DP_EIGHT)
        addTextView(container) { append(it, R.string.third_list_22_insert_33, R.string.third_list_22_insert_34) }
        addSpace(container, DP_EIGHT)
        addTextView(container) { append(it, R.string.third_list_22_insert_35, R.string.third_list_22_insert_36) }
        addSpace(container, DP_EIGHT)
        addTextView(container) { append(it, R.string.third_list_22_insert_37, R.string.third_list_22_insert_38, webURL = true) }
        addSpace(container, DP_EIGHT)
        addTextView(container) { append(it, R.string.third_list_22_insert_39, R.string.third_list_22_insert_40, webURL = true) }
    }

    /**
     * This is the only section preceded by a divider. The divider is followed by a default 16dp
     * spacer and then a medium 16sp header.
     */
    private fun showHuaAiShareInfo(container: LinearLayoutCompat) {
        addSpace(container, DP_TWENTY_FOUR)
        drawLine(container)
        addSpace(container)
        addSortTextView(container) {
            medium(it)
            append(it, R.string.third_list_23)
        }
        addSpace(container, DP_TWENTY_FOUR)
        addTextView(container) { append(it, R.string.third_list_22_insert_21, R.string.third_list_25) }
        addSpace(container, DP_EIGHT)
        addTextView(container) { append(it, R.string.third_list_26, R.string.third_list_27) }
        addSpace(container, DP_EIGHT)
        addTextView(container) { append(it, R.string.third_list_28, R.string.third_list_29) }
        addSpace(container, DP_EIGHT)
        addTextView(container) { append(it, R.string.third_list_30, R.string.third_list_31) }
        addSpace(container, DP_EIGHT)
        addTextView(container) { append(it, R.string.third_list_32, R.string.third_list_33) }
        addSpace(container, DP_EIGHT)
        addTextView(container) { append(it, R.string.third_list_34, R.string.third_list_35) }
        addSpace(container, DP_EIGHT)
        addTextView(container) { append(it, R.string.third_list_36, R.string.third_list_37) }
        addSpace(container, DP_EIGHT)
        addTextView(container) { append(it, R.string.third_list_38, R.string.third_list_39, webURL = true) }
        addSpace(container, DP_EIGHT)
        addTextView(container) { append(it, R.string.third_list_40, R.string.third_list_41, webURL = true) }
    }

    private fun showMOJIShareInfo(container: LinearLayoutCompat) {
        addSpace(container, DP_TWENTY_FOUR)
        addSpace(container, DP_EIGHT)
        addTextView(container) { append(it, R.string.third_list_22_insert_21, R.string.third_list_43) }
        addSpace(container, DP_EIGHT)
        addTextView(container) { append(it, R.string.third_list_44, R.string.third_list_45) }
        addSpace(container, DP_EIGHT)
        addTextView(container) { append(it, R.string.third_list_46, R.string.third_list_47) }
        addSpace(container, DP_EIGHT)
        addTextView(container) { append(it, R.string.third_list_48, R.string.third_list_49) }
        addSpace(container, DP_EIGHT)
        addTextView(container) { append(it, R.string.third_list_50, R.string.third_list_51) }
        addSpace(container, DP_EIGHT)
        addTextView(container) { append(it, R.string.third_list_52, R.string.third_list_53) }
        addSpace(container, DP_EIGHT)
        addTextView(container) { append(it, R.string.third_list_54, R.string.third_list_55) }
        addSpace(container, DP_EIGHT)
        addTextView(container) { append(it, R.string.third_list_56, R.string.third_list_57, webURL = true) }
        addSpace(container, DP_EIGHT)
        addTextView(container) { append(it, R.string.third_list_58, R.string.third_list_59, webURL = true) }
    }

    private fun showHUANTAIShareInfo(container: LinearLayoutCompat) {
        addSpace(container, DP_TWENTY_FOUR)
        addSpace(container, DP_EIGHT)
        // The labels third_list_44 through third_list_54 are shared with the previous section;
        // only the value resources differ.
        addTextView(container) { append(it, R.string.third_list_44, R.string.third_list_61) }
        addSpace(container, DP_EIGHT)
        addTextView(container) { append(it, R.string.third_list_46, R.string.third_list_62) }
        addSpace(container, DP_EIGHT)
        addTextView(container) { append(it, R.string.third_list_48, R.string.third_list_63) }
        addSpace(container, DP_EIGHT)
        addTextView(container) { append(it, R.string.third_list_50, R.string.third_list_64) }
        addSpace(container, DP_EIGHT)
        addTextView(container) { append(it, R.string.third_list_52, R.string.third_list_65) }
        addSpace(container, DP_EIGHT)
        addTextView(container) { append(it, R.string.third_list_54, R.string.third_list_66) }
        // The 48dp spacer after the last row gives the scroll content bottom breathing room.
        addSpace(container, DP_FORTY_EIGHT)

    }

    /**
     * Creates a full-width, wrap-height 14sp black row with 5-unit extra line spacing. The
     * callback fills the text before addView, so content is in place when the view is attached.
     */
    private fun addTextView(container: LinearLayoutCompat, callback: (TextView) -> Unit): LinearLayoutCompat {
        val textView = TextView(container.context)
        textView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        textView.gravity = Gravity.START
        textView.textSize = DP_FOURTEEN
        black(textView)
        textView.includeFontPadding = false
        lineSpace(textView, DP_FIVE)
        callback(textView)
        container.addView(textView)
        return container
    }

    /**
     * Identical to addTextView except for the 16sp size; callers make it medium-weight through the
     * callback.
     */
    private fun addSortTextView(container: LinearLayoutCompat, callback: (TextView) -> Unit): LinearLayoutCompat {
        val textView = TextView(container.context)
        textView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        textView.gravity = Gravity.START
        textView.textSize = DP_SIXTEEN
        black(textView)
        textView.includeFontPadding = false
        lineSpace(textView, DP_FIVE)
        callback(textView)
        container.addView(textView)
        return container
    }

    @SuppressLint("NewApi")
    private fun drawLine(container: LinearLayoutCompat): LinearLayoutCompat {
        val typeValue = TypedValue()
        // The divider color comes from a theme attribute resolved to a resource id, so it follows
        // the active theme. The comment on the next line notes that the result is the divider
        // color's resource id.
        container.context.theme.resolveAttribute(R.attr.couiColorDivider, typeValue, true)
        val dividerResId: Int = typeValue.resourceId // 得到分割线颜色的资源ID

        val view = View(container.context)
        // dp2px converts the 0.5dp height to pixels for the current screen density.
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, FeedUtilities.dp2px(DIVIDER_HEIGHT))
        view.background = ContextCompat.getDrawable(view.context, dividerResId)
        // Disabling force-dark keeps the system from recoloring a divider that already takes its
        // color from the theme.
        view.isForceDarkAllowed = false
        container.addView(view)
        return container
    }

    /**
     * A 1px-wide invisible view used purely for vertical gaps; height is the given dp value, 16dp
     * when omitted.
     */
    private fun addSpace(container: LinearLayoutCompat, space: Float = DP_SIXTEEN): LinearLayoutCompat {
        val view = View(container.context)
        view.layoutParams = ViewGroup.LayoutParams(1, FeedUtilities.dp2px(space))
        container.addView(view)
        return container
    }

    /**
     * Uses TextView.append, so several calls on one view would concatenate. The values are passed
     * as format arguments to the resource.
     */
    private fun append(textView: TextView, res: Int, vararg values: String) { textView.append(getCustomString(res, *values)) }

    private fun center(textView: TextView) { textView.gravity = Gravity.CENTER }

    private fun sp16(textView: TextView) { textView.textSize = DP_SIXTEEN }

    private fun medium(textView: TextView) { textView.typeface = mediumTypeface }

    private fun black(textView: TextView) { textView.setTextColor(blackColor) }

    /**
     * Converts sp to px by density and font scale. For example, 5 at density 3.0 and font scale
     * 1.15 adds 17.25px per line, with the multiplier left at 1.
     */
    private fun lineSpace(textView: TextView, sp: Float) {
        val scale = textView.resources.configuration.fontScale
        textView.setLineSpacing(sp * textView.resources.displayMetrics.density * scale, 1f)
    }

    /**
     * In Chinese, resolves through the activity's current-locale resources; otherwise, through the
     * lazily built English resources. Either way, the values fill the resource's format
     * placeholders.
     */
    private fun getCustomString(@StringRes resId: Int, vararg formatArgs: String): String =
        if (LanguageCodeUtils.isChineseLanguage()) getString(resId, *formatArgs) else customResources.getString(resId, *formatArgs)

    /**
     * Builds one row from a label resource and a value resource. isAllBold is checked before
     * webURL, so when both are true the row is all medium and no link is attached. Any exception
     * inside is logged and the row is left with no text, though it is still added to the
     * container.
     */
    private fun append(textView: TextView, restId: Int, restId1: Int, webURL: Boolean = false, isAllBold: Boolean = false) {
        runCatching {
            // Both parts are read from the TextView's resources in the current locale; the English
            // path of getCustomString is not used here.
            val res1 = textView.resources.getString(restId)
            val res2 = if (webURL) {
                val tempRes = textView.resources.getString(restId1)
                // For link rows, a "@string/url_..." placeholder in the value is swapped for the
                // referenced string before display.
                handleUrlLineText(tempRes, textView.resources)
            } else textView.resources.getString(restId1)
            DebugLog.d(TAG, "res2 =$res2")
            val string = "$res1$res2"
            val contentBuilder = SpannableStringBuilder(string)
            if (isAllBold) {
                contentBuilder.setSpan(TypefaceSpan(SANS_SERIF_MEDIUM), 0, contentBuilder.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            } else if (webURL) {
                contentBuilder.setSpan(TypefaceSpan(SANS_SERIF_MEDIUM), 0, res1.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                // LinkMovementMethod is what routes taps to clickable spans; without it the link
                // span would render but not respond.
                textView.movementMethod = LinkMovementMethod.getInstance()
                val url = WeatherURLSpan(textView.context, res2)
                url.drawStateFlag = 1
                // The link span covers only the value part. For example, with a 5-character label
                // and a 20-character value, it spans 5..25, while the medium typeface covers 0..5.
                contentBuilder.setSpan(url, res1.length, contentBuilder.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            } else {
                contentBuilder.setSpan(TypefaceSpan(SANS_SERIF_MEDIUM), 0, res1.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                // For a 5-character label and a 12-character value, the label 0..5 is medium, and
                // 5..17 gets both the 54% black color and the regular typeface.
                contentBuilder.setSpan(ForegroundColorSpan(secondaryColor), res1.length, contentBuilder.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                contentBuilder.setSpan(TypefaceSpan(SANS_SERIF_REGULAR), res1.length, contentBuilder.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            }
            textView.text = contentBuilder
        }.onFailure {
            DebugLog.e(TAG, "setText error!")
        }
    }

    // Replaces the text with the string resource referenced by "@string/url_..."
    private fun handleUrlLineText(source: String, res: Resources): String {
        var text = source
        val matcher = urlStringPattern.matcher(source)
        matcher ?: return text
        // Each match replaces the whole text with the referenced string, so surrounding words are
        // dropped and the last match wins. With no match, the source is returned unchanged.
        while (matcher.find()) {
            val url1 = matcher.group()
            if (url1 != null) {
                // The entire matched text is passed as the resource name with an empty type,
                // looked up in the package that LocalUtils reports.
                val url2 = res.getText(res.getIdentifier(url1, "", LocalUtils.getPackageName())).toString()
                text = url2
            }
        }

        return text
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar's up arrow closes this screen; every other item falls through to the
            // base handling.
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Gives the base activity the window's decor view as its root view.
     */
    override fun taskBarRootView(): View = window.decorView

}
