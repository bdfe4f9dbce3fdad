// Stand-in for the backup SDK's BackupPlugin: a plugin the backup app asks to write the app's data.
package com.oplus.backup.sdk.component.plugin;

import android.os.Bundle;

public abstract class BackupPlugin extends BRPlugin {
    public abstract void onBackup(Bundle extras);
}
