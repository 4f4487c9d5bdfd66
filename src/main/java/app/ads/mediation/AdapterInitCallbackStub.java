/*
 * Turns a binder into an AdapterInitCallback. A null binder gives null. A binder whose local
 * interface under the callback descriptor is already an AdapterInitCallback gives that same
 * object, so no parcelling happens in-process. Any other binder is wrapped in a new
 * AdapterInitCallbackProxy.
 */
package app.ads.mediation;

import android.os.IBinder;
import android.os.IInterface;

public abstract class AdapterInitCallbackStub extends StubBase implements AdapterInitCallback {

    protected AdapterInitCallbackStub() {
        super(null);
    }

    public static AdapterInitCallback asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }

        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.initialization.IAdapterInitializationCallback");
        if (queryLocalInterface instanceof AdapterInitCallback) {
            return (AdapterInitCallback) queryLocalInterface;
        }

        return new AdapterInitCallbackProxy(iBinder);
    }
}
