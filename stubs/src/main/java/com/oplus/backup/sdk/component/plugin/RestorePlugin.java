// Stand-in for the backup SDK's RestorePlugin: a plugin the backup app asks to read the app's data back.
package com.oplus.backup.sdk.component.plugin;

import android.os.Bundle;

public abstract class RestorePlugin extends BRPlugin {
    public abstract void onRestore(Bundle extras);
}
