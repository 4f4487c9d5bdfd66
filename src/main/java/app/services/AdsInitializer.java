/*
 * Initializes the mobile ads library at most once, and only after AdManager reports that ads may
 * be requested; if that check fails, the flag stays clear so a later initialize call tries again.
 */
package app.services;

import android.content.Context;

import app.ads.InitListener;
import app.ads.InitStatus;

import com.norreNex.AdManager;
import com.google.android.gms.ads.MobileAds;

public class AdsInitializer {
    private static AdsInitializer instance;
    private boolean initialized = false;
    private Context context;

    private AdsInitializer(Context context) {
        this.context = context;
    }

    /**
     * Only the first caller's Context is kept; contexts passed on later calls are ignored.
     */
    public static synchronized AdsInitializer getInstance(Context context) {
        if (instance == null) {
            instance = new AdsInitializer(context);
        }
        return instance;
    }

    public synchronized void initialize() {
        if (initialized) {
            return;
        }

        AdManager managerInstance = AdManager.getInstance(context);
        if (managerInstance.canRequestAds()) {
            MobileAds.a(context, new InitListener() {
                @Override
                public void onInitialized(InitStatus initializationStatus) {
                    // MobileAds initialized
                }
            });
            initialized = true;
        }
    }
}
