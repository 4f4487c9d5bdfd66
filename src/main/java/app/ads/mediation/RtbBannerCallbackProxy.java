/*
 * Proxy that reports a banner load failure to a remote callback. It writes the error into a fresh
 * parcel and sends it as transaction code 3.
 */
package app.ads.mediation;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.ads.internal.client.g0_2;

public final class RtbBannerCallbackProxy extends ProxyBase implements RtbBannerCallback {

    RtbBannerCallbackProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.mediation.client.rtb.IBannerCallback");
    }

    @Override
    public final void onAdFailedToLoad(g0_2 error) {
        Parcel parcel = obtainParcel();
        ParcelUtils.writeParcelableRequired(parcel, error);
        transact(3, parcel);
    }
}
