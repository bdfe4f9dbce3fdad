/*
 * Reads the game center's OAPS version from its manifest meta-data as a float.
 */
package com.fenrenia.oaps;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.fenrenia.oaps.Util.SimpleStringConverter;
import com.fenrenia.oaps.compatible.base.launcher.OapsLog;

public abstract class GameCenterVersion {
    /**
     * Reads "oaps_version" from the game center's meta-data, falling back to the default provider.
     */
    public static float getGameCenterVersion(Context context) {
        String pkgName = SimpleStringConverter.getPkgGameCenter();
        float res = -1;
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
            if (ai.metaData != null && ai.metaData.containsKey("oaps_version")) {
                Object obj = ai.metaData.get("oaps_version");
                if (obj != null) {
                    // The value may be stored as a number or as text; text is parsed with
                    // Float.valueOf, so "2.5" gives 2.5, and non-numeric text throws into the
                    // Throwable handler below.
                    if (obj instanceof Number) {
                        res = ((Number) obj).floatValue();
                    } else {
                        res = Float.valueOf(obj.toString());
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException nnfe) {
            OapsLog.e(nnfe);
        } catch (Throwable e) {
            OapsLog.e(e);
        }
        // Any result that is not positive is replaced by the default provider's version, including
        // the initial -1 left when the package or key is missing; a stored 0 is handled the same
        // way.
        return res > 0 ? res : DefaultVersionProvider.getVersion(context);
    }
}
