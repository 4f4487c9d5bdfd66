// Ads SDK stand-in: an interstitial ad; a load answers on the calling thread, with an error for an empty or null ad unit id.
package g1;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

import z0.i_2;

public class a_2 {
    private final String adUnitId;

    private a_2(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void a(Context context, String adUnitId, AdRequest request, b_2 callback) {
        i_2 error = i_2.forUnitId(adUnitId);
        if (error != null) {
            callback.a(error);
        } else {
            callback.b(new a_2(adUnitId));
        }
    }

    public void d(Activity activity) {
        // Only logs, where a real interstitial opens full screen over the activity.
        Log.i("InterstitialAd", "Interstitial ad shown for " + adUnitId);
    }
}
