/*
 * Runs one app's upload and remote-config work on a background thread of its own. The constructor
 * starts a HandlerThread and binds an AnalyticsMessageHandler to its looper. The public send
 * methods build Messages that carry the appId in arg1, a data type or delay value in arg2 and an
 * object in obj. They hand these to runMessage or runMessageOnce, which work under a shared lock
 * and skip a message when one with the same what is already queued. On the worker thread the
 * handler maps each what code either to a flush call on the ITrackUpload or to notifyUpdate on
 * that app's remote config manager.
 */
package com.oplus.nearx.track.internal.upload.worker

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message

import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.common.DataType
import com.oplus.nearx.track.internal.common.UploadType
import com.oplus.nearx.track.internal.record.TrackBean
import com.oplus.nearx.track.internal.upload.ITrackUpload
import com.oplus.nearx.track.internal.utils.logger

class Worker(private val appId: Long, trackUploadManager: ITrackUpload) {

    /**
     * Assigned once in init, before any send method can run, and every send goes through it while
     * holding mHandlerLock.
     */
    private val mHandler: Handler?

    class AnalyticsMessageHandler(looper: Looper, val trackUploadManager: ITrackUpload) : Handler(looper) {

        // Runs serially on the worker thread. What codes 100, 101, 110 and 111 flush with
        // UploadType.TIMING, and 300, 301, 310 and 311 flush with UploadType.HASH, in each case
        // passing arg2 on as the data type.
        override fun handleMessage(msg: Message) {
            // Catching RuntimeException keeps the looper alive. A throwing flush or a failed cast
            // of msg.obj is logged, and later messages are still handled.
            try {
                // Senders narrow the appId to Int in arg1, and it is widened back here for logging
                // and for the TrackApi lookup.
                val appId = msg.arg1.toLong()

                val dataType: Int = msg.arg2
                logger.d(TAG, "appId[$appId] do upload messageId=[${msg.what}]")

                when (msg.what) {
                    MESSAGE_UPLOAD_TIMING_START -> {
                        trackUploadManager.flush(UploadType.TIMING.value(), dataType)
                    }
                    MESSAGE_UPLOAD_BY_DELAY -> {
                        trackUploadManager.flush(UploadType.TIMING.value(), dataType)
                    }
                    MESSAGE_UPLOAD_TIMING_IMPORTANT_START -> {
                        trackUploadManager.flush(UploadType.TIMING.value(), dataType)
                    }
                    MESSAGE_UPLOAD_BY_IMPORTANT -> {
                        trackUploadManager.flush(UploadType.TIMING.value(), dataType)
                    }
                    MESSAGE_UPLOAD_BY_HASH_START -> {
                        trackUploadManager.flush(UploadType.HASH.value(), dataType)
                    }
                    MESSAGE_UPLOAD_BY_HASH_DELAY -> {
                        trackUploadManager.flush(UploadType.HASH.value(), dataType)
                    }
                    MESSAGE_UPLOAD_BY_HASH_IMPORT_START -> {
                        trackUploadManager.flush(UploadType.HASH.value(), dataType)
                    }
                    MESSAGE_UPLOAD_BY_HASH_IMPORT_DELAY -> {
                        trackUploadManager.flush(UploadType.HASH.value(), dataType)
                    }
                    MESSAGE_FLUSH_ALL -> {
                        trackUploadManager.flushAll()
                    }
                    MESSAGE_UPLOAD_BY_ONETRACK -> {
                        trackUploadManager.uploadWithTrackBean(msg.obj as TrackBean)
                    }
                    MESSAGE_UPLOAD_BY_NOTIFY_UPDATE_DELAY,
                    MESSAGE_UPLOAD_BY_NOTIFY_REALTIME_CONFIG_UPDATE -> {
                        // obj holds the productId and arg2 the novaDelay set by
                        // sendDelayNotifyUpdateMessage, and both reach notifyUpdate only after the
                        // message has waited its delayTime.
                        val configId = msg.obj as String
                        val delayTime = msg.arg2
                        logger.d(TAG, "do delay notifyUpdate($configId, $delayTime)")
                        TrackApi.getInstance(appId).remoteConfigManager.notifyUpdate(configId, delayTime)
                    }
                    else -> {
                        logger.i(TAG, "Unexpected message received by TrackData worker: $msg")
                    }
                }

            } catch (e: RuntimeException) {
                logger.i(TAG, "Worker throw an unhandled exception", e)
            }

        }

    }

    /**
     * Example: with what=1281 and delayTime=2000, notifyUpdate(productId, novaDelay) runs about
     * 2000 ms later. A second call with 1281 made before then is dropped, even when its productId
     * differs.
     */
    fun sendDelayNotifyUpdateMessage(what: Int, delayTime: Long, productId: String, novaDelay: Int) {
        val message = Message.obtain()
        message.what = what
        message.arg1 = appId.toInt()
        message.arg2 = novaDelay
        message.obj = productId
        runMessageOnce(message,delayTime)
    }

    /**
     * BIZ data maps to 101 and any other type maps to 111, so each class has its own pending slot.
     * Two BIZ calls within the delay schedule only the first flush.
     */
    fun sendTimingDelayFlushMessage(delayTime: Long, dataType: Int) {
        val message = Message.obtain()
        message.what =
            if (dataType == DataType.BIZ.value()) MESSAGE_UPLOAD_BY_DELAY else MESSAGE_UPLOAD_BY_IMPORTANT
        message.arg1 = appId.toInt()
        message.arg2 = dataType
        runMessageOnce(message,delayTime)
    }

    /**
     * Works like the timing variant but uses 301 for BIZ and 311 otherwise, so hash flushes never
     * collide with timing flushes.
     */
    fun sendHashDelayFlushMessage(delayTime: Long, dataType: Int) {
        val message = Message.obtain()
        message.what =
            if (dataType == DataType.BIZ.value()) MESSAGE_UPLOAD_BY_HASH_DELAY else MESSAGE_UPLOAD_BY_HASH_IMPORT_DELAY
        message.arg1 = appId.toInt()
        message.arg2 = dataType
        runMessageOnce(message,delayTime)
    }

    /**
     * Sent with no delay, and skipped if a flush-all is already queued.
     */
    fun sendFlushAllMessage() {
        val message = Message.obtain()
        message.what = MESSAGE_FLUSH_ALL
        message.arg1 = appId.toInt()
        runMessage(message)
    }

    /**
     * Every call is queued even when others are pending, because runMessage exempts this what from
     * the duplicate check. The bean travels in obj.
     */
    fun sendFlushWithTrackBeanMessage(trackBean: TrackBean) {
        val message = Message.obtain()
        message.what = MESSAGE_UPLOAD_BY_ONETRACK
        message.obj = trackBean
        message.arg1 = appId.toInt()
        runMessage(message)
    }


    /**
     * Makes the hasMessages check and the following send atomic, so two threads cannot both see no
     * pending message and queue duplicates.
     */
    private val mHandlerLock = Any()
    companion object {
        private const val MESSAGE_UPLOAD_BY_ONETRACK = 10
        private const val MESSAGE_UPLOAD_TIMING_START = 100
        private const val MESSAGE_UPLOAD_BY_DELAY = 101
        private const val MESSAGE_UPLOAD_TIMING_IMPORTANT_START = 110
        private const val MESSAGE_UPLOAD_BY_IMPORTANT = 111
        private const val MESSAGE_UPLOAD_BY_HASH_START = 300
        private const val MESSAGE_UPLOAD_BY_HASH_DELAY = 301
        private const val MESSAGE_UPLOAD_BY_HASH_IMPORT_START = 310
        private const val MESSAGE_UPLOAD_BY_HASH_IMPORT_DELAY = 311
        private const val MESSAGE_FLUSH_ALL = 400
        private const val MESSAGE_UPLOAD_BY_NOTIFY_REALTIME_CONFIG_UPDATE = 1281
        private const val MESSAGE_UPLOAD_BY_NOTIFY_UPDATE_DELAY = 50351

        // priority passed to the worker HandlerThread
        private const val WORKER_THREAD_PRIORITY = 5
        private const val TAG = "Worker"
    }


    init {

        // Putting the appId in the name makes each Worker's thread distinguishable, and
        // WORKER_THREAD_PRIORITY is passed as its thread priority.
        val handlerThread = HandlerThread(
            "com.oplus.nearx.track.internal.upload.TrackUploadManager.Worker.$appId",
            WORKER_THREAD_PRIORITY
        )
        handlerThread.start()
        // The looper is read only after start(), so the handler is bound to the running worker
        // thread.
        mHandler = AnalyticsMessageHandler(handlerThread.looper, trackUploadManager)
    }

    fun runMessage(message: Message) {
        synchronized(mHandlerLock) {
            if (mHandler == null) {
                logger.i(TAG, "Dead worker dropping a message: " + message.what)
            } else if (message.what == MESSAGE_UPLOAD_BY_ONETRACK) {
                logger.d(TAG, "appId=[$appId] send immediately messageId=[${message.what}]---current thread[${Thread.currentThread()}]")
                mHandler.sendMessage(message)
            } else {
                // hasMessages matches on what alone, so a queued message with the same code
                // suppresses this one whatever its arg2 or obj.
                if (!mHandler.hasMessages(message.what)) {
                    logger.d(TAG, "appId=[$appId] send immediately messageId=[${message.what}]---current thread[${Thread.currentThread()}]")
                    mHandler.sendMessage(message)
                }
            }
        }
    }

    fun runMessageOnce(message: Message, timeDelayed: Long) {
        synchronized(mHandlerLock) {
            if (mHandler == null) {
                logger.i(TAG, "Dead worker dropping a message: " + message.what)
            } else if (!mHandler.hasMessages(message.what)) {
                logger.d(TAG, "appId=[$appId] delay ${timeDelayed}ms send messageId=[${message.what}]---current thread[${Thread.currentThread()}]")
                mHandler.sendMessageDelayed(message, timeDelayed)
            } else {
                logger.i(TAG, "appId=[$appId] mHandler has Messages what: ${message.what}")
            }
        }
    }
}
