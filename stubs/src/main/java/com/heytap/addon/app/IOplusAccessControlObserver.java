// Stand-in for the platform addon's IOplusAccessControlObserver: the client observer an OplusAccessControlObserver is built for.
package com.heytap.addon.app;

public interface IOplusAccessControlObserver {
}
