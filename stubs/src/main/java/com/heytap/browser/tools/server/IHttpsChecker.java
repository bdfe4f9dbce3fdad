// Stand-in for the browser tools' IHttpsChecker: tells whether a host can be reached over HTTPS.
package com.heytap.browser.tools.server;

public interface IHttpsChecker {
    void onRegisterHttpsHostCheck(String host);

    boolean isHttpsAlive(String host);
}
