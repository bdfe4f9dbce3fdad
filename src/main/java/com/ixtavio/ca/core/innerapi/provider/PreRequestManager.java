/*
 * Warms up pre-request data off the calling thread. prepare schedules a business-pool task that
 * initializes the PreRequestDataManager for the context and copies age classification, entry id
 * and minor-mode settings from Providers into its changedInfo. It then schedules prepareClassCode
 * on the IO pool, which builds a mock feed ad and logs how long that took.
 */
package com.ixtavio.ca.core.innerapi.provider;

import android.content.Context;

import com.ixtavio.ca.core.innerapi.utils.FeedUtilities;
import com.ixtavio.ca.mixadpb.api.PreRequestDataManager;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.tp.ThreadPoolTool;

public class PreRequestManager {
    public static volatile PreRequestManager sPreRequestManager;

    /**
     * Double-checked locking over a volatile field, so concurrent first calls still create only
     * one instance.
     */
    public static PreRequestManager getInstance() {
        if (sPreRequestManager == null) {
            synchronized (PreRequestManager.class) {
                if (sPreRequestManager == null) {
                    sPreRequestManager = new PreRequestManager();
                }
            }
        }
        return sPreRequestManager;
    }

    public static void prepareClassCode() {
        ThreadPoolTool.executeIOTask(new Runnable() {
            @Override
            public void run() {
                try {
                    long start = System.currentTimeMillis();
                    // The returned ad is discarded, and any Throwable here is swallowed without
                    // logging.
                    FeedUtilities.createMockFeedAd("");
                    LogTool.dArray("PreRequestManager", "prepareClassCode requestTime = ", ", totalTime: ", System.currentTimeMillis() - start);
                } catch (Throwable e) {
                }
            }
        });
    }

    public void prepare(Context context) {
        ThreadPoolTool.executeBizTask(new Runnable() {
            @Override
            public void run() {
                try {
                    long start = System.currentTimeMillis();
                    PreRequestDataManager manager = PreRequestDataManager.getInstance(context);
                    // prepare runs before changedInfo is filled. An exception in any step skips
                    // the remaining fields and prepareClassCode, and is logged as a warning.
                    manager.prepare();
                    manager.changedInfo.classifyByAge = Providers.getInstance(context).getClassifyByAge();
                    manager.changedInfo.enterId = Providers.getInstance(context).getEnterId();
                    manager.changedInfo.minorsMode = Providers.getInstance(context).isMinorMode();
                    manager.changedInfo.supportMinorsMode = Providers.getInstance(context).supportMinorMode();
                    manager.changedInfo.minorsModeAgeRange = Providers.getInstance(context).getMinorModeAgeRange();
                    prepareClassCode();
                    LogTool.d("PreRequestManager", "prepare costTime = " + (System.currentTimeMillis() - start));
                } catch (Throwable e) {
                    LogTool.w("PreRequestManager", "prepare: ", e);
                }
            }
        });
    }
}
