// Ads SDK stand-in: the ads SDK's start-up, answering its listener at once on the calling thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

import app.ads.InitListener;
import app.ads.InitStatus;

public class MobileAds {
    private MobileAds() {
    }

    public static void a(Context context, InitListener listener) {
        Log.i("MobileAds", "Mobile ads initialized");
        // Called at once, where the SDK answers only after its start-up completes.
        listener.onInitialized(new InitStatus());
    }
}
