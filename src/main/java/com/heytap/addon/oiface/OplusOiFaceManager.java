/*
 * Holds the callback slot that OplusOiFaceManagerCallback reads on each notification.
 */
package com.heytap.addon.oiface;

public abstract class OplusOiFaceManager {
	OplusOifaceCallBack mIofaceCallBack;
}
