/*
 * Holds the build's release flag as a constant that common code can read.
 */
package com.ixtavio.acs.cmn;

import com.ixtavio.acs.st.cmn.BuildConfig;

public abstract class BuildInfoUtil {
    public static final boolean IS_RELEASE_SERVER = BuildConfig.IS_RELEASE;
}
