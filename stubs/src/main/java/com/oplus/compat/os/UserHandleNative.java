// Stand-in for the platform compat SDK's UserHandleNative: the calling user's id, worked out from the process uid.
package com.oplus.compat.os;

import android.os.Process;

public class UserHandleNative {
    // Uids of one user span this range (android.os.UserHandle.PER_USER_RANGE).
    private static final int PER_USER_RANGE = 100000;

    public static int myUserId() {
        return Process.myUid() / PER_USER_RANGE;
    }
}
