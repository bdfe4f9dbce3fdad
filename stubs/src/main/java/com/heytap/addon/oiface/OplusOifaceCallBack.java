// Stand-in for the platform addon's OplusOifaceCallBack: the client callback an OplusOiFaceManager holds.
package com.heytap.addon.oiface;

public interface OplusOifaceCallBack {
}
