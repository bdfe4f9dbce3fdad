/*
 * Mutable result of a key registration. Flags start false, the exception starts null, and the code
 * and expiry time start at -1 until set. mExpireTime has no accessor and is reached only through
 * the public field.
 */
package com.ixsalin.cryptography.keymanager.entity;

public class KeyRegisterResponse {

    public String mAccessId;
    public boolean isSuccess = false;
    public boolean isNoNeedReset = false;
    public boolean isSignWithTrustRoot = false;
    /**
     * Null unless setException was called, so isSuccess and this field are not linked
     * automatically.
     */
    public Exception mException = null;
    public int mExceptionCode = -1;
    public long mExpireTime = -1;

    public String getAccessId() {
        return mAccessId;
    }

    public Exception getException() {
        return mException;
    }

    public int getExceptionCode() {
        return mExceptionCode;
    }

    public boolean isNoNeedReset() {
        return isNoNeedReset;
    }

    public boolean isSignWithTrustRoot() {
        return isSignWithTrustRoot;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setAccessId(String accessId) {
        this.mAccessId = accessId;
    }

    public void setException(Exception e) {
        this.mException = e;
    }

    public void setExceptionCode(int exceptionCode) {
        this.mExceptionCode = exceptionCode;
    }

    public void setNoNeedReset(boolean noNeedReset) {
        isNoNeedReset = noNeedReset;
    }

    public void setSignWithTrustRoot(boolean signWithTrustRoot) {
        isSignWithTrustRoot = signWithTrustRoot;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }
}
