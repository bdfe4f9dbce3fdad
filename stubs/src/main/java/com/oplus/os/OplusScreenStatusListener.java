// Stand-in for the platform's OplusScreenStatusListener: told when the screen turns on or off (see android.os.OplusPowerManager).
package com.oplus.os;

public abstract class OplusScreenStatusListener {
    public void onScreenOn() {
    }

    public void onScreenOff() {
    }
}
