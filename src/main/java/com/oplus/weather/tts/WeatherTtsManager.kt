/*
 * Turns weather text into speech through a cloud TTS engine and caches the PCM result in the app's
 * files directory, keyed by city code, time type and text hash. Playback goes through
 * AudioPlayerUtils. textToSpeech checks a system setting and the cache first. On a miss it deletes
 * stale files for the same city and time type, makes sure the engine exists, sets request
 * parameters and starts speaking with a WeatherTtsListener. That listener streams audio into a
 * ".part" file, renames it in onEnd after a successful completion, and plays it only if the city
 * is still the one TtsBroadcastUtils is playing.
 */
package com.oplus.weather.tts

import android.content.Context
import android.media.AudioTrack
import android.os.Bundle
import android.provider.Settings
import com.google.gson.Gson
import com.heytap.voiceassistant.sdk.tts.Config
import com.heytap.voiceassistant.sdk.tts.HeytapTtsEngine
import com.heytap.voiceassistant.sdk.tts.SpeechException
import com.heytap.voiceassistant.sdk.tts.callback.IInitListener
import com.heytap.voiceassistant.sdk.tts.callback.ITtsListener
import com.oplus.weather.BuildConfig
import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.ktx.showToast
import com.oplus.weather.managers.SharedPreferenceManager
import com.oplus.weather.utils.AppFeatureUtils
import com.oplus.weather.utils.AudioPlayerUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.NetworkUtil
import com.oplus.weather.utils.ResourcesUtils
import com.oplus.weather.utils.TtsBroadcastUtils
import java.io.File
import java.io.FileOutputStream
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object WeatherTtsManager {

    private const val TAG = "WeatherTtsManager"
    private const val TTS_ID = "YOUR_TTS_APP_ID"
    private const val ALGORITHM_HMAC_SHA_256_KEY: String = "YOUR_HMAC_SHA_256_KEY"
    private const val TTS_KEY: String = "YOUR_TTS_KEY"
    private const val TTS_WORK_PATH: String = "heytap_tts_sdk"
    private const val LOG_LEVEL_WARN: String = "5"
    private const val CHANNEL_ID: String = "10001"
    private const val KEY_SOURCE: String = "3"
    private const val SAMPLE_RATE: String = "16000"
    private const val LOG_LEVEL_ALL: String = "1"
    private const val SETTINGS_TTS_FAILURE_KEY = "weather_tts_failure"

    private const val ROLE_NAME: String = "xiaoou_female_kouyu"
    var roleName: String = ROLE_NAME

    /**
     * Null until initTtsEngine runs and again after releaseEngine; textToSpeech re-initializes
     * whenever it finds null.
     */
    var mTtsEngine: HeytapTtsEngine? = null

    /**
     * Created once and kept across releaseEngine; releaseAudioPlayer releases the player but
     * leaves this reference set.
     */
    var audioPlayerUtils: AudioPlayerUtils? = null

    // 缓存监听器用于后续释放音频输出流
    private val ttsListeners = mutableListOf<WeatherTtsListener>()

    @JvmStatic
    fun initTtsEngine(context: Context) {
        // When isOapm is true the SDK logs everything; otherwise it logs at the warn level.
        if (AppFeatureUtils.isOapm()) {
            Config.setParam("log_lvl", LOG_LEVEL_ALL)
        } else {
            Config.setParam("log_lvl", LOG_LEVEL_WARN)
        }
        // If cacheDir were null, Kotlin string concatenation would produce a path starting with
        // "null".
        Config.setParam("work_dir_path", context.cacheDir?.path + File.separator + TTS_WORK_PATH)
        Config.setParam("web_socket_url", BuildConfig.HostConfig.getTTsAddress())
        Config.setParam("appid", TTS_ID)
        Config.setParam("key", TTS_KEY)
        Config.setParam("algorithm_hmac_sha_256_key", ALGORITHM_HMAC_SHA_256_KEY)
        Config.setParam("caller.package.name", "com.coloros.weather2")
        mTtsEngine = HeytapTtsEngine.getInstance()
        // The engine is initialized with the application context, not the caller's. An init
        // failure is only logged, so mTtsEngine stays non-null and later calls go on to use it.
        mTtsEngine?.initEngine(WeatherApplication.getAppContext(), null, object : IInitListener{
            override fun onInitFinish(exception: SpeechException?) {
                exception?.let { speechException ->
                    DebugLog.w(TAG, "TtsEngine init failed: ${speechException.message}")
                }
            }
        })

        //audioplay
        if (audioPlayerUtils == null) {
            // The null check means repeated init calls reuse a single player.
            audioPlayerUtils = AudioPlayerUtils(context)
        }
    }

    @JvmStatic
    fun setParameter(context: Context) {
        // Any throwable is logged and swallowed, so parameters set before the failure stay in
        // effect and the caller still goes on to startSpeaking.
        try {
            val gson = Gson()

            mTtsEngine?.setParameter("engine_type", "cloud")
            val header = Header()
            // Each request gets a fresh random record id, which is serialized into the "header"
            // parameter below.
            header.recordId = UUID.randomUUID().toString()
            mTtsEngine?.setParameter("source", KEY_SOURCE)
            val clientContext1: ClientContext? = ClientContext.createBasicClientContext(context)
            SharedPreferenceManager.initSharedPreferencesIfUninitialized(WeatherApplication.getAppContext())
            // The role is read from the "tts_role_name" preference and falls back to ROLE_NAME
            // when the key is absent.
            val roleName: String = SharedPreferenceManager.getSharedPreferences().getString(
                "tts_role_name",
                ROLE_NAME
            )!!

            DebugLog.d(TAG, "setParameter roleName = $roleName, recordId = " + header.recordId)
            mTtsEngine?.setParameter(
                "role_name",
                roleName
            )
                ?.setParameter("sample_rate", SAMPLE_RATE)
                ?.setParameter("is_log_audio", "false")
                ?.setParameter("header", gson.toJson(header))
                ?.setParameter("clientContext", gson.toJson(clientContext1))
                ?.setParameter("channelId", CHANNEL_ID)
            //下面的两个参数通过SDK进行进行收音操作
            mTtsEngine?.setParameter("is_play_sound", "false")
            // The audio then arrives in WeatherTtsListener.onEvent as "audio_data" bytes and is
            // played later by audioPlayerUtils, not by the SDK.
            mTtsEngine?.setParameter("is_tts_output_audio_data", "true")
        } catch (e: Throwable) {
            DebugLog.e(TAG, "setParameter error: ${e.message}")
        }
    }

    @JvmStatic
    fun releaseAudioPlayer() {
        audioPlayerUtils?.release()
    }

    @JvmStatic
    fun stopAudio() {
        audioPlayerUtils?.stopInternal()
    }

    @JvmStatic
    fun isPlaying(): Boolean {
        // Returns false when there is no player or no track.
        return audioPlayerUtils?.audioTrack?.playState == AudioTrack.PLAYSTATE_PLAYING
    }

    @JvmStatic
    fun releaseEngine() {
        // The current request is stopped before the engine is released; listener streams are
        // closed afterwards.
        mTtsEngine?.stopSpeaking()
        mTtsEngine?.release()
        mTtsEngine = null
        releaseAudioOutputStream()
    }

    @JvmStatic
    fun releaseAudioOutputStream() {
        // The list is copied and cleared under its lock so the file work on IO runs without
        // holding it, and listeners added later are untouched.
        val listeners = synchronized(ttsListeners) {
            ttsListeners.toList().also { ttsListeners.clear() }
        }
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // The try wraps the whole loop, so a throw from one listener leaves the remaining
                // listeners in the snapshot unclosed.
                listeners.forEach {
                    it.audioOutputStream?.flush()
                    it.audioOutputStream?.close()
                    it.audioOutputStream = null
                    // With audioFile cleared, that listener's onEnd neither renames nor deletes
                    // its ".part" file.
                    it.audioFile = null
                    DebugLog.d(TAG, "OutputStream released")
                }
            } catch (e: Throwable) {
                DebugLog.e(TAG, "OutputStream released failure: ${e.message}")
            }
        }
    }

    @JvmStatic
    suspend fun textToSpeech(context: Context, text: String, cityCode: String, timeType: Int) {
        try {
            // An absent setting reads as 0; only the value 1 stops playback and shows the failure
            // toast.
            val ttsFailureSet = Settings.System.getInt(WeatherApplication.getAppContext().contentResolver, SETTINGS_TTS_FAILURE_KEY, 0)
            if (ttsFailureSet == 1) {
                withContext(Dispatchers.Main) {
                    showToast(ResourcesUtils.getString(R.string.play_tts_failure))
                }
                return
            }

            //检查是否存在本地音频文件
            val audioDir = context.filesDir
            // For city "A", time type 1 and a text hash h, any file named "A_1_h_…" matches;
            // ".part" files are skipped because they are unfinished or abandoned.
            val existingAudioFiles = audioDir.listFiles { file ->
                file.isFile && file.name.startsWith("${cityCode}_${timeType}_${text.hashCode()}_") &&
                    !file.name.endsWith(".part")
            } ?: emptyArray()
            if (existingAudioFiles.isNotEmpty()) {
                withContext(Dispatchers.Main) {
                    TtsBroadcastUtils.playListener?.playLoading(false)
                }
                TtsBroadcastUtils.audioPlay(true)
                DebugLog.d(TAG, "has local audio")
                // A cache hit plays the first match and returns without touching the engine.
                audioPlayerUtils?.play(existingAudioFiles[0])
                return
            }

            //删除过期的本地音频
            val oldAudioFiles = audioDir.listFiles { file ->
                file.isFile && file.name.startsWith("${cityCode}_${timeType}_")
            } ?: emptyArray()
            // Exact-text matches have already returned, so this prefix, which has no hash, removes
            // every other file for the city and time type, including ".part" files.
            if (oldAudioFiles.isNotEmpty()) {
                oldAudioFiles.forEach {
                    it.delete()
                }
            }

            //请求tts
            if (!NetworkUtil.isNetworkAvailable()){
                withContext(Dispatchers.Main) {
                    showToast(ResourcesUtils.getString(R.string.play_tts_network_failure))
                }
                return
            } else {
                withContext(Dispatchers.Main) {
                    // requestPlaying is 1 while a request is pending; onEnd sets it to 2 just
                    // before playback.
                    TtsBroadcastUtils.requestPlaying.set(1)
                    TtsBroadcastUtils.playListener?.playLoading(true)
                }
                DebugLog.d(TAG, "has not local audio, start request tts sdk")
                // The engine is null here after releaseEngine has run.
                if (mTtsEngine == null) {//引擎为空时重新初始化
                    DebugLog.d(TAG, "mTtsEngine == null initTtsEngine")
                    initTtsEngine(WeatherApplication.getAppContext())
                }
                setParameter(context)
            }

            val listener = WeatherTtsListener(context, text, cityCode, timeType)
            synchronized(ttsListeners) {
                // Only one listener per city is kept. A replaced listener leaves the list without
                // its stream being closed here; its own onEnd still closes it.
                ttsListeners.removeIf { it.cityCode == cityCode }
                ttsListeners.add(listener)
            }
            mTtsEngine?.startSpeaking(text, listener)
        } catch (e: Throwable) {
            // Any failure, including during the cache lookup, stops the broadcast state and shows
            // the network-failure toast on Main.
            DebugLog.e(TAG, "request tts setParameter error:${e.message}")
            withContext(Dispatchers.Main) {
                TtsBroadcastUtils.audioStop()
                showToast(ResourcesUtils.getString(R.string.play_tts_network_failure))
            }
        }
    }

    /**
     * 监听器类 1.处理音频数据流 2.播放状态回调
     */
    class WeatherTtsListener(
        val context: Context,
        val text: String,
        val cityCode: String,
        val timeType: Int
    ) : ITtsListener {
        /**
         * onEnd keeps the audio file only if this is true and writeFailed is false by the time it
         * runs.
         */
        var isCompleted = false
        private var writeFailed = false
        /**
         * Points to the ".part" file, which is created lazily on the first audio chunk.
         */
        var audioFile: File? = null
        var audioOutputStream: FileOutputStream? = null

        override fun onSpeakBegin() {
            DebugLog.d(TAG, "onSpeakBegin()")
        }

        override fun onBufferProgress(percent: Int, beginPos: Int, endPos: Int, info: String?) {
            // 缓冲进度通知
        }

        override fun onSpeakPaused() {
            // 暂停播放回调
        }

        override fun onSpeakResumed() {
            // 恢复播放回调
        }

        override fun onSpeakProgress(percent: Int, beginPos: Int, endPos: Int) {
            // 播放进度回调
        }

        override fun onCompleted(exception: SpeechException?) {
            exception?.let {
                // On error the flag stays false, so onEnd later deletes the partial file.
                DebugLog.e(TAG, "city = $cityCode---onCompleted error: $it")
                isCompleted = false
                TtsBroadcastUtils.audioStop()
                showToast(ResourcesUtils.getString(R.string.play_tts_network_failure))
            } ?: run {
                isCompleted = true
                DebugLog.d(TAG, "onCompleted successfully ---city = $cityCode")
            }
        }

        override fun onEvent(eventType: Int, arg1: Int, arg2: Int, bundle: Bundle?) {
            // Event types other than the two listed here are ignored.
            when (eventType) {
                10101 -> {
                    DebugLog.d(TAG, "eventType = $eventType---city = $cityCode")
                }
                10102 -> {
                    // 实时音频流
                    try {
                        // 获取音频数据
                        bundle?.let {
                            if(audioFile == null) {
                                DebugLog.e(TAG, "file is null")
                                // 创建音频输出文件
                                val outputFileName = "${cityCode}_${timeType}_${text.hashCode()}_${System.currentTimeMillis()}.pcm"
                                val file = File(context.filesDir, "$outputFileName.part")
                                audioFile = file
                                audioOutputStream = FileOutputStream(file)
                            }
                            // A bundle without "audio_data" writes nothing.
                            val buff = bundle.getByteArray("audio_data")
                            buff?.also { audioData ->
                                audioOutputStream?.write(audioData)
                            }
                        }
                    } catch (e: Throwable) {
                        DebugLog.e(TAG, "request tts save audio stream error:${e.message}")
                        // After a failure the stream is null but audioFile stays set, so later
                        // chunks neither reopen a file nor write, and onEnd deletes the file.
                        writeFailed = true
                        releaseOutputStream()
                        // The broadcast stop and the toast are posted to Main because this
                        // callback may not run on it.
                        CoroutineScope(Dispatchers.Main).launch {
                            TtsBroadcastUtils.audioStop()
                            showToast(ResourcesUtils.getString(R.string.play_tts_network_failure))
                        }
                    }
                }
            }
        }

        override fun onEnd() {
            DebugLog.d(TAG, "onEnd()---city = $cityCode")
            // The stream is closed before the rename so that every written byte is in the file.
            releaseOutputStream()
            audioFile?.let { partFile ->
                if (!isCompleted || writeFailed) {
                    DebugLog.d(TAG, "delete audio file because no normally completed")
                    partFile.delete()
                    return
                }
                // Dropping ".part" makes the file visible to the cache lookup in textToSpeech.
                val target = File(partFile.parentFile, partFile.name.removeSuffix(".part"))
                // If the rename fails, the ".part" file still plays once, but later lookups skip
                // it and the cleanup step deletes it.
                val file = if (partFile.renameTo(target)) target else partFile
                DebugLog.d(TAG, "currentPlayCityCode = ${TtsBroadcastUtils.currentPlayCityCode}")
                // Playback happens only if the user is still on this city; otherwise the file just
                // stays cached.
                if(TtsBroadcastUtils.currentPlayCityCode == cityCode) {
                    CoroutineScope(Dispatchers.Main).launch {
                        DebugLog.d(TAG, "play audio text: $text")
                        TtsBroadcastUtils.requestPlaying.set(2)
                        TtsBroadcastUtils.audioPlay(false)
                        withContext(Dispatchers.IO) {
                            audioPlayerUtils?.play(file)
                        }
                    }
                }
            }
        }

        /**
         * audioFile is left set so that onEnd can still rename or delete the file.
         */
        fun releaseOutputStream() {
            try {
                audioOutputStream?.flush()
                audioOutputStream?.close()
                audioOutputStream = null
                DebugLog.d(TAG, "WeatherTtsListener OutputStream released")
            } catch (e: Throwable) {
                DebugLog.e(TAG, "WeatherTtsListener OutputStream released failure: ${e.message}")
            }
        }
    }
}
