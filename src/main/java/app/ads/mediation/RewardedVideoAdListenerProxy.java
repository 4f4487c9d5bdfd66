/*
 * Sends rewarded video listener events over a binder. Every event starts with the interface token
 * and then the wrapper's binder. Events with only the wrapper go through send and differ only in
 * their code. The failed-to-show and reward events add one more argument before transacting, so
 * the receiver must read the binder before that argument.
 */
package app.ads.mediation;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * Codes follow RewardedVideoAdListener's order: opened 1, failed to show 2, reward 3, closed 4,
 * loaded 5, started 6, video completed 7, impression 8, video started 9. The wrapper always goes
 * first.
 */
public final class RewardedVideoAdListenerProxy extends ProxyBase implements RewardedVideoAdListener {

    RewardedVideoAdListenerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.reward.mediation.client.IMediationRewardedVideoAdListener");
    }

    /**
     * Common path for the seven wrapper-only events, so the transaction code alone tells them
     * apart on the receiving side.
     */
    private void send(int code, IObjectWrapper wrapper) {
        Parcel parcel = obtainParcel();
        // A null wrapper is still written, as a null binder, so the argument position never
        // shifts.
        ParcelUtils.writeStrongInterface(parcel, wrapper);
        transact(code, parcel);
    }

    @Override
    public final void onAdOpened(IObjectWrapper wrapper) {
        send(1, wrapper);
    }

    @Override
    public final void onAdFailedToShow(IObjectWrapper wrapper, int errorCode) {
        Parcel parcel = obtainParcel();
        ParcelUtils.writeStrongInterface(parcel, wrapper);
        // The error code follows the wrapper as a raw int, with no flag.
        parcel.writeInt(errorCode);
        transact(2, parcel);
    }

    @Override
    public final void onUserEarnedReward(IObjectWrapper wrapper, RewardItemParcel rewardItemParcel) {
        Parcel parcel = obtainParcel();
        ParcelUtils.writeStrongInterface(parcel, wrapper);
        // A null reward item becomes a lone 0. Otherwise a 1 is written and then its fields, which
        // for RewardItemParcel add nothing more.
        ParcelUtils.writeParcelable(parcel, rewardItemParcel);
        transact(3, parcel);
    }

    @Override
    public final void onAdClosed(IObjectWrapper wrapper) {
        send(4, wrapper);
    }

    @Override
    public final void onAdLoaded(IObjectWrapper wrapper) {
        send(5, wrapper);
    }

    @Override
    public final void onAdStarted(IObjectWrapper wrapper) {
        send(6, wrapper);
    }

    @Override
    public final void onVideoCompleted(IObjectWrapper wrapper) {
        send(7, wrapper);
    }

    @Override
    public final void onAdImpression(IObjectWrapper wrapper) {
        send(8, wrapper);
    }

    @Override
    public final void onVideoStarted(IObjectWrapper wrapper) {
        send(9, wrapper);
    }
}
