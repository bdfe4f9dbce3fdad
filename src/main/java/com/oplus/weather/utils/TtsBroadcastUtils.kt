/*
 * Holds shared text-to-speech playback state and helpers for the weather app. getCurrentTimePeriod
 * picks one of six day periods, which playTodayWeatherAudio passes with the city code to
 * WeatherTtsManager to key cached audio. Playback state lives in currentPlayCityCode,
 * isPlayLocationCity and requestPlaying, and clearCurrentPlayCityCode resets all three together.
 * audioPlay and audioStop forward to the registered PlayListener and do nothing when none is
 * registered. removeOldPcmFiles runs in a background coroutine and deletes cached PCM files whose
 * embedded timestamp falls on an earlier local day.
 */
package com.oplus.weather.utils

import android.content.Context
import android.media.AudioManager
import java.io.File
import java.util.Calendar
import java.util.concurrent.atomic.AtomicInteger
import com.oplus.weather.WeatherApplication
import com.oplus.weather.main.view.itemview.TodayWeatherItem
import com.oplus.weather.tts.WeatherTtsManager
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.yield

object TtsBroadcastUtils {
    const val TAG: String = "TtsBroadcastUtils"

    // 时间段常量
    const val PERIOD_EARLY_MORNING: Int = 0
    const val PERIOD_MORNING: Int = 1
    const val PERIOD_FORENOON: Int = 2
    const val PERIOD_NOON: Int = 3
    const val PERIOD_AFTERNOON: Int = 4
    const val PERIOD_NIGHT: Int = 5

    // 时间段分钟数阈值
    private const val EARLY_MORNING_END: Int = 5 * 60

    /**
     * Each threshold is an exclusive upper bound in minutes since midnight, checked in ascending
     * order by getCurrentTimePeriod.
     */
    private const val MORNING_END: Int = 8 * 60

    private const val FORENOON_END: Int = 12 * 60

    private const val NOON_END: Int = 13 * 60

    private const val AFTERNOON_END: Int = 19 * 60

    /**
     * Single receiver for play and stop events; once clearListener sets it to null, audioPlay and
     * audioStop have no effect.
     */
    var playListener: PlayListener? = null

    private const val MINUTES_IN_HOUR = 60

    /**
     * Scope built on the main dispatcher; removeOldPcmFiles overrides the dispatcher with
     * Dispatchers.IO for its launch.
     */
    private val mainScope = MainScope() + CoroutineName("TtsBroadcastUtils")


    @Volatile
    var currentPlayCityCode: String = ""

    @Volatile
    var isPlayLocationCity: Boolean = false

    /**
     * Holds one of the AudioState values; clearCurrentPlayCityCode resets it to NORMAL.
     */
    var requestPlaying = AtomicInteger(AudioState.NORMAL)

    object AudioState {
        const val NORMAL = 0
        const val LOADING = 1
        const val PLAYING = 2
    }

    interface PlayListener {
        fun onPlay(isLocalPlay: Boolean)

        fun onStop()

        fun playLoading(isPlayIng: Boolean)
    }

    @JvmStatic
    fun getCurrentTimePeriod(): Int {
        val calendar = Calendar.getInstance()
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)
        // Uses local time in the default zone; for example 12:30 gives 750, below NOON_END (780),
        // so PERIOD_NOON, while 13:00 gives 780 and falls through to PERIOD_AFTERNOON.
        val currentMinutes = hour * MINUTES_IN_HOUR + minute

        return when {
            currentMinutes < EARLY_MORNING_END -> PERIOD_EARLY_MORNING // <5:00
            currentMinutes < MORNING_END -> PERIOD_MORNING // 5:00-8:00
            currentMinutes < FORENOON_END -> PERIOD_FORENOON // 8:00-12:00
            currentMinutes < NOON_END -> PERIOD_NOON // 12:00-13:00
            currentMinutes < AFTERNOON_END -> PERIOD_AFTERNOON // 13:00-19:00
            else -> PERIOD_NIGHT // >=19:00
        }
    }

    // 一次处理的批次大小
    private const val BATCH_SIZE = 50

    /**
     * 检查系统是否静音
     * @param context Context
     * @return true表示系统静音，false表示未静音
     */
    @JvmStatic
    fun isSystemMuted(context: Context): Boolean {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
        return audioManager?.run {
            getStreamVolume(AudioManager.STREAM_MUSIC) == 0
        } ?: run {
            DebugLog.d(TAG, "AudioManager service not available")
            false
        }
    }

    @JvmStatic
    fun audioStop() {
        playListener?.onStop()
    }

    @JvmStatic
    fun audioPlay(isLocalPlay: Boolean) {
        playListener?.onPlay(isLocalPlay)
    }

    @JvmStatic
    fun removeOldPcmFiles(context: Context) {
        // 使用对应的CoroutineDispatcher来控制线程使用
        mainScope.launch(Dispatchers.IO) {
            try {
                val startTime = System.currentTimeMillis()

                val filesDir: File = context.filesDir

                // 获取当前时间
                val calendar = Calendar.getInstance()
                // 设置为当天的00:00:00
                calendar.set(Calendar.HOUR_OF_DAY, 0)
                calendar.set(Calendar.MINUTE, 0)
                calendar.set(Calendar.SECOND, 0)
                calendar.set(Calendar.MILLISECOND, 0)
                // Local midnight of today; files are compared by calendar day, not by age in
                // hours.
                val todayStart = calendar.timeInMillis

                // 使用正则表达式匹配文件名中的时间戳
                // 文件名格式: 前缀_数字_数字_timestamp.pcm, or .pcm.part while being written
                // 注意：第二个数字可能是负数，所以正则表达式中需要处理负号
                val pattern = Regex("^.+_\\d+_[-]?\\d+_(\\d+)\\.pcm(\\.part)?$")

                // listFiles returns null when the directory cannot be listed, ending the job
                // without a log entry.
                val files = filesDir.listFiles() ?: return@launch
                // 分批处理文件列表，避免一次性处理过多文件
                files.toList().chunked(BATCH_SIZE).forEach { batch ->
                    batch.forEach { file ->
                        val matchResult = pattern.find(file.name) ?: return@forEach

                        // Group 1 is the last digit run before the .pcm extension, read as epoch
                        // milliseconds.
                        val timestampStr = matchResult.groups[1]?.value ?: return@forEach
                        // Names whose timestamp does not fit in a Long are skipped rather than
                        // deleted.
                        val timestamp = timestampStr.toLongOrNull() ?: return@forEach

                        // 使用Calendar设置文件时间戳到当天的00:00:00
                        val fileCalendar = Calendar.getInstance()
                        fileCalendar.timeInMillis = timestamp
                        fileCalendar.set(Calendar.HOUR_OF_DAY, 0)
                        fileCalendar.set(Calendar.MINUTE, 0)
                        fileCalendar.set(Calendar.SECOND, 0)
                        fileCalendar.set(Calendar.MILLISECOND, 0)
                        // Normalising to the file's own local midnight means a file stamped
                        // yesterday at 23:59 is deleted, while one stamped today at 00:01 is kept.
                        val fileTimeStart = fileCalendar.timeInMillis

                        // 如果文件时间戳对应的当天00:00:00早于今天的00:00:00，则删除文件
                        if (fileTimeStart < todayStart) {
                            file.delete()
                        }
                    }
                    // 每处理完一批文件，让出执行权
                    yield()
                }

                val endTime = System.currentTimeMillis()
                DebugLog.d(TAG, "removeOldPcmFiles completed in ${endTime - startTime}ms")
            } catch (throwable: Throwable) {
                // Any exception, including one from listing or deleting, is logged and ends the
                // run, so the remaining files stay.
                DebugLog.e(TAG, "removeOldPcmFiles failed: ${throwable.message}", throwable)
            }
        }
    }

    @JvmStatic
    fun clearCurrentPlayCityCode() {
        DebugLog.d(TAG, "clearCurrentPlayCityCode")
        currentPlayCityCode = ""
        isPlayLocationCity = false
        requestPlaying.set(AudioState.NORMAL)
    }


    @JvmStatic
    fun clearListener() {
        playListener = null
    }

    /**
     * Speaks the today-weather text for the item's city; period keys the cached audio.
     */
    @JvmStatic
    suspend fun playTodayWeatherAudio(content: String, item: TodayWeatherItem, period: Int) {
        // The application context is used instead of a passed-in one; item supplies only its city
        // code.
        WeatherTtsManager.textToSpeech(WeatherApplication.getAppContext(), content, item.cityCode, period)
    }
}
