// Ads SDK stand-in: reads the SDK's field-header parcels. Each field is one int header,
// (payload size in bytes << 16) | field id, then its payload; an object starts with a header whose
// id is OBJECT_HEADER and whose size covers all its fields, so unknown fields can be skipped.
package app.ads.safeparcel;

import android.os.BadParcelableException;
import android.os.Parcel;

public final class SafeParcelReader {

    public static final int OBJECT_HEADER = 0x5350;

    private SafeParcelReader() {
    }

    public static int readHeader(Parcel in) {
        return in.readInt();
    }

    public static int getFieldId(int header) {
        return header & 0xFFFF;
    }

    private static int getFieldSize(int header) {
        return header >>> 16;
    }

    public static int validateObjectHeader(Parcel in) {
        int header = readHeader(in);
        int end = in.dataPosition() + getFieldSize(header);
        if (getFieldId(header) != OBJECT_HEADER || end > in.dataSize()) {
            throw new BadParcelableException("Bad object header " + Integer.toHexString(header));
        }
        return end;
    }

    public static String createString(Parcel in, int header) {
        int end = in.dataPosition() + getFieldSize(header);
        String s = in.readString();
        finishObjectHeader(in, end);
        return s;
    }

    public static int readInt(Parcel in, int header) {
        if (getFieldSize(header) != 4) {
            throw new BadParcelableException("Field " + getFieldId(header) + " has " + getFieldSize(header) + " bytes, not 4");
        }
        return in.readInt();
    }

    public static boolean readBoolean(Parcel in, int header) {
        return readInt(in, header) != 0;
    }

    public static void skipUnknownField(Parcel in, int header) {
        in.setDataPosition(in.dataPosition() + getFieldSize(header));
    }

    public static void finishObjectHeader(Parcel in, int end) {
        if (in.dataPosition() != end) {
            throw new BadParcelableException("Expected to end at " + end + " but read to " + in.dataPosition());
        }
    }
}
