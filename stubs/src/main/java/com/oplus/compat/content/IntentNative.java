// Stand-in for the platform compat SDK's IntentNative: vendor intent flags, which a plain Android system does not read.
package com.oplus.compat.content;

import android.content.Intent;

public class IntentNative {
    public static void setOplusFlags(Intent intent, int flags) {
        // No such flag field in a plain Intent; the intent is started as it is.
    }
}
