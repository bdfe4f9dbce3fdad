/*
 * Throttles pushes of seedling card data so that each widget code gets at most one send per
 * SEND_DATA_TIME_INTERVAL window. A request enters through execute, which either handles one card
 * or fans out to every stored card that passes checkCardPolicySame. executeOnceTargetCard then
 * runs the CardDataSendRunTask at once or queues it with a delay. Queued tasks live in
 * pendingQueue, one per widget code, and are triggered by delayed messages on a background
 * HandlerThread whose handler calls handleMessage. A running task marks its widget code in
 * sendingQueue, pushes data through SeedlingTool.updateData and stores the new lastUpdateTime,
 * which later calls read to compute the next delay.
 */
package com.oplus.weather.seedlingcard.utils

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import androidx.annotation.VisibleForTesting
import com.oplus.pantanal.seedling.bean.SeedlingCard
import com.oplus.pantanal.seedling.update.SeedlingCardOptions
import com.oplus.pantanal.seedling.util.SeedlingTool
import com.oplus.weather.WeatherApplication
import com.oplus.weather.common.osdk.OplusFreezeManager
import com.oplus.weather.quickcard.CardCityBean
import com.oplus.weather.seedlingcard.bean.BaseSeedlingCardBean
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.ObjectConstructInjector
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.JvmStatic

/**
 * State here is shared between callers' threads and the handler thread, which is why both task
 * maps are concurrent.
 */
object SeedlingSendDataManager {

    private const val TAG = "SeedlingSendDataManager"

    /**
     * Minimum gap in milliseconds between two sends for one widget code, and also the longest
     * delay a queued send is given.
     */
    @VisibleForTesting
    private const val SEND_DATA_TIME_INTERVAL = 350L

    private const val MAX_SEEDLING_CARD_SIZE_COUNT = 3

    /**
     * 待发送任务队列，同一个widgetCode只有一个方案，发送任务相应的只保留最新的一个
     */
    private val pendingQueue: ConcurrentHashMap<String, CardDataSendRunTask> = ConcurrentHashMap()
    /**
     * Holds a widget code only while its task is inside run; a present entry makes
     * executeOnceTargetCard delay the next send by the full interval instead of sending at once.
     */
    private val sendingQueue: ConcurrentHashMap<String, CardDataSendRunTask> = ConcurrentHashMap()
    private var taskHandle: Handler? = null

    /**
     * Reassigned by addPendingTask when the current thread is no longer alive.
     */
    private lateinit var handlerThread: HandlerThread

    /**
     * Starting the thread here means taskHandle becomes non-null asynchronously, shortly after the
     * object is first used.
     */
    init {
        handlerThread = createHandlerThread()
        handlerThread.start()
    }

    /**
     * createEnd runs on the new thread right after taskHandle is set, so a caller can continue
     * work that needed the handler.
     */
    private fun createHandlerThread(createEnd: () -> Unit = {}): HandlerThread {
        DebugLog.d(TAG, "createHandlerThread")
        val newHandlerThread = object : HandlerThread("seedling-pending-thread") {
            override fun onLooperPrepared() {
                if (looper == null) {
                    DebugLog.d(TAG, "onLooperPrepared looper is null.")
                    return
                }
                // taskHandle stays null until this runs on the looper thread. Calls made before
                // that take the retry path in addPendingTask.
                taskHandle = object : Handler(looper) {
                    // Every message on this looper is forwarded to the object's handleMessage,
                    // which finds the task by the widget code in msg.obj.
                    override fun handleMessage(msg: Message) {
                        super.handleMessage(msg)
                        SeedlingSendDataManager.handleMessage(msg)
                    }
                }
                createEnd()
            }
        }
        return newHandlerThread!!
    }

    /**
     * Schedules task to run after pendingTime ms on the handler thread, replacing any earlier
     * pending task for the same widget code. When no handler exists yet, it retries once with
     * createRetryCount 1; a retry that still finds no handler runs the task immediately on the
     * current thread instead of queueing it.
     */
    @JvmStatic
    fun addPendingTask(widgetCode: String, pendingTime: Long, task: CardDataSendRunTask, createRetryCount : Int = 0) {
        val handler = taskHandle
        if (handler == null) {
            DebugLog.d(TAG, "addPendingTask taskHandle is null")
            if (createRetryCount != 0) {
                DebugLog.d(TAG, "createRetryCount not zero,call task run.")
                task.run()
            } else {
                // HandlerThread.getLooper waits until the looper is prepared while the thread is
                // alive, so a non-null looper here means the thread is running.
                val looper = if (handlerThread.isAlive) handlerThread.looper else null
                if (looper != null) {
                    // The running thread's loop starts after taskHandle is assigned, so the posted
                    // retry normally takes the queueing path.
                    Handler(looper).post { addPendingTask(widgetCode, pendingTime, task, 1) }
                } else {
                    // A dead thread is replaced, and the callback retries from the new thread once
                    // its handler exists.
                    handlerThread = createHandlerThread {
                        addPendingTask(widgetCode, pendingTime, task, 1)
                    }
                    handlerThread!!.start()
                }
            }
            return
        } else {
            // Removing first cancels the older delayed message, so only the newest task for a
            // widget code stays queued.
            removePendingTask(widgetCode)
            pendingQueue[widgetCode] = task
            // Messages use the widget code's hash as what and carry the code itself in obj;
            // removePendingTask cancels by the same hash.
            val message = handler.obtainMessage(widgetCode.hashCode())
            message.obj = widgetCode
            handler.sendMessageDelayed(message, pendingTime)
        }
    }

    /**
     * oneselfData true sends only to the task's own card; otherwise the task's data is copied to
     * every card whose policy matches.
     */
    @JvmStatic
    fun execute(task: CardDataSendRunTask, oneselfData:Boolean = false) {
        DebugLog.d(TAG, "execute origin card widgetCode ${task.cacheCardBean.cardCode} oneselfData $oneselfData")
        if (oneselfData) {
            executeOnceTargetCard(task)
        } else {
            buildOnceCardSendTaskExecute(task)
        }
    }

    /**
     * 一次更新，相同policy的卡片都会需要添加到任务队列中去
     */
    @JvmStatic
    fun buildOnceCardSendTaskExecute(originTask: CardDataSendRunTask) {
        // For each stored card that passes checkCardPolicySame, a new task is built with the
        // original data and options but this card's SeedlingCard and cached bean, and each is
        // throttled separately by its own widget code.
        val cardSeedlingBeans = WeatherSeedlingCardUtils.getAllSeedlingCard()
        DebugLog.d(TAG, "buildOnceCardSendTaskExecute cardSeedlingBeans size = ${cardSeedlingBeans.size}")
        for (entry in cardSeedlingBeans) {
            val cacheCardBean = entry.value
            if (!checkCardPolicySame(originTask.cacheCardBean, cacheCardBean)) {
                DebugLog.d(TAG, "buildOnceCardSendTaskExecute skip this build task,because service id not same." +
                        "cacheSeedlingCardId ${cacheCardBean.cardCode}  policy= ${cacheCardBean.seedlingCardData?.policyName}" +
                        "\n originSeedlingCardId ${originTask.cacheCardBean.cardCode} policyName =${originTask.cacheCardBean.seedlingCardData?.policyName}")
                continue
            }
            val cardId = cacheCardBean.seedlingCardData?.seedlingCardId
            // A card whose SeedlingCard cannot be found is skipped and the loop continues.
            val card = WeatherSeedlingCardUtils.getSeedlingCard(cardId)
            if (card != null) {
                val newTask = CardDataSendRunTask(
                    card, originTask.businessData, originTask.options,
                    originTask.dataBean, cacheCardBean
                )
                executeOnceTargetCard(newTask)
            } else {
                DebugLog.d(
                    TAG, "buildOnceCardSendTaskExecute " +
                            "cardId $cardId build task fail, because build card is null."
                )
            }
        }
    }

    /**
     * 卡片数据相同policy必须要保持一致
     */
    @JvmStatic
    @VisibleForTesting
    fun checkCardPolicySame(originCardBean: CardCityBean, cacheCardBean: CardCityBean): Boolean {
        // Cards from different service ids never share data.
        if (originCardBean.seedlingCardData?.seedlingCardServiceId != cacheCardBean.seedlingCardData?.seedlingCardServiceId) {
            return false
        }
        DebugLog.d(TAG, "checkCardPolicySame ${originCardBean.cardCode} originCardBean= ${originCardBean.seedlingCardData} \n" +
                "${cacheCardBean.cardCode} cacheCardBean= ${cacheCardBean.seedlingCardData} ")
        // A cached card still carrying CREATE_POLICY_NAME is rejected whatever the origin is.
        if (cacheCardBean.seedlingCardData?.policyName == "CREATE_POLICY_NAME") {
            return false
        }
        // Both must agree on being location cards. For location cards only the CHECK_BEFORE_SLEEP
        // grouping matters: origin CHECK_BEFORE_SLEEP matches only cached CHECK_BEFORE_SLEEP, and
        // any other origin policy matches every cached policy except that one. Non-location cards
        // must match latitude, longitude, weatherDate and policyName exactly.
        return originCardBean.seedlingCardData?.seedlingIsLocationCard == cacheCardBean.seedlingCardData?.seedlingIsLocationCard &&
                if (originCardBean.seedlingCardData?.seedlingIsLocationCard == true) {
                    val originPolicy = originCardBean.seedlingCardData?.policyName
                    val cachePolicy = cacheCardBean.seedlingCardData?.policyName
                    if (originPolicy.equals("CHECK_BEFORE_SLEEP")) {
                        cachePolicy.equals("CHECK_BEFORE_SLEEP")
                    } else {
                        !cachePolicy.equals("CHECK_BEFORE_SLEEP")
                    }
                } else {
                    originCardBean.seedlingCardData?.latitude == cacheCardBean.seedlingCardData?.latitude
                            && originCardBean.seedlingCardData?.longitude == cacheCardBean.seedlingCardData?.longitude
                            && originCardBean.seedlingCardData?.weatherDate == cacheCardBean.seedlingCardData?.weatherDate
                            && originCardBean.seedlingCardData?.policyName == cacheCardBean.seedlingCardData?.policyName
                }
    }

    /**
     * 只有单个policy的卡片数据更新
     */
    @JvmStatic
    private fun executeOnceTargetCard(task: CardDataSendRunTask) {
        // A null cardCode becomes the empty key, so such tasks share one slot in both queues.
        val cardWidgetCode = task.cacheCardBean.cardCode ?: ""
        // Any queued task for this widget is dropped first; the new task replaces it whether it is
        // sent now or queued.
        if (checkPendingTask(cardWidgetCode)) {
            removePendingTask(cardWidgetCode)
        }

        // Without a context nothing is sent or queued, and the older pending task has already been
        // removed.
        val context: Context = WeatherApplication.getAppContext() ?: kotlin.run {
            DebugLog.d(TAG, "executeOnceTargetCard context is null ,skip")
            return
        }

        val seedlingCardStorageManager = ObjectConstructInjector.constructSeedlingCardCityStorageManager(context)

        // The stored bean is preferred because its lastUpdateTime is the one written after the
        // latest send.
        val cacheCardBean = seedlingCardStorageManager.getCard(cardWidgetCode) ?: task.cacheCardBean

        val lastSendTime = cacheCardBean.lastUpdateTime
        // Example: last send at 1000 and now 1200 give 1000 + 350 - 1200 = 150, so the task waits
        // 150 ms; at now 1400 the value is -50 and, with nothing sending, the task runs at once on
        // the caller's thread.
        var pendingTime = (lastSendTime + SEND_DATA_TIME_INTERVAL - System.currentTimeMillis())
        val sendingTaskExits = sendingQueue.containsKey(cardWidgetCode)
        val allowFastSend = pendingTime <= 0 && !sendingTaskExits
        DebugLog.d(
            TAG, "executeOnceTargetCard widgetCode $cardWidgetCode " +
                    "allowFastSend $allowFastSend lastSendTime: $lastSendTime sendingTaskExits: $sendingTaskExits " +
                    "cardInfo: ${WeatherSeedlingCardUtils.toSeedlingCardInfo(task.seedlingCard)}"
        )
        if (allowFastSend) {
            task.run()
        } else {
            // A send in progress, or a lastUpdateTime ahead of the clock that yields more than
            // 350, sets the delay to exactly the interval.
            if (sendingTaskExits || pendingTime > SEND_DATA_TIME_INTERVAL) {
                DebugLog.d(TAG, "exits sending same widgetCode reset pendingTime time to $SEND_DATA_TIME_INTERVAL")
                pendingTime = SEND_DATA_TIME_INTERVAL
            }
            addPendingTask(cardWidgetCode, pendingTime, task)
        }
    }

    /**
     * Carries everything one send needs; cacheCardBean.cardCode is the key it uses in both queues.
     */
    class CardDataSendRunTask(
        val seedlingCard: SeedlingCard,
        val businessData: JSONObject?,
        val options: SeedlingCardOptions,
        val dataBean: BaseSeedlingCardBean,
        val cacheCardBean: CardCityBean
    ) : Runnable {

        companion object {
            private const val TAG = "CardDataSendRunTask"
        }

        override fun toString(): String {
            return "CardDataSendRunTask toString [widgetCode: ${cacheCardBean.cardCode} " +
                    "cardInfo: ${WeatherSeedlingCardUtils.toSeedlingCardInfo(seedlingCard)} options pageId: ${options.pageId}]"
        }

        override fun run() {
            val widgetCode = cacheCardBean.cardCode ?: ""
            // The entry exists only for the duration of the send and is removed before statistics
            // are recorded.
            sendingQueue[widgetCode] = this
            DebugLog.d(
                true, TAG, "pendingTask run serviceId:${cacheCardBean.seedlingCardData?.seedlingCardServiceId} " +
                        "widgetCode: $widgetCode Thread: ${Thread.currentThread().name}"
            )
            sendSeedlingCardData(seedlingCard, businessData, options, dataBean, cacheCardBean)
            DebugLog.d(TAG, "remove $widgetCode sending task")
            sendingQueue.remove(widgetCode)

            // The second argument concatenates the location flag, policy name, weatherDate, city
            // code and whether businessData was present.
            StatisticsSeedlingUtils.statisticsSeedlingSendData(
                seedlingCard.seedlingCardId, "${cacheCardBean.seedlingCardData?.seedlingIsLocationCard}${cacheCardBean.seedlingCardData?.policyName}" +
                        "${cacheCardBean.seedlingCardData?.weatherDate} ${cacheCardBean.cityCode} ${businessData != null}",
                options.pageId ?: ""
            )
        }

        @VisibleForTesting
        fun sendSeedlingCardData(
            seedlingCard: SeedlingCard,
            businessData: JSONObject?,
            options: SeedlingCardOptions,
            dataBean: BaseSeedlingCardBean,
            cacheCardBean: CardCityBean
        ) {
            DebugLog.d(TAG, "sendSeedlingCardData start widgetCode =${cacheCardBean.cardCode}")
            //将准备的数据发送生效到卡片上
            SeedlingTool.updateData(seedlingCard, businessData, options)
            // Without a cardCode the send still happens but nothing is persisted, so the stored
            // lastUpdateTime stays as before.
            cacheCardBean.cardCode?.let { sendCardUiDataComplete(it, cacheCardBean, dataBean) }
            val context: Context = WeatherApplication.getAppContext()
            OplusFreezeManager.cancelFrozenDelay(context)
            DebugLog.d(TAG, "sendSeedlingCardData end widgetCode =${cacheCardBean.cardCode}")
        }

        /**
         * 数据发送完成后更新缓存时间、hashcode 及 ui 数据
         */
        @VisibleForTesting
        fun sendCardUiDataComplete(
            widgetCode: String,
            cardBean: CardCityBean,
            dataBean: BaseSeedlingCardBean?
        ) {
            // Inside this block seedlingCardData is non-null, so the hash is the dataBean's hash
            // unless displayCode is 1 or dataBean is null, in which case it is the fixed
            // 1.hashCode().
            cardBean.seedlingCardData?.let { cardData ->
                // displayCode 为 1 时使用固定的 hashcode
                cardData.lastSendingDataHashCode =
                    if ((cardBean.seedlingCardData != null ) &&
                        (dataBean?.displayCode != 1)) {
                        dataBean?.hashCode() ?: 1.hashCode()
                    } else {
                        1.hashCode()
                    }
            }
            // 修改为实际发送城市code和城市名
            dataBean?.let { dataBean1 ->
                cardBean.cityCode = dataBean1.cityCode
                // The stored city code and name become those of the data actually sent.
                cardBean.cityName = dataBean1.cityName
            }
            // This timestamp feeds the next executeOnceTargetCard delay once the card is saved
            // below.
            cardBean.lastUpdateTime = System.currentTimeMillis()
            val saveHashCode = cardBean.seedlingCardData?.lastSendingDataHashCode
            DebugLog.d(TAG, "saveSendDataHashcode widgetCode =$widgetCode saveHashCode =$saveHashCode" +
                    "  lastUpdateTime = ${cardBean.lastUpdateTime}")
            //支持ui数据缓存时，存储ui数据到seedlingCardData
            if (dataBean?.isSupportUiDataCache() == true) {
                val cardUiDataCache = dataBean.createUiDataCache()
                DebugLog.d(TAG,
                    "saveSendDataHashcode $widgetCode save uiDataCache ${cardUiDataCache.isEmpty()}")
                // The cache is kept only when the card has seedlingCardData to hold it.
                cardBean.seedlingCardData?.let { it.cardUiDataCache = cardUiDataCache }
            }
            val context: Context = WeatherApplication.getAppContext()
            val seedlingCardStorageManager = ObjectConstructInjector.constructSeedlingCardCityStorageManager(context)
            // Saving the whole bean makes the new hash, city, time and UI cache visible to later
            // getCard calls.
            seedlingCardStorageManager.updateCard(widgetCode, cardBean)
        }
    }

    @JvmStatic
    fun removePendingTask(widgetCode: String) {
        // Cancels both the queued task and its delayed message; with no handler yet only the map
        // entry is removed.
        pendingQueue.remove(widgetCode)
        val handler = taskHandle
        handler?.removeMessages(widgetCode.hashCode())
    }

    @JvmStatic
    fun checkPendingTask(widgetCode: String): Boolean {
        return pendingQueue.containsKey(widgetCode)
    }

    @JvmStatic
    fun clearTask() {
        // Only pending tasks are cleared; their messages remain, and handleMessage then finds no
        // task and does nothing.
        pendingQueue.clear()

    }

    @JvmStatic
    fun handleMessage(msg: Message): Boolean {
        val widgetCode: String? = msg.obj as? String
        DebugLog.d(TAG, "handleMessage widgetCode $widgetCode")
        if (widgetCode != null) {
            // remove makes each pending task run at most once; a task replaced or cleared
            // beforehand is simply absent here.
            var task = pendingQueue.remove(widgetCode)
            val threadName = Thread.currentThread().name
            DebugLog.d(TAG, "pending task execute $task thread: $threadName")
            task?.run()
            // true is returned whenever obj is a String, even if no task was found.
            return true
        }
        return false
    }

}
