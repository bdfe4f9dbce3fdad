/*
 * Holds one stored authentication record: an auth code with its enable flag, owning uid, package
 * and capability names, expiration, permission bytes and two timestamps. The constructor sets
 * every field except the row id, which setId supplies afterwards.
 */
package com.heytap.shield.authcode.dao;

public class AuthenticationDbBean {
    public int mId;
    public String mAuthCode;
    public boolean mIsEnable;
    public int mUid;
    public String mPackageName;
    public String mCapabilityName;
    public long mExpiration;
    public byte[] mPermissions;
    public long mLastUpdateTime;
    public long mCacheTime;

    /**
     * Leaves mId at its default 0, so a caller that needs the record's id must call setId after
     * construction.
     */
    public AuthenticationDbBean(String authCode, boolean isEnable, int uid, String packageName, String capabilityName, long expiration, byte[] permissions, long lastUpdateTime, long cacheTime) {
        this.mAuthCode = authCode;
        mIsEnable = isEnable;
        this.mUid = uid;
        this.mPackageName = packageName;
        this.mCapabilityName = capabilityName;
        this.mExpiration = expiration;
        // Keeps the caller's array itself rather than a copy, so later changes to that array show
        // through getPermissions.
        this.mPermissions = permissions;
        this.mLastUpdateTime = lastUpdateTime;
        this.mCacheTime = cacheTime;
    }

    public void setId(int id) {
        mId = id;
    }

    public int getId() {
        return mId;
    }

    public String getAuthCode() {
        return mAuthCode;
    }

    public boolean isEnable() {
        return mIsEnable;
    }

    public int getUid() {
        return mUid;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public String getCapabilityName() {
        return mCapabilityName;
    }

    public long getExpiration() {
        return mExpiration;
    }

    public byte[] getPermissions() {
        return mPermissions;
    }

    public long getLastUpdateTime() { return mLastUpdateTime; }

    public long getCacheTime() { return mCacheTime; }
}
