/*
 * Keeps rate-limit strategies per class and tag, plus a queue of recent call times in milliseconds
 * for each method, and decides whether a new IPC call may run. allowInvokeCode trims and checks
 * that queue while holding its lock and records each accepted call. Once 30 s have passed since
 * the last save, it schedules a background copy of every queue to shared preferences. A queue
 * missing from memory is first reloaded from those preferences, so the history carries across
 * process restarts. A stored clean-up time lets stale entries older than 48 hours be purged at
 * most once per 48 hours.
 */
package com.heytap.mspsdk.ratelimit;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.mspsdk.core.SdkRunTime;
import com.heytap.mspsdk.executor.ThreadExecutor;
import com.heytap.mspsdk.log.MspLog;
import com.heytap.mspsdk.util.SharedPreferencesHelper;

import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class RateLimitManager {
    /**
     * Keyed by class name, tag and process name; a key with no entry means no limit applies.
     */
    public final Map<String, RateLimitStrategy> rateLimitStrategyMap = new ConcurrentHashMap<>();
    /**
     * Guards only the creation of missing queues, so two threads cannot install different lists
     * for the same key.
     */
    public static final Object lock = new Object();
    /**
     * Keyed like the strategy map plus methodId; each list holds accepted call times, oldest
     * first, and every read or write of a list synchronizes on that list.
     */
    public final Map<String, LinkedList<Long>> ipcInvokeTimeQueueMap = new ConcurrentHashMap<>();
    /**
     * Set whenever a queue changes and cleared once a save has been scheduled.
     */
    public volatile boolean updateSp = false;
    /**
     * Time in ms of the last scheduled save; it starts at 0, so the first change after startup is
     * saved at once.
     */
    public volatile long saveToSpTime;

    private RateLimitManager() {
    }

    /**
     * Holder idiom: the JVM creates INSTANCE when getInstance first loads this class, which makes
     * creation thread-safe without a lock.
     */
    public abstract static class RateLimitManagerHolder {
        public static final RateLimitManager INSTANCE = new RateLimitManager();
    }

    public static RateLimitManager getInstance() {
        return RateLimitManagerHolder.INSTANCE;
    }

    /**
     * A null strategy removes the entry instead of storing it, and a null target or tag is
     * ignored; replacing a strategy keeps the call-time queues already recorded.
     */
    public void updateRateLimitStrategy(Class<?> target, String tag, RateLimitStrategy rateLimitStrategy) {
        if (target == null || tag == null) {
            return;
        }
        if (rateLimitStrategy == null) {
            removeRateLimitStrategy(target, tag);
            return;
        }
        String mapKey = RateLimitUtil.getKey(target, tag);
        rateLimitStrategyMap.put(mapKey, rateLimitStrategy);
        MspLog.v("RateLimitManager", "update RateLimit:" + mapKey);
    }

    public void removeRateLimitStrategy(Class<?> target, String tag) {
        if (target == null || tag == null) {
            return;
        }
        String mapKey = RateLimitUtil.getKey(target, tag);
        rateLimitStrategyMap.remove(mapKey);
        MspLog.v("RateLimitManager", "remove RateLimit:" + mapKey);
    }

    /**
     * Check if the API can be executed
     */
    public int allowInvokeCode(Class<?> target, String tag, int methodId) {
        // Returns 0 to allow, -1 when the last accepted call is within the interval, -2 when the
        // window already holds maxCalls accepted calls, and -3 for an invalid config. No strategy
        // for the key, or no config for methodId, means allow.
        String rateLimitStrategyMapKey = RateLimitUtil.getKey(target, tag);
        RateLimitStrategy rateLimitStrategy = rateLimitStrategyMap.get(rateLimitStrategyMapKey);
        if (rateLimitStrategy != null) {
            RateLimitConfig config = rateLimitStrategy.getRateLimitConfig(methodId);
            //If config is null, allow by default.
            if (config != null) {
                // Example: maxCalls 0 or a window of 0 lands here and returns -3 before any queue
                // is touched.
                if (!(config.getMaxCalls() > 0) || !(config.getTimeWindowSeconds() > 0) || !(config.getCallIntervalSeconds() >= 0)) {
                    MspLog.e("RateLimitManager", "not_allow_invoke because of illegal_argument" + ", config = " + config + ", rateLimitStrategyMapKey = " + rateLimitStrategyMapKey);
                    return -3;
                }else {
                    // Adding methodId gives each method its own history; a negative methodId maps
                    // to the shared key "default".
                    String ipcInvokeTimeQueueMapKey = RateLimitUtil.getKey(target, tag, methodId);;
                    LinkedList<Long> ipcInvokeTimeQueue = ipcInvokeTimeQueueMap.get(ipcInvokeTimeQueueMapKey);
                    // Double-checked creation: the lock-free get covers the common case, and the
                    // second get under the lock stops two threads from each loading and installing
                    // a queue.
                    if(ipcInvokeTimeQueue == null){
                        synchronized (lock){
                            ipcInvokeTimeQueue = ipcInvokeTimeQueueMap.get(ipcInvokeTimeQueueMapKey);
                            if(ipcInvokeTimeQueue == null){
                                // Loads the stored history before falling back to an empty list; a
                                // missing or empty stored string yields null here.
                                ipcInvokeTimeQueue = getIpcInvokeTimeQueueFromSp(ipcInvokeTimeQueueMapKey);
                                if(ipcInvokeTimeQueue == null){
                                    ipcInvokeTimeQueue = new LinkedList<>();
                                }
                                ipcInvokeTimeQueueMap.put(ipcInvokeTimeQueueMapKey, ipcInvokeTimeQueue);
                            }
                        }
                    }
                    long currentTime = System.currentTimeMillis();
                    MspLog.d("RateLimitManager", "key:" + ipcInvokeTimeQueueMapKey + " ipcInvokeTimeQueueMap size = " + ipcInvokeTimeQueueMap.size() +" from save sp = " + (currentTime - saveToSpTime));
                    try {
                        synchronized (ipcInvokeTimeQueue) {
                            // Drops null and future entries from the tail, then compares against the newest
                            // time. Example: interval 2 s, last call at 10 000, now 11 500. The
                            // gap is 1 500 <= 2 000, so the result is -1. Rejected calls are not
                            // recorded.
                            while (!ipcInvokeTimeQueue.isEmpty()) {
                                Long peekLast = ipcInvokeTimeQueue.peekLast();
                                if (peekLast == null || peekLast > currentTime) {
                                    ipcInvokeTimeQueue.pollLast();
                                } else {
                                    if (config.getCallIntervalSeconds() > 0 && currentTime - peekLast <= 1000L * config.getCallIntervalSeconds()) {
                                        MspLog.e("RateLimitManager", "not_allow_invoke because of less_than_interval" + ", config = " + config + ", ipcInvokeTimeQueueMapKey = " + ipcInvokeTimeQueueMapKey);
                                        return -1;
                                    }
                                    break;
                                }
                            }
                            // Drops from the head every entry that is at least one full window old
                            // or later than now. Example: window 60 s, now 100 000, head 40 000;
                            // the gap is 60 000 >= 60 000, so the entry is removed.
                            while (!ipcInvokeTimeQueue.isEmpty()) {
                                Long peekFirst = ipcInvokeTimeQueue.peekFirst();
                                if (peekFirst == null) {
                                    ipcInvokeTimeQueue.poll();
                                } else {
                                    //validate currentTime because of system time could change
                                    if (currentTime - peekFirst >= 1000L * config.getTimeWindowSeconds() || peekFirst > currentTime) {
                                        ipcInvokeTimeQueue.poll();
                                        updateSp = true;
                                        MspLog.d("RateLimitManager", "poll invalid record:" + peekFirst + ", diff = " + (currentTime - peekFirst) + ", currentTime = " + currentTime);
                                    } else {
                                        break;
                                    }
                                }
                            }
                            // The queue now holds only calls inside the window. Example: with
                            // maxCalls 3, three kept entries give -2; with two, the current time
                            // is appended and 0 is returned.
                            if (ipcInvokeTimeQueue.size() < config.getMaxCalls()) {
                                ipcInvokeTimeQueue.offer(currentTime);
                                updateSp = true;
                                MspLog.d("RateLimitManager", "offer, queue = " + ipcInvokeTimeQueue + ", ipcInvokeTimeQueueMap keys = " + ipcInvokeTimeQueueMap.keySet());
                                return 0;
                            } else {
                                MspLog.e("RateLimitManager", "not_allow_invoke because of time_window_not_allow" + " queue = " + ipcInvokeTimeQueue + ", config = " + config + ", ipcInvokeTimeQueueMapKey = " + ipcInvokeTimeQueueMapKey + ", has already call " + ipcInvokeTimeQueue.size() + " times in " + config.getTimeWindowSeconds() + " seconds before");
                                return -2;
                            }
                        }
                    } finally {
                        // Runs on every exit, rejections included, so a pending change is still
                        // saved when this call is refused. The save itself runs on the executor,
                        // and saveToSpTime moves as soon as the save is scheduled.
                        if (updateSp && currentTime - saveToSpTime >= 30000L) {
                            MspLog.d("RateLimitManager", "saveIpcInvokeTimeQueueMapToSp");
                            saveIpcInvokeTimeQueueMapToSp();
                            updateSp = false;
                            saveToSpTime = currentTime;
                            deleteRemoteTimeDataFromSp();
                        }
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Regularly delete data from 48 hours+, ensure that an effective clean-up operation has once been executed every 48 hours.
     */
    public void deleteRemoteTimeDataFromSp() {
        // The stored time reads as 0 when it is absent or unreadable, so the first check on a
        // fresh install runs the purge.
        long currentTimeMillis = System.currentTimeMillis();
        long clearUpTime = getClearUpTimeFromSp();
        long intervalTimeMillis = 48 * 60 * 60 * 1000L;
        if (currentTimeMillis - clearUpTime > intervalTimeMillis) {
            // The new time is stored before the purge is queued, so a purge that fails waits
            // another 48 hours before it is tried again.
            saveClearUpTimeToSp(currentTimeMillis);
            deleteRemoteTimeDataFromSpInner();
        }
    }

    public final void deleteRemoteTimeDataFromSpInner() {
        // Runs on the executor and removes every stored queue whose newest time is more than 48
        // hours old; values that are not strings are left alone.
        ThreadExecutor.getInstance().execute(() -> {
            try {
                Context context = SdkRunTime.getInstance().getContext();
                if (context == null) {
                    MspLog.e("RateLimitManager", "Context is null, cannot get clear_remote_data from sp");
                    return;
                }
                boolean update = false;
                SharedPreferencesHelper sp = new SharedPreferencesHelper(context, RateLimitUtil.spliceProcessNameToStr("msp_ipc_rate_limit_strategy"), Context.MODE_PRIVATE);
                Map<String, ?> all = sp.getAll();
                if (all == null || all.isEmpty()) {
                    return;
                }
                for (Map.Entry<String, ?> entry : all.entrySet()) {
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    if (!TextUtils.isEmpty(key)
                            && !key.equals(RateLimitUtil.spliceProcessNameToStr("msp_ipc_rate_limit_clear_up_time"))
                            && value instanceof String) {
                        LinkedList<Long> longs = RateLimitUtil.stringToQueue((String) value, ",");
                        if (!RateLimitUtil.isEmpty(longs)) {
                            Long peekLast = longs.peekLast();
                            // Checks the last element, the newest call, so a queue is removed only
                            // when all of its times are stale.
                            if (peekLast != null && (System.currentTimeMillis() - peekLast > 48 * 60 * 60 * 1000L)) {
                                sp.removeValue(key);
                                update = true;
                            }
                        }
                    }
                }
                // apply runs only when at least one key was removed.
                if(update){
                    sp.apply();
                }
            } catch (Exception e) {
                MspLog.e("RateLimitManager", e);
            }
        });
    }

    /**
     * Returns 0 when the context is missing or the read fails, which makes
     * deleteRemoteTimeDataFromSp treat the purge as due.
     */
    public final long getClearUpTimeFromSp() {
        Context context = SdkRunTime.getInstance().getContext();
        if (context == null) {
            MspLog.e("RateLimitManager", "Context is null, cannot get clear_up_time from sp");
            return 0;
        }
        try {
            SharedPreferencesHelper sp = new SharedPreferencesHelper(context, RateLimitUtil.spliceProcessNameToStr("msp_ipc_rate_limit_strategy"), Context.MODE_PRIVATE);
            return (Long) sp.getValue("msp_ipc_rate_limit_clear_up_time", 0L);
        } catch (Exception e) {
            MspLog.e("RateLimitManager", e);
        }
        return 0;
    }

    public final void saveClearUpTimeToSp(long clearUpTime) {
        Context context = SdkRunTime.getInstance().getContext();
        if (context == null) {
            MspLog.e("RateLimitManager", "Context is null, cannot save clear_up_time to sp");
            return;
        }
        try {
            SharedPreferencesHelper sp = new SharedPreferencesHelper(context, RateLimitUtil.spliceProcessNameToStr("msp_ipc_rate_limit_strategy"), Context.MODE_PRIVATE);
            sp.putValue("msp_ipc_rate_limit_clear_up_time", clearUpTime);
            sp.apply();
        } catch (Exception e) {
            MspLog.e("RateLimitManager", e);
        }
    }

    public final void saveIpcInvokeTimeQueueMapToSp() {
        // Each queue is locked only while it is turned into text, so allowInvokeCode is not held
        // up during the preference write. Keys are overwritten here and never removed, and an
        // empty queue is stored as an empty string that later reads back as null.
        ThreadExecutor.getInstance().execute(() -> {
            try {
                Context context = SdkRunTime.getInstance().getContext();
                if (context == null) {
                    MspLog.e("RateLimitManager", "Context is null, cannot save ipc_invoke_time_queue_map to sp");
                    return;
                }
                SharedPreferencesHelper sp = new SharedPreferencesHelper(context, RateLimitUtil.spliceProcessNameToStr("msp_ipc_rate_limit_strategy"), Context.MODE_PRIVATE);
                Set<Map.Entry<String, LinkedList<Long>>> entries = ipcInvokeTimeQueueMap.entrySet();
                for (Map.Entry<String, LinkedList<Long>> entry : entries) {
                    String key = entry.getKey();
                    LinkedList<Long> value = entry.getValue();
                    String queueStr;
                    synchronized (value) {
                        queueStr = RateLimitUtil.queueToString(value, ",");
                    }
                    sp.putValue(key, queueStr);
                }
                sp.apply();
            } catch (Exception e) {
                MspLog.e("RateLimitManager", e);
            }
        });
    }

    /**
     * Returns null for an empty key, a missing context, an empty stored string or any read error;
     * allowInvokeCode then starts an empty queue.
     */
    public final LinkedList<Long> getIpcInvokeTimeQueueFromSp(String invokeTimeQueueMapKey) {
        if (TextUtils.isEmpty(invokeTimeQueueMapKey)) {
            return null;
        }
        try {
            Context context = SdkRunTime.getInstance().getContext();
            if (context == null) {
                MspLog.e("RateLimitManager", "Context is null, cannot get ipc_invoke_time_queue from sp");
                return null;
            }
            SharedPreferencesHelper sp = new SharedPreferencesHelper(context, RateLimitUtil.spliceProcessNameToStr("msp_ipc_rate_limit_strategy"), Context.MODE_PRIVATE);
            String queueStr = (String) sp.getValue(invokeTimeQueueMapKey, "");
            return RateLimitUtil.stringToQueue(queueStr, ",");
        } catch (Exception e) {
            MspLog.e("RateLimitManager", e);
        }
        return null;
    }

}
