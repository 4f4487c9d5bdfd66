// Ads SDK stand-in: the error parcel sent with a failed ad load.
package com.google.android.gms.ads.internal.client;

import android.os.Parcel;
import android.os.Parcelable;

public final class g0_2 implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, where the SDK's error parcel carries the error's code and message.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
    }
}
