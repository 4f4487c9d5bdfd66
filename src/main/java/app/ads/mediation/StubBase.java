/*
 * Server half of a binder interface. onTransact first checks the caller's interface token against
 * this stub's descriptor. It then hands the code and data to the subclass's dispatchTransaction,
 * whose boolean tells the binder whether the code was handled.
 */
package app.ads.mediation;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class StubBase extends Binder implements IInterface {

    protected StubBase(String descriptor) {
        // Registers this object as its own local interface, so queryLocalInterface on this binder
        // returns the stub itself and in-process callers can skip parcelling.
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // A request written with another descriptor throws SecurityException here, before any
        // argument is read or any handler runs.
        data.enforceInterface(getInterfaceDescriptor());
        return dispatchTransaction(code, data, reply, flags);
    }

    /**
     * Returns false for a code the stub does not know.
     */
    protected abstract boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags);
}
