/*
 * Callbacks an adapter uses to report load outcomes, display events and app events back over a
 * binder. Each method goes as its own transaction code, and some carry an int, strings or a
 * parcelable.
 */
package app.ads.mediation;

import android.os.IInterface;

import com.google.android.gms.ads.internal.client.g0_2;

public interface MediationAdapterListener extends IInterface {

    void onAdFailedToLoad(int errorCode);

    void onAdFailedToLoadDetailed(int errorCode, String errorMessage);

    void onAdFailedToLoadWithError(g0_2 error);

    void onAdLoaded();

    void onAdOpened();

    void onAdClosed();

    void onAdLoadedWithInfo(AdapterResponseParcel adapterResponseParcel, String str);

    void onAdImpression();

    void onAdClicked();

    void onAppEvent(String name, String data);
}
