// Stand-in for the platform wrapper SDK's UserHandle: the calling user's id.
package com.oplus.wrapper.os;

import com.oplus.compat.os.UserHandleNative;

public class UserHandle {
    public static int myUserId() {
        return UserHandleNative.myUserId();
    }
}
