// Stand-in for the platform's android.telephony.ValbeRenTelephonyManager: per-slot SIM queries, on TelephonyManager.
package android.telephony;

import android.content.Context;

public class ValbeRenTelephonyManager {
    private final TelephonyManager mTelephonyManager;

    private ValbeRenTelephonyManager(Context context) {
        mTelephonyManager = context.getSystemService(TelephonyManager.class);
    }

    public static ValbeRenTelephonyManager getDefault(Context context) {
        return new ValbeRenTelephonyManager(context);
    }

    public boolean hasIccCardGemini(int slotId) {
        int state = mTelephonyManager.getSimState(slotId);
        return state != TelephonyManager.SIM_STATE_ABSENT && state != TelephonyManager.SIM_STATE_UNKNOWN;
    }
}
