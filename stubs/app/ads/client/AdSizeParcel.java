// Ads SDK stand-in: the parcel that carries an ad size to a mediation adapter.
package app.ads.client;

import android.os.Parcel;
import android.os.Parcelable;

public final class AdSizeParcel implements Parcelable {

    public static final Parcelable.Creator<AdSizeParcel> CREATOR = new Parcelable.Creator<AdSizeParcel>() {
        @Override
        public AdSizeParcel createFromParcel(Parcel in) {
            return new AdSizeParcel();
        }

        @Override
        public AdSizeParcel[] newArray(int size) {
            return new AdSizeParcel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, unlike the SDK's parcel, which carries the ad size.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
    }
}
