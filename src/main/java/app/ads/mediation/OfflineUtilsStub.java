/*
 * Base for in-process OfflineUtils implementations, with asInterface to resolve a received binder.
 */
package app.ads.mediation;

import android.os.IBinder;
import android.os.IInterface;

public abstract class OfflineUtilsStub extends StubBase implements OfflineUtils {

    protected OfflineUtilsStub() {
        super(null);
    }
    /**
     * Returns null for null, the object itself when it lives in this process, and otherwise a new
     * OfflineUtilsProxy.
     */
    public static OfflineUtils asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }

        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.offline.IOfflineUtils");
        if (queryLocalInterface instanceof OfflineUtils) {
            return (OfflineUtils) queryLocalInterface;
        }

        return new OfflineUtilsProxy(iBinder);
    }
}
