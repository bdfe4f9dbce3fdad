// Stands in for the auth SDK's app signature helper: the MD5 of a package's first signing certificate, in hex.
package util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.heytap.mspsdk.util.md5.Md5Util;

public final class AppSignUtils {
    public static final AppSignUtils instance = new AppSignUtils();

    private AppSignUtils() {
    }

    /** null when the package or its signature can't be read. */
    public String getAppSign(Context context, String packageName) {
        try {
            Signature[] signatures = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
            if (signatures == null || signatures.length == 0) {
                return null;
            }
            return Md5Util.getHexString(Md5Util.getDigest("MD5").digest(signatures[0].toByteArray()));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
