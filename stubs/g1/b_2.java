// Ads SDK stand-in: the callback an interstitial load answers, with the ad or with the load error.
package g1;

import z0.i_2;

public abstract class b_2 {
    public abstract void a(i_2 loadAdError);

    public abstract void b(a_2 ad);
}
