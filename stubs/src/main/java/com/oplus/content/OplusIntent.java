// Stand-in for the platform's OplusIntent: vendor intent flags, which a plain Android system does not read.
package com.oplus.content;

import android.content.Intent;

public class OplusIntent {
    public static void setOplusFlags(Intent intent, int flags) {
        // No such flag field in a plain Intent; the intent is started as it is.
    }
}
