package app.ads.mediation;

import android.os.IBinder;
import android.os.IInterface;

public abstract class RewardedVideoAdListenerStub extends StubBase implements RewardedVideoAdListener {

    protected RewardedVideoAdListenerStub() {
        super(null);
    }
    /**
     * Returns null for a null binder and the local object when it lives in this process. Otherwise
     * it wraps the binder in a new RewardedVideoAdListenerProxy.
     */
    public static RewardedVideoAdListener asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }

        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.reward.mediation.client.IMediationRewardedVideoAdListener");
        if (queryLocalInterface instanceof RewardedVideoAdListener) {
            return (RewardedVideoAdListener) queryLocalInterface;
        }

        return new RewardedVideoAdListenerProxy(iBinder);
    }
}
