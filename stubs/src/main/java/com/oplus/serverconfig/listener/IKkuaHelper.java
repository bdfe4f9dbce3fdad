// Stand-in for the server config SDK's IKkuaHelper: supplies the user agent sent with config requests.
package com.oplus.serverconfig.listener;

public interface IKkuaHelper {
    String getKkua();
}
