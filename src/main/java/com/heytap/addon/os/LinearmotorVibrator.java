/*
 * Gets the linear motor vibrator system service as one of two platform classes, chosen by
 * VersionUtils.greaterOrEqualsToR(), and plays WaveformEffect objects on it.
 */
package com.heytap.addon.os;

import android.content.Context;

import com.heytap.addon.utils.VersionUtils;

public class LinearmotorVibrator {
    public static String LINEARMOTORVIBRATOR_SERVICE;
    public com.oplus.os.LinearmotorVibrator mLinearmotorVibrator;
    public com.oppo.os.LinearmotorVibrator mVibrator;
    static {
        if (VersionUtils.greaterOrEqualsToR()) {
            LINEARMOTORVIBRATOR_SERVICE = "linearmotor";
        } else {
            LINEARMOTORVIBRATOR_SERVICE = "linearmotor";
        }
    }

    public LinearmotorVibrator(Context context) {
        if (VersionUtils.greaterOrEqualsToR()) {
            // If the service is absent, getSystemService returns null, and vibrate then does
            // nothing.
            mLinearmotorVibrator = (com.oplus.os.LinearmotorVibrator)context.getSystemService(LINEARMOTORVIBRATOR_SERVICE);
        } else {
            mVibrator = (com.oppo.os.LinearmotorVibrator)context.getSystemService(LINEARMOTORVIBRATOR_SERVICE);
        }
    }

    public void vibrate(WaveformEffect effect) {
        if (VersionUtils.greaterOrEqualsToR()) {
            if (mLinearmotorVibrator != null) {
                // The effect must come from a Builder on the same branch, since each branch reads
                // only its own field.
                mLinearmotorVibrator.vibrate(effect.mWaveformEffect);
            }
        } else {
            if (mVibrator != null) {
                mVibrator.vibrate(effect.mEffect);
            }
        }
    }
}
