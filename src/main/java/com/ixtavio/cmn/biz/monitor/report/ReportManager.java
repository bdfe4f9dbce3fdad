/*
 * Process-wide singleton that routes each report outcome to listeners. reportSuccess and
 * reportFailed ignore calls with a null context or entity. When isSysStrategySwitch is true, they
 * first notify the lazily created ServerControlReportListener and then each registered listener
 * whose biz type equals the entity's. In every case they finish by notifying the lazily created
 * InnerReportListener. Each listener call has its own try block, so one listener that throws never
 * stops the others.
 */
package com.ixtavio.cmn.biz.monitor.report;

import android.content.Context;

import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.biz.monitor.api.listener.IReportListener;
import com.ixtavio.cmn.biz.monitor.api.listener.ReportEntity;
import com.ixtavio.cmn.biz.monitor.cache.MonitorEntity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * report manager
 */
public class ReportManager {

    /**
     * Business listeners, matched against an entity's biz type. The copy-on-write list lets
     * notification iterate while other threads change the list, without a
     * ConcurrentModificationException.
     */
    public final List<IReportListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Separate locks, so creating one lazy listener never blocks creating the other.
     */
    public static final Object serverLock = new Object();
    public static final Object innerLock = new Object();

    public volatile ServerControlReportListener serverListener = null;
    public volatile InnerReportListener innerListener = null;

    /**
     * Volatile, so the double-checked lock in getInstance publishes a fully constructed manager.
     */
    public volatile static ReportManager instance;

    public static ReportManager getInstance() {
        if (null != instance) {
            return instance;
        }
        synchronized (ReportManager.class) {
            if (null == instance) {
                instance = new ReportManager();
            }
            return instance;
        }
    }

    /**
     * 请求失败
     */
    public void reportFailed(Context context, boolean isSysStrategySwitch, ReportEntity reportEntity) {

        // Example: with isSysStrategySwitch false, only the inner listener hears about the
        // failure. With true, the server listener hears first, then the matching biz listeners,
        // then the inner listener.
        if (context == null || reportEntity == null) {
            return;
        }
        if (isSysStrategySwitch) {
            try {
                IReportListener listener = getServerListener(context);
                if (listener != null) {
                    listener.onFailed(reportEntity);
                }
            } catch (Throwable e) {
                LogTool.w("ReportManager", "serverControl reportFailed", e);
            }
            notifyBizFailed(reportEntity);
        }
        try {
            IReportListener listener = getInnerListener(context);
            if (listener != null) {
                listener.onFailed(reportEntity);
            }
        } catch (Throwable e) {
            LogTool.w("ReportManager", "inner reportFailed", e);
        }
    }

    /**
     * 请求成功
     */
    public void reportSuccess(Context context, boolean isSysStrategySwitch, ReportEntity reportEntity) {

        // Follows the same order and guards as reportFailed, but calls onSuccess.
        if (context == null || reportEntity == null) {
            return;
        }
        if (isSysStrategySwitch) {
            try {
                IReportListener listener = getServerListener(context);
                if (listener != null) {
                    listener.onSuccess(reportEntity);
                }
            } catch (Throwable e) {
                LogTool.w("ReportManager", "serverControl reportSuccess", e);
            }
            notifyBizSuccess(reportEntity);
        }
        try {
            IReportListener listener = getInnerListener(context);
            if (listener != null) {
                listener.onSuccess(reportEntity);
            }
        } catch (Throwable e) {
            LogTool.w("ReportManager", "inner reportSuccess", e);
        }
    }

    /**
     * Double-checked lazy creation. The volatile field is read once into a local for the fast
     * path, and the null check is repeated under serverLock so that two racing threads build only
     * one listener. The context of the first call wins, and later contexts are ignored.
     */
    public final IReportListener getServerListener(Context context) {
        ServerControlReportListener current = serverListener;
        if (current != null) {
            return current;
        }
        synchronized (serverLock) {
            if (serverListener == null) {
                serverListener = new ServerControlReportListener(context);
            }
            return serverListener;
        }
    }

    /**
     * Same pattern as getServerListener, applied to the inner listener and guarded by innerLock.
     */
    public final IReportListener getInnerListener(Context context) {
        InnerReportListener current = innerListener;
        if (current != null) {
            return current;
        }
        synchronized (innerLock) {
            if (innerListener == null) {
                innerListener = new InnerReportListener(context);
            }
            return innerListener;
        }
    }

    /**
     * Does nothing when the entity or its biz type is null or no listener is registered. Otherwise
     * it calls onSuccess on each listener whose getBizType equals the entity's; for example, an
     * entity with biz type "x" reaches only listeners that return "x".
     */
    public final void notifyBizSuccess(ReportEntity reportEntity) {
        if (reportEntity == null) {
            return;
        }
        String bizType = reportEntity.getBizType();
        if (bizType == null) {
            return;
        }
        if (listeners.isEmpty()) {
            return;
        }
        for (IReportListener listener : listeners) {
            try {
                if (bizType.equals(listener.getBizType())) {
                    listener.onSuccess(reportEntity);
                }
            } catch (Throwable e) {
                LogTool.w("ReportManager", "biz listener onSuccess", e);
            }
        }
    }

    /**
     * Mirror of notifyBizSuccess that calls onFailed.
     */
    public final void notifyBizFailed(ReportEntity reportEntity) {
        if (reportEntity == null) {
            return;
        }
        String bizType = reportEntity.getBizType();
        if (bizType == null) {
            return;
        }
        if (listeners.isEmpty()) {
            return;
        }
        for (IReportListener listener : listeners) {
            try {
                if (bizType.equals(listener.getBizType())) {
                    listener.onFailed(reportEntity);
                }
            } catch (Throwable e) {
                LogTool.w("ReportManager", "biz listener onFailed", e);
            }
        }
    }


    /**
     * 构造上报实体
     */
    public static ReportEntity buildReportEntity(MonitorEntity entity) {
        // Always returns a new entity. With a null MonitorEntity none of its setters are called.
        // Without ext info, the trace ids, biz type and url uid are left unset.
        ReportEntity reportEntity = new ReportEntity();
        if (entity != null) {
            reportEntity.setReportUrl(entity.getUrl());
            reportEntity.setNeedRetry(entity.isNeedRetry());
            reportEntity.setExpireTime(entity.getExpiredTime());
            reportEntity.setRetryCount(entity.getRetryCount());
            reportEntity.setStatTransparentMap(entity.getParams());
            MonitorEntity.ExtInfo extInfo = entity.getExtInfo();
            if (extInfo != null) {
                reportEntity.setEventTraceId(extInfo.getEventTraceId());
                reportEntity.setTraceId(extInfo.getTraceId());
                reportEntity.setBizType(extInfo.getBizType());
                reportEntity.setUrlUId(extInfo.getUrlUId());
            }
        }
        return reportEntity;
    }
}
