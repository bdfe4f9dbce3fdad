// Stand-in for the split framework's ISplitUpdateManager: knows which plugin modules are installed.
package com.oplus.oms.split.splitdownload;

public interface ISplitUpdateManager {
    SplitUpdateInfo getSplitUpdateInfo(String splitName);
}
