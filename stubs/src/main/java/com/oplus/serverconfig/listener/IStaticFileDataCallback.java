// Stand-in for the server config SDK's IStaticFileDataCallback: receives a static file's data; a false answer to a local
// load drops the stored copy.
package com.oplus.serverconfig.listener;

public interface IStaticFileDataCallback {
    boolean onFileDataFetch(String key, String sign, String data);

    void onDataUpdate(String data);
}
