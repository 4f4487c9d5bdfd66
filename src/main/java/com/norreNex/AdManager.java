package com.norreNex;

import android.app.Activity;
import android.content.Context;

/**
 * Process-wide singleton. The context passed on the first getInstance call builds
 * consentInformation, and contexts passed later are ignored.
 */
public class AdManager {
    private static AdManager instance;
    private d3.c_2 consentInformation;

    public interface ResultCallback {
        void onResult(consent.ConsentFormError result);
    }

    private AdManager(Context context) {
        consentInformation = d3.f_2.a(context);
    }

    /**
     * synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager(context);
        }
        return instance;
    }

    public boolean canRequestAds() {
        return consentInformation.a();
    }

    /**
     * Requests consent form to display before requesting ads
     */
    public void requestConsent(Activity activity, ResultCallback callback) {
        d3.d_2 params = new d3.d_2
                .a_2()
                .b(false)
                .a();

        // The callback gets one result on each path: from the second step after the update
        // succeeds, or the update error itself.
        this.consentInformation.b(activity, params, () -> {
            // The consent information state was updated.
            d3.f_2.b(activity, loadAndShowError -> {
                callback.onResult(loadAndShowError);
            });
        }, requestConsentError -> {
            // Consent gathering failed.
            callback.onResult(requestConsentError);
        });

    }
}
