/*
 * Declares a binder interface with its descriptor, plus a Stub that turns an IBinder into that
 * interface.
 */
package remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * A binder interface in the shape AIDL gives it: Stub.asInterface returns the local object when the
 * binder lives in this process, else a proxy that holds the remote binder.
 */
public interface RemoteObject extends IInterface {
    String DESCRIPTOR = "remote.RemoteObject";

    abstract class Stub extends Binder implements RemoteObject {
        public static RemoteObject asInterface(IBinder binder) {
            // A null binder gives null, never a wrapper.
            if (binder == null) {
                return null;
            }
            // queryLocalInterface returns an object only when one is attached in this process
            // under DESCRIPTOR. Otherwise the lambda wraps the binder as asBinder, which is
            // IInterface's only method.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof RemoteObject) {
                return (RemoteObject) local;
            }
            return () -> binder;
        }
    }
}
