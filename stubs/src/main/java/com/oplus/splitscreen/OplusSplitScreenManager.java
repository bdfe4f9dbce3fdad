// Stand-in for the platform's OplusSplitScreenManager; without the vendor split-screen service no split screen is reported.
package com.oplus.splitscreen;

public class OplusSplitScreenManager {
    private static final OplusSplitScreenManager INSTANCE = new OplusSplitScreenManager();

    public static OplusSplitScreenManager getInstance() {
        return INSTANCE;
    }

    public boolean isInSplitScreenMode() {
        return false;
    }
}
