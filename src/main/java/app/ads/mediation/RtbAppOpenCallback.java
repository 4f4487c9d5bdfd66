/*
 * Binder callback through which an app open load failure is reported with its error.
 */
package app.ads.mediation;

import android.os.IInterface;

import com.google.android.gms.ads.internal.client.g0_2;

public interface RtbAppOpenCallback extends IInterface {

    void onAdFailedToLoad(g0_2 error);
}
