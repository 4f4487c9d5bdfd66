/*
 * Server side of the mediation adapter binder interface. dispatchTransaction picks a method by
 * transaction code, reads its arguments from data in a fixed order and calls the abstract
 * MediationAdapter method a subclass implements. Listener binders become local objects or proxies,
 * so callbacks made on them travel back across the binder. Void methods share one success reply
 * after the switch, while methods with results write the no-exception header and their value and
 * return at once. The read order in each case must match the order in which the calling side
 * writes.
 */
package app.ads.mediation;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import java.util.ArrayList;

import app.ads.client.AdRequestParcel;
import app.ads.client.AdSizeParcel;
import app.ads.client.SdkVersionParcel;
import com.google.android.gms.dynamic.IObjectWrapper;

public abstract class MediationAdapterStub extends StubBase implements MediationAdapter {

    /**
     * The descriptor string handed to StubBase names the interface this stub serves.
     */
    public MediationAdapterStub() {
        super("com.google.android.gms.ads.internal.mediation.client.IMediationAdapter");
    }

    // Resolves a listener binder to a local instance or a remote proxy.
    private static MediationAdapterListener readMediationAdapterListener(IBinder iBinder) {
        // When the caller sent no listener the binder is null, and null is passed to the
        // implementation, which must cope with a null listener.
        if (iBinder == null) {
            return null;
        }
        // queryLocalInterface returns the object itself when the binder lives in this process, so
        // same-process calls skip the proxy.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener");
        if (queryLocalInterface instanceof MediationAdapterListener) {
            return (MediationAdapterListener) queryLocalInterface;
        }
        return new MediationAdapterListenerProxy(iBinder);
    }

    /**
     * Returns true when the code was handled and reply filled in. Each case reads in exactly the
     * order the sender wrote, because swapping two reads would shift every later value. Example:
     * code 9 reads nothing, calls destroy, then breaks to the shared writeNoException and returns
     * true.
     */
    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        switch (code) {
            case 1: { // loadBannerAd
                // Binder arguments are read with readStrongBinder and parcelables through their
                // CREATOR, interleaved with strings, all in the sender's order.
                IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
                AdSizeParcel adSize = ParcelUtils.readParcelable(data, AdSizeParcel.CREATOR);
                AdRequestParcel adRequest = ParcelUtils.readParcelable(data, AdRequestParcel.CREATOR);
                String adUnitId = data.readString();
                MediationAdapterListener listener = readMediationAdapterListener(data.readStrongBinder());
                // enforceEnd runs after the last read and before the adapter method, so whatever
                // it checks about data is settled before any adapter code runs.
                ParcelUtils.enforceEnd(data);
                // After the call the case breaks to the shared writeNoException. An exception
                // thrown here leaves dispatchTransaction before that write.
                loadBannerAd(wrapper, adSize, adRequest, adUnitId, listener);
                break;
            }
            case 2: // getWrappedContext
                // Results write the no-exception header before the value so the caller can read
                // the status first. Returning here avoids a second header after the switch.
                IObjectWrapper context = getWrappedContext();
                reply.writeNoException();
                ParcelUtils.writeStrongInterface(reply, context);
                return true;
            case 3: { // loadInterstitialAdWithListener
                IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
                AdRequestParcel adRequest = ParcelUtils.readParcelable(data, AdRequestParcel.CREATOR);
                String adUnitId = data.readString();
                MediationAdapterListener listener = readMediationAdapterListener(data.readStrongBinder());
                ParcelUtils.enforceEnd(data);
                loadInterstitialAdWithListener(wrapper, adRequest, adUnitId, listener);
                break;
            }
            // Lifecycle calls read no arguments and reply with only the shared no-exception
            // header.
            case 4: // onStart
                onStart();
                break;
            case 5: // onPause
                onPause();
                break;
            case 6: { // loadBannerAdWithSignals
                IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
                AdSizeParcel adSize = ParcelUtils.readParcelable(data, AdSizeParcel.CREATOR);
                AdRequestParcel adRequest = ParcelUtils.readParcelable(data, AdRequestParcel.CREATOR);
                String adUnitId = data.readString();
                // Here signals comes before the listener binder, while loadRewardedVideoAd reads
                // it after its listener.
                String signals = data.readString();
                MediationAdapterListener listener = readMediationAdapterListener(data.readStrongBinder());
                ParcelUtils.enforceEnd(data);
                loadBannerAdWithSignals(wrapper, adSize, adRequest, adUnitId, signals, listener);
                break;
            }
            case 7: { // loadInterstitialAd
                IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
                AdRequestParcel adRequest = ParcelUtils.readParcelable(data, AdRequestParcel.CREATOR);
                String adUnitId = data.readString();
                // Of two consecutive strings, the first becomes adUnitId and the second
                // adUnitIdCaps, matching loadInterstitialAd's parameter order.
                String adUnitIdCaps = data.readString();
                MediationAdapterListener listener = readMediationAdapterListener(data.readStrongBinder());
                ParcelUtils.enforceEnd(data);
                loadInterstitialAd(wrapper, adRequest, adUnitId, adUnitIdCaps, listener);
                break;
            }
            case 8: // onResume
                onResume();
                break;
            case 9: // destroy
                destroy();
                break;
            case 10: { // loadRewardedVideoAd
                IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
                AdRequestParcel adRequest = ParcelUtils.readParcelable(data, AdRequestParcel.CREATOR);
                String adUnitId = data.readString();
                // Rewarded listeners go through RewardedVideoAdListenerStub.asInterface, not
                // readMediationAdapterListener. The signals string is read after this binder.
                RewardedVideoAdListener rewardedListener = RewardedVideoAdListenerStub.asInterface(data.readStrongBinder());
                String signals = data.readString();
                ParcelUtils.enforceEnd(data);
                loadRewardedVideoAd(wrapper, adRequest, adUnitId, rewardedListener, signals);
                break;
            }
            case 11: { // loadAd
                // No context wrapper and no listener travel with this code, only the request and
                // the ad unit id.
                AdRequestParcel adRequest = ParcelUtils.readParcelable(data, AdRequestParcel.CREATOR);
                String adUnitId = data.readString();
                ParcelUtils.enforceEnd(data);
                loadAd(adRequest, adUnitId);
                break;
            }
            case 12: // onStop
                onStop();
                break;
            // The boolean travels as an int: true becomes 1 and false 0, which the caller reads
            // back with readInt.
            case 13: {
                // isInitialized
                int initialized = isInitialized() ? 1 : 0;
                reply.writeNoException();
                reply.writeInt(initialized);
                return true;
            }
            case 14: { // loadNativeAd
                IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
                AdRequestParcel adRequest = ParcelUtils.readParcelable(data, AdRequestParcel.CREATOR);
                String adUnitId = data.readString();
                String adUnitIdCaps = data.readString();
                MediationAdapterListener listener = readMediationAdapterListener(data.readStrongBinder());
                // The extras parcelable follows the listener, and the string list comes last.
                // createStringArrayList returns null if the sender wrote a null list and an empty
                // list for zero entries.
                MediationExtrasParcel extras = ParcelUtils.readParcelable(data, MediationExtrasParcel.CREATOR);
                ArrayList<String> strings = data.createStringArrayList();
                ParcelUtils.enforceEnd(data);
                loadNativeAd(wrapper, adRequest, adUnitId, adUnitIdCaps, listener, extras, strings);
                break;
            }
            // Codes 15 and 16 call no adapter method and always answer with a null interface.
            case 15:
            case 16: {
                reply.writeNoException();
                ParcelUtils.writeStrongInterface(reply, null);
                return true;
            }
            // Bundle results are written as parcelables, while interface results elsewhere go out
            // as binders through writeStrongInterface.
            case 17: {
                Bundle versionInfo = getVersionInfo();
                reply.writeNoException();
                ParcelUtils.writeParcelable(reply, versionInfo);
                return true;
            }
            case 18: {
                Bundle sdkVersionInfo = getSdkVersionInfo();
                reply.writeNoException();
                ParcelUtils.writeParcelable(reply, sdkVersionInfo);
                return true;
            }
            case 19: {
                Bundle signals = getSignals();
                reply.writeNoException();
                ParcelUtils.writeParcelable(reply, signals);
                return true;
            }
            // The app open load with signals takes no wrapper or listener, and adUnitId is read
            // before signals.
            case 20: { // loadAppOpenAdWithSignals
                AdRequestParcel adRequest = ParcelUtils.readParcelable(data, AdRequestParcel.CREATOR);
                String adUnitId = data.readString();
                String signals = data.readString();
                ParcelUtils.enforceEnd(data);
                loadAppOpenAdWithSignals(adRequest, adUnitId, signals);
                break;
            }
            case 21: { // setContext
                // setContext and setAppContext each read a single wrapper binder and nothing else.
                IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
                ParcelUtils.enforceEnd(data);
                setContext(wrapper);
                break;
            }
            // Answers 0 without consulting the adapter, so a caller reading the int as a boolean
            // always sees false.
            case 22: {
                // isVideoInfoEnabled
                reply.writeNoException();
                reply.writeInt(0);
                return true;
            }
            case 23: { // loadRewardedAd
                IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
                // This code has no request or ad unit id: the wrapper is followed by the rewarded
                // listener binder and then a string list.
                RewardedVideoAdListener rewardedListener = RewardedVideoAdListenerStub.asInterface(data.readStrongBinder());
                ArrayList<String> list = data.createStringArrayList();
                ParcelUtils.enforceEnd(data);
                loadRewardedAd(wrapper, rewardedListener, list);
                break;
            }
            // Interface-typed results are written as binders after the status header.
            case 24: {
                // getVideoController
                AdapterResponseParcel videoController = getVideoController();
                reply.writeNoException();
                ParcelUtils.writeStrongInterface(reply, videoController);
                return true;
            }
            case 25: {
                // setMuted
                boolean muted = ParcelUtils.readBoolean(data);
                ParcelUtils.enforceEnd(data);
                setMuted(muted);
                break;
            }
            case 26: {
                // getSdkVersion
                SdkVersionParcel sdkVersion = getSdkVersion();
                reply.writeNoException();
                ParcelUtils.writeStrongInterface(reply, sdkVersion);
                return true;
            }
            case 27: {
                // getLoadedNativeAdapter
                NativeAdapter nativeAdapter = getNativeAdapter();
                reply.writeNoException();
                ParcelUtils.writeStrongInterface(reply, nativeAdapter);
                return true;
            }
            case 28: { // loadAdWithListener
                IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
                AdRequestParcel adRequest = ParcelUtils.readParcelable(data, AdRequestParcel.CREATOR);
                String adUnitId = data.readString();
                MediationAdapterListener listener = readMediationAdapterListener(data.readStrongBinder());
                ParcelUtils.enforceEnd(data);
                loadAdWithListener(wrapper, adRequest, adUnitId, listener);
                break;
            }
            case 30: { // showRewardedAd
                IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
                ParcelUtils.enforceEnd(data);
                showRewardedAd(wrapper);
                break;
            }
            case 31: { // initialize
                IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
                // The init callback resolves through AdapterInitCallbackStub.asInterface, separate
                // from the listener helper used by the load calls.
                AdapterInitCallback initCallback = AdapterInitCallbackStub.asInterface(data.readStrongBinder());
                // createTypedArrayList rebuilds each entry with MediationConfigParcel.CREATOR in
                // the sender's order and returns null when the sender wrote a null list.
                ArrayList<MediationConfigParcel> configs = data.createTypedArrayList(MediationConfigParcel.CREATOR);
                ParcelUtils.enforceEnd(data);
                initialize(wrapper, initCallback, configs);
                break;
            }
            case 32: { // showBanner
                IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
                AdRequestParcel adRequest = ParcelUtils.readParcelable(data, AdRequestParcel.CREATOR);
                String adUnitId = data.readString();
                MediationAdapterListener listener = readMediationAdapterListener(data.readStrongBinder());
                ParcelUtils.enforceEnd(data);
                showBanner(wrapper, adRequest, adUnitId, listener);
                break;
            }
            // Request info and adapter version info are ExtrasParcel values, written as
            // parcelables like the Bundle results.
            case 33: {
                // getRequestInfo
                ExtrasParcel requestInfo = getRequestInfo();
                reply.writeNoException();
                ParcelUtils.writeParcelable(reply, requestInfo);
                return true;
            }
            case 34: {
                // getAdapterVersionInfo
                ExtrasParcel adapterVersionInfo = getAdapterVersionInfo();
                reply.writeNoException();
                ParcelUtils.writeParcelable(reply, adapterVersionInfo);
                return true;
            }
            case 35: { // loadAppOpenAd
                // Same argument layout as loadBannerAdWithSignals: wrapper, size, request, ad unit
                // id, signals, listener. Only the method called differs.
                IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
                AdSizeParcel adSize = ParcelUtils.readParcelable(data, AdSizeParcel.CREATOR);
                AdRequestParcel adRequest = ParcelUtils.readParcelable(data, AdRequestParcel.CREATOR);
                String adUnitId = data.readString();
                String signals = data.readString();
                MediationAdapterListener listener = readMediationAdapterListener(data.readStrongBinder());
                ParcelUtils.enforceEnd(data);
                loadAppOpenAd(wrapper, adSize, adRequest, adUnitId, signals, listener);
                break;
            }
            case 36: {
                // getRewardedAdapter
                RewardedAdapter rewardedAdapter = getRewardedAdapter();
                reply.writeNoException();
                ParcelUtils.writeStrongInterface(reply, rewardedAdapter);
                return true;
            }
            case 37: {
                // setAppContext
                IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
                ParcelUtils.enforceEnd(data);
                setAppContext(wrapper);
                break;
            }
            case 38: { // loadRewardedAdWithListener
                IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
                AdRequestParcel adRequest = ParcelUtils.readParcelable(data, AdRequestParcel.CREATOR);
                String adUnitId = data.readString();
                MediationAdapterListener listener = readMediationAdapterListener(data.readStrongBinder());
                ParcelUtils.enforceEnd(data);
                loadRewardedAdWithListener(wrapper, adRequest, adUnitId, listener);
                break;
            }
            // pause takes a wrapper, unlike onPause under code 5, which takes none. Both reply
            // with only the status header.
            case 39: { // pause
                IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
                ParcelUtils.enforceEnd(data);
                pause(wrapper);
                break;
            }
            // Unknown codes return false without writing to reply, which reports the transaction
            // as unhandled to the caller.
            default:
                return false;
        }
        // Shared success reply for every case that breaks, so void methods send only the
        // no-exception header.
        reply.writeNoException();
        return true;
    }
}
