/*
 * Binder interface type for offline parameters, declaring no methods of its own.
 */
package app.ads.mediation;

import android.os.IInterface;

public interface OfflineParamsParcel extends IInterface {
}
