/*
 * Routes flush and upload requests for one appId, depending on whether tracking is enabled in the
 * current process. When it is, requests become messages to the two workers, or TrackUploadTask
 * runs on the calling thread, chosen by upload type and network type. When it is not, requests go
 * to another process through ContentResolver.call on TrackEventContract.AUTHORITY_URI, with the
 * arguments packed into a Bundle. The direct upload paths are gated by isCanUpload, which requires
 * the CTA flag and a connected network, and the flush paths are also gated by
 * enableTrackInCurrentProcess.
 */
package com.oplus.nearx.track.internal.upload

import android.content.Context
import android.os.Bundle
import com.oplus.nearx.track.internal.common.DataType
import com.oplus.nearx.track.internal.common.EventNetType
import com.oplus.nearx.track.internal.common.UploadType
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper
import com.oplus.nearx.track.internal.record.TrackBean
import com.oplus.nearx.track.internal.remoteconfig.IRemoteConfig
import com.oplus.nearx.track.internal.storage.db.app.track.dao.TrackEventDao
import com.oplus.nearx.track.internal.storage.db.interfaces.TrackEventContract
import com.oplus.nearx.track.internal.upload.worker.RealtimeWorker
import com.oplus.nearx.track.internal.upload.worker.Worker
import com.oplus.nearx.track.internal.utils.NetworkUtil
import com.oplus.nearx.track.internal.utils.ProcessUtil
import com.oplus.nearx.track.internal.utils.logger

class TrackUploadManager(
    private val appId: Long,
    private val trackEventDao: TrackEventDao,
    private val remoteConfigManager: IRemoteConfig
) : ITrackUpload {

    private val TAG = "TrackUploadManager"
    internal val worker = Worker(appId, this)
    internal val realTimeWorker = RealtimeWorker(appId, this)
    /**
     * Captured once at construction; only the contentResolver calls below use it.
     */
    private val context: Context = GlobalConfigHelper.context

    /**
     * In-process, REALTIME posts an immediate flush, HASH posts a flush delayed by the hash
     * interval, and every other uploadType, TIMING or unknown, posts one delayed by the general
     * interval. num is only logged here and forwarded in the remote case.
     */
    override fun flushChecked(num: Int, uploadType: Int, type: Int) {
        logger.d(
            TAG,
            "appId=[$appId] flushChecked count=$num, uploadType=$uploadType, dataType=$type, enableUploadProcess=${GlobalConfigHelper.enableTrackInCurrentProcess}"
        )
        if (GlobalConfigHelper.enableTrackInCurrentProcess) {
            if (uploadType == UploadType.REALTIME.value()) {
                realTimeWorker.sendFlushMessage(type)
            } else if (uploadType == UploadType.HASH.value()) {
                worker.sendHashDelayFlushMessage(remoteConfigManager.getHashUploadIntervalTime(), type)
            } else {
                worker.sendTimingDelayFlushMessage(remoteConfigManager.getUploadIntervalTime(), type)
            }
        } else {
            flushCheckRemote(appId, num, uploadType, type)
        }
    }

    /**
     * Picks the worker by the bean's own upload_type: REALTIME goes to realTimeWorker and every
     * other value goes to worker.
     */
    override fun flushWithTrackBean(trackBean: TrackBean) {
        if (GlobalConfigHelper.enableTrackInCurrentProcess) {
            if (trackBean.upload_type == UploadType.REALTIME.value()) {
                realTimeWorker.sendFlushWithTrackBeanMessage(trackBean)
            } else {
                worker.sendFlushWithTrackBeanMessage(trackBean)
            }
        } else {
            flushWithTrackBeanRemote(appId, trackBean)

        }
    }

    /**
     * The bean is sent as a JSON string because a Bundle cannot carry the object itself. Failures
     * are caught and logged at error level and are not rethrown.
     */
    fun flushWithTrackBeanRemote(appId: Long, trackBean: TrackBean) {
        logger.d(
            TAG,
            "appId=[$appId] flushWithTrackBeanRemote trackBean=$trackBean enableUploadProcess=${GlobalConfigHelper.enableTrackInCurrentProcess}"
        )
        runCatching {
            val bundle = Bundle().apply {
                putLong("appId", appId)
                putString("trackBean", TrackBean.toJsonWhenRemote(trackBean).toString())
            }
            context.contentResolver.call(
                TrackEventContract.AUTHORITY_URI,
                "flushWithTrackBean",
                null,
                bundle
            )
        }.onFailure {
            logger.e(
                TAG,
                "appId=[$appId] trackBean=[$trackBean] flushWithTrackBeanRemote: error=$it"
            )
        }

    }


    /**
     * Runs the upload synchronously on the caller's thread. Unlike flush, this checks only
     * isCanUpload and not the current-process flag, so it can run in any process.
     */
    override fun uploadWithTrackBean(trackBean: TrackBean) {
        logger.d(
            TAG,
            "appId=[$appId] trackBean=[$trackBean] uploadWithTrackBean isMainProcess=${ProcessUtil.isMainProcess()}, enableUploadProcess =${GlobalConfigHelper.enableTrackInCurrentProcess}"
        )
        if (!isCanUpload()) return
        val uploadHost: String
        val backupHost: String
        // For example, a TECH bean gets getTechUploadHost as its primary host and techBackUpDomain
        // as its backup host. A data type other than BIZ or TECH gets the helper's empty defaults
        // for both hosts.
        with(trackBean.data_type) {
            uploadHost = TrackUploadHelper.getUploadHost(this, remoteConfigManager)
            backupHost = TrackUploadHelper.getBackupHost(this)
        }
        TrackUploadWithTrackBeanTask(
            appId,
            uploadHost,
            backupHost,
            trackBean,
            remoteConfigManager
        ).run()
    }

    /**
     * Asks the process that owns the ContentProvider to run the flush check.
     */
    internal fun flushCheckRemote(appId: Long, num: Int, uploadType: Int, type: Int) {
        logger.d(
            TAG,
            "appId=[$appId] flushCheckRemote count=$num, uploadType=$uploadType, dataType=$type" +
                    " enableUploadProcess=${GlobalConfigHelper.enableTrackInCurrentProcess}"
        )
        // runCatching swallows any exception from the provider call, so callers in this process
        // never see the failure. It appears only in the debug log.
        runCatching {
            val bundle = Bundle().apply {
                putLong("appId", appId)
                putInt("num", num)
                putInt("uploadType", uploadType)
                putInt("dataType", type)
            }
            context.contentResolver.call(
                TrackEventContract.AUTHORITY_URI,
                "flushCheck",
                null,
                bundle
            )
        }.onFailure {
            logger.d(
                TAG,
                "appId=[$appId] dataType=[$type] flushCheckRemote: error=$it"
            )
        }
    }

    /**
     * Asks the process that owns the ContentProvider to run the flush.
     */
    internal fun flushRemote(appId: Long) {
        logger.d(TAG, "appId=[$appId] flushRemote")
        runCatching {
            val bundle = Bundle().apply { putLong("appId", appId) }
            context.contentResolver.call(
                TrackEventContract.AUTHORITY_URI,
                "flush",
                null,
                bundle
            )
        }.onFailure {
            logger.d(TAG, "appId=[$appId] flushRemote: error=$it")
        }
    }


    /**
     * REALTIME runs its task directly, with no worker message. HASH and TIMING first post a
     * realtime flush message, then run the all-network task, and run the Wi-Fi task only on Wi-Fi.
     * For example, HASH on mobile data gives a realtime message plus the hash all-network task
     * only.
     */
    override fun flush(uploadType: Int, type: Int) {
        logger.d(
            TAG,
            "appId=[$appId] dataType=[$type] flush isMainProcess=${ProcessUtil.isMainProcess()}, enableUploadProcess =${GlobalConfigHelper.enableTrackInCurrentProcess}, uploadType=$uploadType"
        )
        // The checks short-circuit: when the device is offline or CTA is closed,
        // enableTrackInCurrentProcess is never called, so no remote flush is forwarded either.
        if (!isCanUpload() || !enableTrackInCurrentProcess()) return
        if (uploadType == UploadType.REALTIME.value()) {
            flushRealTimeEvent(type)
        } else {
            if (uploadType == UploadType.HASH.value()) {
                realTimeWorker.sendFlushMessage(type)

                //全网用户hash散列 无论wifi还是其他网络，都执行全网任务
                flushHashAllNetEvent(type)
                if (NetworkUtil.isWifiNetwork(GlobalConfigHelper.context)) {
                    flushHashWifiEvent(type)
                }

            }
            else if (uploadType == UploadType.TIMING.value()) {
                realTimeWorker.sendFlushMessage(type)
                //全网用户执行一次
                flushTimingAllNetEvent(type)

                if (NetworkUtil.isWifiNetwork(GlobalConfigHelper.context)) {
                    flushTimingWifiEvent(type)
                }

            }else {

                // An unknown type flushes nothing, not even the realtime message that the HASH and
                // TIMING branches post.
                logger.w(TAG,"uploadType=[$uploadType] is error")
            }
        }

    }

    /**
     * Applies the per-type flushAll to BIZ and then TECH, after the same gate that flush uses.
     */
    override fun flushAll() {
        logger.d(
            TAG,
            "appId=[$appId] flushAll isMainProcess=${ProcessUtil.isMainProcess()}, enableUploadProcess =${GlobalConfigHelper.enableTrackInCurrentProcess}"
        )
        if (!isCanUpload() || !enableTrackInCurrentProcess()) return
        flushAll(DataType.BIZ.value())
        flushAll(DataType.TECH.value())
    }

    /**
     * Runs only the REALTIME tasks, synchronously and for both data types. No worker messages are
     * posted and no timing or hash tasks run.
     */
    override fun flushCache() {
        logger.d(
            TAG,
            "appId=[$appId] flushCache isMainProcess=${ProcessUtil.isMainProcess()}, enableUploadProcess =${GlobalConfigHelper.enableTrackInCurrentProcess}"
        )
        if (!isCanUpload() || !enableTrackInCurrentProcess()) return
        flushRealTimeEvent(DataType.BIZ.value())
        flushRealTimeEvent(DataType.TECH.value())
    }

    /**
     * This overload does no upload or process checks of its own, so callers outside the gated
     * overrides skip them. The tasks run one after another on the calling thread, and the Wi-Fi
     * tasks are added only when Wi-Fi is the current network.
     */
    fun flushAll(type: Int) {
        realTimeWorker.sendFlushMessage(type)
        flushTimingAllNetEvent(type)
        flushHashAllNetEvent(type)
        if (NetworkUtil.isWifiNetwork(GlobalConfigHelper.context)) {
            flushTimingWifiEvent(type)
            flushHashWifiEvent(type)
        }
    }

    /**
     * Only posts the flush-all message to the non-realtime worker, with no network or process
     * check here.
     */
    override fun notifyFlushUpload() {
        worker.sendFlushAllMessage()
    }

    /**
     * This and the four methods below differ only in upload type and network type. Each builds a
     * new TrackUploadTask and runs it immediately on the caller's thread.
     */
    fun flushTimingAllNetEvent(type: Int) {
        TrackUploadTask(
            appId,
            UploadType.TIMING.value(),
            type,
            EventNetType.NET_TYPE_ALL_NET,
            trackEventDao,
            remoteConfigManager
        ).run()
    }

    fun flushTimingWifiEvent(type: Int) {
        TrackUploadTask(
            appId,
            UploadType.TIMING.value(),
            type,
            EventNetType.NET_TYPE_WIFI,
            trackEventDao,
            remoteConfigManager
        ).run()
    }

    /**
     * Realtime always uses NET_TYPE_ALL_NET; there is no Wi-Fi-only realtime variant.
     */
    fun flushRealTimeEvent(type: Int) {
        TrackUploadTask(
            appId,
            UploadType.REALTIME.value(),
            type,
            EventNetType.NET_TYPE_ALL_NET,
            trackEventDao,
            remoteConfigManager
        ).run()
    }


    fun flushHashAllNetEvent(type: Int) {
        TrackUploadTask(
            appId,
            UploadType.HASH.value(),
            type,
            EventNetType.NET_TYPE_ALL_NET,
            trackEventDao,
            remoteConfigManager
        ).run()
    }

    fun flushHashWifiEvent(type: Int) {
        TrackUploadTask(
            appId,
            UploadType.HASH.value(),
            type,
            EventNetType.NET_TYPE_WIFI,
            trackEventDao,
            remoteConfigManager
        ).run()
    }


    /**
     * Both conditions must hold: the CTA flag is checked first, then connectivity. The log uses
     * its own tag and is written only when upload is refused.
     */
    fun isCanUpload(): Boolean {
        val isNetworkUpload = GlobalConfigHelper.isCtaOpen &&
                NetworkUtil.isNetworkConnected(GlobalConfigHelper.context)
        if (!isNetworkUpload) {
            logger.d(
                "UploadTaskStart",
                "appId=[$appId], flush isCanUpload:$isNetworkUpload"
            )
        }
        return isNetworkUpload
    }

    /**
     * This is not a pure query. When tracking is disabled here, it also forwards a flush to the
     * other process before returning false, so calling it has that side effect.
     */
    fun enableTrackInCurrentProcess(): Boolean {
        if (GlobalConfigHelper.enableTrackInCurrentProcess) {
            return true
        }
        logger.d(
            TAG,
            "appId=[$appId] not allow upload in this process, it will be execute in main process"
        )
        flushRemote(appId)

        return false
    }

    companion object
}
