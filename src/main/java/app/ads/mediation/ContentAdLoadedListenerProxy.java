/*
 * Binder proxy for the content ad loaded listener; it adds nothing beyond ProxyBase's binder and
 * token.
 */
package app.ads.mediation;

import android.os.IBinder;

public final class ContentAdLoadedListenerProxy extends ProxyBase implements ContentAdLoadedListener {

    ContentAdLoadedListenerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.formats.client.IOnContentAdLoadedListener");
    }
}
