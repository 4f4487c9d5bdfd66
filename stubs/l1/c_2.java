// Ads SDK stand-in: the callback a rewarded ad load answers, with the ad or with the load error.
package l1;

import z0.i_2;

public abstract class c_2 {
    public abstract void a(i_2 loadAdError);

    public abstract void b(b_2 ad);
}
