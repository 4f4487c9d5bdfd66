/*
 * Client-side proxy for the adapter listener. Each callback takes a fresh parcel from
 * obtainParcel, writes its arguments in parameter order and sends it with transact under a fixed
 * code. The remote listener must map each code to the same method. Callbacks without arguments
 * send an empty parcel.
 */
package app.ads.mediation;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.ads.internal.client.g0_2;

public final class MediationAdapterListenerProxy extends ProxyBase implements MediationAdapterListener {

    MediationAdapterListenerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener");
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
        Parcel parcel = obtainParcel();
        parcel.writeInt(errorCode);
        transact(3, parcel);
    }

    /**
     * Writes the code before the message, so the receiver must read an int and then a string.
     * Transaction 22 keeps this apart from plain onAdFailedToLoad under code 3.
     */
    @Override
    public final void onAdFailedToLoadDetailed(int errorCode, String errorMessage) {
        Parcel parcel = obtainParcel();
        parcel.writeInt(errorCode);
        parcel.writeString(errorMessage);
        transact(22, parcel);
    }

    @Override
    public final void onAdFailedToLoadWithError(g0_2 error) {
        Parcel parcel = obtainParcel();
        ParcelUtils.writeParcelableRequired(parcel, error);
        transact(23, parcel);
    }

    @Override
    public final void onAdLoaded() {
        transact(1, obtainParcel());
    }

    @Override
    public final void onAdOpened() {
        transact(2, obtainParcel());
    }

    @Override
    public final void onAdClosed() {
        transact(6, obtainParcel());
    }

    /**
     * The response goes into the parcel as a binder interface, followed by the string.
     */
    @Override
    public final void onAdLoadedWithInfo(AdapterResponseParcel adapterResponseParcel, String str) {
        Parcel parcel = obtainParcel();
        ParcelUtils.writeStrongInterface(parcel, adapterResponseParcel);
        parcel.writeString(str);
        transact(10, parcel);
    }

    @Override
    public final void onAdImpression() {
        transact(8, obtainParcel());
    }

    @Override
    public final void onAdClicked() {
        transact(5, obtainParcel());
    }

    @Override
    public final void onAppEvent(String name, String data) {
        Parcel parcel = obtainParcel();
        parcel.writeString(name);
        parcel.writeString(data);
        transact(9, parcel);
    }
}
