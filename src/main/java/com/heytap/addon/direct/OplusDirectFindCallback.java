/*
 * An empty abstract callback type wrapped by OplusDirectFindCallbackAdapter.
 */
package com.heytap.addon.direct;

public abstract class OplusDirectFindCallback {
}
