/*
 * Holds one static IProtoManagerDelegate through the INSTANCE singleton; setDelegate overwrites it
 * for every caller, and passing null clears it.
 */
package com.ixtavio.acs.base.ad.api.delegate;

public final class ProtoManagerDelegate implements IProtoManagerDelegate {

	public static final ProtoManagerDelegate INSTANCE = new ProtoManagerDelegate();
	public static IProtoManagerDelegate delegate;

	public final void setDelegate(IProtoManagerDelegate delegate) {
		ProtoManagerDelegate.delegate = delegate;
	}

}
