/*
 * Shows the third-party information list as HTML read from an app asset, with a toolbar whose back
 * arrow closes the screen. The toolbar is set up before the text loads, and the content view is
 * pushed below the app bar once the bar is measured. The asset is read and parsed inside
 * loadAsync, and the parsed text is set on the TextView in the then callback.
 */
package com.oplus.weather.setting

import android.os.Bundle
import android.text.Html
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.databinding.ActivityOpenSourcesBinding
import com.oplus.weather.ktx.loadAsync
import com.oplus.weather.ktx.then
import com.oplus.weather.main.base.BaseActivity
import com.oplus.weather.utils.LocalUtils
import java.io.BufferedReader
import java.io.InputStreamReader

class ThirdPartyInfoActivity : BaseActivity() {

    /**
     * Lazy, so the first access (in initToolBar) inflates the layout and sets it as the content
     * view.
     */
    private val binding: ActivityOpenSourcesBinding by lazy {
        DataBindingUtil.setContentView(
                this,
                R.layout.activity_open_sources
        )
    }
    private var textContent: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initToolBar()
        initView()
    }

    private fun initToolBar() {
        binding.appbar.toolBar.setTitleTextAppearance(this, R.style.ToolbarTextAppearance)
        binding.appbar.toolBar.setTitle(R.string.third_party_info_share_list)
        setSupportActionBar(binding.appbar.toolBar)
        supportActionBar?.apply {
            setDisplayUseLogoEnabled(true)
            setDisplayHomeAsUpEnabled(true)
        }
        setStatusBarAndGestureNavTransparent()
        LocalUtils.gestureNavTransparent(this)
        // Top padding equal to the status bar height keeps the toolbar clear of the transparent
        // status bar.
        binding.appbar.appbarLayout.setPadding(0, LocalUtils.getStatusBarHeight(this), 0, 0)
        // Posted so the app bar has been measured. The content's top margin then equals the bar's
        // height, and the content is scrolled back to the top.
        binding.appbar.appbarLayout.post {
            var lp: ViewGroup.MarginLayoutParams =
                    binding.content.layoutParams as ViewGroup.MarginLayoutParams
            lp.topMargin = binding.appbar.appbarLayout.measuredHeight
            binding.content.layoutParams = lp
            binding.content.scrollTo(0, 0)
        }
    }

    private fun initView() {
        textContent = binding.textContent
        // Reads the whole asset as one string and parses it in compact HTML mode. `use` closes the
        // reader even if reading fails.
        this.loadAsync {
            val inputStreamReader =
                    WeatherApplication.getAppContext().assets.open(getAssetFileName())
            BufferedReader(InputStreamReader(inputStreamReader)).use { bufferedReader ->
                val openSource = bufferedReader.readText()
                Html.fromHtml(openSource, Html.FROM_HTML_MODE_COMPACT)
            }
        }.then {
            textContent?.text=it
        }
    }

    private fun getAssetFileName(): String {
        // For example, a localized name "list" gives "license/list.html", so each locale can point
        // to its own asset.
        return LICENSE_DIR + getString(R.string.third_party_info_file_name) + HTML_SUFFIX
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home finishes the activity but still returns super's result.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun taskBarRootView(): View {
        return window.decorView
    }

    companion object {
        /**
         * 开源软件列表存放的目录
         */
        private const val LICENSE_DIR = "license/"

        /**
         * 开源软件列表存放文件的后缀
         */
        private const val HTML_SUFFIX = ".html"
    }
}
