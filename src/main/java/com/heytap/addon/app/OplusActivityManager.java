/*
 * Chooses once, at construction, between two platform activity manager classes by
 * VersionUtils.greaterOrEqualsToR(), and forwards calls to whichever one it built.
 */
package com.heytap.addon.app;

import android.app.OppoActivityManager;

import com.heytap.addon.utils.VersionUtils;

import java.util.List;

public class OplusActivityManager {
    public android.app.OplusActivityManager mOplusActivityManager;
    public OppoActivityManager mManager;

    public OplusActivityManager() {
        if (VersionUtils.greaterOrEqualsToR()) {
            mOplusActivityManager = new android.app.OplusActivityManager();
        } else {
            mManager = new OppoActivityManager();
        }
    }

    /**
     * The check is repeated here and must agree with the constructor's, because only the field set
     * by that branch is non-null.
     */
    public void addBackgroundRestrictedInfo(String packageName, List restrictedAbilities) {
        if (VersionUtils.greaterOrEqualsToR()) {
            mOplusActivityManager.addBackgroundRestrictedInfo(packageName, restrictedAbilities);
        } else {
            mManager.addBackgroundRestrictedInfo(packageName, restrictedAbilities);
        }
    }
}
