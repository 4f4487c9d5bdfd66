/*
 * Acts as the receiving end of a proxy under test: each transaction code is logged in order, the
 * payload is copied for inspection, and the reply is either the preset exception or a binder.
 */
package app.ads.mediation;

import android.os.IBinder;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

/**
 * The far side of a proxy: checks the token, records each code and what followed it, and replies
 * with failure when set, else with replyBinder.
 */
class RecordingRemote extends StubBase {

    final List<Integer> codes = new ArrayList<>();
    Parcel data;
    RuntimeException failure;
    IBinder replyBinder;

    RecordingRemote(String descriptor) {
        super(descriptor);
    }

    @Override
    protected boolean dispatchTransaction(int code, Parcel in, Parcel reply, int flags) {
        codes.add(code);
        // A new Parcel copied from in's current read position to its end and rewound to 0, so a
        // test reads the arguments from their first value; only the latest transaction's data is
        // kept.
        data = Parcel.obtain();
        data.appendFrom(in, in.dataPosition(), in.dataAvail());
        data.setDataPosition(0);
        // With failure set, the proxy side sees that exception; otherwise it sees no exception
        // followed by replyBinder, which may be null.
        if (failure != null) {
            reply.writeException(failure);
        } else {
            reply.writeNoException();
            reply.writeStrongBinder(replyBinder);
        }
        // Returning true marks every code as handled.
        return true;
    }
}
