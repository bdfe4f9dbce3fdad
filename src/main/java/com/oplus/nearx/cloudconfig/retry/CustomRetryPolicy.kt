/*
 * Retries a failed config update check on a one-thread scheduler, a limited number of times, and
 * records a statistics event once the limit is used up. A failure with a new tag schedules a task
 * that waits retryTime seconds, calls checkUpdate(true), lowers the remaining count and cancels
 * itself. attach must run first, since without it no update is triggered, though the count still
 * drops. onRetrySuccess restores the full count.
 */
package com.oplus.nearx.cloudconfig.retry

import android.content.Context
import com.oplus.nearx.cloudconfig.CloudConfigCtrl
import com.oplus.nearx.cloudconfig.device.DeviceInfo
import com.oplus.nearx.cloudconfig.util.isConnectNet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

class CustomRetryPolicy(retryNum: Int, retryTime: Long) : IRetryPolicy {

    companion object {
        private const val TASK_TAG = "CustomPolicyTAG"
    }

    private var mContext: Context? = null

    private var mConfigCtrl: CloudConfigCtrl? = null

    private var retryTime: Long = 30     //30秒
    private var retryNum = 3            //重连3次
    var currTime = ""                   //当前重试时间
    private var mNetState: Boolean = false              //网络状态
    private var mStatisticsData: MutableMap<String, String>? = null             //自定义事件统计数据
    private val netDownStateErrorMsg = "网络处于关闭状态....重试失败"                 //网络关闭报错信息
    private val netConnectStateErrorMsg = "网络处于连接状态....重试失败"                //网络连接状态报错信息
    private var calculationNum = 0                                          //计数
    private var mScheduleService: ScheduledExecutorService? = null          //线程池
    private var mScheduledFuture: ScheduledFuture<*>? = null                //延时任务
    /**
     * Copies the caller's map, so the added net_type, client_version and retry fields never change
     * it.
     */
    override fun attach(cloudConfigCtrl: CloudConfigCtrl, context: Context, map: Map<String, String>) {
        this.mContext = context
        this.mConfigCtrl = cloudConfigCtrl
        this.mStatisticsData = map.toMutableMap()
        mStatisticsData?.let {
            it["net_type"] = DeviceInfo.getNetworkType(context)
            it["client_version"] = "3.2.1"
        }
    }

    /**
     * Values of zero or less fall back to defaults: retryNum 0 and retryTime -5 become 3 and 30,
     * and getRetryTime then returns 30000.
     */
    init {
        this.retryNum = retryNum
        this.retryTime = retryTime
        if (retryNum <= 0) {
            this.retryNum = 3
        }
        if (retryTime <= 0) {
            this.retryTime = 30
        }
        calculationNum = this.retryNum
        mScheduleService = Executors.newScheduledThreadPool(1)
    }

    override fun onCheckUpdateFailed(tag: String) {
        // Reporting the same tag again does nothing; only a new tag starts a retry.
        if (currTime != tag) {           // get update error
            currTime = tag
            retryCheckUpdate()
        }
    }

    /**
     * 计数
     */
    private fun retryCheckUpdate() {
        // With retryNum 3, retries for three distinct failures bring the count from 3 down to 0;
        // the fourth failure resets it to 3 and records the event instead of retrying.
        if (calculationNum > 0) {
            // A new failure replaces the pending retry task rather than adding a second one.
            if (null != mScheduledFuture) {
                cancelFuture()
            }
            mScheduledFuture = retry()
        } else {
            calculationNum = retryNum
            recordCustomEvent()
        }
    }

    /**
     * retry成功回调，重置计数
     */
    override fun onRetrySuccess() {
        calculationNum = retryNum
    }

    /**
     * Seconds to milliseconds.
     */
    override fun getRetryTime(): Long {
        return retryTime * 1000
    }

    /**
     * 重试
     */
    private fun retry(): ScheduledFuture<*>? {
        var future: ScheduledFuture<*>? = null
        mScheduleService?.let {
            // The first run comes after retryTime seconds; runs that reach retryExecute cancel
            // this task.
            future = it.scheduleAtFixedRate(object : Runnable {
                override fun run() {
                    if (mScheduleService?.isShutdown != true) {
                        mNetState = mContext?.let { context -> isConnectNet(context) } ?: false
                        if (!Thread.currentThread().isInterrupted
                        ) {
                            // Without a network the retry still runs and uses up a count; with a
                            // network it runs only while count remains, otherwise the count is
                            // reset.
                            if (!mNetState) {

                                retryExecute()
                            } else if (mNetState && calculationNum > 0) {
                                retryExecute()
                            } else {
                                calculationNum = retryNum
                            }
                        } else {
                            mConfigCtrl?.logger?.d(TASK_TAG, "custom retry policy exception")
                        }
                    }
                }
            }, retryTime, retryTime, TimeUnit.SECONDS)
        }
        return future
    }

    private fun cancelFuture() {
        if (null != mScheduledFuture) {
            mConfigCtrl?.logger?.d(TASK_TAG, "custom retry policy cancel Task")
            // The reference is cleared only if cancel succeeds; cancel(true) may interrupt a
            // running task, which run checks for.
            if (mScheduledFuture?.cancel(true) == true) {
                mScheduledFuture = null
            }
        }
    }


    /**
     * The count drops after the update call, then the task is cancelled so each scheduled retry
     * fires once.
     */
    private fun retryExecute() {
        mConfigCtrl?.logger?.d(TASK_TAG, "custom retry policy netState:$mNetState start")
        mConfigCtrl?.checkUpdate(true)
        calculationNum--
        cancelFuture()
    }


    /**
     * 处理网络重试状态
     */
    private fun statisticsRetryState(
        state: Int,
        success: String,
        errorMessage: String
    ): Map<String, String> {
        // The same keys are overwritten on each call, so the map holds only the latest attempt.
        mStatisticsData?.apply {
            this["time_stamp"] = System.currentTimeMillis().toString()
            this["step"] = state.toString()
            this["is_success"] = success
            this["error_message"] = errorMessage
        }
        // Returns a copy, or an empty map if attach was never called.
        return mStatisticsData?.toMap() ?: ConcurrentHashMap()
    }

    private fun recordCustomEvent() {
        mContext?.let {
            // Step is -10 if the last check saw a connection and -9 if not, with the matching
            // message.
            mConfigCtrl?.recordCustomEvent(
                it,
                "10010",
                "10013",
                statisticsRetryState(if (mNetState) -10 else -9, "false", if (mNetState) netConnectStateErrorMsg else netDownStateErrorMsg)
            )
        }
    }
}
