// Stands in for the ads SDK's log-upload listener.
package com.ixtavio.cmn.an.logan.api;

public interface IUploaderListener {

    void onDontNeedUpload(String msg);

    void onUploaderSuccess();

    void onUploaderFailed(String msg);
}
