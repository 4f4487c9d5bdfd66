/*
 * Binder proxy for the adapter init callback, adding nothing beyond pairing its descriptor with
 * the given IBinder.
 */
package app.ads.mediation;

import android.os.IBinder;

public final class AdapterInitCallbackProxy extends ProxyBase implements AdapterInitCallback {

    AdapterInitCallbackProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.initialization.IAdapterInitializationCallback");
    }
}
