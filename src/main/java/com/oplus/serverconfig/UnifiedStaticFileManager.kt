/*
 * Keeps one shared instance that passes business keys and their data callbacks to a StaticFileTask
 * and then gives each callback the locally stored file contents for its key. Registrations made
 * before init are held in a map under the instance lock. init stores the task, sets the flag and
 * replays those registrations. Local data is read on the IO dispatcher when the caller is on the
 * main thread, otherwise inline. A false result from the callback makes the task remove that key's
 * local data.
 */
package com.oplus.serverconfig

import android.text.TextUtils
import com.oplus.polling.task.ThreadPoll
import com.oplus.serverconfig.listener.IStaticFileDataCallback
import com.oplus.serverconfig.task.StaticFileTask
import com.oplus.serverconfig.utils.FileUtils
import com.oplus.serverconfig.utils.LogUtils
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 静态文件管理：注册静态文件数据回调并加载本地文件数据
 */
class UnifiedStaticFileManager private constructor() {

    /**
     * Assigned only in init, so every path that touches it first checks initEd.
     */
    private lateinit var staticFileTask: StaticFileTask

    //sdk是否初始化
    private var initEd: Boolean = false

    /**
     * Holds callbacks registered before init, keyed by business key, so a second early register
     * with the same key replaces the first. Set back to null once init takes it.
     */
    private var needRegisterCallback: HashMap<String, IStaticFileDataCallback>?

    companion object {
        private const val TAG = "UnifiedStaticFileManager"

        internal val instance: UnifiedStaticFileManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            UnifiedStaticFileManager()
        }
        @JvmName("obtainInstance") internal fun getInstance() = instance
    }

    internal fun init(fileTask: StaticFileTask) {
        this.staticFileTask = fileTask
        // The flag is set and the buffer taken in one locked block, so a concurrent register
        // either lands in the buffer before it is taken or sees initEd true and goes straight
        // through.
        val pending = synchronized(this) {
            initEd = true
            val cached = needRegisterCallback
            needRegisterCallback = null
            cached
        }
        //注册初始化前缓存的回调
        pending?.forEach {
            // register now sees initEd true, so each buffered key reaches the task and gets its
            // local data, and empty keys are dropped only here.
            register(it.key, it.value)
        }
        pending?.clear()
    }

    init {
        needRegisterCallback = null
    }

    /**
     * 注册包装静态文件数据回调
     *
     * @param key 业务key
     * @param callback 数据回调
     */
    fun register(key: String, callback: IStaticFileDataCallback) {
        synchronized(this) {
            if (!initEd) {
                if (needRegisterCallback == null) {
                    needRegisterCallback = HashMap()
                }
                needRegisterCallback?.put(key, callback)
                LogUtils.e(TAG, "sdk is not init")
                return
            }
        }

        if (TextUtils.isEmpty(key)) {
            return
        }

        LogUtils.d(TAG, "register, key : $key")
        //先注册，然后回调本地文件数据
        staticFileTask.register(key, callback)

        //回调本地文件数据
        loadLocalData(key, callback)
    }

    /**
     * 加载本地文件数据回调
     * 主线程调用时在IO线程读取文件，再在主线程回调
     *
     * @param key 业务key
     * @param callback 数据回调
     */
    fun loadLocalData(key: String, callback: IStaticFileDataCallback) {
        if (!initEd) {
            LogUtils.e(TAG, "sdk is not init")
            return
        }
        LogUtils.d(TAG, "loadLocalData, key = $key, cur thread : ${Thread.currentThread().name}")
        // The sign is read on the caller's thread before the file read starts.
        val lastUpdateSign = staticFileTask.getLastSign(key)
        if (ThreadPoll.isMainThread()) {
            // Each main-thread call starts its own scope. The callback runs back on the main
            // thread, and failures are only logged.
            CoroutineScope(Dispatchers.Main).launch(CoroutineExceptionHandler { _, e ->
                LogUtils.e(TAG, "loadLocalData coroutine exception : ${e.message}")
            }) {
                val data = withContext(Dispatchers.IO) {
                    loadLocalDataSync(key)
                }
                val result =
                    callback.onFileDataFetch(key, lastUpdateSign, data)
                LogUtils.d(TAG, "loadLocalData, onFileDataFetch result = $result")
                if (!result) {
                    staticFileTask.removeLocalData(key)
                }
            }
        } else {
            // Off the main thread, the read and the callback both run synchronously on the
            // caller's thread.
            val data = loadLocalDataSync(key)
            val result = callback.onFileDataFetch(key, lastUpdateSign, data)
            LogUtils.d(TAG, "loadLocalData, onFileDataFetch result = $result")
            if (!result) {
                staticFileTask.removeLocalData(key)
            }
        }
    }

    /**
     * 加载本地文件数据
     * 1. 读取文件，不要在UI线程执行
     *
     * @param key 业务key
     * @return 文件数据
     */
    fun loadLocalDataSync(key: String): String? {
        if (!initEd) {
            LogUtils.e(TAG, "sdk is not init")
            return null
        }
        val file = staticFileTask.getFileByKey(key)
        return FileUtils.readFile(file)
    }
}
