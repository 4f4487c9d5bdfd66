/*
 * Field-less parcelable. Writing adds nothing, and CREATOR returns a new instance without
 * consuming data. When sent with ParcelUtils only the presence flag is on the wire, so a decoded
 * value is a fresh MediationExtrasParcel rather than the sender's object.
 */
package app.ads.mediation;

import android.os.Parcel;
import android.os.Parcelable;

public final class MediationExtrasParcel implements Parcelable {

    public static final Parcelable.Creator<MediationExtrasParcel> CREATOR = new Parcelable.Creator<MediationExtrasParcel>() {
        @Override
        public MediationExtrasParcel createFromParcel(Parcel in) {
            return new MediationExtrasParcel();
        }

        @Override
        public MediationExtrasParcel[] newArray(int size) {
            return new MediationExtrasParcel[size];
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
