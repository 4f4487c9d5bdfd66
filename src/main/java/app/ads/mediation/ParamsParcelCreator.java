/*
 * Rebuilds a ParamsParcel from SafeParcel data. It reads the object header to find the end
 * position, then loops over field headers, dispatching on field id and skipping unknown ids. It
 * checks the end before constructing the result.
 */
package app.ads.mediation;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ParamsParcelCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel in) {
        int end = SafeParcelReader.validateObjectHeader(in);
        // Fields absent from the parcel keep these defaults. For example, a parcel holding only
        // field 3 with value 7 yields ParamsParcel(null, false, 7, null).
        boolean b = false;
        String s1 = null, s2 = null;
        int i = 0;

        while (in.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(in);
            // A repeated field id overwrites the earlier value, so the last occurrence wins.
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    s1 = SafeParcelReader.createString(in, header);
                    break;
                case 2:
                    b = SafeParcelReader.readBoolean(in, header);
                    break;
                case 3:
                    i = SafeParcelReader.readInt(in, header);
                    break;
                case 4:
                    s2 = SafeParcelReader.createString(in, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(in, header);
                    break;
            }
        }

        SafeParcelReader.ensureAtEnd(in, end);
        return new ParamsParcel(s1, b, i, s2);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ParamsParcel[i];
    }
}
