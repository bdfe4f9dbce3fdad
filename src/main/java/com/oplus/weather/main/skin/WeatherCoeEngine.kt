/*
 * Owns one shared COE rendering engine for the main weather screen and drives it by posting typed
 * events to the global EventCenter. The first getCoeEngine call builds the engine, registers the
 * lifecycle and frame listeners, and starts a background load of the bundled weather.coz2 asset
 * into an extracted cache directory. When that load ends, the volatile flags are set and every
 * registered EngineInitListener gets onCoeResFinish; the first-frame event later triggers
 * onFirstFrameFinish. Start and stop calls are tied to a surface value so that only the surface
 * that last started playback can stop it, while the alpha, long-touch, background and animation
 * events are posted straight to EventCenter.
 */
package com.oplus.weather.main.skin

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Process
import androidx.core.content.edit
import com.oplus.vfxsdk.naive.COEEngine
import com.oplus.vfxsdk.naive.coe.api.ICOEEngineListener
import com.oplus.vfxsdk.naive.coe.engine.Event.Event
import com.oplus.vfxsdk.naive.coe.engine.Event.EventCenter
import com.oplus.vfxsdk.naive.coe.model.COEOptions
import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.utils.DebugLog
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 描述            主界面coe 使用的文件引擎
 *
 */
object WeatherCoeEngine {

    private const val TAG = "WeatherCoeEngine"

    private const val ANIM_FIST_FRAME_CODE = 30000

    /**
     * Copy-on-write list, so listeners can be added or removed from any thread while callbacks
     * run.
     */
    private val engineInitListener = CopyOnWriteArrayList<EngineInitListener>()

    interface EngineInitListener {
        //播放完动画第一帧的回调
        fun onFirstFrameFinish()

        //初始化coe结束的回调
        fun onCoeResFinish()
    }

    /**
     * Set to true by the first-frame event; hasPostEvent needs it together with a posted
     * animation.
     */
    @Volatile
    var coeEngineFrame = false

    /**
     * Last animation event actually posted; coePostEvent compares against it to skip repeats.
     */
    @Volatile
    var lastAnimInfo: CoeAnimInfo? = null

    /**
     * Set to true when loading ends, whether it succeeded or failed; coeLoadSuccess tells which.
     */
    @Volatile
    var coeLoadFinish = false

    @Volatile
    var coeLoadSuccess = false

    //表明当前播放viewType
    @Volatile
    var currentPlayerSurfaceView = -1

    private const val COE_EVENT_LONG_TOUCH = 20010

    @SuppressLint("StaticFieldLeak")
    @Volatile
    private var coeEngine: COEEngine? = null

    /**
     * Last alpha sent by coePostAlpha, kept so an unchanged value is not posted again.
     */
    private var coeAlpha: Float = 0f
    private const val COE_EVENT_TYPE_ALPHA = 20002
    private const val COE_ARG_LONG_OPEN = "1"
    private const val COE_ARG_LONG_CLOSE = "0"

    private const val COE_EVENT_TYPE_NO_USE_RES = 40000
    private const val COE_ARG_ID_FOREGROUND = "0"
    private const val COE_ARG_ID_BACKGROUND = "1"

    private const val COE_ENGINE_CACHE_NAME_KEY = "coe_engine_cache_name"

    private const val BUFFER_SIZE: Int = 1024

    private const val RESET_LOADER_DELAY = 1000L

    @JvmStatic
    fun addEngineInitListener(listener: EngineInitListener){
        engineInitListener.add(listener)
    }

    @JvmStatic
    fun removeEngineInitListener(listener: EngineInitListener) {
        engineInitListener.remove(listener)
    }

    /**
     * Lifecycle listener attached to each engine created in getCoeEngine. Apart from logging, only
     * onDestroyed changes any state.
     */
    class WeatherEngineListener : ICOEEngineListener {

        override fun onUpdate() {
            super.onUpdate()
        }

        override fun onRenderStart() {
            super.onRenderStart()
            DebugLog.d(
                TAG, "onRenderStart " + "threadId:"
                        + Process.myPid() + " threadName:" + Thread.currentThread().name
            )
        }

        override fun onRenderQuit() {
            super.onRenderQuit()
            DebugLog.d(
                TAG, "onRenderQuit " + "threadId:"
                        + Process.myPid() + " threadName:" + Thread.currentThread().name
            )
        }

        override fun onStart() {
            DebugLog.d(
                TAG, "onStart " + "threadId:"
                        + Process.myPid() + " threadName:" + Thread.currentThread().name
            )
            super.onStart()
        }

        override fun onInit() {
            DebugLog.d(
                TAG, "onInit " + "threadId:"
                        + Process.myPid() + " threadName:" + Thread.currentThread().name
            )
            super.onInit()
        }

        override fun onLoaded() {
            DebugLog.d(
                TAG, "onLoaded " + "threadId:"
                        + Process.myPid() + " threadName:" + Thread.currentThread().name
            )
            super.onLoaded()
        }

        override fun onDestroyed() {
            DebugLog.d(
                TAG, "onDestroyed " + "threadId:"
                        + Process.myPid() + " threadName:" + Thread.currentThread().name
            )
            super.onDestroyed()
            // Clearing the reference makes the next getCoeEngine call build and load a fresh
            // engine instead of returning a destroyed one.
            coeEngine = null
        }

        override fun onSurfaceChange() {
            DebugLog.d(
                TAG, "onSurfaceChange " + "threadId:"
                        + Process.myPid() + " threadName:" + Thread.currentThread().name
            )
            super.onSurfaceChange()
        }

    }

    //COE 帧回调监听
    private val eventCenterListener = EventCenter.Listener { event ->
        if (event.type == ANIM_FIST_FRAME_CODE) {
            // Local copy so the logged value cannot change partway through if another thread
            // replaces the field.
            val lastAnimInfo = lastAnimInfo
            DebugLog.d(
                TAG,
                "eventCenterListener first is frame  ${lastAnimInfo}"
            )
            // Notifies a snapshot of the listeners, so a listener that removes itself in the
            // callback does not change this pass.
            mutableListOf<EngineInitListener>().apply {
                addAll(engineInitListener)
            }.forEach {
                it.onFirstFrameFinish()
            }
            coeEngineFrame = true
        }
    }

    /**
     * Double-checked lazy creation. The volatile coeEngine makes the outer null check cheap after
     * creation, and the lock makes sure only one thread builds the engine, registers the listeners
     * and starts the asset load. The load runs on the IO dispatcher, so this method returns before
     * resources are ready; callers learn the outcome through onCoeResFinish or coeLoadFinish.
     */
    @JvmStatic
    fun getCoeEngine(context: Context = WeatherApplication.getAppContext()): COEEngine {
        if (coeEngine == null) {
            synchronized(this) {
                if (coeEngine == null) {
                    DebugLog.d(
                        TAG,
                        "init CoeEngine start threadName:${Thread.currentThread().name}"
                    )
                    val option = COEOptions(0, "WeatherCoeEngine")
                    coeEngine = COEEngine(context, option)
                    coeEngine!!.setEngineListener(WeatherEngineListener())
                    EventCenter.addListener(eventCenterListener)
                    MainScope().launch(Dispatchers.IO) { loadWeatherCOE2(context, coeEngine!!) }
                    DebugLog.d(
                        TAG,
                        "init CoeEngine end threadName:${Thread.currentThread().name}"
                    )
                }
            }
        }
        return coeEngine!!
    }

    /**
     *  启动 coe 引擎
     */
    @JvmStatic
    fun startCoeEngine(weatherSurfaceValue: Int) {
        // Records the surface even when no engine exists yet, so a later stopCoeEngine from the
        // same surface is still accepted. For example, start(1) then start(2) makes a stop(1) a
        // no-op.
        try {
            val engine = coeEngine
            engine?.let {
                if (!engine.isPlaying) {
                    engine.start()
                    DebugLog.d(TAG, "startCoeEngine start")
                }
            }
            currentPlayerSurfaceView = weatherSurfaceValue
        } catch (e: Throwable) {
            DebugLog.e(TAG, "startCoeEngine failed: ${e.message}", e)
        }
    }

    /**
     *  停止 coe 引擎
     */
    @JvmStatic
    fun stopCoeEngine(weatherSurfaceValue: Int) {
        // Guards against one view stopping playback that another view took over after it.
        if (weatherSurfaceValue != currentPlayerSurfaceView) {
            DebugLog.d(TAG, "stopCoeEngine fail, reason has other surface view play")
            return
        }
        try {
            val engine = coeEngine
            if (engine != null) {
                if (engine.isPlaying) {
                    engine.stop()
                    DebugLog.d(TAG, "stopCoeEngine success")
                }
            } else {
                DebugLog.d(TAG, "stopCoeEngine fail: engine is null")
            }
        } catch (e: Throwable) {
            DebugLog.e(TAG, "stopCoeEngine failed: ${e.message}", e)
        }
    }

    /**
     * @param foreground true 时发送前台参数，false 时发送后台参数
     */
    @JvmStatic
    fun sendForceBackgroundPostEvent(foreground: Boolean = true) {
        // Sends argument "0" for foreground and "1" for background, as the single argument of the
        // resource-release event type.
        val backGroundAgs = if (foreground) {
            COE_ARG_ID_FOREGROUND
        } else {
            COE_ARG_ID_BACKGROUND
        }
        val event = Event()
        event.type = COE_EVENT_TYPE_NO_USE_RES
        event.setArgsCount(1)
        event.setArg(backGroundAgs, 0)
        EventCenter.postEvent(event)
        DebugLog.d(TAG, "sendForceBackgroundPostEvent event ${foreground}")
    }

    //传递事件
    @JvmStatic
    fun coePostEvent(coeAnimInfo: CoeAnimInfo?) {
        // A null info is ignored silently. lastAnimInfo is updated only after a successful post,
        // so a failed post lets the next identical request try again.
        coeAnimInfo ?: return
        try {
            if (coeAnimInfo.hasSameAnimType(lastAnimInfo)) {
                DebugLog.d(
                    TAG, "coePostEvent reset ,no send event =" + lastAnimInfo
                )
                return
            }
            DebugLog.d(
                TAG, "coePostEvent success ${coeAnimInfo}"
            )
            EventCenter.postEvent(coeAnimInfo.createCoeEvent())
            lastAnimInfo = coeAnimInfo
        } catch (e: Throwable) {
            DebugLog.e(TAG, "coePostEvent ${e.message}")
        }
    }

    @JvmStatic
    fun coePostAlpha(context: Context, scrollY: Int) {
        // Linear fade over the dimen_300 distance. If that dimension resolves to 300 px, scrollY
        // 150 gives 0.5, scrollY 450 is clamped to 1, and any scrollY of 0 or less gives 0.
        val alphaFullScreenHeight = context.resources.getDimensionPixelOffset(R.dimen.dimen_300)
        val alpha = if (scrollY <= 0) 0f
        else if (scrollY >= alphaFullScreenHeight) 1f
        else (scrollY / alphaFullScreenHeight.toFloat())
        if (alpha == coeAlpha) {
            return
        }
        val event = Event()
        event.type = COE_EVENT_TYPE_ALPHA
        event.setArgsCount(1)
        event.setArg(alpha.toString(), 0)
        coeAlpha = alpha
        EventCenter.postEvent(event)
    }

    @JvmStatic
    fun coeAlphaGone(): Boolean {
        DebugLog.d(TAG, "coeAlphaGone coeAlpha = $coeAlpha")
        return coeAlpha == 1f
    }

    @JvmStatic
    fun coePostLongEvent(open: Boolean) {
        val event = Event()
        event.type = COE_EVENT_LONG_TOUCH
        event.setArgsCount(1)
        event.setArg(if (open) COE_ARG_LONG_OPEN else COE_ARG_LONG_CLOSE, 0)
        EventCenter.postEvent(event)
    }

    @JvmStatic
    private suspend fun loadWeatherCOE2(context: Context, engine: COEEngine) {
        DebugLog.d(TAG, "loadWeatherCOE2 start VFX-2.0.3.27.26-release3.4")
        try {
            context.assets.open("weather.coz2").use { inputStream ->
                val allBytes =
                    if (Build.VERSION.SDK_INT >= 33) inputStream.readAllBytes() else {
                        val byteArrayOutputStream = ByteArrayOutputStream()
                        val buffer = ByteArray(BUFFER_SIZE)
                        var readLength = inputStream.read(buffer)
                        while (readLength != -1) {
                            byteArrayOutputStream.write(buffer, 0, readLength)
                            readLength = inputStream.read(buffer)
                        }
                        byteArrayOutputStream.toByteArray().also { byteArrayOutputStream.close() }
                    }
                val hashCode = fastHash(allBytes)
                val spfName = context.getSharedPreferences(
                    "coe_engine_name",
                    Context.MODE_PRIVATE
                )
                val lastCNName = spfName.getString(COE_ENGINE_CACHE_NAME_KEY, "")
                val coeResFinished = spfName.getBoolean("coe_engine_file_name_finish", false)
                // True only when a stored flag says a previous extraction finished and the stored
                // cache name matches this asset's hash exactly (case-sensitive). The value is
                // passed through to decompressZipToCache.
                val shouldCleanLastAnim = coeResFinished && lastCNName.equals(hashCode, false)
                DebugLog.i(
                    TAG,
                    "loadWeatherCOE2 decompressZipToCache currentHashCode=${hashCode} coeResFinished=${coeResFinished}"
                )
                val extractNames = listOf<String>("MainScene", "MainScene.anim")
                var destDirectory =
                    decompressZipToCache(context, allBytes, hashCode, shouldCleanLastAnim, extractNames)
                if (destDirectory == null) {
                    //重试一次
                    delay(RESET_LOADER_DELAY)
                    destDirectory =
                        decompressZipToCache(
                            context,
                            allBytes,
                            hashCode,
                            shouldCleanLastAnim,
                            extractNames
                        )
                }
                if (destDirectory != null) {
                    DebugLog.d(TAG, "loadWeatherCOE2 first ${destDirectory.name}")
                    // The cache pointer is moved only after the engine has loaded the new
                    // directory, so the directory being used is never the one deleted.
                    engine.loadCOE2(destDirectory.path, true)
                    updateCoeResFinish(coeLoadSuccess = true)
                    clearLastAnimRes(context, destDirectory.name)
                } else {
                    updateCoeResFinish()
                }
            }

        } catch (e: Throwable) {
            DebugLog.e(TAG, "init anim file error! ${e.message}")
            updateCoeResFinish()
        }
    }

    /**
     * Sets the flags before notifying, so a listener that reads coeLoadFinish or coeLoadSuccess in
     * its callback sees the final state. The parameter has the same name as the property, which is
     * why the assignment uses this.
     */
    private fun updateCoeResFinish(coeLoadSuccess: Boolean = false) {
        coeLoadFinish = true
        this.coeLoadSuccess = coeLoadSuccess
        mutableListOf<EngineInitListener>().apply {
            addAll(engineInitListener)
        }.forEach {
            it.onCoeResFinish()
        }
        DebugLog.d(
            TAG, "updateCoeResFinish end coeEngineFrame =$coeEngineFrame coeLoadSuccess =${this.coeLoadSuccess}"
        )
    }

    /**
     * 根据cn name清除上次的缓存目录
     */
    private fun clearLastAnimRes(context: Context, currentCNName: String) {
        // When the stored name differs from the new directory name (ignoring case), it deletes
        // dataDir/<stored name> and saves the new name. For example, stored "a1" and current "b2"
        // removes dataDir/a1 and stores "b2". A missing or empty stored name deletes nothing but
        // still saves the new name.
        try {
            val coeEngineFileNameSPF = context.getSharedPreferences(
                "coe_engine_name",
                Context.MODE_PRIVATE
            )
            val lastCNName = coeEngineFileNameSPF.getString(COE_ENGINE_CACHE_NAME_KEY, "")

            if (!currentCNName.equals(lastCNName, true)) {
                val cacheDirectory = File(context.dataDir, lastCNName ?: "")
                if (!lastCNName.isNullOrEmpty() && cacheDirectory.exists()) {
                    deleteDirectory(cacheDirectory)
                    DebugLog.d(TAG, "clearLastAnimRes $lastCNName success")
                }
                coeEngineFileNameSPF.edit {
                    this.putString(COE_ENGINE_CACHE_NAME_KEY, currentCNName)
                }
            }

        } catch (e: Throwable) {
            DebugLog.e(TAG, "clearLastAnimRes ${e.message}")
        }
    }


    //递归删除目录
    @JvmStatic
    private fun deleteDirectory(directory: File) {
        // Removes children depth-first, since File.delete cannot remove a non-empty directory. If
        // listFiles returns null, only the directory itself is tried; delete results are not
        // checked.
        if (directory.exists()) {
            val files = directory.listFiles()
            if (files != null) {
                for (file in files) {
                    if (file.isDirectory) {
                        // 如果文件是目录，则递归删除目录
                        deleteDirectory(file)
                    } else {
                        // 如果文件不是目录，则直接删除文件
                        file.delete()
                    }
                }
            }
            // 删除目录本身
            directory.delete()
        } else {
            DebugLog.d(TAG, "Directory does not exist")
        }
    }

    /**
     * 是否已经播放了动画
     */
    @JvmStatic
    fun hasPostEvent(): Boolean {
        // Requires both that the first frame has been drawn and that at least one animation event
        // has been posted.
        return coeEngineFrame && lastAnimInfo != null
    }
}
