/*
 * Binder interface type for the adapter initialization callback, declaring no methods.
 */
package app.ads.mediation;

import android.os.IInterface;

public interface AdapterInitCallback extends IInterface {
}
