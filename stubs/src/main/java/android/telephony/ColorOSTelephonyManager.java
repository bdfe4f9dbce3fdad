// Stand-in for the platform's android.telephony.ColorOSTelephonyManager: per-slot SIM queries, on TelephonyManager.
package android.telephony;

import android.content.Context;

public class ColorOSTelephonyManager {
    private final TelephonyManager mTelephonyManager;

    private ColorOSTelephonyManager(Context context) {
        mTelephonyManager = context.getSystemService(TelephonyManager.class);
    }

    public static ColorOSTelephonyManager getDefault(Context context) {
        return new ColorOSTelephonyManager(context);
    }

    public boolean hasIccCardGemini(int slotId) {
        int state = mTelephonyManager.getSimState(slotId);
        return state != TelephonyManager.SIM_STATE_ABSENT && state != TelephonyManager.SIM_STATE_UNKNOWN;
    }
}
