/*
 * Builds a fixed, scrollable service and privacy statement screen in code rather than from a
 * layout of text. onCreate sets up a transparent-bar toolbar, offsets the scroll view below the
 * app bar, and then calls loadView, which clears the container and lets addPoint append a chain of
 * spacer views and text views in a set order. Most text comes from string resources through
 * append, which uses the device locale for supported languages and an English resource set
 * otherwise. Paragraphs with links go through handleUrlLineText, which inlines referenced URL
 * strings, and then through appendHtml, which turns HTML links into clickable spans that call back
 * into navigation helpers.
 */
package com.oplus.weather.privacy

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.TextAppearanceSpan
import android.text.style.TypefaceSpan
import android.text.style.URLSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import com.garberex.appcompat.clickablespan.COUIClickableSpan
import com.garberex.appcompat.grid.COUIPercentWidthLinearLayout
import com.oplus.weather.databinding.ActivityNewPrivacyStatementBinding
import com.oplus.weather.ktx.getDefaultLocale
import com.oplus.weather.main.base.BaseActivity
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.JumpActivityUtils
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.ResourcesUtils
import com.oplus.weather.utils.SystemProp
import java.util.Locale
import java.util.regex.Pattern
import kotlin.jvm.JvmStatic

@SuppressLint("ScreencaptureDetector")
class PrivacyExportServiceActivity : BaseActivity() {

    companion object {
        /**
         * Codes are compared with the uppercased language of the default locale. For example, "en"
         * becomes "EN" and matches, while "fr" becomes "FR", does not match, and falls back to the
         * English resources. Both "ID" and "IN" are listed, so either form of that language code
         * matches.
         */
        private val SUPPORT_LANGUAGE = arrayOf("EN", "HI", "ID", "IN", "ES", "RU", "ZH")
        /**
         * This is a computed getter with no caching, so every append call reads the current
         * default locale again.
         */
        private val supportLanguage: Boolean
            @JvmStatic get() {
                val language = getDefaultLocale().language
                val languageStr = language.uppercase(Locale.ROOT)
                return SUPPORT_LANGUAGE.contains(languageStr)
            }

        private const val TAG = "PrivacyExportStatementActivity"
        private const val BRAND_OPPO = "OPPO"
        private const val BRAND_ONE_PLUS = "ONEPLUS"
        private const val BRAND_RLM = "REALME"
        /**
         * These values are used as dp for spacer heights, as sp for the 14 text size, and as the
         * base of the line-spacing formula. DP_NUM is the rounding offset that dp2px adds.
         */
        private const val DP_TWENTY_FOUR = 24f
        private const val DP_SIXTEEN = 16f
        private const val DP_FOURTEEN = 14f
        private const val DP_EIGHT = 8f
        private const val DP_FIVE = 5f
        private const val DP_NUM = 0.5f
        private const val DP_FORTY_EIGHT = 48f
        private const val SANS_SERIF_MEDIUM = "sans-serif-medium"
        private const val BLACK_COLOR_ALPHA = 0.85f
    }

    override fun taskBarRootView(): View {
        return this.window.decorView
    }

    /**
     * Opaque black at 0.85 alpha, built lazily from float components. It is used both as the text
     * color of every generated view and as the color of the spans that appendHtml adds.
     */
    private val black by lazy {
        Color.argb(BLACK_COLOR_ALPHA, 0f, 0f, 0f)
    }

    /**
     * Style 0 is the normal style of the medium family. appendHtml compares spans against this
     * instance to find text that should be forced to the black color.
     */
    private val mediumTypeface by lazy {
        Typeface.create(SANS_SERIF_MEDIUM, 0)
    }

    /**
     * Custom Resource: English
     */
    private val customResources: Resources by lazy {
        // Copies the application configuration and swaps in English, so strings resolved here are
        // English whatever the device locale. It is lazy, so it is only built the first time an
        // unsupported language needs it.
        val customConfig = Configuration(ResourcesUtils.context.resources.configuration)
        customConfig.setLocale(Locale.ENGLISH)
        ResourcesUtils.context.createConfigurationContext(customConfig).resources
    }

    private val urlStringPattern: Pattern =
        Pattern.compile("@string/url_([\\w]*)_[\\d]{1,3}")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarAndGestureNavTransparent()
        val binding = DataBindingUtil.setContentView<ActivityNewPrivacyStatementBinding>(
            this,
            com.oplus.weather.R.layout.activity_new_privacy_statement
        )
        setSupportActionBar(binding.includeTitleBar.toolBar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        ViewCompat.setNestedScrollingEnabled(binding.scrollview, true)
        // Gives the toolbar its text style and the statement title before it is installed as the
        // action bar again below.
        with(binding.includeTitleBar.toolBar) {
            setTitleTextAppearance(
                this@PrivacyExportServiceActivity,
                com.oplus.weather.R.style.ToolbarTextAppearance
            )
            setTitle(
                com.oplus.weather.R.string.export_personal_service_protection_policy
            )
        }
        setSupportActionBar(binding.includeTitleBar.toolBar)
        supportActionBar?.let {
            it.setDisplayUseLogoEnabled(true)
            it.setDisplayHomeAsUpEnabled(true)
        }
        setStatusBarAndGestureNavTransparent()
        LocalUtils.gestureNavTransparent(this)
        // The bars are made transparent, so the app bar is padded by the status bar height to keep
        // the toolbar out from under the status bar.
        binding.includeTitleBar.appbarLayout.setPadding(
            0, LocalUtils.getStatusBarHeight(
                this
            ), 0, 0
        )
        // The work is posted so it runs after layout, when measuredHeight holds the final app bar
        // height. The scroll view then gets that height as its top margin, wrapped in
        // percent-width layout params copied from its current ones, so content starts below the
        // bar and is reset to the top.
        binding.includeTitleBar.appbarLayout.post {
            val marginTop = binding.includeTitleBar.appbarLayout.measuredHeight
            val params: LinearLayout.LayoutParams =
                COUIPercentWidthLinearLayout.LayoutParams(binding.scrollview!!.layoutParams)
            params.topMargin = marginTop
            binding.scrollview!!.layoutParams = params
            binding.scrollview!!.scrollTo(0, 0)
        }
        binding.includeTitleBar.appbarLayout.setPadding(
            0, LocalUtils.getStatusBarHeight(
                this
            ), 0, 0
        )
        loadView(binding)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow in the toolbar closes the screen instead of navigating to a parent
        // activity.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun loadView(binding: ActivityNewPrivacyStatementBinding) {
        // The container is cleared first, so running loadView again rebuilds the statement instead
        // of appending a second copy.
        binding.container.apply {
            removeAllViews()
            showPersonalInformationProtectionPolicy(this)
        }
    }

    private fun LinearLayoutCompat.showPersonalInformationProtectionPolicy(container: LinearLayoutCompat) {
        with(container) {
            // The brand is uppercased with Locale.ROOT, so matching against the brand constants
            // ignores case and does not depend on locale-specific casing rules.
            val brand = SystemProp.getBrand().uppercase(Locale.ROOT)
            addPoint(this,brand)
        }
    }

    /**
     * Each addSpace and addTextView call returns the container, so the whole statement is one
     * chain. Sections are separated by 16dp, headings are set in medium type with 8dp before their
     * body, and list items are prefixed with a bullet. The brand only changes the first paragraph
     * and the closing section.
     */
    private fun addPoint(container: LinearLayoutCompat,brand: String) {
        // Decodes the HTML entity into a single bullet character that is prepended to list items
        // in the same TextView as their text.
        val point = Html.fromHtml("&bull;", Html.FROM_HTML_MODE_COMPACT)
        container
            .addSpace(DP_SIXTEEN)
            .addTextView {
                // An unrecognised brand falls through to the generic first paragraph.
                it.append(
                    when (brand) {
                        BRAND_ONE_PLUS -> com.oplus.weather.R.string.service_oneplus_01
                        BRAND_RLM -> com.oplus.weather.R.string.service_realme_01
                        else -> com.oplus.weather.R.string.service_01
                    }
                )
            }
            .addSpace(DP_SIXTEEN)
            .addTextView { it.append(com.oplus.weather.R.string.service_02) }
            .addSpace(DP_SIXTEEN)
            .addTextView { it.append(com.oplus.weather.R.string.service_03) }
            .addSpace(DP_SIXTEEN)
            .addTextView { medium(it).append(com.oplus.weather.R.string.service_04) }
            .addSpace(DP_EIGHT)
            .addTextView { it.append(com.oplus.weather.R.string.service_05) }
            .addSpace(DP_SIXTEEN)
            .addTextView { medium(it).append(com.oplus.weather.R.string.service_06) }
            .addSpace(DP_EIGHT)
            .addTextView { it.append(com.oplus.weather.R.string.service_07) }
            .addSpace(DP_SIXTEEN)
            .addTextView { medium(it).append(com.oplus.weather.R.string.service_08) }
            .addSpace(DP_EIGHT)
            .addTextView { it.append(com.oplus.weather.R.string.service_09) }
            .addSpace(DP_EIGHT)
            .addTextView { it.append(com.oplus.weather.R.string.service_10) }
            .addSpace(DP_EIGHT)
            .addTextView { it.append(com.oplus.weather.R.string.service_11) }
            .addSpace(DP_EIGHT)
            .addTextView { it.append(com.oplus.weather.R.string.service_12) }
            .addSpace(DP_EIGHT)
            .addTextView { it.append(com.oplus.weather.R.string.service_13) }
            .addSpace(DP_EIGHT)
            .addTextView { it.append(point); it.append(com.oplus.weather.R.string.service_14) }
            .addSpace(DP_SIXTEEN)
            .addTextView { medium(it).append(com.oplus.weather.R.string.service_15) }
            .addSpace(DP_EIGHT)
            .addTextView { it.append(com.oplus.weather.R.string.service_16) }
            .addSpace(DP_SIXTEEN)
            .addTextView { medium(it).append(com.oplus.weather.R.string.service_17) }
            .addSpace(DP_EIGHT)
            .addTextView {
                // Puts plain and bold runs in one TextView. The second string gets the bold text
                // appearance through appendMedium.
                it.append(com.oplus.weather.R.string.service_18)
                it.appendMedium(com.oplus.weather.R.string.service_19)
            }
            .addSpace(DP_SIXTEEN)
            .addTextView {
                it.append(point)
                it.append(com.oplus.weather.R.string.service_20)
            }
            .addSpace(DP_EIGHT)
            .addTextView {
                it.append(point)
                it.append(com.oplus.weather.R.string.service_21)
            }
            .addSpace(DP_EIGHT)
            .addTextView {
                it.append(point)
                it.append(com.oplus.weather.R.string.service_22)
            }
            .addSpace(DP_SIXTEEN)
            .addTextView { medium(it).append(com.oplus.weather.R.string.service_23) }
            .addSpace(DP_EIGHT)
            .addTextView {
                // URL tokens in the string are first replaced with their resource text and then
                // parsed as HTML. A tap on any link opens the weather privacy policy page, and the
                // link's own href is not used.
                appendHtml(
                    it,
                    handleUrlLineText(getString(com.oplus.weather.R.string.service_24), it.resources
                    )
                ) {
                    JumpActivityUtils.toWeatherPrivacyPolicyPage(it.context)
                }
            }
            .addSpace(DP_SIXTEEN)
            .addTextView { it.append(com.oplus.weather.R.string.service_25) }
            .addSpace(DP_SIXTEEN)
            .addTextView {
                appendHtml(
                    it,
                    handleUrlLineText(getString(com.oplus.weather.R.string.service_26), it.resources
                    )
                ) {
                    JumpActivityUtils.toWeatherPrivacyPolicyPage(it.context)
                }
            }
            .addSpace(DP_SIXTEEN)
            .apply {
                // Adds the closing contact section. A brand matching none of these branches adds
                // nothing here and gets only the 48dp bottom space.
                when (brand) {
                    BRAND_OPPO -> {
                        addTextView {
                            appendHtml(
                                it,
                                handleUrlLineText(getString(com.oplus.weather.R.string.service_27),
                                    it.resources
                                )
                            ) {
                                // Opens the brand feedback URL from resources in a browser,
                                // whatever href the tapped link carries.
                                LocalUtils.otherPersonalServiceUrlJumpToBrowser(
                                    it.context, getString(com.oplus.weather.R.string.url_www_oppo_feedback_01)
                                )
                            }
                        }
                    }
                    BRAND_ONE_PLUS -> {
                        addTextView { it.append(com.oplus.weather.R.string.service_oneplus_27) }
                            .addSpace(DP_EIGHT)
                            .addTextView { it.append(com.oplus.weather.R.string.service_oneplus_28) }
                    }
                    BRAND_RLM -> {
                        addTextView {
                            appendHtml(
                                it,
                                handleUrlLineText(getString(
                                    com.oplus.weather.R.string.service_realme_27), it.resources
                                )
                            ) {
                                LocalUtils.otherPersonalServiceUrlJumpToBrowser(
                                    it.context, getString(com.oplus.weather.R.string.url_www_realme_feedback_01)
                                )
                            }
                        }
                    }
                }
            }
            .addSpace(DP_FORTY_EIGHT)
    }

    /**
     * Each view gets full width, 14sp text, the shared color, no font padding and extra line
     * spacing. The builder runs last, so it can override these defaults, for example by switching
     * to the medium typeface. The container is returned for chaining.
     */
    private fun LinearLayoutCompat.addTextView(textViewBuilder: (TextView) -> Unit): LinearLayoutCompat {
        with(this) {
            addView(TextView(context).also {
                it.layoutParams =
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                it.gravity = Gravity.START
                it.setTextSize(TypedValue.COMPLEX_UNIT_SP, DP_FOURTEEN)
                black(it)
                it.includeFontPadding = false
                lineSpace(it, DP_FIVE)
                textViewBuilder(it)
            })
        }
        return this
    }

    private fun black(it: TextView) {
        it.setTextColor(black)
    }

    /**
     * The extra spacing is density × fontScale × sp pixels. For example, density 3.0, font scale
     * 1.0 and 5 give 15px added to each line, with the multiplier kept at 1.0.
     */
    private fun lineSpace(it: TextView, sp: Float) {
        it.setLineSpacing(
            it.resources.displayMetrics.density *
                    it.resources.configuration.fontScale * sp, 1.0f
        )
    }

    /**
     * Sets the medium typeface and returns the same view, so calls like medium(it).append(...) can
     * be chained inline.
     */
    private fun medium(it: TextView): TextView {
        it.typeface = mediumTypeface
        return it
    }

    /**
     * A 1px-wide blank view whose height is the given dp, used as vertical spacing between text
     * views.
     */
    private fun LinearLayoutCompat.addSpace(space: Float = DP_SIXTEEN): LinearLayoutCompat {
        with(this) {
            addView(View(context).also {
                it.layoutParams =
                    ViewGroup.LayoutParams(1, dp2px(space))
            })
        }
        return this
    }

    /**
     * Uses the system display density and adds 0.5 before truncating, so the result rounds to the
     * nearest pixel. For example, 5dp at density 2.75 gives 13.75 + 0.5 = 14.25, which becomes 14.
     */
    private fun dp2px(dpValue: Float): Int {
        val scale = Resources.getSystem().displayMetrics.density
        return (dpValue * scale + DP_NUM).toInt()
    }

    /**
     * getString here belongs to the activity, so it follows the device locale. When the language
     * is not supported, the same resource id is read from the English resources instead. Format
     * arguments are passed through in both cases.
     */
    private fun TextView.append(res: Int, vararg strings: String) {
        if (supportLanguage) {
            append(getString(res, *strings))
        } else {
            append(customResources.getString(res, *strings))
        }
    }

    /**
     * Resolves through the view's context, so this text follows the device locale and does not use
     * the English fallback that append uses.
     */
    private fun TextView.appendMedium(res: Int, vararg strings: String) {
        val content = context.getString(res, *strings)
        val contentSpan =
            TextAppearanceSpan(context, com.oplus.weather.R.style.ExportPrivacyBoldText)
        val boldSpannableString = SpannableStringBuilder(content)
        // The span covers the whole string and is exclusive at both ends, so text appended later
        // does not pick up the bold appearance.
        boldSpannableString.setSpan(contentSpan, 0, content.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        append(boldSpannableString)
    }

    /**
     * Resource-id variant: formats the string with the given values and then applies the same span
     * processing as the String variant below.
     */
    private fun appendHtml(
        textView: TextView, res: Int, vararg values: String, ignoreURLSpan: Boolean = false,
        onClick: (String.() -> Unit)? = null
    ) {
        val content = getString(res, *values)
        val spanned = try {
            // The result of fromHtml is cast to SpannableStringBuilder so spans can be changed in
            // place. If parsing or the cast throws, the raw text, tags included, is appended and
            // the method returns early.
            Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY, null, null) as SpannableStringBuilder
        } catch (e: Throwable) {
            with(textView) {
                append(content)
            }
            DebugLog.e(TAG, "appendHtml() err add normal text,res id = $res")
            return
        }
        with(spanned) {
            // Medium-typeface spans are colored black. Where links fall inside such a span, only
            // the gaps between them are colored, so the links keep their own color. For example, a
            // span over 0..30 with a link over 10..20 gets black on 0..10 and 20..30.
            getSpans(0, length, TypefaceSpan::class.java)
                .filter { it.typeface == mediumTypeface || it.family == SANS_SERIF_MEDIUM }
                .forEach { span ->
                    var start = getSpanStart(span)
                    val end = getSpanEnd(span)
                    val flag = getSpanFlags(span)
                    val colorSpan = ForegroundColorSpan(black)
                    val clickSpans = getSpans(start, end, ClickableSpan::class.java)
                    if (clickSpans.isEmpty()) {
                        setSpan(colorSpan, start, end, flag)
                        return@forEach
                    }
                    // color the text around the links, skipping the link ranges
                    clickSpans.forEach { clickSpan ->
                        setSpan(ForegroundColorSpan(black), start, getSpanStart(clickSpan), flag)
                        start = getSpanEnd(clickSpan)
                    }
                    setSpan(colorSpan, start, end, flag)
                }
            // Each HTML URLSpan is removed and replaced over the same range with a clickable span
            // whose listener passes the link's URL to onClick as the receiver.
            getSpans(
                0, length,
                URLSpan::class.java
            ).forEach { urlSpan ->
                val start = getSpanStart(urlSpan)
                val end = getSpanEnd(urlSpan)
                val flag = getSpanFlags(urlSpan)
                removeSpan(urlSpan)
                if (ignoreURLSpan) {
                    setSpan(null, start, end, flag)
                } else {
                    setSpan(
                        COUIClickableSpan(textView.context).also {
                            it.setStatusBarClickListener {
                                onClick?.invoke(urlSpan.url)
                            }
                        },
                        start, end, flag
                    )
                }
            }
        }
        with(textView) {
            append(spanned)
            // A LinkMovementMethod is needed for the clickable spans to receive taps. Text is
            // appended, so anything already in the view is kept.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * String variant used by addPoint. Because the vararg comes before onClick and ignoreURLSpan
     * has a default, callers pass the click handler as a trailing lambda.
     */
    private fun appendHtml(
        textView: TextView,
        contentStr: String,
        ignoreURLSpan: Boolean = false,
        vararg strings: String,
        onClick: (String.() -> Unit)? = null
    ) {
        val content = contentStr
        val spanned = try {
            // On a parse or cast failure, the unparsed string is shown as plain text and the
            // content is logged.
            Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY, null, null) as SpannableStringBuilder
        } catch (e: Throwable) {
            with(textView) {
                append(content)
            }
            DebugLog.e(TAG, "appendHtml() err add normal text,res = $contentStr")
            return
        }
        with(spanned) {
            // Same coloring pass as the resource-id variant: medium text turns black except over
            // link ranges.
            getSpans(0, length, TypefaceSpan::class.java)
                .filter { it.typeface == mediumTypeface || it.family == SANS_SERIF_MEDIUM }
                .forEach { span ->
                    var start = getSpanStart(span)
                    val end = getSpanEnd(span)
                    val flag = getSpanFlags(span)
                    val colorSpan = ForegroundColorSpan(black)
                    val clickSpans = getSpans(start, end, ClickableSpan::class.java)
                    if (clickSpans.isEmpty()) {
                        setSpan(colorSpan, start, end, flag)
                        return@forEach
                    }
                    // color the text around the links, skipping the link ranges
                    clickSpans.forEach { clickSpan ->
                        setSpan(ForegroundColorSpan(black), start, getSpanStart(clickSpan), flag)
                        start = getSpanEnd(clickSpan)
                    }
                    setSpan(colorSpan, start, end, flag)
                }
            // Replaces the HTML links with clickable spans that forward the href to onClick.
            getSpans(
                0, length,
                URLSpan::class.java
            ).forEach { urlSpan ->
                val start = getSpanStart(urlSpan)
                val end = getSpanEnd(urlSpan)
                val flag = getSpanFlags(urlSpan)
                removeSpan(urlSpan)
                if (ignoreURLSpan) {
                    setSpan(null, start, end, flag)
                } else {
                    setSpan(
                        COUIClickableSpan(textView.context).also {
                            it.setStatusBarClickListener {
                                onClick?.invoke(urlSpan.url)
                            }
                        },
                        start, end, flag
                    )
                }
            }
        }
        with(textView) {
            append(spanned)
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * Like addTextView, but it sets no text size and no line spacing, so callers size the text
     * themselves, for example with sp16.
     */
    private fun LinearLayoutCompat.addTitleView(textViewBuilder: (TextView) -> Unit): LinearLayoutCompat {
        with(this) {
            addView(TextView(context).also {
                it.layoutParams =
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                it.gravity = Gravity.START
                black(it)
                it.includeFontPadding = false
                textViewBuilder(it)
            })
        }
        return this
    }

    private fun TextView.sp16(): TextView {
        // The textSize property setter interprets its value as sp.
        textSize = 16f
        return this
    }

    /**
     * Centers the text and returns the view for chaining.
     */
    private fun TextView.center(): TextView {
        gravity = Gravity.CENTER
        return this
    }

    /**
     * Replaces every "@string/url_xxx_N" reference in the text with the text of that string resource.
     */
    private fun handleUrlLineText(text: String, res: Resources): String {
        // The matcher scans the original text while replacements go into a copy, so replacing
        // tokens does not shift the positions still to be matched. replace swaps every occurrence
        // of a token, so a repeated token is resolved at its first match. getIdentifier returns 0
        // for an unknown name, and getText then throws Resources.NotFoundException to the caller.
        var resultText = text
        val matcher = urlStringPattern.matcher(text)
        if (matcher == null) {
            return text
        }
        while (matcher.find()) {
            val resStr = matcher.group() ?: continue
            val urlText = res.getText(res.getIdentifier(
                resStr, "",
                LocalUtils.getPackageName())).toString()
            resultText = resultText.replace(resStr, urlText)
        }
        return resultText
    }
}
