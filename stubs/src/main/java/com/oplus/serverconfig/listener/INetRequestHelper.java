// Stand-in for the server config SDK's INetRequestHelper: an app-supplied request hook; none is ever set.
package com.oplus.serverconfig.listener;

public interface INetRequestHelper {
}
