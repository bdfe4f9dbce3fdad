// Stand-in for the server config SDK's IInitializedCallback: told when the SDK has been initialised.
package com.oplus.serverconfig.listener;

public interface IInitializedCallback {
    void initialized();
}
