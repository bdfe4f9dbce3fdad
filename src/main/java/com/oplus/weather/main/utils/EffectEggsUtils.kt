/*
 * Plays a one-shot sound clip and a RichTap haptic pattern for a given type and period through a
 * lazily created singleton reached only through the companion functions. Sound uses one reused
 * MediaPlayer that is reset, loaded from a raw resource and started once its asynchronous
 * preparation finishes. Haptics run on a coroutine that loads the pattern text, caching it by
 * resource id, and hands it to AACHapticUtils. Each kind of playback is skipped when its switch in
 * SystemTouchAndSoundSwitchUtils is off, and a type with no mapped resource plays nothing for that
 * kind. fadeOutSound ramps the volume down over one second before stopping, and release tears down
 * the player, the cache and any running haptic job.
 */
package com.oplus.weather.main.utils

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.media.MediaPlayer
import android.util.SparseArray

import com.lanratro.haptic.AACHapticUtils
import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.utils.DebugLog

import kotlin.LazyThreadSafetyMode

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class EffectEggsUtils private constructor() {
    /**
     * Holds the latest haptic launch, so a new playRichTap can cancel it before starting another.
     */
    private var richTapTaskJob: Job? = null
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Set when a fade-out starts and cleared when that fade ends.
     */
    private var lastVolumeController: ValueAnimator? = null

    /**
     * Guarded by synchronized(this) because getPatternString fills it on the IO dispatcher, while
     * release runs on whichever thread calls it.
     */
    private var tapHeCache: SparseArray<String>? = null

    private fun release() {
        //AAC HAPTIC
        AACHapticUtils.getInstance().stop()
        //SOUND EFFECT
        mediaPlayer?.run {
            // Listeners are detached before stop so no prepare or completion callback reaches the
            // released player.
            setOnPreparedListener(null)
            setOnCompletionListener(null)
            stop()
            release()
        }
        mediaPlayer = null
        synchronized(this) {
            tapHeCache?.clear()
            tapHeCache = null
        }
        //COROUTINE JOB
        richTapTaskJob?.run {
            if (isActive) {
                cancel()
            }
        }
        richTapTaskJob = null
    }

    private fun fadeOutSound() {
        AACHapticUtils.getInstance().stop()
        // Fades only when something is playing and no fade is already running. The completion
        // listener is dropped so that the clip's natural end does not call stopPlay partway
        // through the fade.
        if (mediaPlayer?.isPlaying == true && lastVolumeController == null) {
            mediaPlayer?.run {
                setOnCompletionListener(null)
                // With the default interpolator, at 500 ms the value is 0.5, so both channels play
                // at half volume.
                val animator = ValueAnimator.ofFloat(1f, 0f).apply {
                    duration = 1000
                    addUpdateListener { animation ->
                        try {
                            animation.animatedValue.let {
                                setVolume(it as Float, it as Float)
                            }
                        } catch (e: Exception) {
                            DebugLog.e(TAG, "fadeOutSound setVolume error ")
                        }
                    }
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationEnd(animation: Animator) {
                            lastVolumeController = null
                            stopPlay(this@run)
                        }

                        override fun onAnimationStart(animation: Animator) {}
                        override fun onAnimationCancel(animation: Animator) {}
                        override fun onAnimationRepeat(animation: Animator) {}
                    })
                }
                animator.start()
                lastVolumeController = animator
            }
        }
    }


    /**
     * Stops only a player that is playing and never throws. The player is kept rather than
     * released, so playEffectSound can reset and reuse it.
     */
    private fun stopPlay(player: MediaPlayer) {
        try {
            if (player.isPlaying) {
                player.setOnCompletionListener(null)
                player.stop()
            } else {
                DebugLog.d(TAG, "stopPlay not playing skip")
            }
        } catch (e: Throwable) {
            DebugLog.e(TAG, "stopPlay", e)
        }
    }

    private fun playEffectSound(context: Context, type: Int, period: Int) {
        if (!SystemTouchAndSoundSwitchUtils.soundEffectsEnabled) {
            DebugLog.d(TAG, "playEffectSound, system sound effects enabled is false")
            return
        }
        // A type with no sound mapping returns before any MediaPlayer is created or a running fade
        // is cancelled.
        val rawId = findSoundRawId(type, period) ?: return
        val mediaPlayer = mediaPlayer ?: MediaPlayer().also { this.mediaPlayer = it }
        lastVolumeController?.cancel()
        mediaPlayer.run {
            if (isPlaying) {
                stopPlay(mediaPlayer)
            }
            // reset brings the player back to the idle state that setDataSource requires, whether
            // it was stopped, completed or never used.
            reset()
            context.resources.openRawResourceFd(rawId).use { setDataSource(it) }
            setOnPreparedListener {
                try {
                    it.setVolume(1.0f, 1.0f)
                    it.start()
                } catch (e: Exception) {
                    DebugLog.e(TAG, "playEffectSound setVolume error ")
                }
            }
            // Returning true marks the error as handled, so the completion listener is not invoked
            // for it.
            setOnErrorListener { _, what, extra ->
                DebugLog.e(TAG, "playEffectSound error ($what , $extra)")
                true
            }
            setOnCompletionListener {
                stopPlay(it)
            }
            // Playback begins in the prepared callback above, so this call returns without waiting
            // for decoding.
            prepareAsync()
        }
    }

    private fun playRichTap(context: Context, type: Int, period: Int) {
        if (!SystemTouchAndSoundSwitchUtils.hapticFeedbackEnabled) {
            DebugLog.d(TAG, "playRichTap, system touch feedback enabled is false")
            return
        }
        // 取消任务
        richTapTaskJob?.run {
            if (isActive) {
                cancel()
            }
        }
        // Each call creates a new MainScope, while the work runs on Dispatchers.IO because the
        // pattern may be read from resources.
        val scope = MainScope()
        richTapTaskJob = scope.launch(Dispatchers.IO) {
            // 检查核心代码是否已经释放掉 [mPlayer 在特定情形下不会初始化]
            checkRichTapPlayer()
            if (AACHapticUtils.getInstance().isSupportedRichTap) {
                // Types without a haptic mapping give null here. getPatternString then returns
                // null and nothing plays.
                val rawId = findRichTapRawId(type, period)
                getPatternString(context, rawId)?.let {
                    // Types 6, 7 and 8 play at strength 10, and every other mapped type plays at
                    // 1.
                    val strength = if (isRainEffectEgg(type)) {
                        10
                    } else {
                        1
                    }
                    AACHapticUtils.getInstance().playPattern(it, strength)
                }
            } else {
                DebugLog.e(TAG, "devices not supported rich tap.")
            }
        }
    }

    /**
     * 检查核心代码是否已经释放掉 [mPlayer 在特定情形下不会初始化]
     */
    private fun checkRichTapPlayer() {
        // Reads the private AAC_PLAYER_FIELD field by reflection. If the field is null, init runs
        // again with the application context. Any reflection failure is only logged, and playback
        // continues.
        runCatching {
            val mPlayer = AACHapticUtils::class.java.getDeclaredField(AAC_PLAYER_FIELD)
            mPlayer.isAccessible = true
            val player = mPlayer.get(AACHapticUtils.getInstance())
            DebugLog.d(TAG, "checkRichTapPlayer player: $player")
            if (player == null) {
                DebugLog.d(TAG, "checkRichTapPlayer player is null,again init it.")
                AACHapticUtils.getInstance()
                    .init(WeatherApplication.getAppContext())
            }
        }.run {
            if (isFailure) {
                DebugLog.d(TAG, "checkRichTapPlayer player err: ${exceptionOrNull()?.message}")
            }
        }
    }

    private fun getPatternString(context: Context?, richTapRawId: Int?): String? {
        context ?: return null
        richTapRawId ?: return null
        // A cache hit returns without reading resources. The lock covers only the lookup and the
        // insert, so two concurrent misses may both read the file, and the later put wins.
        synchronized(this) { tapHeCache?.get(richTapRawId) }?.let { return it }
        val pattern = context.resources.openRawResource(richTapRawId).use { input ->
            input.bufferedReader().readText()
        }
        synchronized(this) {
            // Created lazily here because release sets it to null.
            if (tapHeCache == null) {
                tapHeCache = SparseArray()
            }
            tapHeCache?.put(richTapRawId, pattern)
        }
        return pattern
    }

    private fun findSoundRawId(type: Int, period: Int): Int? {
        // Types 1 and 55 use Period.useNightMode to pick between the night and day clips. Types 16
        // and 23 have a haptic pattern but no sound.
        return when (type) {
            1, 55 -> {
                // 晚上和早上使用不同的音效
                if (Period.useNightMode(period)) R.raw.sound_sunny_night else R.raw.sound_sunday
            }

            6, 7, 8 -> R.raw.sound_rain

            4, 21, 57, 58 -> R.raw.sound_cloudy

            10, 11, 12 -> R.raw.sound_snow

            5, 22 -> R.raw.sound_overcast
            else -> null
        }
    }

    private fun findRichTapRawId(type: Int, period: Int): Int? {
        return when (type) {
            16, 23 -> {
                R.raw.vibration_thunder_storm
            }
            4, 21, 57, 58 -> {
                R.raw.vibration_cloudy
            }
            1, 55 -> {
                R.raw.vibration_sunday
            }
            5, 22 -> {
                R.raw.vibration_overcast
            }
            10, 11, 12 -> {
                R.raw.vibration_snow
            }
            6, 7, 8 -> {
                R.raw.vibration_rain
            }
            else -> null
        }
    }

    /**
     * Matches the group that maps to the rain sound and the rain vibration.
     */
    private fun isRainEffectEgg(type: Int): Boolean {
        return when (type) {
            6, 7, 8 -> true
            else -> false
        }
    }


    companion object {
        const val TAG = "EffectEggsUtils"
        /**
         * Synchronized lazy init gives a single instance even when the first calls arrive on
         * several threads at once.
         */
        private val instance: EffectEggsUtils by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            EffectEggsUtils()
        }

        private const val AAC_PLAYER_FIELD = "mPlayer"

        @JvmStatic
        fun getAACHapticInit(context: Context) {
            // Initialization errors are logged, not thrown.
            runCatching {
                AACHapticUtils.getInstance()
                    .init(context)
            }.onFailure {
                DebugLog.e(TAG, "getAACHapticUtils fail ${it.message}")
            }
        }


        fun playEffectEgg(context: Context, type: Int, period: Int) {
            // Sound starts before haptics. Only a RuntimeException is caught, so one thrown by the
            // sound step also skips the haptic step.
            try {
                instance.playEffectSound(context, type, period)
                instance.playRichTap(context, type, period)
                DebugLog.i(TAG, "eggs playing, type is $type , period is night: $period")
            } catch (e: RuntimeException) {
                DebugLog.e(TAG, "play eggs sound & tap failed.", e)
            }
        }

        fun playRichTap(context: Context, type: Int, period: Int) {
            try {
                instance.playRichTap(context, type, period)
                DebugLog.i(TAG, "play eggs tap, type is $type , period is night: $period")
            } catch (e: RuntimeException) {
                DebugLog.e(TAG, "play eggs tap failed.", e)
            }
        }

        fun fadeOutSound() {
            instance.fadeOutSound()
        }

        fun release() {
            instance.release()
        }

    }
}
