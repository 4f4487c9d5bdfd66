/*
 * Client half of a binder interface. Subclasses start a request with obtainParcel, which writes
 * this proxy's descriptor token first. They then send it with transact or transactAndGetReply. The
 * request parcel is always recycled in transactAndGetReply after sending, so callers must not use
 * it again.
 */
package app.ads.mediation;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ProxyBase implements IInterface {

    private final IBinder remote;
    private final String descriptor;

    protected ProxyBase(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    protected final Parcel obtainParcel() {
        Parcel parcel = Parcel.obtain();
        // The receiving stub checks this token before reading any argument and refuses a mismatch
        // with SecurityException.
        parcel.writeInterfaceToken(descriptor);
        return parcel;
    }

    /**
     * Sends the request and returns the reply, positioned after its exception header; the caller
     * recycles it.
     */
    protected final Parcel transactAndGetReply(int code, Parcel parcel) {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, parcel, reply, 0);
            // Rethrows any exception the remote side wrote into the reply; otherwise it moves past
            // the header so the result can be read next.
            reply.readException();
            return reply;
        } catch (RemoteException e) {
            reply.recycle();
            throw new IllegalStateException(e);
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
    }

    protected final void transact(int code, Parcel parcel) {
        // For calls without a result, the reply only matters for its exception header and is
        // recycled at once.
        transactAndGetReply(code, parcel).recycle();
    }
}
