/*
 * Collects trace records from caller threads, queues them, and delivers them in batches to a bound
 * remote service interface. Callers only submit work to a single-thread executor, which builds
 * each record, appends it to a pending queue capped at 500, and then binds the service, waits for
 * a bind already in progress, or flushes the queue. A flush first tries one batch call and falls
 * back to per-record calls or to key records only, depending on what the remote side accepts, and
 * it remembers that level until the next connection. A main-looper handler schedules a one-second
 * delayed flush and an unbind after ten seconds idle, and it hands both back to the executor
 * instead of touching the queue on the main thread. A failed bind stores an exception timestamp in
 * memory and in preferences, and while the current time is in the same window, queued records are
 * dropped instead of rebinding.
 */
package com.oplus.utrace.sdk.internal

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.util.LruCache
import com.oplus.utrace.lib.IUTraceInterface
import com.oplus.utrace.lib.NodeID
import com.oplus.utrace.lib.UTraceRecordV2
import com.oplus.utrace.lib.UTraceRecordV2.RecordType
import com.oplus.utrace.lib.UTraceRecordV2.Status
import com.oplus.utrace.lib.UTraceRecordV2.StatusError
import com.oplus.utrace.sdk.UTraceApp
import com.oplus.utrace.sdk.UTraceContextV2
import com.oplus.utrace.utils.PrefUtils
import com.oplus.utrace.utils.ProcessUtils
import com.oplus.utrace.utils.UTraceLog
import java.util.LinkedList
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

/**
 * UTraceManager 类，负责管理UTrace服务的连接、绑定和解绑等操作
 */
internal object UTraceManager {
    private const val TAG: String = "UTrace.Sdk.Manager"

    /**
     * 代理接口，只有连上UTrace服务之后，才能获取到，其限定为@Volatile，保证线程之间的修改对其他线程是可见的
     */
    @Volatile
    private var proxy: IUTraceInterface? = null

    /**
     * 是否正在绑定。调用UTraceManager#bindUTraceService()时设为true，onServiceConnected时设为false。
     * 其限定为@Volatile，保证线程之间的修改对其他线程是可见的
     */
    @Volatile
    private var binding = false

    /** 待上报的UTraceRecordV2数据，代理接口可用后批量发出 */
    private val mPendingRecords = LinkedList<UTraceRecordV2>()

    /** Agent接口等级：>=3 使用addTraces批量上报，2 使用addTrace2逐条上报，1 使用addTrace仅上报关键节点 */
    private var mAgentLevel: Int = Int.MAX_VALUE

    // 当前异常窗口的最后一次异常的时间戳，可能会出现多线程并发访问的情况，使用volatile关键字确保变量的可见性和禁止指令重排，防止出现脏数据。
    @Volatile
    private var expTimestamp: Long = -1

    /** NodeID -> 已开始Span的名称 */
    private val pendingNames = ConcurrentHashMap<NodeID, String>()

    /** NodeID -> 已结束Span的名称缓存 */
    private val cachedNames = LruCache<NodeID, String>(32)
    /**
     * Guards pendingNames and cachedNames together, so that moving a name from one map to the
     * other happens as one step.
     */
    private val lock = Any()
    /**
     * Checked for every record before it is queued; a record it flags is discarded.
     */
    private val overflow = Overflow()

    /**
     * 单线程执行器，针对多个线程调用UTraceManager接口addTrace2的场景进行顺序管理，保证各个调用操作顺序执行。
     */
    private val executor = Executors.newSingleThreadExecutor { r ->
        com.oplus.utrace.sdk.internal.UTraceManager.newThread(
            r
        )
    }

    /**
     * Gives the executor's single worker thread the same name as TAG.
     */
    private fun newThread(r: Runnable): Thread {
        val t = Thread(r, "UTrace.Sdk.Manager")
        return t
    }

    /**
     * 业务线程调用只需要提交一个Runnable，由executor的工作线程来完成记录操作并顺序执行
     */
    fun addTrace2(
        myCtx: UTraceContextV2,
        startTime: Long,
        endTime: Long,
        status: Status,
        recordType: RecordType,
        statusCode: Int = 0,
        info: String = "",
        hasError: Int = StatusError.NO_ERROR.value,
        spanName: String? = null,
        tags: Map<String, String> = mapOf()
    ) {
        UTraceLog.d(
            TAG,
            "addTrace() myCtx=$myCtx status=$status hasError=$hasError recordType=$recordType info=$info statusCode=$statusCode startTime=$startTime endTime=$endTime spanName=$spanName"
        )
        // The returned Future is discarded, so anything thrown inside the task would go unseen;
        // addRecord therefore catches Throwable itself.
        executor.submit {
            addRecord(myCtx, status, spanName, startTime, endTime, info, hasError, statusCode, recordType, tags)
        }
    }

    /**
     * 被executor在其工作线程调用
     */
    fun addTraceInThread2(record: UTraceRecordV2) {
        // Reads the volatile proxy once, so the null check and the branch taken agree.
        val localProxy = proxy
        UTraceLog.d(TAG) { "addTraceInThread() proxy=$localProxy isBinding=$binding record=$record" }
        if (overflow.isOverflow(record)) {
            return
        }
        // Past 500 queued records, new ones are silently lost, but the bind and flush logic below
        // still runs.
        if (mPendingRecords.size < 500) {
            mPendingRecords.add(record)
            UTraceLog.d(TAG) { "addTraceInThread() mPendingRecords=${mPendingRecords.map { it.brief() }}" }
        }
        if (localProxy == null) {
            // The record stays queued; onServiceConnected flushes the whole queue once the bind
            // completes.
            if (binding) { // 正在绑定中
                // 等待绑定成功后再一起发出去
                return
            }
            // Inside the exception window no bind is tried, and the queue is emptied so that it
            // does not sit at the cap while the service is known to be unavailable.
            if (this.insideExpTimeWindow()) {
                UTraceLog.d(TAG, "addTraceInThread() insideExpTimeWindow returns true. proc=${ProcessUtils.getProcessName(UTraceApp.context)}")
                UTraceLog.d(TAG) { "addTraceInThread() clear mPendingRecords=${mPendingRecords.map { it.brief() }}" }
                mPendingRecords.clear()
                return
            }
            // When no service resolves or bindService fails, bindUTraceService has already saved a
            // timestamp, so the following adds take the window branch above.
            if (!this.bindUTraceService()) {
                UTraceLog.d(TAG) { "addTraceInThread() clear mPendingRecords=${mPendingRecords.map { it.brief() }}" }
                mPendingRecords.clear()
            }
        } else {
            // Each record that arrives while connected pushes the idle unbind another 10 s out.
            this.resetUnbindMessage()
            UTraceLog.d(TAG, "addTraceInThread() mPendingRecords.size=${mPendingRecords.size} mAgentLevel=$mAgentLevel")
            // Sends immediately at 100 or more queued records, or when the agent cannot batch. For
            // example, at level 3 with 5 records queued, nothing is sent here and the delayed
            // flush handles them.
            if (mPendingRecords.size >= 100 || mAgentLevel < 3) {
                UTraceLog.d(TAG, "addTraceInThread() tryProxyAddTrace2 invoke")
                val result = tryProxyAddTrace()
                UTraceLog.d(TAG, "addTraceInThread tryProxyAddTrace2 returns $result")
                // The queue is about to be cleared, so the pending delayed flush is no longer
                // needed.
                handler.removeMessages(MSG_ADDTRACE_LIST)
                if (result == AddTraceResult.NEED_REBIND) {
                    unbindService()
                    // If a new bind starts, the queue is kept and delivered by onServiceConnected;
                    // otherwise it falls through and is cleared.
                    if (bindUTraceService()) {
                        return
                    }
                    UTraceLog.d(TAG) { "addTraceInThread() clear mPendingRecords=${mPendingRecords.map { it.brief() }}" }
                } else {
                    UTraceLog.d(TAG) { "addTraceInThread() clear mPendingRecords=${mPendingRecords.map { it.brief() }}" }
                }
                // Reached after OK, REJECT, NO_CACHE or a failed rebind, so rejected records are
                // not retried.
                mPendingRecords.clear()
            } else {
                // Only the first record of a new batch schedules the flush. For example, records
                // queued at 0 s, 0.3 s and 0.7 s all go out together at about 1 s.
                if (mPendingRecords.size == 1) {
                    handler.sendEmptyMessageDelayed(MSG_ADDTRACE_LIST, 1000)
                }
            }
        }
    }

    /**
     * 组装UTraceRecordV2并交给addTraceInThread2处理
     *
     * @param c 当前Span的上下文
     * @param status 该Span的状态
     * @param spanName Span名称
     * @param startTime Span开始时间
     * @param endTime Span结束时间
     * @param info 附加信息
     * @param hasError 是否有错误
     * @param statusCode 状态码
     * @param type 记录类型
     * @param metadataMap Span的元数据
     */
    fun addRecord(
        c: UTraceContextV2,
        status: Status,
        spanName: String?,
        startTime: Long,
        endTime: Long,
        info: String,
        hasError: Int,
        statusCode: Int,
        type: RecordType,
        metadataMap: Map<String, String>
    ) {
        try {
            // Besides building the name, this moves the node's name between the caches according
            // to status, so it runs once for every record.
            val realSpanName = resolvePackageLabel(c, status, spanName)
            val uTraceRecord = UTraceRecordV2(
                c.traceID,
                c.current,
                c.parent,
                realSpanName,
                startTime,
                endTime,
                status.value,
                info,
                hasError,
                statusCode,
                type.value,
                c.spanType,
                metadataMap
            )
            addTraceInThread2(uTraceRecord)
        } catch (th: Throwable) {
            // Any failure while building or queuing loses only this record; the executor thread
            // keeps running.
            UTraceLog.e(TAG, "addTrace error: ${th.message}", th)
        }
    }


    /**
     * Created on first use. Its messages arrive on the main thread, but the work they trigger is
     * resubmitted to the executor.
     */
    private val handler by lazy { TraceHandler(Looper.getMainLooper()) }

    /**
     * 绑定UTrace服务
     */
    fun bindUTraceService(): Boolean {

        // Candidate packages are tried in this order, and the first one whose service resolves is
        // used.
        val pkgArray = arrayOf("com.oplus.utrace.agent", "com.oplus.pantanal.ums")
        val intentLst = mutableListOf<Intent>()
        pkgArray.forEach {
            val intent = Intent().apply {
                val cpn = ComponentName(it, "com.oplus.utrace.core.UTraceService")
                component = cpn
            }
            intentLst.add(intent)
        }

        // firstOrNull stops at the first match, so the second package is only queried when the
        // first does not resolve.
        val satisfyIntent: Intent? = intentLst.firstOrNull {
            UTraceLog.d(TAG, "当前尝试解析的intent为 $it")
            isServiceAvailable(it)
        }

        if (satisfyIntent == null) {
            UTraceLog.w(TAG, "当前没有与之匹配的intent，开始记录当前时间戳")
            // Opens an exception window, so further adds skip the lookup until the window changes.
            saveExpTimestamp()
            return false
        }

        UTraceLog.i(TAG, "当前满足条件的intent为 $satisfyIntent")

        try {
            // A missing context returns false without setting binding or saving a timestamp.
            val appContext = UTraceApp.context ?: return false
            // Set before the call, so that records arriving before the connection callback are
            // held rather than starting a second bind.
            binding = true
            // A bind that bindService refuses is handled like one that throws.
            if (appContext.bindService(satisfyIntent, serviceConnection, Context.BIND_AUTO_CREATE)) {
                return true
            }
            binding = false
            saveExpTimestamp()
        } catch (th: Throwable) {
            binding = false
            UTraceLog.e(TAG, th.message, th)
            saveExpTimestamp()
        }
        return false
    }

    /**
     * 验证服务在系统中是否存在
     */
    private fun isServiceAvailable(intent: Intent): Boolean {
        val context: Context? = UTraceApp.context
        val packageManager: PackageManager? = context?.packageManager
        // 使用 PackageManager 的 resolveService 方法来解析服务
        val resolveInfo: ResolveInfo? = packageManager?.resolveService(
            intent,
            PackageManager.GET_SERVICES
        )
        // A null context, a null PackageManager or an unresolved intent all yield false.
        return resolveInfo?.serviceInfo != null
    }

    private val serviceConnection = object : ServiceConnection {
        /**
         * 与服务建立连接时调用
         */
        override fun onServiceConnected(componentName: ComponentName?, iBinder: IBinder?) {
            UTraceLog.i(TAG, "onServiceConnected() name=$componentName proc=${ProcessUtils.getProcessName(UTraceApp.context)}")
            // Only the binder conversion happens on the callback thread; the state changes go to
            // the executor so they run in order with the queued records.
            val localProxy = IUTraceInterface.Stub.asInterface(iBinder)
            executor.submit {
                proxy = localProxy
                binding = false
                // A new connection starts again at the highest level, so the batch call is tried
                // first even if an earlier service needed fallback.
                mAgentLevel = Int.MAX_VALUE
                resetUnbindMessage()
                clearExpTimestamp()
                UTraceLog.d(TAG, "onServiceConnected() tryProxyAddTrace2 invoke")
                val result = tryProxyAddTrace()
                UTraceLog.d(TAG, "onServiceConnected() tryProxyAddTrace2 returns $result")
                UTraceLog.d(TAG) { "onServiceConnected() clear mPendingRecords=${mPendingRecords.map { it.brief() }}" }
                // The queue is cleared whatever the result, including REJECT or NEED_REBIND.
                mPendingRecords.clear()
                handler.removeMessages(MSG_ADDTRACE_LIST)
            }
        }

        /**
         * 当异常或者云控开关逻辑导致UTraceService返回null时会触发该回调
         */
        override fun onNullBinding(componentName: ComponentName?) {
            super.onNullBinding(componentName)
            executor.submit {
                UTraceLog.w(TAG, "onNullBinding() 因异常或云控开关关闭逻辑导致UTraceService返回null (proc=${ProcessUtils.getProcessName(UTraceApp.context)})")
                // A null binder is treated like a failed bind: the window is opened, the bind
                // state is reset and the queue is discarded.
                saveExpTimestamp()
                unbindService()
                UTraceLog.d(TAG) { "onNullBinding() clear mPendingRecords=${mPendingRecords.map { it.brief() }}" }
                mPendingRecords.clear()
            }
        }

        /**
         * 当服务因为非正常原因被动断开连接的时候会触发该回调
         */
        override fun onServiceDisconnected(componentName: ComponentName?) {
            UTraceLog.i(TAG, "onServiceDisconnected: Trigger onServiceDisconnected function (proc=${ProcessUtils.getProcessName(UTraceApp.context)})")
            executor.submit {
                // Only resets the connection state; queued records remain, and the next add
                // rebinds unless the time is inside the exception window.
                unbindService()
            }
        }
    }

    /**
     * 尝试通过代理接口上报缓存的trace，接口等级不足时逐级降级
     *
     * @return [AddTraceResult.OK] 执行成功
     *
     * [AddTraceResult.REJECT] 调用被拒绝（SecurityException）
     *
     * [AddTraceResult.NO_CACHE] 无数据缓存
     *
     * [AddTraceResult.NEED_REBIND] 需要重新绑定服务并重新上传
     */
    fun tryProxyAddTrace(): AddTraceResult {
        if (proxy == null) {
            UTraceLog.d(TAG, "tryProxyAddTrace2 proxy is null. return NEED_REBIND")
            return AddTraceResult.NEED_REBIND
        }
        // Reads the field again after the null check; another executor task cannot clear it in
        // between, because both run on the same thread.
        val localProxy = proxy as IUTraceInterface
        if (mPendingRecords.isEmpty()) {
            UTraceLog.d(TAG, "tryProxyAddTrace2 mPendingRecords is empty, return NO_CACHE")
            return AddTraceResult.NO_CACHE
        }

        if (mAgentLevel >= 3) {
            try {
                UTraceLog.d(TAG) { "tryProxyAddTrace2 addTraces records=${mPendingRecords.map { it.brief() }}" }
                // The batch call reports success with a non-zero code. A zero code, or any
                // exception other than SecurityException, drops to level 2 and falls through to
                // send the same records one by one.
                val resultCode = localProxy.addTraces(mPendingRecords.map { it.toJson() })
                UTraceLog.d(TAG, "tryProxyAddTrace2 addTraces returns $resultCode")
                // ok
                if (resultCode != 0) {
                    return AddTraceResult.OK
                }
            } catch (th: Throwable) {
                UTraceLog.e(TAG, "tryProxyAddTrace, addTraces: ${th.message}")
                if (th is SecurityException) {
                    return AddTraceResult.REJECT
                }
            }
            mAgentLevel = 2
        }
        mPendingRecords.forEach {
            try {
                // A zero return from addTrace2 sets level 1, and the check below then resends that
                // same record through addTrace, so the record is not lost during the downgrade.
                if (mAgentLevel == 2) {
                    UTraceLog.d(TAG, "tryProxyAddTrace2 addTrace2 record=${it.brief()}")
                    val resultCode = localProxy.addTrace2(it.toJson())
                    UTraceLog.d(TAG, "tryProxyAddTrace2 addTrace2 returns $resultCode")
                    if (resultCode == 0) {
                        mAgentLevel = 1
                    }
                }
                // At level 1 only START, ERROR and END records are converted with toRecord and
                // sent; the rest are skipped.
                if (mAgentLevel == 1) {
                    val realType = if (it.recordType == RecordType.START.value
                        || it.recordType == RecordType.ERROR.value
                        || it.recordType == RecordType.END.value
                    ) {
                        it
                    } else {
                        // 仅上报关键节点
                        null
                    }
                    realType?.also {
                        UTraceLog.d(TAG, "tryProxyAddTrace2 addTrace record=${realType.brief()}")
                        localProxy.addTrace(realType.toRecord())
                    }
                }
            } catch (th: Throwable) {
                UTraceLog.e(TAG, "tryProxyAddTrace, addTraces: ${th.message}")
                if (th is SecurityException) {
                    return AddTraceResult.REJECT
                }
                // The loop stops at the first failing record, and records sent before it stay in
                // the queue.
                return AddTraceResult.NEED_REBIND
            }
        }
        // Also returned when level 1 skipped every record as not being a key record.
        return AddTraceResult.OK
    }

    internal enum class AddTraceResult {
        OK, REJECT, TIMEOUT, NEED_REBIND, NO_CACHE
    }

    /**
     * 判断是否还处于异常窗口内
     */
    internal fun insideExpTimeWindow(): Boolean {
        // 如果当前异常时间戳为-1，则从共享参数中获取
        if (getExpTimestamp() == -1L) {
            val context = UTraceApp.context
            if (context == null) {
                UTraceLog.w(TAG, "insideExpTimeWindow return false, context=null expTS=${getExpTimestamp()}")
                return false
            }
            // 将异常时间戳设置为共享参数中的值
            setExpTimestamp(PrefUtils.getLong(context, "exception_timestamp"))
        }
        // 如果异常时间戳小于等于0，则返回false
        if (getExpTimestamp() <= 0) {
            UTraceLog.d(TAG, "insideExpTimeWindow return false, expTS=${getExpTimestamp()}")
            return false
        }
        // 获取当前时间戳
        val nowTime = System.currentTimeMillis()
        // 获取当前时间戳的异常窗口值
        val nowTimeEXP = nowTime / TraceSwitch.expTimeWindow()
        // 获取异常时间戳的异常窗口值
        val expTimeEXP = getExpTimestamp() / TraceSwitch.expTimeWindow()
        // 如果当前时间戳大于等于异常时间戳，且不在同一个异常窗口内，则将异常时间戳设置为0
        if (nowTime >= getExpTimestamp() && nowTimeEXP != expTimeEXP) {
            clearExpTimestamp()
            return false
        }
        // 记录日志
        UTraceLog.d(TAG, "insideExpTimeWindow return true. nowTime:$nowTime,expTss:${getExpTimestamp()},nowTimeEXP:$nowTimeEXP,expTimeEXP:$expTimeEXP")
        // 返回true
        return true
    }

    /**
     * 重新设置异常的时间戳
     */
    private fun setExpTimestamp(tss: Long) {
        expTimestamp = tss
    }

    /**
     * 将当前时间作为异常时间戳
     */
    fun saveExpTimestamp() {
        // Also written to preferences, so a restarted process is still inside the same window.
        expTimestamp = System.currentTimeMillis()
        val context = UTraceApp.context
        context?.let {
            PrefUtils.putLong(it, "exception_timestamp", getExpTimestamp())
        }
    }

    /**
     * 将异常时间戳置零，并清除共享参数中保存的值
     */
    fun clearExpTimestamp() {
        expTimestamp = 0L
        val context = UTraceApp.context
        context?.let {
            PrefUtils.remove(it, "exception_timestamp")
        }
    }

    /**
     * 重置删除MSG_UNBIND消息，并将其重新发送，延迟10000毫秒
     */
    fun resetUnbindMessage() {
        // 删除之前的MSG_UNBIND消息
        handler.removeMessages(MSG_UNBIND)
        // 发送一个MSG_UNBIND消息，延迟10000毫秒
        handler.sendEmptyMessageDelayed(MSG_UNBIND, 10000)
        // 记录日志
        UTraceLog.d(TAG, "resetUnbindMessage:Reset the MSG_UNBIND message")
    }


    /**
     * 解绑UTrace服务，并将相关变量置为初始值
     */
    fun unbindService() {
        UTraceLog.d(TAG, "unBindService()")
        handler.removeMessages(MSG_UNBIND)
        // Records whether a bind was active before the fields are reset, so that
        // Context.unbindService is called only for a connection that was registered.
        val oldBindingState = binding or (proxy != null)
        proxy = null
        binding = false
        if (oldBindingState) {
            try {
                // With no context, the fields are still reset, but the system connection is left
                // as it is.
                val appContext: Context = UTraceApp.context ?: return
                appContext.apply {
                    this.unbindService(serviceConnection)
                }
            } catch (th: Throwable) {
                UTraceLog.e(TAG, "unBindService error: ${th.message}.")
            }
        }
    }

    /**
     * 生成Span归属名称：包名或包名(spanName)。START时缓存spanName，供同一节点后续的记录使用
     */
    private fun resolvePackageLabel(c: UTraceContextV2, status: Status, spanName: String?): String {
        val sid = c.current
        // A blank name falls back to the name given at START for this node, or to one of the 32
        // most recently ended nodes.
        val label = if (spanName.isNullOrBlank()) synchronized(lock) {
            pendingNames[sid] ?: cachedNames[sid]
        } else {
            spanName
        }
        // For example, package "a.b" with label "load" gives "a.b(load)"; with no label it gives
        // "a.b".
        val pkgName = if (label.isNullOrBlank()) UTraceApp.pkgName else "${UTraceApp.pkgName}($label)"
        synchronized(lock) {
            // START with a name makes that name pending for the node; any other status moves the
            // pending name into the LRU cache, so records for the node after it ends still find
            // it.
            if (status == Status.START) {
                if (!spanName.isNullOrBlank()) {
                    pendingNames[sid] = spanName
                }
            } else {
                pendingNames.remove(sid)?.let {
                    cachedNames.put(sid, it)
                }
            }
        }
        return pkgName
    }

    /**
     * 获取缓存的进程异常时间戳
     */
    private fun getExpTimestamp(): Long {
        return expTimestamp
    }

    /**
     * 处理MSG_ADDTRACE
     */
    private const val MSG_ADDTRACE_LIST = 0x1002

    /**
     * 10秒内没有新的数据，就自动解绑
     */
    private const val MSG_UNBIND = 0x1001

    /** 异步Handler消息处理 */
    private class TraceHandler(looper: Looper) : Handler(looper) {
        /**
         * 处理消息，包括取消绑定和添加追踪信息
         */
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_UNBIND -> {
                    // 取消绑定
                    UTraceLog.d(TAG, "handleMessage: 触发了MSG_UNBIND消息")
                    // Runs on the main thread, so the unbind is handed to the executor to keep it
                    // in order with queued records.
                    executor.submit {
                        unbindService()
                    }
                }
                MSG_ADDTRACE_LIST -> {
                    // 添加追踪信息
                    executor.submit {
                        UTraceLog.d(TAG, "MSG_ADDTRACE_LIST tryProxyAddTrace2 invoke")
                        // The delayed flush clears the queue whatever the result; NEED_REBIND is
                        // not acted on here.
                        val result = tryProxyAddTrace()
                        UTraceLog.d(TAG, "MSG_ADDTRACE_LIST tryProxyAddTrace2 returns $result")
                        UTraceLog.d(TAG, "MSG_ADDTRACE_LIST clear mPendingRecords=${mPendingRecords.map { it.brief() }}")
                        mPendingRecords.clear()
                    }
                }
            }
        }
    }
}
