/*
 * Passes each input event from the platform's callback stub unchanged to the wrapped client Stub,
 * on the calling thread.
 */
package com.heytap.addon.os;

import android.os.RemoteException;
import android.view.InputEvent;

class InputCallBackImpl extends android.os.IOplusExInputCallBack.Stub {
	IOplusExInputCallBack.Stub stub;
	
	public InputCallBackImpl(IOplusExInputCallBack.Stub stub) {
		this.stub = stub;
	}

	@Override
	public void onInputEvent(InputEvent event) throws RemoteException {
		stub.onInputEvent(event);
	}
}
