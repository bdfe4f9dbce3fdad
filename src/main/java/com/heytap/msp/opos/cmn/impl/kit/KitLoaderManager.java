/*
 * Loads the "opos_ca_cmn" kit once per process and gives other classes a way to wait for it, read
 * its context and create classes from it. setLoadKitParams stores the timeout and stats reporter,
 * and loadKit2 then starts an asynchronous load together with a timeout task. The first of three
 * outcomes records the result in dealOnLoadResult: the loader's callback, the timeout, or an
 * exception thrown while starting. Callers of getKit block on kitLock until that first result
 * arrives. The state is shared through volatile flags, each guarded by its own lock, so
 * parameters, start, result and waiting never contend with one another.
 */
package com.heytap.msp.opos.cmn.impl.kit;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.msp.kit.load.sdk.Kit;
import com.heytap.msp.kit.load.sdk.KitContext;
import com.heytap.msp.kit.load.sdk.KitLoadManager;
import com.heytap.msp.kit.load.sdk.LoadParams;
import com.heytap.msp.opos.cmn.api.params.LoadKitParams;
import com.heytap.msp.opos.cmn.stat.StatReportManager;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.tp.ThreadPoolTool;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 套件加载管理类<br>
 * Kit loading management class.
 */
public class KitLoaderManager {
    /**
     * Volatile so the double-checked locking in getInstance never publishes a half-built instance.
     */
    private static volatile KitLoaderManager instance;

    /**
     * paramsSet, loadStarted and loadFinished only ever go from false to true, which makes
     * setLoadKitParams, loadKit2 and dealOnLoadResult first-call-wins.
     */
    private volatile boolean paramsSet = false; // 是否设置了参数<br>Whether parameters have been set
    private volatile boolean loadStarted = false; // 是否开始加载<br>Whether loading has started
    private volatile boolean loadFinished = false; // 是否加载结束<br>Whether loading has finished
    private final Object kitLock = new Object(); // 加载套件锁<br>Kit loading lock
    private final Object initLock = new Object(); // 初始化锁<br>Initialization lock
    private final Object resultLock = new Object(); // 结果锁<br>Result lock
    private final Object paramsLock = new Object(); // 参数锁<br>Parameters lock
    /**
     * kitLoaded is separate from loadFinished because waiters test it under kitLock; it becomes
     * true just before loadFinished does.
     */
    private volatile boolean kitLoaded = false; // 标记kit是否加载完成<br>Flag indicating whether kit is loaded
    private volatile Kit kit; // kit实例<br>Kit instance
    private LoadKitParams loadKitParams;

    /**
     * 私有化构造函数<br>Private constructor
     */
    private KitLoaderManager() {
        // Default parameters, so a load started without setLoadKitParams still has a timeout value
        // to read.
        this.loadKitParams = new LoadKitParams.Builder().build();
    }

    /**
     * 获取KitLoaderManager实例对象<br>Get KitLoader Manager instance
     *
     * @return KitLoaderManager instance
     */
    public static KitLoaderManager getInstance() {
        if (instance == null) {
            synchronized (KitLoaderManager.class) {
                if (instance == null) {
                    instance = new KitLoaderManager();
                }
            }
        }
        return instance;
    }

    /**
     * 设置KitLoader参数<br>Set KitLoader parameters
     *
     * @param loadKitParams
     * @return void
     */
    public void setLoadKitParams(LoadKitParams loadKitParams) {
        // First call wins: later parameters are ignored. Parameters set after loadKit2 has run no
        // longer affect the timeout that is already scheduled.
        synchronized (paramsLock) {
            if (!paramsSet) {
                paramsSet = true;
                this.loadKitParams = loadKitParams;
                StatReportManager.getInstance().setReporter(loadKitParams.statReporter);
            }
        }
    }

    /**
     * 加载kit<br>Load kit
     */
    public void loadKit2(Context context) {
        // initLock serializes concurrent starters; loadStarted makes every call after the first a
        // no-op.
        synchronized (initLock) {
            if (loadStarted) {
                return;
            }
            final long startTime = System.currentTimeMillis();
            try {
                LogTool.i("KitLoaderManager", "loadKit start hostApiCode:1001000");
                // A null context throws here, and the catch block turns that into result code
                // 100001.
                final Context ct = context.getApplicationContext();
                //加载超时任务
                ThreadPoolTool.schedule().schedule(new Runnable() {
                    @Override
                    public void run() {
                        // Timeout path: if the kit has not reported within timeOut ms, this
                        // records code 100000 with no kit. Any later real result is then dropped
                        // by the loadFinished check, so the kit stays null for the rest of the
                        // process.
                        dealOnLoadResult(100000, "kit load timeout", null, startTime);
                    }
                }, loadKitParams.timeOut, TimeUnit.MILLISECONDS);
                KitLoadManager.getInstance().loadKit(ct, "opos_ca_cmn", new LoadParams.Builder()
                        .apiHostVersion(1001000)
                        .reInstall(false)
                        .checkAndInstallKitAsync(true)
                        .build(), new KitLoadManager.LoadListener() {
                    @Override
                    public void onLoadResult(int code, String msg, Kit kit) {
                        dealOnLoadResult(code, msg, kit, startTime);
                        LogTool.i("KitLoaderManager", "msp onLoadResult code:" + code + " msg:" + msg);
                    }
                });
            } catch (Throwable e) {
                LogTool.w("KitLoaderManager", "loadKit", e);
                // Failing to start counts as a finished load, so threads blocked in getKit are
                // released instead of waiting forever.
                dealOnLoadResult(100001, e.getMessage(), null, startTime);
            } finally {
                // Set in finally so a failed start is not retried by later calls.
                loadStarted = true;
            }
        }
    }

    /**
     * 处理加载结果<br>Process loading result
     *
     * @param code
     * @param msg
     * @param kit
     */
    private void dealOnLoadResult(int code, String msg, Kit kit, long startTime) {
        // resultLock together with loadFinished keeps only the first of the callback, timeout and
        // exception outcomes; when the real result arrives first, the timeout task still runs
        // later and returns here.
        synchronized (resultLock) {
            if (loadFinished) {
                return;
            }
            try {
                long loadTime = System.currentTimeMillis() - startTime;
                LogTool.i("KitLoaderManager", "onLoadResult code:" + code + " msg:" + msg + " loadTime:" + loadTime);
                // Only code 0 stores the kit, so a failure callback that carries a kit object
                // still leaves kit null.
                if (code == 0) {
                    KitLoaderManager.this.kit = kit;
                }
                // Wakes threads blocked in waitKitLoad; kit is already assigned, so those threads
                // see the final value.
                notifyKitLoaded();
                loadFinished = true;
                Map<String, String> map = new HashMap<>();
                // type is 0 when a kit is held and 1 when it is not. A timeout, for example,
                // reports type 1, code 100000 and no kitVersionCode entry.
                int type = KitLoaderManager.this.kit != null ? 0 : 1;
                map.put("type", String.valueOf(type));
                map.put("code", String.valueOf(code));
                map.put("msg", msg);
                if (KitLoaderManager.this.kit != null) {
                    map.put("kitVersionCode", String.valueOf(KitLoaderManager.this.kit.getKitVersionCode()));
                }
                map.put("loadTime", String.valueOf(loadTime));
                StatReportManager.getInstance().reportStat(type, map);
            } catch (Throwable e) {
                LogTool.w("KitLoaderManager", "dealOnLoadResult", e);
            }
        }
    }

    /**
     * 获取Kit<br>Get kit instance
     *
     * @return Kit instance
     */
    public Kit getKit(Context context) {
        // Lazily starts the load if nobody has, then blocks the calling thread until some result
        // is recorded. If the kit is still null afterwards, later calls return null at once
        // because loadFinished is true.
        if (kit == null && !loadFinished) {
            loadKit2(context);
            waitKitLoad();
        }
        return kit;
    }

    /**
     * 获取kitContext<br>Get kit context
     *
     * @return KitContext instance
     */
    public KitContext getKitContext(Context context) {
        Kit kit = getKit(context);
        // Null when the load failed or timed out.
        return kit != null ? kit.getKitContext() : null;
    }

    /**
     * @param className
     * @return Object
     * @Description kit get class object from class name
     */
    public Object getKitClassInstance(Context context, String className) {
        // May block while the kit loads.
        Kit kit = getKit(context);
        Object obj = null;
        Throwable throwable = null;
        if (kit != null) {
            if (!TextUtils.isEmpty(className)) {
                try {
                    obj = kit.getKitClassInstance(className);
                } catch (Throwable e) {
                    throwable = e;
                    LogTool.w("KitLoaderManager", "getKitClassInstance", e);
                }
            }
            // A failure is reported for an empty className too, and in that case the throwable
            // passed on is null. Nothing is reported when the kit itself is missing; that case is
            // only logged.
            if (obj == null) {
                StatReportManager.getInstance().reportLoadKitClassInstanceFailed(className, throwable);
            }
        } else {
            LogTool.i("KitLoaderManager", "kit is null");
        }
        LogTool.i("KitLoaderManager", "getKitClassInstance className:" + className + " result:" + (obj != null));
        return obj;
    }

    /**
     * 等待kit加载完成<br>Wait until kit loading has finished
     *
     * @return void
     */
    private void waitKitLoad() {
        try {
            synchronized (kitLock) {
                // The loop guards against spurious wakeups; only notifyKitLoaded sets kitLoaded.
                while (!kitLoaded) {
                    kitLock.wait();
                }
            }
        } catch (InterruptedException e) {
            LogTool.w("KitLoaderManager", "waitKitLoad failed", e);
            // Restores the interrupt flag and returns early, so getKit may then return null before
            // any result has been recorded.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * 通知kit加载完成<br>Notify kit loading completion
     *
     * @return void
     */
    private void notifyKitLoaded() {
        synchronized (kitLock) {
            kitLoaded = true;
            kitLock.notifyAll();
        }
    }
}
