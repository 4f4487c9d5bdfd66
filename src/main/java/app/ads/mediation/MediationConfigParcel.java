/*
 * Parcelable with no fields. writeToParcel writes nothing, and CREATOR builds a new instance
 * without reading, so a round trip uses zero bytes. Through ParcelUtils, only its 1 or 0 presence
 * flag travels, and a received copy is always a fresh object.
 */
package app.ads.mediation;

import android.os.Parcel;
import android.os.Parcelable;

public final class MediationConfigParcel implements Parcelable {

    public static final Parcelable.Creator<MediationConfigParcel> CREATOR = new Parcelable.Creator<MediationConfigParcel>() {
        @Override
        public MediationConfigParcel createFromParcel(Parcel in) {
            return new MediationConfigParcel();
        }

        @Override
        public MediationConfigParcel[] newArray(int size) {
            return new MediationConfigParcel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
    }
}
