/*
 * Keeps the path of a hidden ".acs_v2" directory under the app's internal files directory.
 * initAcsFileStoragePath must run first; until then getAcsFileStoragePath returns the initial
 * empty value and logs a warning.
 */
package com.ixtavio.acs.base.ad.api;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.overseas.ad.api.utils.AdLogUtils;

import java.io.File;

public abstract class MatStoragePathTools {
    public static String ACS_HIDDEN_FILE_STORAGE_PATH = "";

    public static String getAcsFileStoragePath() {
        if (TextUtils.isEmpty(ACS_HIDDEN_FILE_STORAGE_PATH)) {
            AdLogUtils.d("MatStoragePathTools","getAcsFileStoragePath failed, must initAcsFileStoragePath first!");
        }
        return ACS_HIDDEN_FILE_STORAGE_PATH;
    }

    /**
     * A null context leaves any previously stored path untouched. Only the path string is built
     * here; no directory is created.
     */
    public static void initAcsFileStoragePath(Context context) {
        if (context == null) {
            AdLogUtils.d("MatStoragePathTools","initAcsFileStoragePath failed, context is null!");
            return;
        }
        // Result shape: "<filesDir>" + separator + ".acs_v2", for example ".../files/.acs_v2".
        ACS_HIDDEN_FILE_STORAGE_PATH = context.getApplicationContext().getFilesDir()
                + File.separator + ".acs_v2";
        AdLogUtils.d("MatStoragePathTools","initAcsFileStoragePath:" + ACS_HIDDEN_FILE_STORAGE_PATH);
    }
}
