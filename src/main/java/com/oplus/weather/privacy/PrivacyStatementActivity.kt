/*
 * Builds a privacy statement screen entirely in code instead of from XML. onCreate inflates a
 * data-binding layout with a toolbar and a scroll view. loadView then clears the container, and
 * showPersonalInformationProtectionPolicy adds every section in reading order. Each section method
 * adds spacer views and TextViews through the addSpace, addTextView and addTitleView extensions,
 * whose init blocks fill in text with append or appendHtml. Strings come from getCustomString,
 * which uses the activity's own resources when the language is Chinese and English-locale
 * resources otherwise; appendHtml also recolors medium-weight runs and turns links into clickable
 * spans that pass their URL to a callback.
 */
package com.oplus.weather.privacy

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.TypefaceSpan
import android.text.style.URLSpan
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.StringRes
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
import com.oplus.weather.utils.DownloadPrivacyUtils
import com.oplus.weather.utils.LanguageCodeUtils
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.PrivacyStatementUtil
import com.oplus.weather.utils.SystemProp
import com.ixtavio.ca.core.innerapi.utils.FeedUtilities

import java.text.DateFormat
import java.util.Locale

/**
 * Screen that shows the statement. All of its content views are created at runtime inside
 * binding.container, so the order and spacing of the text are defined by the section methods
 * below.
 */
@SuppressLint("ScreencaptureDetector")
class PrivacyStatementActivity : BaseActivity() {

    /**
     * Color for body text and titles: black with alpha 0.85, so (0.85 * 255).toInt() = 216 gives
     * argb(216, 0, 0, 0). It is held as a Lazy object so that blackColor can delegate to it.
     */
    private val blackLazy = lazy { Color.argb((BLACK_COLOR_ALPHA * 255).toInt(), 0, 0, 0) }
    /**
     * Created once and shared: medium() applies this instance, and appendHtml compares
     * TypefaceSpans against the same instance to find medium-weight runs.
     */
    private val mediumTypefaceLazy = lazy { Typeface.create(SANS_SERIF_MEDIUM, Typeface.NORMAL) }
    /**
     * English resources for non-Chinese languages, built the first time getCustomString needs
     * them. The configuration object is set to English only while createConfigurationContext
     * builds the English context. It is then set to getDefaultLocale() again, so only the returned
     * Resources keep English.
     */
    private val customResources: Resources by lazy {
        val configuration = resources.configuration
        configuration.setLocale(Locale.ENGLISH)
        val context = createConfigurationContext(configuration)
        context.resources.apply {
            configuration.setLocale(getDefaultLocale())
        }
    }

    /**
     * Both values are read through the Lazy instances above, so they are first created when a view
     * is styled or when appendHtml runs.
     */
    private val blackColor: Int by blackLazy
    private val mediumTypeface: Typeface by mediumTypefaceLazy

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The status bar becomes transparent, which is why the app bar below receives top padding
        // equal to the status bar height.
        setStatusBarAndGestureNavTransparent()
        val binding: ActivityNewPrivacyStatementBinding =
            DataBindingUtil.setContentView(this@PrivacyStatementActivity, R.layout.activity_new_privacy_statement)
        setSupportActionBar(binding.includeTitleBar.toolBar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Enables nested scrolling on the scroll view, so its scroll events are dispatched to
        // nested-scrolling parents.
        ViewCompat.setNestedScrollingEnabled(binding.scrollview, true)

        // Runs after the first layout pass, because the app bar has no measured height yet in
        // onCreate. The padding below is set synchronously before this runs, so the height read
        // here already includes the status bar padding. As a result, the scroll view's top margin
        // starts its content just under the app bar. scrollTo(0, 0) resets the position after the
        // margin changes.
        binding.includeTitleBar.appbarLayout.post {
            val measuredHeight: Int = binding.includeTitleBar.appbarLayout.measuredHeight
            val mLayoutParams = COUIPercentWidthLinearLayout.LayoutParams(binding.scrollview.layoutParams)
            mLayoutParams.topMargin = measuredHeight
            binding.scrollview.layoutParams = mLayoutParams
            binding.scrollview.scrollTo(0, 0)
        }
        // Pushes the toolbar content below the transparent status bar.
        binding.includeTitleBar.appbarLayout.setPadding(
            0,
            LocalUtils.getStatusBarHeight(this@PrivacyStatementActivity),
            0,
            0
        )
        loadView(binding)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow enabled by setDisplayHomeAsUpEnabled arrives as android.R.id.home and
        // closes the screen. Any other item is handled by the superclass.
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    private fun loadView(binding: ActivityNewPrivacyStatementBinding) {
        with(binding.container) {
            // Clearing first means that calling loadView again rebuilds the page instead of adding
            // every section a second time.
            removeAllViews()
            showPersonalInformationProtectionPolicy(this)
        }
    }

    private fun showPersonalInformationProtectionPolicy(container: LinearLayoutCompat) {
        // Each helper appends to the end of the container, so the order of these calls is the
        // order on screen.
        addTitleAndUpdateTime(container)
        addUpdateDes(container)
        // Uppercased so that comparisons with the all-caps BRAND_ constants match a brand reported
        // in any letter case.
        val brand = SystemProp.getBrand().uppercase()
        addMainBodeDes(container, brand)
        addFirstPoint(container)
        addFirstPointOne(container)
        addFirstPointTwo(container)
        addFirstPointThree(container)
        addSecondPoint(container)
        addThirdPoint(container)
        addFourthPoint(container)
        addFifth(container)
        addPointSix(container)
        addPointSeven(container, brand)
        addCompanyAddress(container, brand)
    }

    private fun addTitleAndUpdateTime(container: LinearLayoutCompat) {
        with(container) {
            // Header block: a centered, medium-weight, 16sp title, followed by an intro paragraph
            // parsed as HTML. The empty callback keeps the link styling, but a tap calls nothing.
            addSpace(16f)
            addTitleView() {
                center()
                medium()
                sp16()
                append(R.string.new_user_policy_00)
            }
            addSpace(DP_TWENTY_FOUR)
            addTextView {
                appendHtml(R.string.new_user_policy_01) {
                }
            }
            addSpace(DP_EIGHT)
            // For a Chinese language the dates use the default locale. Otherwise they use
            // Locale.ENGLISH, to match the English text from getCustomString. DateFormat.LONG
            // writes the month as a word in both cases.
            val updateTime = if (LanguageCodeUtils.isChineseLanguage()) {
                DateFormat.getDateInstance(DateFormat.LONG).format(DownloadPrivacyUtils.LATEST_UPDATE_TIME)
            } else {
                DateFormat.getDateInstance(DateFormat.LONG, Locale.ENGLISH)
                    .format(DownloadPrivacyUtils.LATEST_UPDATE_TIME)
            }
            val useTime = if (LanguageCodeUtils.isChineseLanguage()) {
                DateFormat.getDateInstance(DateFormat.LONG).format(DownloadPrivacyUtils.LATEST_USE_TIME)
            } else {
                DateFormat.getDateInstance(DateFormat.LONG, Locale.ENGLISH)
                    .format(DownloadPrivacyUtils.LATEST_USE_TIME)
            }
            addTextView {
                // The formatted date is passed as a format argument, so getString places it inside
                // the string resource.
                append(R.string.privacy_policy_update_data, updateTime)
            }
            addSpace(DP_EIGHT)
            addTextView {
                append(R.string.privacy_policy_effect_data, useTime)
            }
        }
    }

    private fun addCompanyAddress(container: LinearLayoutCompat, brand: String) {
        // Picks the three address lines. BRAND_ONE_PLUS uses the oneplus strings only when
        // PrivacyStatementUtil.isOnePlusMainBody returns true, and BRAND_RLM uses the realme
        // strings. Every other case uses statement_85 to 87. For example, BRAND_ONE_PLUS with
        // isOnePlusMainBody false gets the same three lines as an unrecognised brand.
        val address = if (BRAND_ONE_PLUS == brand) {
            if (PrivacyStatementUtil.isOnePlusMainBody(container.context)) {
                Triple(
                    R.string.statement_oneplus_85,
                    R.string.statement_oneplus_86,
                    R.string.statement_oneplus_87
                )
            } else {
                Triple(
                    R.string.statement_85,
                    R.string.statement_86,
                    R.string.statement_87
                )
            }
        } else if (BRAND_RLM == brand) {
            Triple(
                R.string.statement_realme_85,
                R.string.statement_realme_86,
                R.string.statement_realme_87
            )
        } else {
            Triple(
                R.string.statement_85,
                R.string.statement_86,
                R.string.statement_87
            )
        }
        with(container) {
            addSpace(DP_TWENTY_FOUR)
            addTextView {
                append(address.first)
            }
            addSpace(DP_EIGHT)
            addTextView {
                append(address.second)
            }
            addSpace(DP_EIGHT)
            addTextView {
                append(address.third)
            }
            // The 48dp gap is the last view added, leaving space below the final address line.
            addSpace(DP_FORTY_EIGHT)
        }
    }

    private fun addPointSeven(container: LinearLayoutCompat, brand: String) {
        with(container) {
            addSpace(16f)
            addTitleView() {
                medium()
                append(R.string.statement_81)
            }
            addSpace(8f)
            addTextView {
                appendHtml(R.string.statement_82) {
                }
            }
            addSpace(8f)
            addTextView {
                append(R.string.statement_83)
            }
            addSpace(8f)
            addTextView {
                append(R.string.statement_plus_83)
            }
            addSpace(8f)
            addTextView {
                val privacyStatementId: Int
                val limitMenorId: Int
                // Under BRAND_OPPO this uses statement_84_browser_mainland and statement_86, the
                // same resource that is the second address line for most brands. Any other brand
                // gets statement_84 and statement_89. Both strings go into one TextView: the HTML
                // part first, then the second string as plain text after it.
                if (BRAND_OPPO == brand) {
                    privacyStatementId = R.string.statement_84_browser_mainland
                    limitMenorId = R.string.statement_86
                } else {
                    privacyStatementId = R.string.statement_84
                    limitMenorId = R.string.statement_89
                }
                // The trailing lambda binds to onClick, because the vararg formatArgs sits before
                // it. Links in this text therefore open through handleStatementClick.
                appendHtml(privacyStatementId) {
                    handleStatementClick(this@PrivacyStatementActivity, it)
                }
                append(limitMenorId)
            }
        }
    }

    private fun addPointSix(container: LinearLayoutCompat) {
        with(container) {
            addSpace(16f)
            addTitleView() {
                medium()
                append(R.string.statement_77)
            }
            addSpace(8f)
            addTextView {
                append(R.string.statement_78)
            }

        }
    }

    private fun addFifth(container: LinearLayoutCompat) {
        with(container) {
            addSpace(16f)
            addTitleView() {
                medium()
                append(R.string.statement_69)
            }
            addSpace(8f)
            addTextView {
                append(R.string.statement_70)
            }
            addSpace(8f)
            addTextView {
                append(R.string.statement_71)
            }
            addSpace(8f)
            addTextView {
                append(R.string.statement_72)
            }
            addSpace(8f)
            addTextView {
                append(R.string.statement_73)
            }
            addSpace(8f)
            addTextView {
                append(R.string.insert_1_statement_73)
            }
            addSpace(8f)
            addTextView {
                append(R.string.statement_74)
            }
            addSpace(8f)
            addTextView {
                append(R.string.statement_75)
            }
            addSpace(8f)
            addTextView {
                append(R.string.statement_76)
            }
        }
    }

    private fun addFourthPoint(container: LinearLayoutCompat) {
        with(container) {
            addSpace(16f)
            addTitleView() {
                medium()
                append(R.string.statement_66)
            }
            addSpace(8f)
            addTextView {
                append(R.string.statement_67)
            }
            addSpace(8f)
            addTextView {
                append(R.string.statement_68)
            }
        }
    }

    private fun addThirdPoint(container: LinearLayoutCompat) {
        with(container) {
            addSpace(16f)
            addTitleView() {
                medium()
                append(R.string.new_statement_62)
            }
            addSpace(8f)
            addTextView {
                append(R.string.new_statement_63)
            }
            addSpace(8f)
            addTextView {
                append(R.string.new_statement_64)
            }
            addSpace(8f)
            addTextView {
                appendHtml(R.string.new_statement_65) {
                }
            }
        }
    }

    private fun addSecondPoint(container: LinearLayoutCompat) {
        // Flag 0 is Html.FROM_HTML_MODE_LEGACY. The entity is parsed once and reused as the bullet
        // prefix for each list item below.
        val dotIcon: Spanned = Html.fromHtml("&#9670;", 0)
        with(container) {
            addSpace(DP_TWENTY_FOUR)
            addTitleView() {
                medium()
                append(R.string.new_statement_54)
            }
            addSpace(DP_SIXTEEN)
            addTitleView() {
                medium()
                append(R.string.new_statement_55)
            }
            addSpace(DP_EIGHT)
            addTextView {
                append(R.string.new_statement_56)
            }
            addSpace(DP_SIXTEEN)
            addTitleView() {
                medium()
                append(R.string.new_statement_57)
            }
            addSpace(DP_EIGHT)
            addTextView() {
                append(R.string.new_statement_58)
            }
            addSpace(DP_EIGHT)
            addTextView {
                // dotIcon goes through TextView's own append(CharSequence), and the string
                // resource goes through the Int extension. The bullet and the item therefore share
                // one TextView.
                append(dotIcon)
                append(R.string.new_statement_can_be_statistics_bonus)
            }
            addSpace(DP_EIGHT)
            addTextView {
                append(dotIcon)
                append(R.string.new_statement_can_be_statistics_app)
            }
            addSpace(DP_EIGHT)
            addTextView {
                append(dotIcon)
                append(R.string.new_statement_can_be_statistics_launch_time)
            }
            addSpace(DP_EIGHT)
            addTextView {
                append(dotIcon)
                append(R.string.new_statement_point_config)
            }
            addSpace(DP_EIGHT)
            addTextView {
                append(dotIcon)
                append(R.string.new_statement_star)
            }
            addSpace(DP_EIGHT)
            addTextView {
                append(dotIcon)
                append(R.string.new_statement_crash)
            }
            addSpace(DP_EIGHT)
            addTextView {
                append(dotIcon)
                append(R.string.new_statement_necessary_information)
            }
        }
    }

    private fun addFirstPointThree(container: LinearLayoutCompat) {
        // The two parts run back to back and together add the title plus entries 35 to 53.
        // Splitting them only divides the code; the views still appear as one continuous list.
        addFirstPointThreePartOne(container)
        addFirstPointThreePartTwo(container)
    }

    private fun addFirstPointThreePartOne(container: LinearLayoutCompat) {
        with(container) {
            addSpace(DP_SIXTEEN)
            addTitleView() {
                medium()
                append(R.string.new_statement_34)
            }
            addSpace(DP_EIGHT)
            addTextView {
                append(R.string.new_statement_35)
            }
            addSpace(DP_EIGHT)
            addTextView {
                append(R.string.new_statement_36)
            }
            addSpace(DP_EIGHT)
            addTextView {
                append(R.string.new_statement_37)
            }
            addSpace(DP_EIGHT)
            addTextView {
                append(R.string.new_statement_38)
            }
            addSpace(DP_EIGHT)
            addTextView {
                append(R.string.new_statement_39)
            }
            addSpace(DP_EIGHT)
            addTextView {
                append(R.string.new_statement_40)
            }
            addSpace(DP_EIGHT)
            addTextView {
                append(R.string.new_statement_41)
            }
            addSpace(DP_EIGHT)
            addTextView {
                append(R.string.new_statement_42)
            }
            addSpace(DP_EIGHT)
            addTextView {
                append(R.string.new_statement_43)
            }
            addSpace(DP_EIGHT)
            addTextView {
                append(R.string.new_statement_44)
            }
            addSpace(DP_EIGHT)
            addTextView {
                append(R.string.new_statement_45)
            }
        }
    }

    private fun addFirstPointThreePartTwo(container: LinearLayoutCompat) {
        with(container) {
            addSpace(DP_EIGHT)
            addTextView {
                append(R.string.new_statement_46)
            }
            addSpace(DP_EIGHT)
            addTextView {
                append(R.string.new_statement_47)
            }
            addSpace(DP_EIGHT)
            addTextView {
                append(R.string.new_statement_48)
            }
            addSpace(DP_EIGHT)
            addTextView {
                append(R.string.new_statement_49)
            }
            addSpace(DP_EIGHT)
            addTextView {
                append(R.string.new_statement_50)
            }
            addSpace(DP_EIGHT)
            addTextView {
                append(R.string.new_statement_51)
            }
            addSpace(DP_EIGHT)
            addTextView {
                append(R.string.new_statement_52)
            }
            addSpace(DP_EIGHT)
            addTextView {
                append(R.string.new_statement_53)
            }
        }
    }

    private fun addFirstPointTwo(container: LinearLayoutCompat) {
        with(container) {
            addSpace(DP_SIXTEEN)
            addTitleView() {
                medium()
                append(R.string.new_statement_22)
            }
            addSpace(DP_EIGHT)
            addTextView {
                append(R.string.new_statement_23)
            }
            addSpace(DP_EIGHT)
            addTextView {
                append(R.string.new_statement_24)
            }
            addSpace(DP_EIGHT)
            addTextView {
                append(R.string.new_statement_25_new)
            }
            addSpace(DP_EIGHT)
            addTextView {
                append(R.string.new_insert_statement_26)
            }
            addSpace(DP_EIGHT)
            addTextView {
                append(R.string.new_statement_27)
            }
            addSpace(DP_EIGHT)
            addTextView {
                append(R.string.new_statement_28_new)
            }
            addSpace(DP_EIGHT)
            addTextView {
                append(R.string.new_statement_29)
            }
            addSpace(DP_EIGHT)
            addTextView {
                append(R.string.insert_1_statement_29)
            }
            addSpace(DP_EIGHT)
            addTextView {
                append(R.string.insert_2_statement_29)
            }
            addSpace(DP_EIGHT)
            addTextView {
                // The only link handler in this section. Its URL is passed to
                // handleStatementClick.
                appendHtml(R.string.insert_3_statement_29) {
                    handleStatementClick(this@PrivacyStatementActivity, it)
                }
            }
            // These run after insert_3 and continue the same section in this order: entries 30 and
            // 31, then the feedback entries, then the bug diagnosis entries.
            addFirstPointTwoPartTwo(container)
            addWeatherLocationFeedBackStatement(container)
            addWeatherBugDiagnosisStatement(container)
        }
    }

    private fun addWeatherLocationFeedBackStatement(container: LinearLayoutCompat) {
        with(container) {
            addSpace(8f)
            addTextView {
                append(R.string.new_statement_feedback_4)
            }
            addSpace(8f)
            addTextView {
                append(R.string.new_statement_feedback_1_new)
            }
            addSpace(8f)
            addTextView {
                append(R.string.new_statement_feedback_2_new)
            }
            addSpace(8f)
            addTextView {
                append(R.string.new_statement_feedback_3_new)
            }
        }
    }

    private fun addWeatherBugDiagnosisStatement(container: LinearLayoutCompat) {
        with(container) {
            addSpace(8f)
            addTextView {
                append(R.string.new_statement_feedback_7_title)
            }
            addSpace(8f)
            addTextView {
                append(R.string.new_statement_feedback_7_content)
            }
        }
    }

    private fun addFirstPointTwoPartTwo(container: LinearLayoutCompat) {
        with(container) {
            addSpace(DP_EIGHT)
            addTextView {
                append(R.string.new_statement_30)
            }
            addSpace(DP_EIGHT)
            addTextView {
                append(R.string.new_statement_31)
            }
        }
    }

    private fun addFirstPointOne(container: LinearLayoutCompat) {
        with(container) {
            addSpace(DP_SIXTEEN)
            addTitleView() {
                medium()
                append(R.string.new_statement_18)
            }
            addSpace(DP_EIGHT)
            addTextView {
                append(R.string.new_statement_19)
            }
            addSpace(DP_EIGHT)
            addTextView {
                append(R.string.new_statement_20)
            }
            addSpace(DP_EIGHT)
            addTextView {
                append(R.string.new_statement_21)
            }
        }
    }

    private fun addFirstPoint(container: LinearLayoutCompat) {
        with(container) {
            addSpace(DP_TWENTY_FOUR)
            addTitleView() {
                medium()
                append(R.string.new_statement_12)
            }
            addSpace(DP_EIGHT)
            addTextView {
                appendHtml(R.string.new_statement_13) {
                }
            }
            addSpace(DP_EIGHT)
            addTextView {
                append(R.string.new_statement_plus_13)
            }
            addSpace(DP_EIGHT)
            addTextView {
                append(R.string.new_statement_14)
            }
            addSpace(DP_EIGHT)
            addTextView {
                append(R.string.new_statement_15)
            }
            addSpace(DP_EIGHT)
            addTextView {
                append(R.string.new_statement_16)
            }
            addSpace(DP_EIGHT)
            addTextView {
                append(R.string.new_statement_17_for_browser)
            }
        }
    }

    private fun addMainBodeDes(container: LinearLayoutCompat, brand: String) {
        with(container) {
            addSpace(DP_TWENTY_FOUR)
            addTitleView() {
                medium()
                append(R.string.new_statement_08)
            }
            addSpace(DP_EIGHT)
            addTextView {
                // BRAND_OPPO selects new_statement_09_3; every other brand selects
                // new_statement_09_2.
                val brandId = if (BRAND_OPPO == brand) {
                    R.string.new_statement_09_3
                } else {
                    R.string.new_statement_09_2
                }
                append(brandId)
            }
            addSpace(DP_EIGHT)
            addTextView {
                append(R.string.new_statement_10)
            }
            addSpace(DP_EIGHT)
            addTextView {
                // medium() on a body TextView makes this paragraph medium weight, while it keeps
                // the body's 14sp size and extra line spacing.
                medium()
                append(R.string.new_statement_11)
            }
        }
    }

    private fun addUpdateDes(container: LinearLayoutCompat) {
        with(container) {
            // Evaluates to 24dp, the same as DP_TWENTY_FOUR.
            addSpace(76f - 52f)
            addTitleView() {
                medium()
                append(R.string.new_statement_03)
            }
            addSpace(8f)
            addTextView {
                append(R.string.update_statement_05)
            }
        }
    }

    /**
     * Body paragraph: full width, start gravity, size 14 (the textSize setter reads sp),
     * blackColor, no font padding, and 5dp of scaled extra line spacing. init runs after these
     * defaults, so calls such as medium() or center() override them. The container is returned
     * through also, so calls can be chained.
     */
    private fun LinearLayoutCompat.addTextView(init: TextView.() -> Unit) =
        this.also {
            val tv = TextView(context)
            tv.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            tv.gravity = Gravity.START
            tv.textSize = DP_FOURTEEN
            tv.black()
            tv.includeFontPadding = false
            tv.lineSpace(DP_FIVE)
            tv.init()
            it.addView(tv)
        }

    /**
     * Spacer that defaults to DP_SIXTEEN.
     */
    private fun LinearLayoutCompat.addSpace(space: Float = DP_SIXTEEN) =
        this.also {
            val view = View(context)
            // The spacer is 1 px wide and dp2px(space) px tall, and it has no content of its own.
            // It only sets the gap between neighbouring text views.
            val lp = ViewGroup.LayoutParams(1, FeedUtilities.dp2px(space))
            view.layoutParams = lp
            it.addView(view)
        }

    /**
     * Same as addTextView, but without textSize or line spacing. Titles keep TextView's default
     * size unless the init block calls sp16.
     */
    private fun LinearLayoutCompat.addTitleView(init: TextView.() -> Unit) =
        this.also {
            val tv = TextView(context)
            tv.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            tv.gravity = Gravity.START
            tv.black()
            tv.includeFontPadding = false
            tv.init()
            it.addView(tv)
        }

    /**
     * A statement link opens in the browser, like the other privacy links on this page.
     */
    private fun handleStatementClick(context: Context, url: String) {
        LocalUtils.otherPrivacyUrlJumpToBrowser(context, url)
    }

    /** For the appender callbacks, which hold this activity and the target view. */
    internal fun append(textView: TextView, @StringRes res: Int) = textView.append(res)

    /** For the appender callbacks; onLinkClick receives each link's URL. */
    internal fun appendHtml(textView: TextView, @StringRes res: Int, onLinkClick: ((String) -> Unit)? = null) =
        textView.appendHtml(res, onClick = onLinkClick)

    /**
     * TextView has no append(Int) member, so append(R.string.x) resolves to this extension. The
     * inner append of a String resolves to the TextView member append(CharSequence).
     */
    private fun TextView.append(@StringRes res: Int, vararg formatArgs: String) {
        append(getCustomString(res, *formatArgs))
    }

    /**
     * Because formatArgs comes first, callers must pass ignoreURLSpan and onClick by name, or give
     * onClick as a trailing lambda. Every call in this class leaves ignoreURLSpan at false.
     */
    private fun TextView.appendHtml(
        @StringRes res: Int,
        vararg formatArgs: String,
        ignoreURLSpan: Boolean = false,
        onClick: ((String) -> Unit)? = null
    ) {
        val text = getCustomString(res, *formatArgs)
        // If parsing or the cast to SpannableStringBuilder throws, the unparsed string, tags
        // included, is appended as plain text and the error is logged. getOrNull then returns
        // null, so the span processing below is skipped.
        val sp = kotlin.runCatching {
            Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY) as SpannableStringBuilder
        }.onFailure {
            append(text)
            DebugLog.e(TAG, "appendHtml() err add normal text,res id = $res")
        }.getOrNull()

        if (sp != null) {
            //处理文本中粗体部分,
            val typefaceSpans = sp.getSpans(0, sp.length, TypefaceSpan::class.java)
                .filter { it.typeface == mediumTypeface || it.family == SANS_SERIF_MEDIUM }
            // Medium runs are found by matching the shared mediumTypeface or the family name
            // SANS_SERIF_MEDIUM. Each run is colored blackColor, except for any ClickableSpan
            // ranges inside it.
            typefaceSpans.forEach {
                val start = sp.getSpanStart(it)
                val end = sp.getSpanEnd(it)
                val flags = sp.getSpanFlags(it)
                val normalizeTypefaceSpan = ForegroundColorSpan(blackColor)
                // Links are still URLSpans at this point, and URLSpan extends ClickableSpan,
                // because the replacement loop below runs afterwards. So it is the links inside a
                // medium run that are left out of the black color.
                val clickableSpans = sp.getSpans(start, end, ClickableSpan::class.java)
                if (clickableSpans.isEmpty()) {
                    sp.setSpan(normalizeTypefaceSpan, start, end, flags)
                } else {
                    // Colors the gaps between clickable spans. For example, a medium run 0..20
                    // that contains links at 5..9 and 12..15 gets black spans at 0..5 and 9..12
                    // here. The tail 15..20 is added after the loop.
                    var lastClickStart = start
                    clickableSpans.forEach { clickableSpan ->
                        val clickStart = sp.getSpanStart(clickableSpan)
                        val clickEnd = sp.getSpanEnd(clickableSpan)
                        sp.setSpan(ForegroundColorSpan(blackColor), lastClickStart, clickStart, flags)
                        lastClickStart = clickEnd
                    }
                    sp.setSpan(normalizeTypefaceSpan, lastClickStart, end, flags)
                }
            }

            //替换html中的超链接样式
            val urlSpans = sp.getSpans(0, sp.length, URLSpan::class.java)
            urlSpans.forEach { urlSpan ->
                val start = sp.getSpanStart(urlSpan)
                val end = sp.getSpanEnd(urlSpan)
                val flags = sp.getSpanFlags(urlSpan)
                // The URL is read from the captured urlSpan when a tap happens. The span object
                // still holds its URL after it is removed from the text.
                sp.removeSpan(urlSpan)
                if (ignoreURLSpan) {
                    sp.setSpan(null, start, end, flags)
                } else {
                    // The clickable span's listener forwards that link's URL to onClick. When
                    // onClick is null, a tap does nothing.
                    val clickableSpan = COUIClickableSpan(context)
                    clickableSpan.setStatusBarClickListener {
                        onClick?.invoke(urlSpan.url)
                    }
                    sp.setSpan(clickableSpan, start, end, flags)
                }
            }

            //使用处理后的Html.fromHtml解析后的字符串进行设置
            append(sp)
            // Clickable spans receive touches only with LinkMovementMethod. It is set only when
            // parsing succeeds.
            movementMethod = LinkMovementMethod.getInstance()
        }

    }

    private fun TextView.center() {
        gravity = Gravity.CENTER
    }

    private fun TextView.sp16() {
        textSize = 16f
    }

    private fun TextView.medium() {
        typeface = mediumTypeface
    }

    private fun TextView.black() {
        setTextColor(blackColor)
    }

    private fun TextView.lineSpace(spacing: Float) {
        // Extra line spacing in px is spacing * density * fontScale. For example, 5dp at density
        // 3.0 and fontScale 1.15 gives 17.25 px. The multiplier of 1 keeps the font's own line
        // height.
        val scale = resources.configuration.fontScale
        val dpi = resources.displayMetrics.density
        val add = spacing * dpi * scale
        setLineSpacing(add, 1f)
    }

    private fun getCustomString(@StringRes res: Int, vararg formatArgs: String): String {
        // A Chinese language reads the activity's resources in the current locale. Any other
        // language reads the English customResources, so a device set to, say, French still shows
        // English text. In both paths getString substitutes formatArgs into the string.
        return if (LanguageCodeUtils.isChineseLanguage()) {
            getString(res, *formatArgs)
        } else {
            customResources.getString(res, *formatArgs)
        }
    }

    /**
     * Supplies the window's decor view as the root view for this override.
     */
    override fun taskBarRootView(): View {
        return window.decorView
    }

    companion object {
        private const val TAG = "PrivacyStatementActivity"

        /**
         * Compared against SystemProp.getBrand() after it has been uppercased.
         */
        private const val BRAND_OPPO = "OPPO"
        private const val BRAND_ONE_PLUS = "ONEPLUS"
        private const val BRAND_RLM = "REALME"

        /**
         * Used to create mediumTypeface and also matched against TypefaceSpan family names in
         * appendHtml.
         */
        private const val SANS_SERIF_MEDIUM = "sans-serif-medium"

        /**
         * Measurements in dp for addSpace and lineSpace. DP_FOURTEEN is passed to textSize, which
         * TextView reads as sp.
         */
        private const val DP_FIVE = 5f
        private const val DP_EIGHT = 8f
        private const val DP_FOURTEEN = 14f
        private const val DP_SIXTEEN = 16f
        private const val DP_TWENTY_FOUR = 24f
        private const val DP_FORTY_EIGHT = 48f

        /**
         * Multiplied by 255 and truncated, this gives an alpha of 216 for blackColor.
         */
        private const val BLACK_COLOR_ALPHA = 0.85f
    }
}
