/*
 * Shows the open-source notices screen. It builds the toolbar under a transparent status bar, then
 * loads an HTML asset asynchronously and shows it as styled text. The lazy binding sets the
 * content view on first access, and initToolBar touches it first, after super.onCreate.
 */
package com.oplus.weather.setting

import android.os.Bundle
import android.text.Html
import android.text.Spanned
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

class OpenSourcesActivity : BaseActivity() {

    companion object {
        private const val OPEN_SOURCE = "WEATHER_OPEN_SOURCES.html"
    }

    private var textContent: TextView? = null

    private val binding: ActivityOpenSourcesBinding by lazy {
        // Touching binding sets the activity's content view as a side effect, so it must not be
        // accessed before super.onCreate.
        DataBindingUtil.setContentView(this, R.layout.activity_open_sources)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initToolBar()
        initView()
    }

    private fun initToolBar() {
        binding.appbar.toolBar.setTitleTextAppearance(this, R.style.ToolbarTextAppearance)
        binding.appbar.toolBar.setTitle(R.string.open_sources)

        setSupportActionBar(binding.appbar.toolBar)

        supportActionBar?.let { actionBar ->
            actionBar.setDisplayUseLogoEnabled(true)
            actionBar.setDisplayHomeAsUpEnabled(true)
        }

        setStatusBarAndGestureNavTransparent()
        LocalUtils.gestureNavTransparent(this)
        // The top padding equal to the status bar height keeps the toolbar below the transparent
        // status bar.
        binding.appbar.appbarLayout.setPadding(0, LocalUtils.getStatusBarHeight(this), 0, 0)
        // Posting defers this until the app bar has been measured. Its measured height then
        // becomes the content's top margin, and the scroll resets to the top.
        binding.appbar.appbarLayout.post {
            (binding.content.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = binding.appbar.appbarLayout.measuredHeight
                binding.content.layoutParams = this
            }
            binding.content.scrollTo(0, 0)
        }
    }

    private fun initView() {
        textContent = binding.textContent
        // The asset read and HTML parse happen inside loadAsync, and the then block assigns the
        // resulting Spanned to the view; use closes the reader after the text is read.
        loadAsync {
            BufferedReader(
                InputStreamReader(
                    WeatherApplication.appContext.assets.open(OPEN_SOURCE)
                )
            ).use {
                Html.fromHtml(it.readText(), Html.FROM_HTML_MODE_COMPACT)
            }
        } then { spanned: Spanned ->
            textContent?.text = spanned
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The result of super is still returned after finishing, so the home item is not
            // reported as consumed here.
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun taskBarRootView(): View {
        return window.decorView
    }
}
