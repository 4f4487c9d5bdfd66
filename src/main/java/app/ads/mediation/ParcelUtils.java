/*
 * Static helpers that proxies and stubs share to write and read nullable parcelables, interface
 * binders and int-encoded booleans. They also check that a request was read to its end. Sender and
 * receiver must use the matching pair of helpers, or the presence flag and the fields after it
 * fall out of line.
 */
package app.ads.mediation;

import android.os.BadParcelableException;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A parcelable goes on the wire as an int, 1 or 0, and when 1 its own fields; an interface as its
 * binder; a boolean as an int.
 */
public final class ParcelUtils {

    private ParcelUtils() {
    }

    public static <T extends Parcelable> T readParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
        // Reads the presence flag first. A 0 means null and nothing more is read; any other value
        // hands the rest of the data to the creator.
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }

    public static void writeParcelable(Parcel parcel, Parcelable p) {
        if (p == null) {
            parcel.writeInt(0);
        } else {
            writeParcelableRequired(parcel, p);
        }
    }

    public static void writeParcelableRequired(Parcel parcel, Parcelable p) {
        parcel.writeInt(1);
        // Flags 0 writes the value as a plain argument, not as a return value.
        p.writeToParcel(parcel, 0);
    }

    public static void writeStrongInterface(Parcel parcel, IInterface iface) {
        parcel.writeStrongBinder(iface == null ? null : iface.asBinder());
    }

    public static boolean readBoolean(Parcel parcel) {
        // Any nonzero int reads as true, so 1 and -1 both give true and only 0 gives false.
        return parcel.readInt() != 0;
    }

    public static void enforceEnd(Parcel parcel) {
        // dataAvail counts the bytes between the read position and the end. An argument the reader
        // never consumed, such as one trailing extra int, therefore makes this throw.
        int unread = parcel.dataAvail();
        if (unread > 0) {
            throw new BadParcelableException("Parcel data not fully consumed, unread size: " + unread);
        }
    }
}
