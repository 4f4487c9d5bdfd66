/*
 * Checks both sides of the binder protocol against RecordingAdapter and RecordingRemote under
 * Robolectric. Requests are built as a sender writes them: the token, then the arguments in read
 * order. Replies are read from just after the exception header. The tests cover argument decoding
 * per code, reply values, and rejection of unknown codes, wrong tokens and leftover bytes. They
 * also cover asInterface resolution, proxy codes and layouts, the offline creator, safe-parcel
 * field skipping, and the worker pools. JUnit makes a new instance per test, so each test starts
 * with an adapter that has recorded nothing.
 */
package app.ads.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.BadParcelableException;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.ads.internal.client.g0_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

import app.ads.client.AdRequestParcel;
import app.ads.client.AdSizeParcel;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.dynamic.IObjectWrapper;

@RunWith(RobolectricTestRunner.class)
public class MediationTest {

    /**
     * Interface tokens, one per binder interface. A request must start with the token its receiver
     * registered, or it is refused.
     */
    static final String ADAPTER = "com.google.android.gms.ads.internal.mediation.client.IMediationAdapter";
    static final String LISTENER = "com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener";
    static final String REWARDED = "com.google.android.gms.ads.internal.reward.mediation.client.IMediationRewardedVideoAdListener";
    static final String INIT = "com.google.android.gms.ads.internal.initialization.IAdapterInitializationCallback";
    static final String CONTENT = "com.google.android.gms.ads.internal.formats.client.IOnContentAdLoadedListener";
    static final String OFFLINE = "com.google.android.gms.ads.internal.offline.IOfflineUtils";

    /**
     * Its calls list holds method names and its args array holds the arguments of the latest call,
     * which is how expect reads them.
     */
    private final RecordingAdapter adapter = new RecordingAdapter();
    /**
     * A local wrapper stub. The tests send its binder, and the decoded argument equals this same
     * object.
     */
    private final IObjectWrapper wrapper = new IObjectWrapper.Stub() { };

    /** A binder whose local interface, under descriptor, is an object of the given type. */
    static Binder localBinder(Class<?> type, String descriptor) {
        // Attaches a dynamic proxy of the given type as the binder's local interface, so
        // asInterface on this binder returns that object instead of a proxy. The handler answers
        // asBinder with the binder, equals by identity, and every other method with null.
        Binder binder = new Binder();
        binder.attachInterface((IInterface) Proxy.newProxyInstance(type.getClassLoader(),
                new Class<?>[] {type}, (o, m, a) -> m.getName().equals("asBinder") ? binder : m.getName().equals("equals") ? (Object) (o == a[0]) : null), descriptor);
        return binder;
    }

    /**
     * Fails the test if the receiver reports the code as unhandled. It rethrows any exception the
     * receiver wrote into the reply, and returns the reply positioned at its first result value.
     */
    private Parcel send(String token, int code, Consumer<Parcel> args) throws Exception {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(token);
        args.accept(data);
        Parcel reply = Parcel.obtain();
        assertTrue(adapter.transact(code, data, reply, 0));
        reply.readException();
        return reply;
    }

    /**
     * Sends code to the adapter with each argument written as the SDK does: a String, an int (0 for
     * a null parcelable), a binder (null for none), a typed list, a String[] as a string list, or a
     * parcelable.
     */
    private Parcel call(int code, Object... args) throws Exception {
        return send(ADAPTER, code, p -> {
            for (Object a : args) {
                if (a instanceof String) {
                    p.writeString((String) a);
                } else if (a instanceof Integer) {
                    p.writeInt((Integer) a);
                } else if (a instanceof IBinder || a == null) {
                    p.writeStrongBinder((IBinder) a);
                } else if (a instanceof List) {
                    p.writeTypedList((List) a);
                } else if (a instanceof String[]) {
                    p.writeStringList(Arrays.asList((String[]) a));
                } else {
                    ParcelUtils.writeParcelable(p, (android.os.Parcelable) a);
                }
            }
        });
    }

    /** The adapter's last call, each argument equal to, or when a Class an instance of, the expected. */
    private void expect(String name, Object... expected) {
        // Only the latest call is compared, and the argument count must match exactly, so one
        // argument decoded too many or too few fails.
        assertEquals(name, adapter.calls.get(adapter.calls.size() - 1));
        assertEquals(expected.length, adapter.args.length);
        for (int i = 0; i < expected.length; i++) {
            if (expected[i] instanceof Class) {
                assertTrue(name + " arg " + i, ((Class<?>) expected[i]).isInstance(adapter.args[i]));
            } else {
                assertEquals(name + " arg " + i, expected[i], adapter.args[i]);
            }
        }
    }

    @Test
    public void eachCodeReadsItsArgumentsInTheSendersOrder() throws Exception {
        IBinder w = wrapper.asBinder();
        Binder remoteListener = new Binder();
        Binder localListener = localBinder(MediationAdapterListener.class, LISTENER);
        AdSizeParcel size = new AdSizeParcel();
        AdRequestParcel request = new AdRequestParcel();

        // A plain Binder has no local interface, so the listener arrives wrapped in a
        // MediationAdapterListenerProxy.
        call(1, w, size, request, "unit", remoteListener);
        expect("loadBannerAd", wrapper, AdSizeParcel.class, AdRequestParcel.class, "unit", MediationAdapterListenerProxy.class);
        // The proxy holds the exact binder that was sent, so callbacks return to the same remote
        // object.
        assertSame(remoteListener, ((MediationAdapterListener) adapter.args[4]).asBinder());
        // A binder with a local listener attached is unwrapped to that object itself instead of
        // being proxied.
        call(6, w, size, request, "unit", "signals", localListener);
        expect("loadBannerAdWithSignals", wrapper, AdSizeParcel.class, AdRequestParcel.class, "unit", "signals",
                localListener.queryLocalInterface(LISTENER));
        // A null listener binder decodes to null, not to a proxy.
        call(7, w, request, "unit", "caps", null);
        expect("loadInterstitialAd", wrapper, AdRequestParcel.class, "unit", "caps", null);
        call(10, w, request, "unit", remoteListener, "signals");
        expect("loadRewardedVideoAd", wrapper, AdRequestParcel.class, "unit", RewardedVideoAdListenerProxy.class, "signals");
        // The trailing String[] goes as a string list and comes back equal to a List of the same
        // strings. The field-less extras parcel arrives only as an instance of its class.
        call(14, w, request, "unit", "caps", remoteListener, new MediationExtrasParcel(), new String[] {"a", "b"});
        expect("loadNativeAd", wrapper, AdRequestParcel.class, "unit", "caps", MediationAdapterListenerProxy.class,
                MediationExtrasParcel.class, Arrays.asList("a", "b"));
        // All three arguments decode as null, including the one sent as the int -1.
        call(23, null, null, -1);
        expect("loadRewardedAd", null, null, null);
        // writeTypedList writes the count, then a presence flag per element. The null element
        // therefore survives as null, and the list keeps size 2.
        call(31, w, remoteListener, Arrays.asList(new MediationConfigParcel(), null));
        expect("initialize", wrapper, AdapterInitCallbackProxy.class, List.class);
        assertEquals(2, ((List<?>) adapter.args[2]).size());
        assertNull(((List<?>) adapter.args[2]).get(1));
        // Code 20 starts directly with the request, with no wrapper before it.
        call(20, request, "unit", "signals");
        expect("loadAppOpenAdWithSignals", AdRequestParcel.class, "unit", "signals");
        // The int 0 is the absent-request flag, so the first argument decodes as null.
        call(11, 0, "unit");
        expect("loadAd", null, "unit");
        // The flag goes as an int, and 1 reads back as true.
        call(25, 1);
        expect("setMuted", true);
        // No arguments are written, and expect confirms none were decoded.
        call(9);
        expect("destroy");
    }

    @Test
    public void valueCodesReplyWithWhatTheAdapterReturns() throws Exception {
        adapter.initialized = true;
        // The reply follows the adapter's initialized flag: 1 when true, 0 when false.
        assertEquals(1, call(13).readInt());
        adapter.initialized = false;
        assertEquals(0, call(13).readInt());
        // Code 22 replies with 0 with the adapter as set here.
        assertEquals(0, call(22).readInt());
        String[] bundles = {"getVersionInfo", "getSdkVersionInfo", "getSignals"};
        for (int i = 0; i < 3; i++) {
            Parcel reply = call(17 + i);
            // Codes 17, 18 and 19 each reply with a presence flag and a Bundle whose call key
            // names the adapter method that produced it. dataAvail 0 proves nothing follows it.
            assertEquals(bundles[i], ParcelUtils.readParcelable(reply, Bundle.CREATOR).getString("call"));
            assertEquals(0, reply.dataAvail());
        }
        // Codes that return interfaces reply with adapter.binder for the named method. Codes 15
        // and 16 reply with a null binder.
        Object[][] interfaces = {{2, "getWrappedContext"}, {24, "getVideoController"}, {26, "getSdkVersion"},
                {27, "getNativeAdapter"}, {36, "getRewardedAdapter"}, {15, null}, {16, null}};
        for (Object[] c : interfaces) {
            Parcel reply = call((Integer) c[0]);
            assertSame(c[1] == null ? null : adapter.binder((String) c[1]), reply.readStrongBinder());
            assertEquals(0, reply.dataAvail());
        }
        // Codes 33 and 34 reply with 1 and 0.
        assertEquals(1, call(33).readInt());
        assertEquals(0, call(34).readInt());
    }

    @Test
    public void unknownCodesLeftoverDataAndWrongTokensAreRefused() throws Exception {
        for (int code : new int[] {0, 29, 40}) {
            Parcel data = Parcel.obtain();
            data.writeInterfaceToken(ADAPTER);
            Parcel reply = Parcel.obtain();
            // An unhandled code returns false and writes no exception header, so the reply stays
            // empty.
            assertFalse(adapter.transact(code, data, reply, 0));
            assertEquals(0, reply.dataSize());
        }
        // Each of these sends one argument beyond what its code reads. enforceEnd finds the unread
        // bytes and throws BadParcelableException.
        assertThrows(BadParcelableException.class, () -> call(21, wrapper.asBinder(), 7));
        assertThrows(BadParcelableException.class, () -> call(25, 1, 1));
        assertThrows(BadParcelableException.class, () -> call(1, null, 0, 0, "unit", null, "extra"));
        // The listener token on an adapter request fails the token check before dispatch.
        assertThrows(SecurityException.class, () -> send(LISTENER, 4, p -> { }));
        // No adapter method ran, so leftover data and bad tokens are both rejected before the
        // adapter is called, not after.
        assertTrue(adapter.calls.isEmpty());
    }

    @Test
    public void asInterfaceGivesNullTheLocalObjectOrAProxy() {
        Object[][] stubs = {
                {(Function<IBinder, Object>) RewardedVideoAdListenerStub::asInterface, RewardedVideoAdListener.class, REWARDED, RewardedVideoAdListenerProxy.class},
                {(Function<IBinder, Object>) AdapterInitCallbackStub::asInterface, AdapterInitCallback.class, INIT, AdapterInitCallbackProxy.class},
                {(Function<IBinder, Object>) ContentAdLoadedListenerStub::asInterface, ContentAdLoadedListener.class, CONTENT, ContentAdLoadedListenerProxy.class},
                {(Function<IBinder, Object>) OfflineUtilsStub::asInterface, OfflineUtils.class, OFFLINE, OfflineUtilsProxy.class}};
        for (Object[] s : stubs) {
            @SuppressWarnings("unchecked")
            Function<IBinder, Object> asInterface = (Function<IBinder, Object>) s[0];
            Binder local = localBinder((Class<?>) s[1], (String) s[2]);
            // null maps to null, a binder with a matching local interface maps to that object, and
            // any other binder maps to a new proxy of the listed class.
            assertNull(asInterface.apply(null));
            assertSame(local.queryLocalInterface((String) s[2]), asInterface.apply(local));
            Object proxy = asInterface.apply(new Binder());
            assertTrue(((Class<?>) s[3]).isInstance(proxy));
        }
    }

    @Test
    public void proxiesSendTheirCodesWithTheirTokens() {
        RecordingRemote remote = new RecordingRemote(LISTENER);
        MediationAdapterListener listener = new MediationAdapterListenerProxy(remote);
        listener.onAdLoaded();
        listener.onAdOpened();
        listener.onAdFailedToLoad(7);
        // The error code is sent as a bare int.
        assertEquals(7, remote.data.readInt());
        listener.onAdClicked();
        listener.onAdClosed();
        listener.onAdImpression();
        listener.onAppEvent("name", "data");
        assertEquals("name", remote.data.readString());
        assertEquals("data", remote.data.readString());
        Binder info = new Binder();
        // A lambda can act as AdapterResponseParcel because asBinder is its only abstract method.
        // Only that binder is written, followed by the string.
        listener.onAdLoadedWithInfo(() -> info, "s");
        assertSame(info, remote.data.readStrongBinder());
        assertEquals("s", remote.data.readString());
        listener.onAdFailedToLoadDetailed(3, "msg");
        listener.onAdFailedToLoadWithError(new g0_2());
        // The g0_2 error goes as a parcelable, so the first int is its presence flag 1.
        assertEquals(1, remote.data.readInt());
        // The ten calls above map in order to these codes: loaded 1, opened 2, failed 3, clicked
        // 5, closed 6, impression 8, app event 9, loaded with info 10, detailed failure 22,
        // failure with error 23.
        assertEquals(Arrays.asList(1, 2, 3, 5, 6, 8, 9, 10, 22, 23), remote.codes);

        RecordingRemote appOpen = new RecordingRemote("com.google.android.gms.ads.internal.mediation.client.rtb.IAppOpenCallback");
        new RtbAppOpenCallbackProxy(appOpen).onAdFailedToLoad(new g0_2());
        RecordingRemote banner = new RecordingRemote("com.google.android.gms.ads.internal.mediation.client.rtb.IBannerCallback");
        new RtbBannerCallbackProxy(banner).onAdFailedToLoad(new g0_2());
        // The same failure call uses a different descriptor and code per callback: 4 for app open,
        // 3 for banner.
        assertEquals(Arrays.asList(4), appOpen.codes);
        assertEquals(Arrays.asList(3), banner.codes);

        // A failure thrown by the remote reaches the caller as the same IllegalStateException
        // type.
        remote.failure = new IllegalStateException("gone");
        assertThrows(IllegalStateException.class, listener::onAdLoaded);
    }

    @Test
    public void offlineUtilsCreatorSendsItsArgumentsAndResolvesTheReply() {
        RecordingRemote remote = new RecordingRemote("com.google.android.gms.ads.internal.offline.IOfflineUtilsCreator");
        OfflineUtilsCreator creator = new OfflineUtilsCreatorProxy(remote);
        Binder params = new Binder();
        // With no reply binder set, the call returns null.
        assertNull(creator.createOfflineUtils(wrapper, () -> params, 5));
        assertEquals(Arrays.asList(1), remote.codes);
        assertSame(wrapper.asBinder(), remote.data.readStrongBinder());
        assertSame(params, remote.data.readStrongBinder());
        // The last int read is 233702000, not the flags value 5 the caller passed.
        assertEquals(233702000, remote.data.readInt());
        remote.replyBinder = localBinder(OfflineUtils.class, OFFLINE);
        // A reply binder with a local OfflineUtils resolves to that object, and a plain binder
        // resolves to an OfflineUtilsProxy.
        assertSame(remote.replyBinder.queryLocalInterface(OFFLINE), creator.createOfflineUtils(null, null, 0));
        remote.replyBinder = new Binder();
        assertTrue(creator.createOfflineUtils(null, null, 0) instanceof OfflineUtilsProxy);
    }

    @Test
    public void paramsParcelKeepsDefaultsAndSkipsUnknownFields() {
        Parcel empty = Parcel.obtain();
        // An object header with no fields leaves every value at its default.
        SafeParcelWriter.finishObjectHeader(empty, SafeParcelWriter.beginObjectHeader(empty));
        empty.setDataPosition(0);
        ParamsParcel defaults = (ParamsParcel) new ParamsParcelCreator().createFromParcel(empty);
        assertNull(defaults.field1);
        assertFalse(defaults.field2);
        assertEquals(0, defaults.field3);
        assertNull(defaults.field4);

        Parcel full = Parcel.obtain();
        int start = SafeParcelWriter.beginObjectHeader(full);
        // Unknown ids 9 and 7, a string and a long, are mixed in with the known fields, which are
        // out of order; the reader skips each one.
        SafeParcelWriter.writeString(full, 9, "unknown", false);
        SafeParcelWriter.writeString(full, 1, "one", false);
        SafeParcelWriter.writeBoolean(full, 2, true);
        SafeParcelWriter.writeLong(full, 7, 7L);
        SafeParcelWriter.writeInt(full, 3, 42);
        SafeParcelWriter.writeString(full, 4, "four", false);
        SafeParcelWriter.finishObjectHeader(full, start);
        // An int written after the object must still be readable afterwards, which proves the
        // reader stops at the object's end.
        full.writeInt(99);
        full.setDataPosition(0);
        ParamsParcel params = (ParamsParcel) new ParamsParcelCreator().createFromParcel(full);
        assertEquals("one", params.field1);
        assertTrue(params.field2);
        assertEquals(42, params.field3);
        assertEquals("four", params.field4);
        assertEquals(99, full.readInt());
    }

    @Test
    public void poolsRunTasksOnNamedThreadsAndTheSchedulerIsTheNoOp() throws Exception {
        // The default pool's thread number is not fixed, so only the prefix is checked.
        assertTrue(ThreadPools.defaultExecutor.submit(() -> Thread.currentThread().getName()).get()
                .startsWith("AdWorker(ClientDefault) #"));
        // The single-thread pool's first thread is numbered 1.
        assertEquals("AdWorker(ClientSingle) #1",
                ThreadPools.singleThreadExecutor.submit(() -> Thread.currentThread().getName()).get());
        assertTrue(SchedulerHolder.getInstance() instanceof NoOpDelegate);
    }
}
