/*
 * Adapts SIM-card queries to the telephony manager available at the current API level. getDefault
 * wraps a new adapter on each call around the platform's default manager, and hasIccCardGemini
 * forwards to it.
 */
package com.heytap.addon.telephony;

import android.content.Context;
import android.telephony.ColorOSTelephonyManager;

import com.heytap.addon.utils.VersionUtils;

public class ValbeRenTelephonyManager {

    public android.telephony.ValbeRenTelephonyManager mValbeRenTelephonyManager;
    public ColorOSTelephonyManager mColorOSTelephonyManager;

    public ValbeRenTelephonyManager(android.telephony.ValbeRenTelephonyManager tm) {
        mValbeRenTelephonyManager = tm;
    }

    public ValbeRenTelephonyManager(ColorOSTelephonyManager tm) {
        mColorOSTelephonyManager = tm;
    }

    public static ValbeRenTelephonyManager getDefault(Context context) {
        if (VersionUtils.greaterOrEqualsToR()) {
            return new ValbeRenTelephonyManager(
                    android.telephony.ValbeRenTelephonyManager.getDefault(context));
        } else {
            return new ValbeRenTelephonyManager(ColorOSTelephonyManager.getDefault(context));
        }
    }

    public boolean hasIccCardGemini(int slotId) {
        // Same version test as getDefault, so it reads the field that was set there; an adapter
        // built directly with the other constructor would hit a null field.
        if (VersionUtils.greaterOrEqualsToR()) {
            return mValbeRenTelephonyManager.hasIccCardGemini(slotId);
        } else {
            return mColorOSTelephonyManager.hasIccCardGemini(slotId);
        }
    }
}
