// Stand-in for the platform's OpEnvironment: which kind of storage volume a path is on.
package com.heytap.environment;

import android.content.Context;
import android.os.Environment;

public final class OpEnvironment {
    public static final int VOLUME_TYPE_UNKNOWN = -1;
    public static final int VOLUME_TYPE_INTERNAL = 0;
    public static final int VOLUME_TYPE_EXTERNAL = 1;

    /** Paths under the data folder are internal, paths under shared storage external. */
    public static int getPathVolumeType(Context context, String path) {
        if (path == null) return VOLUME_TYPE_UNKNOWN;
        if (path.startsWith(Environment.getDataDirectory().getPath())) return VOLUME_TYPE_INTERNAL;
        if (path.startsWith(Environment.getExternalStorageDirectory().getPath())) return VOLUME_TYPE_EXTERNAL;
        return VOLUME_TYPE_UNKNOWN;
    }
}
