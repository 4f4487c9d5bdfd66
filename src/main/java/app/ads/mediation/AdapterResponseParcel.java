/*
 * Binder interface type for an adapter response, declaring no methods of its own.
 */
package app.ads.mediation;

import android.os.IInterface;

public interface AdapterResponseParcel extends IInterface {
}
