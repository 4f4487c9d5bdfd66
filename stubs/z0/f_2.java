// Ads SDK stand-in: the banner ad view; a loaded banner is a child view of the set size naming its ad unit.
package z0;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;

public class f_2 extends FrameLayout {
    private d_2 adSize;
    private String adUnitId;

    public f_2(Context context) {
        super(context);
    }

    public void setAdSize(d_2 adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void b(AdRequest request) {
        i_2 error = i_2.forUnitId(adUnitId);
        // A missing unit id only logs a warning here, while the SDK's loadAd throws
        // IllegalStateException instead.
        if (error != null) {
            Log.w("AdView", error.toString());
            return;
        }
        removeAllViews();
        TextView banner = new TextView(getContext());
        banner.setText("Ad: " + adUnitId);
        float density = getResources().getDisplayMetrics().density;
        addView(banner, new LayoutParams((int) (adSize.width * density), (int) (adSize.height * density)));
        Log.i("AdView", "Banner ad loaded for " + adUnitId);
    }
}
