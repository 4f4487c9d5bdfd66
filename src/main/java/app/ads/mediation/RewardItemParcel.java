/*
 * Parcelable that adds no bytes when written and reports describeContents as 0.
 */
package app.ads.mediation;

import android.os.Parcel;
import android.os.Parcelable;

public final class RewardItemParcel implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
    }
}
