// Stand-in for the platform's android.os.IOplusExInputCallBack: the callback an input event monitor is told through.
package android.os;

import android.view.InputEvent;

public interface IOplusExInputCallBack extends IInterface {
    void onInputEvent(InputEvent event) throws RemoteException;

    abstract class Stub extends Binder implements IOplusExInputCallBack {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
