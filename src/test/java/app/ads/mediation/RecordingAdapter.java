/*
 * Records every void call on the adapter interface by name and keeps the latest call's arguments,
 * so a test can check which method a caller reached and with what. Calls that return a Bundle also
 * record themselves and answer with a Bundle that names the call. Calls that return a wrapper
 * answer with a lambda whose binder comes from binder(name), and these calls are not recorded.
 * Because binder(name) hands back the same instance for a name every time, a test identifies which
 * method produced a result by comparing it with binder(name) or by reading the Bundle's "call"
 * entry.
 */
package app.ads.mediation;

import android.os.Binder;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ads.client.AdRequestParcel;
import app.ads.client.AdSizeParcel;
import app.ads.client.SdkVersionParcel;
import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * An adapter that records each call with its arguments. Most value calls answer with something that
 * names the call: a Bundle holding its name, or the binder binder(name).
 */
class RecordingAdapter extends MediationAdapterStub {

    /**
     * Names in call order, duplicates kept; Bundle-returning calls appear here, wrapper-returning
     * calls and the two ExtrasParcel getters do not.
     */
    final List<String> calls = new ArrayList<>();
    /**
     * Arguments of the latest recorded call only, replaced on every call. A call without
     * parameters leaves an empty array, not null, and setMuted's boolean arrives boxed.
     */
    Object[] args;
    /**
     * The value isInitialized reports; false until a test sets it.
     */
    boolean initialized;
    /**
     * Holds one Binder per name, created on first request, so identity comparisons with
     * binder(name) hold across calls.
     */
    private final Map<String, Binder> binders = new HashMap<>();

    /**
     * Both the list and args change on each call, so a test must read args before the next call
     * replaces them.
     */
    private void rec(String name, Object... a) {
        calls.add(name);
        args = a;
    }

    /**
     * computeIfAbsent makes binder("x") give the same Binder whether the test asks first or a
     * returned lambda does.
     */
    Binder binder(String name) {
        return binders.computeIfAbsent(name, k -> new Binder());
    }

    /**
     * Records before building the reply, so for example getVersionInfo shows up in calls with
     * empty args and its Bundle holds call=getVersionInfo.
     */
    private Bundle bundle(String name) {
        rec(name);
        Bundle b = new Bundle();
        b.putString("call", name);
        return b;
    }

    @Override public void destroy() { rec("destroy"); }
    @Override public void loadRewardedAd(IObjectWrapper w, RewardedVideoAdListener l, List<String> list) { rec("loadRewardedAd", w, l, list); }
    @Override public void pause(IObjectWrapper w) { rec("pause", w); }
    @Override public void onResume() { rec("onResume"); }
    @Override public void initialize(IObjectWrapper w, AdapterInitCallback c, List<MediationConfigParcel> list) { rec("initialize", w, c, list); }
    @Override public void loadBannerAdWithSignals(IObjectWrapper w, AdSizeParcel s, AdRequestParcel r, String id, String signals, MediationAdapterListener l) { rec("loadBannerAdWithSignals", w, s, r, id, signals, l); }
    @Override public void showRewardedAd(IObjectWrapper w) { rec("showRewardedAd", w); }
    @Override public void loadNativeAd(IObjectWrapper w, AdRequestParcel r, String id, String caps, MediationAdapterListener l, MediationExtrasParcel e, List<String> list) { rec("loadNativeAd", w, r, id, caps, l, e, list); }
    @Override public void loadInterstitialAd(IObjectWrapper w, AdRequestParcel r, String id, String caps, MediationAdapterListener l) { rec("loadInterstitialAd", w, r, id, caps, l); }
    @Override public void onStart() { rec("onStart"); }
    @Override public void loadRewardedVideoAd(IObjectWrapper w, AdRequestParcel r, String id, RewardedVideoAdListener l, String signals) { rec("loadRewardedVideoAd", w, r, id, l, signals); }
    /**
     * Records the call even though it only reads the flag.
     */
    @Override public boolean isInitialized() { rec("isInitialized"); return initialized; }
    @Override public Bundle getVersionInfo() { return bundle("getVersionInfo"); }
    @Override public Bundle getSdkVersionInfo() { return bundle("getSdkVersionInfo"); }
    @Override public void loadBannerAd(IObjectWrapper w, AdSizeParcel s, AdRequestParcel r, String id, MediationAdapterListener l) { rec("loadBannerAd", w, s, r, id, l); }
    @Override public void loadAppOpenAd(IObjectWrapper w, AdSizeParcel s, AdRequestParcel r, String id, String signals, MediationAdapterListener l) { rec("loadAppOpenAd", w, s, r, id, signals, l); }
    /**
     * The lambda looks its binder up only when asked for it, and the call itself leaves calls and
     * args untouched.
     */
    @Override public AdapterResponseParcel getVideoController() { return () -> binder("getVideoController"); }
    @Override public void loadAdWithListener(IObjectWrapper w, AdRequestParcel r, String id, MediationAdapterListener l) { rec("loadAdWithListener", w, r, id, l); }
    @Override public Bundle getSignals() { return bundle("getSignals"); }
    @Override public SdkVersionParcel getSdkVersion() { return () -> binder("getSdkVersion"); }
    @Override public void setMuted(boolean muted) { rec("setMuted", muted); }
    @Override public RewardedAdapter getRewardedAdapter() { return () -> binder("getRewardedAdapter"); }
    @Override public void onPause() { rec("onPause"); }
    @Override public NativeAdapter getNativeAdapter() { return () -> binder("getNativeAdapter"); }
    @Override public void onStop() { rec("onStop"); }
    @Override public void loadAd(AdRequestParcel r, String id) { rec("loadAd", r, id); }
    @Override public IObjectWrapper getWrappedContext() { return () -> binder("getWrappedContext"); }
    @Override public void setContext(IObjectWrapper w) { rec("setContext", w); }
    /**
     * Neither this nor getAdapterVersionInfo records anything; this returns a fresh ExtrasParcel
     * each time and the next returns null.
     */
    @Override public ExtrasParcel getRequestInfo() { return new ExtrasParcel(); }
    @Override public ExtrasParcel getAdapterVersionInfo() { return null; }
    @Override public void loadInterstitialAdWithListener(IObjectWrapper w, AdRequestParcel r, String id, MediationAdapterListener l) { rec("loadInterstitialAdWithListener", w, r, id, l); }
    @Override public void setAppContext(IObjectWrapper w) { rec("setAppContext", w); }
    @Override public void loadRewardedAdWithListener(IObjectWrapper w, AdRequestParcel r, String id, MediationAdapterListener l) { rec("loadRewardedAdWithListener", w, r, id, l); }
    @Override public void showBanner(IObjectWrapper w, AdRequestParcel r, String id, MediationAdapterListener l) { rec("showBanner", w, r, id, l); }
    @Override public void loadAppOpenAdWithSignals(AdRequestParcel r, String id, String signals) { rec("loadAppOpenAdWithSignals", r, id, signals); }
}
