/*
 * Asks a remote creator for an OfflineUtils. It writes the context and params binders plus an int,
 * waits for the reply, and turns the returned binder into a local object or an OfflineUtilsProxy.
 */
package app.ads.mediation;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class OfflineUtilsCreatorProxy extends ProxyBase implements OfflineUtilsCreator {

    OfflineUtilsCreatorProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.offline.IOfflineUtilsCreator");
    }

    @Override
    public final OfflineUtils createOfflineUtils(IObjectWrapper context, OfflineParamsParcel params, int flags) {
        Parcel parcel = obtainParcel();
        ParcelUtils.writeStrongInterface(parcel, context);
        ParcelUtils.writeStrongInterface(parcel, params);
        // The int is the constant below, and the reader consumes context, params and then this int
        // in that order.
        parcel.writeInt(233702000);
        // The reply parcel comes back to this method, which recycles it before returning.
        Parcel reply = transactAndGetReply(1, parcel);
        // The binder must be read before reply is recycled below. A null binder gives null, and
        // a same-process object is returned without a proxy.
        IBinder readStrongBinder = reply.readStrongBinder();
        OfflineUtils offlineUtils;
        if (readStrongBinder == null) {
            offlineUtils = null;
        } else {
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.ads.internal.offline.IOfflineUtils");
            offlineUtils = queryLocalInterface instanceof OfflineUtils ? (OfflineUtils) queryLocalInterface : new OfflineUtilsProxy(readStrongBinder);
        }
        reply.recycle();
        return offlineUtils;
    }
}
