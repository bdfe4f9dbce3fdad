/*
 * Keeps a local cache of server-listed static files in step with the server's file list.
 * onPollTime uses a stored last-request time and a clamped gap to decide between asking the server
 * for the list and reparsing the cached copy; onResponse and onFastRefresh feed new list bytes
 * into parseData. parseData redownloads entries whose file is missing or whose stored sign
 * differs, skips downloads already in flight, and deletes files for keys the server dropped.
 * downloadFile fetches on the network thread, passes the text to the registered callback, then
 * writes the file and sign on the file thread. Every access in this class to moduleMap and
 * downloadingUrlList locks on that collection.
 */
package com.oplus.serverconfig.task

import android.content.Context
import android.text.TextUtils
import com.oplus.polling.task.ThreadPoll
import com.oplus.serverconfig.listener.IStaticFileDataCallback
import com.oplus.serverconfig.net.NetRequest
import com.oplus.serverconfig.proto.PbParseFactoryHolder
import com.oplus.serverconfig.proto.StaticFileInfo
import com.oplus.serverconfig.utils.CommonUtils
import com.oplus.serverconfig.utils.FileUtils
import com.oplus.serverconfig.utils.LogUtils
import java.io.File
import java.net.HttpURLConnection
import java.util.Locale

class StaticFileTask(context: Context) : BaseTask(context), IFastRefreshCallback {
    companion object {
        private const val TAG = "StaticFileTask"

        private const val STATIC_FILE_DIR_NAME = "staticFiles"
        private const val FILE_LIST_KEY = "fileList"
        private const val FILE_KEY_PREFIX = "static-"
        private const val FILE_KEY_SUFFIX = ".dat"
        private const val STATIC_FILE_LIST_LAST_REQ_TIME_KEY = "static_file_list_last_req_time"
        private const val STATIC_FILE_LIST_REQUEST_GAP_KEY = "static_file_list_request_gap"
        private const val STATIC_FILE_LAST_SIGN_KEY_PREFIX = "static_file_last_sign_"
        private const val FAST_REFRESH_LAST_VERSION_KEY = "staticFiles_fast_refresh_last_version"
        private const val STATIC_FILE_REQUEST_NAME = "static_file_list_request"

        /**
         * Bounds in milliseconds for getListReqGap: the stored gap is clamped to 5 minutes through
         * 24 hours, and DEFAULT_REQUEST_TIME (15 minutes) is the fallback when nothing is stored.
         */
        private const val MIN_RANDOM_GAP = 1000L * 60 * 5
        private const val MAX_RANDOM_GAP = 1000L * 60 * 60 * 24
        private const val DEFAULT_REQUEST_TIME = 1000L * 60 * 15
    }

    /**
     * getFileByKey places each file here as static-<key>.dat.
     */
    val staticFileDir = File(context.filesDir, STATIC_FILE_DIR_NAME)
    /**
     * Holds key+url strings for downloads in flight; parseData adds them and downloadFile removes
     * them on the file thread, even when the download returned no data.
     */
    val downloadingUrlList = ArrayList<String>()
    /**
     * The first callback registered for a key wins; register ignores later ones.
     */
    val moduleMap = HashMap<String, IStaticFileDataCallback>()

    /**
     * When true, parseData downloads only keys that have a registered callback.
     */
    var staticFileDownloadByRegister = false
    /**
     * When set, getListReqGap returns this value as is, without clamping.
     */
    var pollingTime: Long? = null

    override fun onPollTime() {
        LogUtils.d(TAG, "onPollTime")
        if (!CommonUtils.isNetWorkAccess(context)) {
            LogUtils.d(TAG, "onPollTime, network is unAvailable, return")
            return
        }
        // A missing or unparsable time becomes 0, so the elapsed time is huge and a request is
        // sent.
        val lastRequestTimeStr = persistentStrategy?.getStringValue(STATIC_FILE_LIST_LAST_REQ_TIME_KEY, "0")
        val lastRequestTime = try {
            lastRequestTimeStr?.toLong() ?: 0
        } catch (e: Exception) {
            LogUtils.e(TAG, "onPollTime, lastRequestTime[$lastRequestTimeStr] error: " + e.message)
            0L
        }
        LogUtils.d(TAG, "onPollTime, during time : ${(System.currentTimeMillis() - lastRequestTime)}")
        // With the default 15-minute gap, a request 10 minutes ago reuses the cache and one 20
        // minutes ago triggers a new request.
        if (System.currentTimeMillis() - lastRequestTime > getListReqGap()) {
            NetRequest.getInstance().requestStaticFileList(this)
        } else {
            // Reparsing with isReadFromFile=true deletes nothing, but still redownloads missing or
            // stale files.
            getFileByKey(FILE_LIST_KEY)?.let {
                if (it.exists()) {
                    val data = FileUtils.toByteArray(it)
                    if (null != data) {
                        parseData(data, true)
                    }
                }
            }
        }
    }

    fun register(key: String, callback: IStaticFileDataCallback) {
        synchronized(moduleMap) {
            if (!moduleMap.containsKey(key)) {
                moduleMap[key] = callback
            }
        }
    }

    override fun onResponse(data: ByteArray, sign: String?, requestGap: Long) {
        // The time and gap are stored before parsing, so even an empty body resets the poll timer.
        persistentStrategy?.setStringValue(STATIC_FILE_LIST_LAST_REQ_TIME_KEY, System.currentTimeMillis().toString())
        persistentStrategy?.setStringValue(STATIC_FILE_LIST_REQUEST_GAP_KEY, requestGap.toString())
        // parseData reads the old list from the same file to find dropped keys, so it must run
        // before the file is overwritten. Empty data is rejected and the cache is not replaced.
        if (!parseData(data, false)) return
        getFileByKey(FILE_LIST_KEY)?.let {
            FileUtils.writeBytes(it, data)
        }
    }

    override fun onFailure(code: Int, errMsg: String) {
        // A 304 counts as a completed check and resets the timer. Other codes leave the time
        // unchanged, so the next poll retries.
        if (code == HttpURLConnection.HTTP_NOT_MODIFIED) {
            persistentStrategy?.setStringValue(STATIC_FILE_LIST_LAST_REQ_TIME_KEY, System.currentTimeMillis().toString())
        }
        reportStatistics(STATIC_FILE_REQUEST_NAME, code, errMsg)
    }

    /**
     * Returns false only for empty data. Otherwise it returns true, even when no entry needed
     * work.
     */
    fun parseData(data: ByteArray, isReadFromFile: Boolean): Boolean {
        if (0 == data.size) {
            return false
        }
        val pbStaticFileList = PbParseFactoryHolder.getInstance().pbParseFactory.createPbStaticFileList()
        val oldKeyList = ArrayList<String>()
        // The old list is loaded only for network data, because deletions apply only when the list
        // actually changes.
        if (!isReadFromFile) {
            getFileByKey(FILE_LIST_KEY)?.let {
                if (it.exists()) {
                    val oldData = FileUtils.toByteArray(it)
                    if (null != oldData) {
                        val oldPbStaticFileList = pbStaticFileList.parseFrom(oldData)
                        LogUtils.d(TAG, "parseData, old fileList size = " + oldPbStaticFileList.size)
                        oldPbStaticFileList.forEach { staticFileInfo ->
                            oldKeyList.add(staticFileInfo.key)
                        }
                    } else {
                        LogUtils.e(TAG, "parseData failed, old fileList size = 0")
                    }
                }
            }
        }
        val pbStaticFileInfoList = pbStaticFileList.parseFrom(data)
        for (pbStaticFileInfo in pbStaticFileInfoList) {
            // After this loop, oldKeyList holds only keys that are absent from the new list.
            if (!isReadFromFile) oldKeyList.remove(pbStaticFileInfo.key)
            // An unregistered key was already removed from oldKeyList above, so its old file is
            // kept even though it is not downloaded.
            if (staticFileDownloadByRegister && synchronized(moduleMap) { moduleMap[pbStaticFileInfo.key] } == null) {
                if (!isReadFromFile) LogUtils.d(
                    TAG,
                    "key[" + pbStaticFileInfo.key + "] not register, don't download"
                )
            } else if (!(isFileExist(pbStaticFileInfo.key) && TextUtils.equals(
                    getLastSign(pbStaticFileInfo.key).lowercase(Locale.ROOT),
                    pbStaticFileInfo.sign.lowercase(Locale.ROOT)
                ))
            ) {
                LogUtils.d(
                    TAG,
                    "parseData, need download key: " + pbStaticFileInfo.key + ", url : " + pbStaticFileInfo.url
                )
                var needDownload = true
                synchronized(downloadingUrlList) {
                    // The dedupe key includes the url, so the same key with a new url can start a
                    // second download.
                    val urlKey = pbStaticFileInfo.key + pbStaticFileInfo.url
                    if (!downloadingUrlList.contains(urlKey)) {
                        downloadingUrlList.add(urlKey)
                    } else {
                        needDownload = false
                    }
                }
                if (needDownload) downloadFile(pbStaticFileInfo)
            }
        }
        // Only the files are deleted; stored signs for dropped keys remain in persistentStrategy.
        if (!isReadFromFile) {
            for (key in oldKeyList) {
                getFileByKey(key)?.let {
                    if (it.exists()) {
                        LogUtils.d(TAG, "delete unUsed file from key($key)")
                        it.delete()
                    }
                }
            }
            oldKeyList.clear()
        }
        return true
    }

    fun downloadFile(pbStaticFileInfo: StaticFileInfo) {
        ThreadPoll.runOnBackNetThread {
            //网络线程
            val data = NetRequest.getInstance().requestFileSync(pbStaticFileInfo.url)
            // The callback is looked up after the download, so it can be registered while the
            // request is running. On failure it receives null.
            val callback = synchronized(moduleMap) { moduleMap[pbStaticFileInfo.key] }
            // The bytes are decoded with the platform default charset.
            val dataStr = data?.let { String(it) }
            callback?.onDataUpdate(dataStr)
            ThreadPoll.runOnFileThread {
                //IO线程
                if (null != data) {
                    getFileByKey(pbStaticFileInfo.key)?.let { FileUtils.writeBytes(it, data) }
                    updateSign(pbStaticFileInfo.key, pbStaticFileInfo.sign)
                }
                // The entry is removed whatever the outcome, so a later parse can start the
                // download again.
                synchronized(downloadingUrlList) {
                    val urlKey = pbStaticFileInfo.key + pbStaticFileInfo.url
                    if (downloadingUrlList.contains(urlKey)) {
                        downloadingUrlList.remove(urlKey)
                    }
                }
            }
        }
    }

    fun getListReqGap(): Long {
        pollingTime?.let {
            LogUtils.d(TAG, "getListReqGap, pollingTime : $it")
            return it
        }
        var targetReqGap: Long = 0
        val reqGapStr = persistentStrategy?.getStringValue(STATIC_FILE_LIST_REQUEST_GAP_KEY, "" + DEFAULT_REQUEST_TIME)
        try {
            // An unparsable string leaves 0, which the clamp raises to MIN_RANDOM_GAP. The "0"
            // that removeLocalData stores gives 5 minutes the same way.
            targetReqGap = reqGapStr?.toLong() ?: 0
        } catch (e: Exception) {
            LogUtils.e(TAG, "getListReqGap, reqGapStr[$reqGapStr] error: " + e.message)
        }
        when {
            targetReqGap < MIN_RANDOM_GAP -> targetReqGap = MIN_RANDOM_GAP
            targetReqGap > MAX_RANDOM_GAP -> targetReqGap = MAX_RANDOM_GAP
        }
        LogUtils.d(TAG, "getListReqGap, request gap = $targetReqGap")
        return targetReqGap
    }

    fun isFileExist(key: String): Boolean {
        return getFileByKey(key)?.exists() ?: false
    }

    fun getLastSign(key: String): String {
        // This is empty when no sign was stored, so a file never downloaded through downloadFile
        // never matches a non-empty server sign.
        return persistentStrategy?.getStringValue(STATIC_FILE_LAST_SIGN_KEY_PREFIX + key, "") ?: ""
    }

    fun removeLocalData(key: String) {
        // Resetting the time to 0 makes the next onPollTime request the list again.
        persistentStrategy?.setStringValue(STATIC_FILE_LIST_LAST_REQ_TIME_KEY, "0")
        persistentStrategy?.setStringValue(STATIC_FILE_LIST_REQUEST_GAP_KEY, "0")
        updateSign(key, "")
        getFileByKey(key)?.delete()
    }

    fun updateSign(key: String, sign: String) {
        persistentStrategy?.setStringValue(STATIC_FILE_LAST_SIGN_KEY_PREFIX + key, sign)
    }

    /**
     * Returns null if the directory cannot be created or the key resolves outside it.
     */
    fun getFileByKey(key: String): File? {
        if (!staticFileDir.exists()) {
            if (!staticFileDir.mkdirs()) {
                return null
            }
        }
        val file = File(staticFileDir, "$FILE_KEY_PREFIX$key$FILE_KEY_SUFFIX")
        return try {
            val baseDir = staticFileDir.canonicalFile
            // Comparing canonical parents rejects keys such as "../x", whose file would land in
            // filesDir rather than staticFiles.
            if (file.canonicalFile.parentFile == baseDir) {
                file
            } else {
                LogUtils.e(TAG, "getFileByKey, invalid key: $key")
                null
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "getFileByKey, key[$key] error: " + e.message)
            null
        }
    }

    override fun onFastRefresh(curVersionCode: Long) {
        val lastVersionCode = try {
            persistentStrategy?.getStringValue(FAST_REFRESH_LAST_VERSION_KEY, "0")?.toLong() ?: 0L
        } catch (e: Exception) {
            LogUtils.e(TAG, "onFastRefresh, lastVersion error: " + e.message)
            0L
        }
        LogUtils.d(TAG, "onFastRefresh, lastVersion = $lastVersionCode, curVersion = $curVersionCode")
        // A non-positive version is never stored.
        if (curVersionCode > 0L) {
            persistentStrategy?.setStringValue(FAST_REFRESH_LAST_VERSION_KEY, curVersionCode.toString())
        }
        // A request goes out only when a positive stored version is below the current one. For
        // example, stored 3 and current 5 triggers a request; stored 0 on first run only records
        // the version.
        if (lastVersionCode in 1 until curVersionCode) {
            NetRequest.getInstance().requestStaticFileList(this)
        }
    }
}
