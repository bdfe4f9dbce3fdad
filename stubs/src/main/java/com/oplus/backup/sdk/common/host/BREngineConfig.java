// Stand-in for the backup SDK's BREngineConfig: what the backup app tells a plugin about the run (who started
// it and where the backup files live).
package com.oplus.backup.sdk.common.host;

public class BREngineConfig {
    private final String mSource;
    private final String mBackupRootPath;
    private final String mRestoreRootPath;

    public BREngineConfig(String source, String backupRootPath, String restoreRootPath) {
        mSource = source;
        mBackupRootPath = backupRootPath;
        mRestoreRootPath = restoreRootPath;
    }

    public String getSource() {
        return mSource;
    }

    public String getBackupRootPath() {
        return mBackupRootPath;
    }

    public String getRestoreRootPath() {
        return mRestoreRootPath;
    }
}
