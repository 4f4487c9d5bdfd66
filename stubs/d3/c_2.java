// Consent SDK stand-in: consent information; no form is ever required, so an update succeeds and allows ad requests.
package d3;

import android.app.Activity;

public class c_2 {
    private boolean canRequestAds;

    c_2() {
    }

    /**
     * Whether ads may be requested: true once a consent information update has succeeded.
     */
    public boolean a() {
        return canRequestAds;
    }

    /**
     * Updates the consent information and answers on the calling thread.
     */
    public void b(Activity activity, d_2 params, a_2 onSuccess, b_2 onFailure) {
        // params and onFailure are ignored, though a real update can fail.
        canRequestAds = true;
        onSuccess.a();
    }
}
