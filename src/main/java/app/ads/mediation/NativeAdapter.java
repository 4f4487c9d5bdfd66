/*
 * Binder interface type for a native adapter, with no methods declared.
 */
package app.ads.mediation;

import android.os.IInterface;

public interface NativeAdapter extends IInterface {
}
