/*
 * Activity that plays a VAST document passed in the launching Intent under the "vast" extra.
 * onCreate inflates the layout, builds a VastPlayerController around the VideoPlayerWithAdPlayback
 * view with "en" and an empty content URL, hands it the VAST string, then starts playback. Later
 * lifecycle callbacks pause, resume and destroy that same controller. Pressing back also reports
 * the exit through AdExitTracker.
 */
package com.ixtavio.overseas.ad.biz.mix.api

import android.graphics.Color
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ixtavio.overseas.ad.biz.mix.R
import com.ixtavio.overseas.ad.biz.mix.interapi.ad.AdExitTracker
import com.ixtavio.overseas.ad.biz.mix.interapi.vast.VastPlayerController
import com.ixtavio.overseas.ad.biz.mix.interapi.vast.VideoPlayerWithAdPlayback

/**
 * VAST内部实现播放
 */
class MixVastAdActivity : AppCompatActivity() {

    private lateinit var playerController: VastPlayerController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vast)

        val vastStr = intent.getStringExtra("vast")

        // videoPlayer is lateinit and is passed into the controller's constructor, so it must be
        // assigned first. onPause, onResume and onDestroy all rely on playerController being set
        // here.
        videoPlayer = findViewById(R.id.videoPlayerWithAdPlayback)
        playerController = VastPlayerController(this, videoPlayer, "en")
        playerController.setContentUrl("")
        playerController.setVastContent(vastStr)
        startPlayback()
    }

    private lateinit var videoPlayer: VideoPlayerWithAdPlayback

    override fun onBackPressed() {
        super.onBackPressed()
        AdExitTracker.onExit()
    }

    override fun onPause() {
        super.onPause()
        playerController.pause()
    }

    /**
     * Hiding the action bar and darkening the status bar are reapplied on every resume, not only
     * at start.
     */
    override fun onResume() {
        super.onResume()
        playerController.resume()
        hideActionBar()
    }

    /**
     * The controller is released before the Activity's own teardown runs.
     */
    override fun onDestroy() {
        playerController.destroy()
        super.onDestroy()
    }

    private fun startPlayback() {
        hideActionBar()
        playerController.play()
    }

    private fun hideActionBar() {
        //not to show action bar
        supportActionBar?.hide()

        window.statusBarColor = Color.BLACK
    }

}
