/*
 * Binder callback that reports a failed banner load with a g0_2 value.
 */
package app.ads.mediation;

import android.os.IInterface;

import com.google.android.gms.ads.internal.client.g0_2;

public interface RtbBannerCallback extends IInterface {

    void onAdFailedToLoad(g0_2 error);
}
