/*
 * Wraps a direct-find result in one of two underlying types, picked by
 * VersionUtils.greaterOrEqualsToR. The platform OplusDirectFindResult is used on R or later, and
 * ColorDirectFindResult otherwise. The constructor fills only the matching field, and toString
 * runs the same check to read it.
 */
package com.heytap.addon.direct;

import com.calvofen.direct.ColorDirectFindResult;
import com.heytap.addon.utils.VersionUtils;

public class OplusDirectFindResult {
    public static String EXTRA_ERROR = null;
    public com.oplus.direct.OplusDirectFindResult mOplusDirectFindResult = null;
    public ColorDirectFindResult mColorDirectFindResult = null;

    static {
        if (VersionUtils.greaterOrEqualsToR()) {
            // Both branches assign the same key, so EXTRA_ERROR does not depend on the version.
            EXTRA_ERROR = "direct_find_error";
        } else {
            EXTRA_ERROR = "direct_find_error";
        }
    }

    public OplusDirectFindResult() {
        // After construction exactly one of the two result fields is non-null.
        if (VersionUtils.greaterOrEqualsToR()) {
            this.mOplusDirectFindResult = new com.oplus.direct.OplusDirectFindResult();
        } else {
            this.mColorDirectFindResult = new ColorDirectFindResult();
        }
    }

    @Override
    public String toString() {
        if (VersionUtils.greaterOrEqualsToR()) {
            return mOplusDirectFindResult.toString();
        } else {
            return this.mColorDirectFindResult.toString();
        }
    }

    /**
     * Only the platform field is set here, so toString shows this value only on R or later.
     */
    public void setOplusDirectFindResult(com.oplus.direct.OplusDirectFindResult result) {
        this.mOplusDirectFindResult = result;
    }
}
