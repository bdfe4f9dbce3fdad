// Stand-in for the platform's OplusPackageManager: app freeze states and removed preinstalled apps; a plain Android system freezes and removes none.
package android.content.pm;

import android.content.Context;

import com.oplus.compat.content.pm.PackageManagerNative;
import com.oplus.content.OplusRemovableAppInfo;

import java.util.ArrayList;
import java.util.List;

public class OplusPackageManager {
    public static OplusPackageManager getOplusPackageManager(Context context) {
        return new OplusPackageManager();
    }

    public int getOplusFreezePackageState(String packageName, int userId) {
        return PackageManagerNative.OPLUS_STATE_NO_FREEZE;
    }

    public List<OplusRemovableAppInfo> getBusinessAppInfos() {
        return new ArrayList<>();
    }
}
