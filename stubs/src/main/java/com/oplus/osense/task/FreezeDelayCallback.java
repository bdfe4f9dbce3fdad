// Stand-in for the platform resource service's FreezeDelayCallback: answers to freeze-delay requests and cancels.
package com.oplus.osense.task;

public class FreezeDelayCallback {
    public void delayInfo(int requestId, long delayTime, int resultCode) {
    }

    public void cancelInfo(int requestId, int resultCode) {
    }
}
