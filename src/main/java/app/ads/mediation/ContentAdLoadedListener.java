/*
 * Binder interface type for the content ad loaded listener, with no methods.
 */
package app.ads.mediation;

import android.os.IInterface;

public interface ContentAdLoadedListener extends IInterface {
}
