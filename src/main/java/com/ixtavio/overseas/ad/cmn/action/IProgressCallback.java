/*
 * Receives a status code, an error code and a completion percentage for a tracked package.
 */
package com.ixtavio.overseas.ad.cmn.action;

public interface IProgressCallback {
    void onProgressCallback(int status, int error, float percentage);
}
