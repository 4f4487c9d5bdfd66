/*
 * Binder interface type for a rewarded adapter, with no methods declared.
 */
package app.ads.mediation;

import android.os.IInterface;

public interface RewardedAdapter extends IInterface {
}
