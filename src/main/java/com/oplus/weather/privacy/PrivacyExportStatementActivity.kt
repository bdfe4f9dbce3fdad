/*
 * Builds a scrollable privacy statement screen entirely in code, adding TextViews and fixed-height
 * spacer Views one after another to the layout's container. onCreate sets up the toolbar and
 * insets, then loadView empties the container and runs the section builders in a fixed order; each
 * appends to the end, so call order is on-screen order. Brand-dependent sections choose among
 * string resources by the uppercased system brand. Plain text goes through append, which falls
 * back to UK-locale resources for unlisted languages. HTML sections first have their url
 * placeholders replaced, then their links turned into clickable spans.
 */
package com.oplus.weather.privacy

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.TextAppearanceSpan
import android.text.style.TypefaceSpan
import android.text.style.URLSpan
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil

import com.garberex.appcompat.clickablespan.COUIClickableSpan
import com.garberex.appcompat.grid.COUIPercentWidthLinearLayout
import com.oplus.weather.R
import com.oplus.weather.databinding.ActivityNewPrivacyStatementBinding
import com.oplus.weather.ktx.getDefaultLocale
import com.oplus.weather.main.base.BaseActivity
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.SystemProp

import java.text.DateFormat
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern

import kotlin.jvm.JvmStatic

/**
 * Screen that shows the exported privacy statement; layout, toolbar and all text are set up in
 * onCreate.
 */
@SuppressLint("ScreencaptureDetector")
class PrivacyExportStatementActivity : BaseActivity() {

    /**
     * Resolved on first use, so it must not be read before the activity has a context; the same
     * colour serves TextView text and the ForegroundColorSpans in appendHtml.
     */
    private val black by lazy { getColor(R.color.black_85) }
    /**
     * Kept as one shared instance because appendHtml compares span typefaces against it by
     * equality.
     */
    private val mediumTypeface by lazy { Typeface.create(SANS_SERIF_MEDIUM, Typeface.NORMAL) }
    private val urlStringPattern = Pattern.compile("@string/url_([\\w]*)_[\\d]{1,3}")
    /**
     * Works on a copy of the current configuration, so the activity's own resources keep the
     * user's locale; only append reads from this when the device language is not listed.
     */
    private val customResources: Resources by lazy {
        val confi = Configuration(resources.configuration)
        confi.setLocale(Locale.UK)
        createConfigurationContext(confi).resources
    }

    /**
     * Overlays the title bar on the content, then offsets the scroll view by the bar's measured
     * height before filling in the text.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarAndGestureNavTransparent()
        // Data binding inflates the layout and sets it as the content view; the binding gives
        // typed access to the toolbar, app bar, scroll view and container.
        val binding: ActivityNewPrivacyStatementBinding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_new_privacy_statement
        )
        binding.apply {
            setSupportActionBar(binding.includeTitleBar.toolBar)
            this@PrivacyExportStatementActivity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
            ViewCompat.setNestedScrollingEnabled(scrollview, true)
            includeTitleBar.toolBar.setTitleTextAppearance(
                this@PrivacyExportStatementActivity,
                R.style.ToolbarTextAppearance
            )
            includeTitleBar.toolBar.setTitle(R.string.user_agreement)
            setSupportActionBar(binding.includeTitleBar.toolBar)
            if (supportActionBar != null) {
                supportActionBar!!.setDisplayUseLogoEnabled(true)
                supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            }
            setStatusBarAndGestureNavTransparent()
            LocalUtils.gestureNavTransparent(this@PrivacyExportStatementActivity)
            // Top padding equal to the status bar height keeps toolbar content out from under the
            // transparent status bar.
            includeTitleBar.appbarLayout.setPadding(
                0, LocalUtils.getStatusBarHeight(this@PrivacyExportStatementActivity),
                0, 0
            )
            // Posted so it runs after layout, when measuredHeight is known; read earlier, it would
            // be 0 and the content would start under the bar.
            includeTitleBar.appbarLayout.post {
                val appBarLayoutHeight = includeTitleBar.appbarLayout.measuredHeight
                // Wraps the scroll view's existing params in the percent-width layout's params
                // type, then sets topMargin to the bar height so the first line of text starts
                // below the bar.
                val layoutParams: LinearLayout.LayoutParams =
                    COUIPercentWidthLinearLayout.LayoutParams(scrollview.layoutParams)
                layoutParams.topMargin = appBarLayoutHeight
                scrollview.layoutParams = layoutParams
                // Resets scrolling so the reader lands at the very top after the margin change.
                scrollview.scrollTo(0, 0)
            }
            includeTitleBar.appbarLayout.setPadding(
                0, LocalUtils.getStatusBarHeight(this@PrivacyExportStatementActivity),
                0, 0
            )
        }
        // Content is built only after the toolbar and insets are configured.
        loadView(binding)
    }

    /**
     * The toolbar's up arrow closes this screen; other items go to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Clearing first means the container holds only views built here, even if it already had
     * children from the layout.
     */
    private fun loadView(binding: ActivityNewPrivacyStatementBinding) {
        val container = binding.container
        container.removeAllViews()
        showPersonalInformationProtectionPolicy(container)
    }

    /**
     * Uppercasing with Locale.ROOT makes the comparison against the uppercase BRAND_ constants
     * independent of the device locale.
     */
    private fun showPersonalInformationProtectionPolicy(container: LinearLayoutCompat) {
        val brand = SystemProp.getBrand().uppercase(Locale.ROOT)
        container.addTitleAndUpdateTime()
        container.addPoint(brand)
        container.addOne()
        container.addTwo()
        container.addThree()
        container.addFour()
        container.addFive()
        container.addSix()
        container.addSeven(brand)
        container.addEight()
        container.addPointNine()
        container.addPointTen()
        container.addPointEleven()
        container.addPointTwelve()
        container.addPointThirteen(brand)
    }

    /**
     * Shows the fixed date LATEST_UPDATE_TIME_NEW in the default locale's long date style, passed
     * as the format argument of agreement_update_data_01.
     */
    private fun LinearLayoutCompat.addTitleAndUpdateTime() {
        addSpace(DP_TWENTY_FOUR)
        val updateTime: String = DateFormat.getDateInstance(DateFormat.LONG).format(LATEST_UPDATE_TIME_NEW)
        addTextView {
            append(this, R.string.agreement_update_data_01, updateTime)
        }
    }

    /**
     * Brand header: two brand-chosen strings share one TextView, the second with the bold
     * appearance, then three title lines. The two when blocks test different constants: BRAND_OPPO
     * gives agreement_02 then agreement_03, BRAND_ONE_PLUS gives both oneplus strings, BRAND_RLM
     * gives both realme strings, and any other brand gives agreement_realme_02 then agreement_03.
     */
    private fun LinearLayoutCompat.addPoint(brand: String) {
        addSpace()
        addTextView {
            append(
                this, when (brand) {
                    BRAND_OPPO -> R.string.agreement_02
                    BRAND_ONE_PLUS -> R.string.agreement_oneplus_02
                    else -> R.string.agreement_realme_02
                }
            )
            // appendMedium adds to the same TextView, so the bold part continues on the same text
            // run rather than in a new view.
            appendMedium(
                this@addTextView, when (brand) {
                    BRAND_ONE_PLUS -> {
                        R.string.agreement_oneplus_03
                    }

                    BRAND_RLM -> {
                        R.string.agreement_realme_03
                    }

                    else -> {
                        R.string.agreement_03
                    }
                }
            )
        }
        addSpace()
        addTitleView { append(this, R.string.agreement_04) }
        addSpace()
        addTitleView {
            medium()
            append(this, R.string.agreement_05)
        }
        addSpace()
        addTitleView {
            append(this, R.string.agreement_06)
        }
    }


    /**
     * Groups are separated by the default 16 dp spacer, and lines within a group by 8 dp; all text
     * here uses the regular typeface.
     */
    private fun LinearLayoutCompat.addOne() {
        addSpace()
        addTextView { append(this, R.string.agreement_07) }
        addSpace(DP_EIGHT)
        addTextView { append(this, R.string.agreement_08) }
        addSpace(DP_EIGHT)
        addTextView { append(this, R.string.agreement_09) }
        addSpace(DP_EIGHT)
        addTextView { append(this, R.string.agreement_10) }
        addSpace(DP_EIGHT)
        addTextView { append(this, R.string.agreement_11) }

        addSpace()
        addTextView { append(this, R.string.agreement_12) }
        addSpace(DP_EIGHT)
        addTextView { append(this, R.string.agreement_13) }

        addSpace()
        addTextView { append(this, R.string.agreement_14) }
        addSpace(DP_EIGHT)
        addTextView { append(this, R.string.agreement_15) }

        addSpace()
        addTextView { append(this, R.string.agreement_16) }
        addSpace(DP_EIGHT)
        addTextView { append(this, R.string.agreement_17) }

        addSpace()
        addTextView { append(this, R.string.agreement_18) }
        addSpace(DP_EIGHT)
        addTextView { append(this, R.string.agreement_19) }

        addSpace()
        addTextView { append(this, R.string.agreement_20) }

        addSpace()
        addTextView { append(this, R.string.agreement_21) }
    }

    /**
     * Section pattern used from here on: a medium-weight title, 8 dp, then body text, with 16 dp
     * spacers between paragraphs.
     */
    private fun LinearLayoutCompat.addTwo() {
        addSpace()
        addTitleView {
            medium()
            append(this, R.string.agreement_22)
        }
        addSpace(DP_EIGHT)
        addTextView { append(this, R.string.agreement_23) }
        addSpace()
        addTextView { append(this, R.string.agreement_24) }
    }

    /**
     * Unlike most sections, the body paragraphs here are set in the medium typeface as well as the
     * title.
     */
    private fun LinearLayoutCompat.addThree() {
        addSpace()
        addTitleView {
            medium()
            append(this, R.string.agreement_25)
        }
        addSpace(DP_EIGHT)
        addTextView {
            medium()
            append(this, R.string.agreement_26)

        }
        addSpace()
        addTextView {
            medium()
            append(this, R.string.agreement_27)
        }
        addSpace()
        addTextView {
            medium()
            append(this, R.string.agreement_28)
        }
    }

    /**
     * Every item in this section is medium weight, each preceded by an 8 dp spacer; agreement_47
     * follows agreement_46 with no spacer between them.
     */
    private fun LinearLayoutCompat.addFour() {
        addSpace()
        addTitleView {
            medium()
            append(this, R.string.agreement_29)
        }
        addSpace(DP_EIGHT)
        addTextView {
            medium()
            append(this, R.string.agreement_30)
        }
        addSpace(DP_EIGHT)
        addTextView {
            medium()
            append(this, R.string.agreement_31)
        }
        addSpace(DP_EIGHT)
        addTextView {
            medium()
            append(this, R.string.agreement_32)
        }
        addSpace(DP_EIGHT)
        addTextView {
            medium()
            append(this, R.string.agreement_33)
        }
        addSpace(DP_EIGHT)
        addTextView {
            medium()
            append(this, R.string.agreement_34)
        }
        addSpace(DP_EIGHT)
        addTextView {
            medium()
            append(this, R.string.agreement_35)
        }
        addSpace(DP_EIGHT)
        addTextView {
            medium()
            append(this, R.string.agreement_36)
        }
        addSpace(DP_EIGHT)
        addTextView {
            medium()
            append(this, R.string.agreement_37)
        }
        addSpace(DP_EIGHT)
        addTextView {
            medium()
            append(this, R.string.agreement_38)
        }
        addSpace(DP_EIGHT)
        addTextView {
            medium()
            append(this, R.string.agreement_39)
        }
        addSpace(DP_EIGHT)
        addTextView {
            medium()
            append(this, R.string.agreement_40)
        }
        addSpace(DP_EIGHT)
        addTextView {
            medium()
            append(this, R.string.agreement_41)
        }
        addSpace(DP_EIGHT)
        addTextView {
            medium()
            append(this, R.string.agreement_42)
        }
        addSpace(DP_EIGHT)
        addTextView {
            medium()
            append(this, R.string.agreement_43)
        }
        addSpace(DP_EIGHT)
        addTextView {
            medium()
            append(this, R.string.agreement_44)
        }
        addSpace(DP_EIGHT)
        addTextView {
            medium()
            append(this, R.string.agreement_45)
        }
        addSpace(DP_EIGHT)
        addTextView {
            medium()
            append(this, R.string.agreement_46)
        }
        addTextView {
            medium()
            append(this, R.string.agreement_47)
        }
        addSpace(DP_EIGHT)
        addTextView {
            medium()
            append(this, R.string.agreement_48)
        }
        addSpace(DP_EIGHT)
        addTextView {
            medium()
            append(this, R.string.agreement_49)
        }
        addSpace(DP_EIGHT)
        addTextView {
            medium()
            append(this, R.string.agreement_50)
        }
        addSpace(DP_EIGHT)
        addTextView {
            medium()
            append(this, R.string.agreement_51)
        }
        addSpace(DP_EIGHT)
        addTextView {
            medium()
            append(this, R.string.agreement_52)
        }
        addSpace(DP_EIGHT)
        addTextView {
            medium()
            append(this, R.string.agreement_53)
        }
    }

    /**
     * Title plus two regular-weight paragraphs.
     */
    private fun LinearLayoutCompat.addFive() {
        addSpace()
        addTitleView {
            medium()
            append(this, R.string.agreement_54)
        }
        addSpace(DP_EIGHT)
        addTextView { append(this, R.string.agreement_55) }
        addSpace(DP_EIGHT)
        addTextView { append(this, R.string.agreement_56) }
    }

    /**
     * The first body view mixes styles: agreement_58 in regular text followed, in the same view,
     * by agreement_59 with the ExportPrivacyBoldText appearance.
     */
    private fun LinearLayoutCompat.addSix() {
        addSpace()
        addTitleView {
            medium()
            append(this, R.string.agreement_57)
        }
        addSpace(DP_EIGHT)
        addTextView {
            append(this, R.string.agreement_58)
            appendMedium(this@addTextView, R.string.agreement_59)
        }
        addSpace()
        addTextView {
            medium()
            append(this, R.string.agreement_60)
        }
    }

    /**
     * The body is HTML: url placeholders in agreement_62 are resolved against the activity
     * resources first, and each link opens its URL with an ACTION_VIEW intent through the view's
     * context.
     */
    private fun LinearLayoutCompat.addSeven(brand: String) {
        addSpace()
        addTitleView {
            medium()
            append(this, R.string.agreement_61)
        }
        addSpace(DP_EIGHT)
        addTextView {
            val text = getString(R.string.agreement_62)
            appendHtml(
                handleUrlLineText(text, resources),
                ignore = emptyArray(),
                onClick = { url ->
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                }
            )
        }

    }

    /**
     * Another section where each item is medium weight and separated by 8 dp.
     */
    private fun LinearLayoutCompat.addEight() {
        addSpace()
        addTitleView {
            medium()
            append(this, R.string.agreement_63)
        }
        addSpace(DP_EIGHT)
        addTextView {
            medium()
            append(this, R.string.agreement_64)
        }
        addSpace(DP_EIGHT)
        addTextView {
            medium()
            append(this, R.string.agreement_65)
        }
        addSpace(DP_EIGHT)
        addTextView {
            medium()
            append(this, R.string.agreement_66)
        }
        addSpace(DP_EIGHT)
        addTextView {
            medium()
            append(this, R.string.agreement_67)
        }
        addSpace(DP_EIGHT)
        addTextView {
            medium()
            append(this, R.string.agreement_68)
        }
        addSpace(DP_EIGHT)
        addTextView {
            medium()
            append(this, R.string.agreement_69)
        }
        addSpace(DP_EIGHT)
        addTextView {
            medium()
            append(this, R.string.agreement_70)
        }
        addSpace(DP_EIGHT)
        addTextView {
            medium()
            append(this, R.string.agreement_71)
        }
        addSpace(DP_EIGHT)
        addTextView {
            medium()
            append(this, R.string.agreement_72)
        }
        addSpace(DP_EIGHT)
        addTextView {
            medium()
            append(this, R.string.agreement_73)
        }
        addSpace(DP_EIGHT)
        addTextView {
            medium()
            append(this, R.string.agreement_74)
        }
        addSpace(DP_EIGHT)
        addTextView {
            medium()
            append(this, R.string.agreement_75)
        }
        addSpace(DP_EIGHT)
        addTextView {
            medium()
            append(this, R.string.agreement_76)
        }
        addSpace(DP_EIGHT)
        addTextView {
            medium()
            append(this, R.string.agreement_77)
        }
        addSpace(DP_EIGHT)
        addTextView {
            medium()
            append(this, R.string.agreement_78)
        }
        addSpace(DP_EIGHT)
        addTextView {
            medium()
            append(this, R.string.agreement_79)
        }
        addSpace(DP_EIGHT)
        addTextView {
            medium()
            append(this, R.string.agreement_80)
        }
        addSpace(DP_EIGHT)
        addTextView {
            medium()
            append(this, R.string.agreement_81)
        }
    }

    /**
     * Title followed by nine regular paragraphs, each preceded by 8 dp.
     */
    private fun LinearLayoutCompat.addPointNine() {
        addSpace()
        addTitleView {
            medium()
            append(this, R.string.agreement_82)
        }
        addSpace(DP_EIGHT)
        addTextView { append(this, R.string.agreement_83) }
        addSpace(DP_EIGHT)
        addTextView { append(this, R.string.agreement_84) }
        addSpace(DP_EIGHT)
        addTextView { append(this, R.string.agreement_85) }
        addSpace(DP_EIGHT)
        addTextView { append(this, R.string.agreement_86) }
        addSpace(DP_EIGHT)
        addTextView { append(this, R.string.agreement_87) }
        addSpace(DP_EIGHT)
        addTextView { append(this, R.string.agreement_88) }
        addSpace(DP_EIGHT)
        addTextView { append(this, R.string.agreement_89) }
        addSpace(DP_EIGHT)
        addTextView { append(this, R.string.agreement_90) }
        addSpace(DP_EIGHT)
        addTextView { append(this, R.string.agreement_91) }
    }

    /**
     * Title with a single regular paragraph.
     */
    private fun LinearLayoutCompat.addPointTen() {
        addSpace()
        addTitleView {
            medium()
            append(this, R.string.agreement_92)
        }
        addSpace(DP_EIGHT)
        addTextView { append(this, R.string.agreement_93) }
    }

    /**
     * Two paragraphs, separated by the full 16 dp rather than 8 dp.
     */
    private fun LinearLayoutCompat.addPointEleven() {
        addSpace()
        addTitleView {
            medium()
            append(this, R.string.agreement_94)
        }
        addSpace(DP_EIGHT)
        addTextView { append(this, R.string.agreement_95) }
        addSpace()
        addTextView { append(this, R.string.agreement_96) }
    }

    /**
     * Title followed by three regular paragraphs at 8 dp spacing.
     */
    private fun LinearLayoutCompat.addPointTwelve() {
        addSpace()
        addTitleView {
            medium()
            append(this, R.string.agreement_97)
        }
        addSpace(DP_EIGHT)
        addTextView { append(this, R.string.agreement_98) }
        addSpace(DP_EIGHT)
        addTextView { append(this, R.string.agreement_99) }
        addSpace(DP_EIGHT)
        addTextView { append(this, R.string.agreement_100) }
    }

    /**
     * Last section; the body string depends on the brand, and a brand outside the three constants
     * adds no body view, only the title and the trailing 48 dp space.
     */
    private fun LinearLayoutCompat.addPointThirteen(brand: String) {
        addSpace()
        addTitleView {
            medium()
            append(this, R.string.agreement_101)
        }
        addSpace(DP_EIGHT)
        when (brand) {
            // Only this branch passes onClick; in the other two, links still become clickable
            // spans, but the null handler means a tap starts nothing.
            BRAND_OPPO -> addTextView {
                val text = getString(R.string.agreement_102)
                appendHtml(
                    handleUrlLineText(text, resources),
                    ignore = emptyArray(),
                    onClick = { url ->
                        this@PrivacyExportStatementActivity.startActivity(
                            Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        )
                    }
                )
            }

            BRAND_ONE_PLUS -> addTextView {
                val text = getString(R.string.agreement_oneplus_102)
                appendHtml(
                    handleUrlLineText(text, resources),
                    ignore = emptyArray(),
                )
            }

            BRAND_RLM -> addTextView {
                val text = getString(R.string.agreement_realme_102)
                appendHtml(
                    handleUrlLineText(text, resources),
                    ignore = emptyArray(),
                )
            }
        }
        // Extra bottom space so the last lines can scroll clear of the screen edge.
        addSpace(DP_FORTY_EIGHT)
    }


    /**
     * Creates a full-width body TextView with the shared defaults: 14 in the TextView's default sp
     * unit, black, no font padding and 5 extra line spacing. The callback runs before addView, so
     * text and style are set before the view is attached. Returns the container for chaining.
     */
    private fun LinearLayoutCompat.addTextView(callback: TextView.() -> Unit): LinearLayoutCompat {
        TextView(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                MATCH_PARENT,
                WRAP_CONTENT
            )
            gravity = Gravity.START
            textSize = DP_FOURTEEN
            black()
            includeFontPadding = false
            lineSpace(DP_FIVE)
            callback()
            this@addTextView.addView(this)
        }
        return this
    }

    private fun TextView.center() {
        gravity = Gravity.CENTER
    }

    private fun TextView.sp16() {
        textSize = DP_SIXTEEN
    }

    private fun TextView.medium() {
        typeface = mediumTypeface
    }

    /**
     * Formats the string with the given arguments and covers its whole length with one
     * TextAppearanceSpan; for empty text the span is 0..0 and nothing visible changes. Unlike
     * append, this always reads the activity's own resources.
     */
    private fun appendMedium(textView: TextView, res: Int, vararg value: String) {
        val text = textView.context.getString(res, *value)
        val styleSpan = TextAppearanceSpan(textView.context, R.style.ExportPrivacyBoldText)
        val spannableStringBuilder = SpannableStringBuilder(text)
        spannableStringBuilder.setSpan(
            styleSpan,
            0,
            text.length,
            SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        textView.append(spannableStringBuilder)
    }

    /**
     * Uses the system display density, not the activity's; adding 0.5 before truncation rounds to
     * the nearest pixel, e.g. 16 dp at density 3.0 gives 16 * 3 + 0.5 = 48.5, then 48.
     */
    private fun dp2px(dpValue: Float): Int {
        val density = Resources.getSystem().displayMetrics.density
        return (dpValue * density + DP_NUM).toInt()
    }

    /**
     * Spacer is a 1-pixel-wide empty View whose height sets the gap; the default is 16 dp.
     */
    private fun LinearLayoutCompat.addSpace(space: Float = DP_SIXTEEN): LinearLayoutCompat {
        View(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                1,
                dp2px(space)
            )
            this@addSpace.addView(this)
        }
        return this
    }

    /**
     * Same setup as addTextView but without setting text size or line spacing, so titles keep the
     * TextView's default size unless the callback changes it.
     */
    private fun LinearLayoutCompat.addTitleView(callback: TextView.() -> Unit): LinearLayoutCompat {
        TextView(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                MATCH_PARENT,
                WRAP_CONTENT
            )
            gravity = Gravity.START
            black()
            includeFontPadding = false
            callback()
            this@addTitleView.addView(this)
        }
        return this
    }

    /**
     * Picks the resources by device language: a listed language reads the activity strings, any
     * other, e.g. "fr" uppercased to "FR", reads the UK-locale resources. Format arguments are
     * applied in both cases.
     */
    private fun append(textView: TextView, res: Int, vararg value: String) {
        if (supportLanguage()) {
            textView.append(this@PrivacyExportStatementActivity.getString(res, *value))
        } else {
            textView.append(customResources.getString(res, *value))
        }
    }

    /**
     * Formats an HTML string resource, colours its medium-weight runs black, and replaces each
     * link with a COUIClickableSpan that passes the link's URL to onClick.
     */
    private fun TextView.appendHtml(
        res: Int,
        values: Array<String>,
        ignoreURLSpan: Boolean = false,
        onClick: ((String) -> Unit)? = null,
    ) {
        val content = this@PrivacyExportStatementActivity.getString(res, *values)
        // If parsing or the cast to SpannableStringBuilder throws, the raw string, tags included,
        // is appended and logged, and getOrNull yields null so the span processing below is
        // skipped.
        val spanned = runCatching {
            Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY, null, null) as SpannableStringBuilder
        }.onFailure {
            this@appendHtml.append(content)
            DebugLog.e(TAG, "appendHtml() err add normal text,res id = $res")
        }.getOrNull()
        spanned?.let {
            // Only runs set in the medium weight are recoloured, matched either by the shared
            // typeface instance or by the "sans-serif-medium" family name.
            val typeFaceSpans = it.getSpans(0, it.length, TypefaceSpan::class.java)
                .filter { span -> span.typeface == mediumTypeface || span.family == SANS_SERIF_MEDIUM }
            typeFaceSpans.forEach { typefaceSpan ->
                var start = it.getSpanStart(typefaceSpan)
                val end = it.getSpanEnd(typefaceSpan)
                val flags = it.getSpanFlags(typefaceSpan)
                val blackSpan = ForegroundColorSpan(black)
                // This runs before the URLSpans are replaced, so the ClickableSpans found here are
                // the parsed links. Example: a medium run 0..20 holding a link 5..10 gets black on
                // 0..5 and 10..20, so the link keeps its own colour.
                val clickSpans = it.getSpans(start, end, ClickableSpan::class.java)
                if (clickSpans.isEmpty()) {
                    it.setSpan(blackSpan, start, end, flags)
                } else {
                    //把relClickSpan之外的两段范围设置BlackColor
                    clickSpans.forEach { relClickSpan ->
                        val relClickSpanStart = it.getSpanStart(relClickSpan)
                        val relClickSpanEnd = it.getSpanEnd(relClickSpan)
                        it.setSpan(ForegroundColorSpan(black), start, relClickSpanStart, flags)
                        //中间值赋值到start中，以便处理下个
                        start = relClickSpanEnd
                    }
                    it.setSpan(blackSpan, start, end, flags)
                }
            }

            // Each URLSpan is removed and a COUIClickableSpan is set over the same range with the
            // same flags; the listener captures the original span, so the URL is read at click
            // time.
            it.getSpans(0, it.length, URLSpan::class.java).forEach { span ->
                val start: Int = it.getSpanStart(span)
                val end: Int = it.getSpanEnd(span)
                val flags: Int = it.getSpanFlags(span)
                it.removeSpan(span)
                if (ignoreURLSpan) {
                    it.setSpan(null, start, end, flags)
                } else {
                    val clickSpan = COUIClickableSpan(context).apply {
                        setStatusBarClickListener {
                            onClick?.invoke(span.url)
                        }
                    }
                    it.setSpan(clickSpan, start, end, flags)
                }
            }
            // LinkMovementMethod is needed for the TextView to route touches to the clickable
            // spans; without it the links show but do not react.
            this@appendHtml.append(it)
            //设置所有link超链接
            this@appendHtml.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * Same parsing, recolouring and link replacement as the resource-id overload, but takes an
     * already-built string, so placeholder substitution by handleUrlLineText can happen first.
     */
    private fun TextView.appendHtml(
        str: String, ignoreURLSpan: Boolean = false, ignore: Array<String>,
        onClick: ((String) -> Unit)? = null,
    ) {
        val content = str
        // On failure the unparsed string is appended and logged, and the span steps are skipped.
        val spanned = runCatching {
            Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY, null, null) as SpannableStringBuilder
        }.onFailure {
            this@appendHtml.append(content)
            DebugLog.e(TAG, "appendHtml() err add normal text,res = $content")
        }.getOrNull()
        spanned?.let {
            val typeFaceSpans = it.getSpans(0, it.length, TypefaceSpan::class.java)
                .filter { span -> span.typeface == mediumTypeface || span.family == SANS_SERIF_MEDIUM }
            typeFaceSpans.forEach { typefaceSpan ->
                var start = it.getSpanStart(typefaceSpan)
                val end = it.getSpanEnd(typefaceSpan)
                val flags = it.getSpanFlags(typefaceSpan)
                val blackSpan = ForegroundColorSpan(black)
                // Gaps between links inside a medium run get black; the links themselves are left
                // uncoloured, e.g. a run 0..20 with a link 5..10 gets black on 0..5 and 10..20.
                val clickSpans = it.getSpans(start, end, ClickableSpan::class.java)
                if (clickSpans.isEmpty()) {
                    it.setSpan(blackSpan, start, end, flags)
                } else {
                    //把relClickSpan之外的两段范围设置BlackColor
                    clickSpans.forEach { relClickSpan ->
                        val relClickSpanStart = it.getSpanStart(relClickSpan)
                        val relClickSpanEnd = it.getSpanEnd(relClickSpan)
                        it.setSpan(ForegroundColorSpan(black), start, relClickSpanStart, flags)
                        //中间值赋值到start中，以便处理下个
                        start = relClickSpanEnd
                    }
                    it.setSpan(blackSpan, start, end, flags)
                }
            }

            // Links become COUIClickableSpans over the same range and flags; with onClick null, a
            // tap calls nothing.
            it.getSpans(0, it.length, URLSpan::class.java).forEach { span ->
                val start: Int = it.getSpanStart(span)
                val end: Int = it.getSpanEnd(span)
                val flags: Int = it.getSpanFlags(span)
                it.removeSpan(span)
                if (ignoreURLSpan) {
                    it.setSpan(null, start, end, flags)
                } else {
                    val clickSpan = COUIClickableSpan(context).apply {
                        setStatusBarClickListener {
                            onClick?.invoke(span.url)
                        }
                    }
                    it.setSpan(clickSpan, start, end, flags)
                }
            }
            this@appendHtml.append(it)
            //设置所有link超链接
            this@appendHtml.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    // 替换 url_ 开头的资源字符
    private fun handleUrlLineText(text: String, res: Resources): String {
        // Matching runs on the original text while replacements go into a copy, so substituted
        // text is never scanned again. Each match is looked up as a resource name under the app
        // package and every occurrence of it is replaced, e.g. "see @string/url_policy_1" gets
        // that resource's text in place of the placeholder.
        var replaceText: String = text
        val matcher = urlStringPattern.matcher(text)
        if (matcher == null) {
            return replaceText
        } else {
            while (matcher.find()) {
                val group = matcher.group()
                if (group == null) {
                    continue
                }
                val resId: Int = res.getIdentifier(group, "", LocalUtils.getPackageName())
                val replaceStr = res.getText(resId).toString()
                replaceText = replaceText.replace(group, replaceStr)
            }
            return replaceText
        }
    }

    /**
     * Uses the shared lazily resolved colour.
     */
    private fun TextView.black() {
        setTextColor(black)
    }

    /**
     * Extra spacing in pixels = value * display density * font scale, with multiplier 1, e.g. 5 at
     * density 2.75 and font scale 1.0 adds 13.75 px per line.
     */
    private fun TextView.lineSpace(sp: Float) {
        val scale = resources.configuration.fontScale
        setLineSpacing(
            sp * resources.displayMetrics.density * scale,
            1f
        )
    }

    /**
     * Supplies the window's decor view to BaseActivity through this override.
     */
    override fun taskBarRootView(): View {
        return window.decorView
    }

    companion object {
        private const val TAG = "PrivacyExportStatementActivity"
        /**
         * Fixed timestamp formatted by addTitleAndUpdateTime as the statement's update date.
         */
        private val LATEST_UPDATE_TIME_NEW = Date(1734364800000L)
        private const val DP_NUM = 0.5f
        private const val DP_EIGHT = 8f
        private const val DP_FIVE = 5f
        private const val DP_FOURTEEN = 14f
        private const val DP_SIXTEEN = 16f
        private const val DP_TWENTY_FOUR = 24f
        private const val DP_FORTY_EIGHT = 48f
        private const val BLACK_COLOR_ALPHA = 0.85f
        private const val SANS_SERIF_MEDIUM = "sans-serif-medium"
        /**
         * Language codes compared against the default locale's language after uppercasing with
         * Locale.ROOT.
         */
        private val SUPPORT_LANGUAGE =
            arrayOf(
                "EN", "HI", "ID", "IN", "ES", "RU", "ZH",
            )
        /**
         * Compared with the system brand after it is uppercased, so these must stay uppercase.
         */
        private const val BRAND_OPPO = "OPPO"
        private const val BRAND_ONE_PLUS = "ONEPLUS"
        private const val BRAND_RLM = "REALME"

        /**
         * True when the language of the locale from getDefaultLocale, uppercased, is in
         * SUPPORT_LANGUAGE; append uses this to choose between the activity and UK-locale
         * resources.
         */
        @JvmStatic
        private fun supportLanguage(): Boolean {
            return SUPPORT_LANGUAGE.contains(getDefaultLocale().language.uppercase(Locale.ROOT))
        }
    }

}
