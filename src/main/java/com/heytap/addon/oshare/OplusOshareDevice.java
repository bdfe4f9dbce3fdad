/*
 * Wraps a share device object and picks its delegate by VersionUtils.greaterOrEqualsToR(). The
 * constructor sets only the mOplusOshareDevice field, while toString and equals both read
 * whichever field the version check selects.
 */
package com.heytap.addon.oshare;

import com.calvofen.oshare.ColorOshareDevice;
import com.heytap.addon.utils.VersionUtils;

public class OplusOshareDevice {
    public com.oplus.oshare.OplusOshareDevice mOplusOshareDevice;
    public ColorOshareDevice mColorOshareDevice;

    public OplusOshareDevice(com.oplus.oshare.OplusOshareDevice oplusOshareDevice) {
        this.mOplusOshareDevice = oplusOshareDevice;
    }

    @Override
    public String toString() {
        if (VersionUtils.greaterOrEqualsToR()) {
            return mOplusOshareDevice.toString();
        } else {
            return mColorOshareDevice.toString();
        }
    }

    /**
     * Unwraps another wrapper to its version-matching delegate before comparing, so wrappers
     * compare by delegate; any other object goes to the delegate's equals as is.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof OplusOshareDevice) {
            OplusOshareDevice other = (OplusOshareDevice) obj;
            obj = VersionUtils.greaterOrEqualsToR() ? other.mOplusOshareDevice : other.mColorOshareDevice;
        }
        if (VersionUtils.greaterOrEqualsToR()) {
            return mOplusOshareDevice.equals(obj);
        } else {
            return mColorOshareDevice.equals(obj);
        }
    }
}
