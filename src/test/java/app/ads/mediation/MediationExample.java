/*
 * Prints rather than asserts, so its output is the record of each step. The listener stub, the raw
 * request parcels and the safe parcel are all built by hand, in exactly the order their receivers
 * read them.
 */
package app.ads.mediation;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.ads.client.AdRequestParcel;
import app.ads.client.AdSizeParcel;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * Plays the ads SDK's part: sends an adapter a banner load with a listener, isInitialized and an
 * unknown code; the adapter answers through its listener proxy to a binder that prints what
 * arrived; then ParamsParcelCreator reads a parcel written here. Run with
 * mvn -q test -Dtest=MediationExample
 */
@RunWith(RobolectricTestRunner.class)
public class MediationExample {

    /**
     * Renders an argument for printing: strings in quotes, null as the word null, any wrapper as
     * IObjectWrapper whatever its class, and anything else by its simple class name.
     */
    private static String describe(Object o) {
        if (o == null || o instanceof String) {
            return o == null ? "null" : "\"" + o + "\"";
        }
        return o instanceof IObjectWrapper ? "IObjectWrapper" : o.getClass().getSimpleName();
    }

    @Test
    public void run() throws Exception {
        RecordingAdapter adapter = new RecordingAdapter();
        adapter.initialized = true;
        // The anonymous stub registers under the listener descriptor. It decodes code 1 as
        // onAdLoaded and code 9 as two strings. It writes an empty exception header so the
        // caller's readException returns normally.
        StubBase sdkListener = new StubBase(MediationTest.LISTENER) {
            @Override
            protected boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
                String what = code == 1 ? "onAdLoaded()"
                        : code == 9 ? "onAppEvent(" + data.readString() + ", " + data.readString() + ")"
                        : "code " + code;
                System.out.println("SDK listener received " + what);
                reply.writeNoException();
                return true;
            }
        };

        // Arguments follow the order code 1 reads them: wrapper binder, size, request, unit id,
        // listener binder. Any other order would misread fields or leave bytes unread and be
        // refused.
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(MediationTest.ADAPTER);
        data.writeStrongBinder(new IObjectWrapper.Stub() { });
        ParcelUtils.writeParcelable(data, new AdSizeParcel());
        ParcelUtils.writeParcelable(data, new AdRequestParcel());
        data.writeString("banner-unit");
        data.writeStrongBinder(sdkListener);
        adapter.transact(1, data, Parcel.obtain(), 0);
        List<String> args = new ArrayList<>();
        for (Object a : adapter.args) {
            args.add(describe(a));
        }
        System.out.println("Adapter received " + adapter.calls.get(0) + args);
        // Argument 4 is what the adapter built from sdkListener's binder. Calling it sends codes 1
        // and 9 back to that stub, which prints onAdLoaded() and onAppEvent(reward, 10).
        MediationAdapterListener listener = (MediationAdapterListener) adapter.args[4];
        listener.onAdLoaded();
        listener.onAppEvent("reward", "10");

        data = Parcel.obtain();
        data.writeInterfaceToken(MediationTest.ADAPTER);
        Parcel reply = Parcel.obtain();
        // With initialized set to true above, code 13 replies with 1 after the exception header.
        adapter.transact(13, data, reply, 0);
        reply.readException();
        System.out.println("SDK received isInitialized -> " + reply.readInt());
        data = Parcel.obtain();
        data.writeInterfaceToken(MediationTest.ADAPTER);
        // No handler exists for code 29, so transact returns false and the line prints false.
        System.out.println("SDK sent unknown code 29, handled: " + adapter.transact(29, data, Parcel.obtain(), 0));

        Parcel params = Parcel.obtain();
        // Field 8 sits between the known fields to show the reader skips it. The printout is
        // field1=first field2=false field3=5 field4=null, with the unwritten ids keeping their
        // defaults.
        int start = SafeParcelWriter.beginObjectHeader(params);
        SafeParcelWriter.writeString(params, 1, "first", false);
        SafeParcelWriter.writeString(params, 8, "a field this reader does not know", false);
        SafeParcelWriter.writeInt(params, 3, 5);
        SafeParcelWriter.finishObjectHeader(params, start);
        // Rewinds so the creator starts reading at the object header.
        params.setDataPosition(0);
        ParamsParcel read = (ParamsParcel) new ParamsParcelCreator().createFromParcel(params);
        System.out.println("ParamsParcelCreator read field1=" + read.field1 + " field2=" + read.field2
                + " field3=" + read.field3 + " field4=" + read.field4);
    }
}
