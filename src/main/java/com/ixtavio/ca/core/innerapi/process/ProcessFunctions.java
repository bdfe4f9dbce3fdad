/*
 * A lazily created, process-wide singleton that forwards database, lifecycle and downloader
 * requests to a delegate from the feed UI adapter, returning null when there is no delegate. A
 * function counts as disabled if the local flag covers all of its bits or the delegate disables
 * it.
 */
package com.ixtavio.ca.core.innerapi.process;

import android.content.Context;

import com.ixtavio.ca.core.innerapi.process.database.IDatabase;
import com.ixtavio.ca.core.innerapi.process.lifecycle.ILifecycle;
import com.ixtavio.ca.core.innerapi.provider.MarketRawDownloader;
import com.ixtavio.ca.core.innerapi.provider.Providers;
import com.ixtavio.ca.core.innerapi.utils.AppContext;

public class ProcessFunctions implements IProcessFunctions {

    /**
     * A bit mask starting at 0. Flag 0b0110 disables function 0b0010 but not 0b0011. Function 0
     * always passes the mask test.
     */
    public int mDisableFlag;
    public IProcessFunctions mFunctionsManager;

    public static volatile ProcessFunctions sFunctionManager;
    public ProcessFunctions() {
        // If getFeedUiAdapter returns null, this throws a NullPointerException and getInstance
        // fails.
        mFunctionsManager = Providers.getInstance(AppContext.get()).getFeedUiAdapter().getProcessFunctions(2);
    }
    /**
     * Double-checked locking on a volatile field, so concurrent first calls create only one
     * instance.
     */
    public static ProcessFunctions getInstance() {
        if (sFunctionManager == null) {
            synchronized (ProcessFunctions.class) {
                if (sFunctionManager == null) {
                    sFunctionManager = new ProcessFunctions();
                }
            }
        }
        return sFunctionManager;
    }

    @Override
    public boolean isFunctionDisabled(int function) {
        // Checks the local mask first; the delegate is asked only when the mask does not cover the
        // function.
        if ((mDisableFlag & function) == function
                || mFunctionsManager != null && mFunctionsManager.isFunctionDisabled(function)) {
            return true;
        }
        return false;
    }

    @Override
    public IDatabase getDatabase(Context context) {
        return mFunctionsManager != null ? mFunctionsManager.getDatabase(context) : null;
    }

    @Override
    public ILifecycle getLifecycle(Context context) {
        return mFunctionsManager != null ? mFunctionsManager.getLifecycle(context) : null;
    }

    @Override
    public MarketRawDownloader getRawDownloader(Context context, MarketRawDownloader.MarketDownloadConfigs configs) {
        return mFunctionsManager != null ? mFunctionsManager.getRawDownloader(context, configs) : null;
    }
}
