/*
 * Client-side input callback; InputCallBackImpl forwards each platform input event to a Stub
 * subclass.
 */
package com.heytap.addon.os;

import android.view.InputEvent;

public abstract class IOplusExInputCallBack {
    public abstract void onInputEvent(InputEvent event);

    public abstract static class Stub extends IOplusExInputCallBack {
    }
}
