/*
 * Binder interface for rewarded ad events, each carrying an IObjectWrapper. MediationAdapterStub
 * resolves instances through RewardedVideoAdListenerStub.asInterface for both rewarded load codes.
 */
package app.ads.mediation;

import android.os.IInterface;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface RewardedVideoAdListener extends IInterface {

    void onAdOpened(IObjectWrapper wrapper);

    void onAdFailedToShow(IObjectWrapper wrapper, int errorCode);

    void onUserEarnedReward(IObjectWrapper wrapper, RewardItemParcel rewardItemParcel);

    void onAdClosed(IObjectWrapper wrapper);

    void onAdLoaded(IObjectWrapper wrapper);

    void onAdStarted(IObjectWrapper wrapper);

    void onVideoCompleted(IObjectWrapper wrapper);

    void onAdImpression(IObjectWrapper wrapper);

    void onVideoStarted(IObjectWrapper wrapper);
}
