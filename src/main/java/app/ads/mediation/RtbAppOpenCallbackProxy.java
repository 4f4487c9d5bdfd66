/*
 * Proxy that reports an app open load failure to a remote callback. It writes the error into a
 * fresh parcel and sends it as transaction code 4.
 */
package app.ads.mediation;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.ads.internal.client.g0_2;

public final class RtbAppOpenCallbackProxy extends ProxyBase implements RtbAppOpenCallback {

    RtbAppOpenCallbackProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.mediation.client.rtb.IAppOpenCallback");
    }

    @Override
    public final void onAdFailedToLoad(g0_2 error) {
        Parcel parcel = obtainParcel();
        ParcelUtils.writeParcelableRequired(parcel, error);
        transact(4, parcel);
    }
}
