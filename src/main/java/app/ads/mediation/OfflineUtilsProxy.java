/*
 * Sends OfflineUtils calls over a binder. Each method starts a request with the interface token,
 * writes its arguments in declaration order, and transacts. Each then waits for a reply that is
 * read only for its exception header.
 */
package app.ads.mediation;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * Codes follow OfflineUtils' order: launchIntent 1, showDialog 2, close 3.
 */
public final class OfflineUtilsProxy extends ProxyBase implements OfflineUtils {

    OfflineUtilsProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.offline.IOfflineUtils");
    }

    @Override
    public final void launchIntent(Intent intent) {
        Parcel parcel = obtainParcel();
        // A null intent goes as a lone 0; otherwise a 1 is written, followed by the intent's own
        // fields.
        ParcelUtils.writeParcelable(parcel, intent);
        transact(1, parcel);
    }

    @Override
    public final void showDialog(IObjectWrapper context, String title, String message) {
        Parcel parcel = obtainParcel();
        // Only the wrapper's binder is written, so a null context arrives as a null binder and
        // keeps the two strings in place.
        ParcelUtils.writeStrongInterface(parcel, context);
        parcel.writeString(title);
        parcel.writeString(message);
        transact(2, parcel);
    }

    @Override
    public final void close() {
        transact(3, obtainParcel());
    }
}
