// Stands in for the push SDK's result callback: the answers of the push service to the client's calls.
package com.heytap.msp.push.callback;

public interface ICallBackResultService {
    void onRegister(int code, String registerID, String appPkg, String miniProgramPkg);

    void onUnRegister(int code, String appPkg, String miniProgramPkg);

    void onSetPushTime(int code, String pushTime);

    void onGetPushStatus(int code, int status);

    void onGetNotificationStatus(int code, int status);

    void onError(int code, String msg, String appPkg, String miniProgramPkg);
}
