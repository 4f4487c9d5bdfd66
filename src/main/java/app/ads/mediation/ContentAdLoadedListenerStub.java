/*
 * Base for content-ad-loaded listeners, with asInterface to turn a received binder into a
 * listener.
 */
package app.ads.mediation;

import android.os.IBinder;
import android.os.IInterface;

public abstract class ContentAdLoadedListenerStub extends StubBase implements ContentAdLoadedListener {

    /**
     * Returns null for a null binder and the local object when the binder's owner is in this
     * process. Otherwise it returns a new ContentAdLoadedListenerProxy that forwards calls over
     * the binder.
     */
    public static ContentAdLoadedListener asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }

        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IOnContentAdLoadedListener");
        if (queryLocalInterface instanceof ContentAdLoadedListener) {
            return (ContentAdLoadedListener) queryLocalInterface;
        }

        return new ContentAdLoadedListenerProxy(iBinder);
    }
    protected ContentAdLoadedListenerStub() {
        super(null);
    }
}
