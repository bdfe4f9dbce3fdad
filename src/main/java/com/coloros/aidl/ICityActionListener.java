/*
 * Binder interface type that adds no methods to IInterface, so it supplies only asBinder.
 */
package com.coloros.aidl;

import android.os.IInterface;

@SuppressWarnings("unused")
public interface ICityActionListener extends IInterface {
}
