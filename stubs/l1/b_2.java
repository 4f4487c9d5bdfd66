// Ads SDK stand-in: a rewarded ad; loads like g1.a_2, and showing it counts as watched, so the reward comes at once.
package l1;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

import z0.i_2;
import z0.l_2;

public class b_2 {
    private final String adUnitId;

    private b_2(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Calls back at once, before returning, on the caller's thread, while the SDK loads
     * asynchronously and calls back later.
     */
    public static void a(Context context, String adUnitId, AdRequest request, c_2 callback) {
        i_2 error = i_2.forUnitId(adUnitId);
        if (error != null) {
            callback.a(error);
        } else {
            callback.b(new b_2(adUnitId));
        }
    }

    public void b(Activity activity, l_2 listener) {
        Log.i("RewardedAd", "Rewarded ad shown for " + adUnitId);
        listener.a(new a_2());
    }
}
