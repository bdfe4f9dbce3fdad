// Stand-in for the split framework's ObtainUserConfirmationDialog: the screen that asks the user to allow a plugin
// download. The framework starts it with the module names and the bytes to fetch; the answer is its result.
package com.oplus.oms.split.core;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class ObtainUserConfirmationDialog extends Activity {
    public static final String EXTRA_MODULE_NAMES = "module_names";
    public static final String EXTRA_TOTAL_BYTES = "total_bytes_to_download";

    protected void onUserConfirm() {
        setResult(RESULT_OK);
    }

    protected void onUserCancel() {
        setResult(RESULT_CANCELED);
    }

    protected List<String> getModuleNames() {
        Intent intent = getIntent();
        ArrayList<String> names = intent == null ? null : intent.getStringArrayListExtra(EXTRA_MODULE_NAMES);
        return names == null ? new ArrayList<>() : names;
    }

    protected long getRealTotalBytesNeedToDownload() {
        Intent intent = getIntent();
        return intent == null ? 0L : intent.getLongExtra(EXTRA_TOTAL_BYTES, 0L);
    }

    protected boolean checkInternParametersIllegal() {
        return getModuleNames().isEmpty();
    }
}
