/*
 * Wraps whichever platform split-screen manager the device offers behind one lazily created,
 * process-wide instance. getInstance picks the backing manager once, by API level, and later calls
 * branch on the same level test, so the field that gets read is always the one that was set.
 */
package com.heytap.addon.splitscreen;

import com.calvofen.splitscreen.ColorSplitScreenManager;
import com.heytap.addon.utils.VersionUtils;

public class OplusSplitScreenManager {

    /**
     * Volatile so that a thread skipping the lock in getInstance sees a fully built instance; the
     * object is created once and then shared.
     */
    public static volatile OplusSplitScreenManager sInstance;
    public com.oplus.splitscreen.OplusSplitScreenManager mOplusSplitScreenManager;
    public ColorSplitScreenManager mColorSplitScreenManager;

    public OplusSplitScreenManager(com.oplus.splitscreen.OplusSplitScreenManager sm) {
        mOplusSplitScreenManager = sm;
    }

    public OplusSplitScreenManager(ColorSplitScreenManager sm) {
        mColorSplitScreenManager = sm;
    }

    public static OplusSplitScreenManager getInstance() {
        if (sInstance == null) {
            synchronized (OplusSplitScreenManager.class) {
                // Checked again under the lock because two threads can both pass the first null
                // test; without this, each would build its own instance.
                if (sInstance == null) {
                    if (VersionUtils.greaterOrEqualsToR()) {
                        sInstance =
                                new OplusSplitScreenManager(
                                        com.oplus.splitscreen.OplusSplitScreenManager.getInstance());
                    } else {
                        sInstance =
                                new OplusSplitScreenManager(ColorSplitScreenManager.getInstance());
                    }
                }
            }
        }
        return sInstance;
    }

    public boolean isInSplitScreenMode() {
        // Below API 30 the answer is fixed at false; the Color manager held by such instances is
        // not consulted here.
        if (VersionUtils.greaterOrEqualsToR()) {
            return mOplusSplitScreenManager.isInSplitScreenMode();
        } else {
            return false;
        }
    }
}
