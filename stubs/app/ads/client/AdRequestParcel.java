// Ads SDK stand-in: the parcel that carries an ad request to a mediation adapter.
package app.ads.client;

import android.os.Parcel;
import android.os.Parcelable;

public final class AdRequestParcel implements Parcelable {

    public static final Parcelable.Creator<AdRequestParcel> CREATOR = new Parcelable.Creator<AdRequestParcel>() {
        @Override
        public AdRequestParcel createFromParcel(Parcel in) {
            return new AdRequestParcel();
        }

        @Override
        public AdRequestParcel[] newArray(int size) {
            return new AdRequestParcel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, unlike the SDK's parcel, which carries the request's fields.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
    }
}
