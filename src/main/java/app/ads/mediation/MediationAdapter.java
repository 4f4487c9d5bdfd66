/*
 * Binder interface of a mediation adapter, whose incoming transactions MediationAdapterStub turns
 * back into calls on a subclass. It covers lifecycle notices, ad loads and queries whose results
 * go into the reply. Load methods return nothing, so their outcome reaches the caller only through
 * the MediationAdapterListener, RewardedVideoAdListener or init callback passed in.
 */
package app.ads.mediation;

import android.os.Bundle;
import android.os.IInterface;

import java.util.List;

import app.ads.client.AdRequestParcel;
import app.ads.client.AdSizeParcel;
import app.ads.client.SdkVersionParcel;
import com.google.android.gms.dynamic.IObjectWrapper;

public interface MediationAdapter extends IInterface {

    void destroy();

    /**
     * Takes neither a request nor an ad unit id. The stub dispatches it for code 23 with a string
     * list read last.
     */
    void loadRewardedAd(IObjectWrapper iObjectWrapper, RewardedVideoAdListener rewardedVideoAdListener, List<String> list);

    void pause(IObjectWrapper iObjectWrapper);

    void onResume();

    /**
     * The stub decodes the config list with MediationConfigParcel.CREATOR, and it is null when the
     * sender wrote a null list.
     */
    void initialize(IObjectWrapper iObjectWrapper, AdapterInitCallback adapterInitCallback, List<MediationConfigParcel> list);

    void loadBannerAdWithSignals(IObjectWrapper iObjectWrapper, AdSizeParcel adSizeParcel, AdRequestParcel adRequestParcel, String adUnitId, String signals, MediationAdapterListener mediationAdapterListener);

    void showRewardedAd(IObjectWrapper iObjectWrapper);

    /**
     * adUnitId and adUnitIdCaps come from two consecutive strings in that order. The extras and
     * then strings follow the listener in the parcel.
     */
    void loadNativeAd(IObjectWrapper iObjectWrapper, AdRequestParcel adRequestParcel, String adUnitId, String adUnitIdCaps, MediationAdapterListener mediationAdapterListener, MediationExtrasParcel mediationExtrasParcel, List<String> strings);

    void loadInterstitialAd(IObjectWrapper iObjectWrapper, AdRequestParcel adRequestParcel, String adUnitId, String adUnitIdCaps, MediationAdapterListener mediationAdapterListener);

    void onStart();

    /**
     * Here signals follows the listener in the parcel, the reverse of the banner and app open
     * signal loads.
     */
    void loadRewardedVideoAd(IObjectWrapper iObjectWrapper, AdRequestParcel adRequestParcel, String adUnitId, RewardedVideoAdListener rewardedVideoAdListener, String signals);

    /**
     * Sent to remote callers as an int, 1 for true and 0 for false.
     */
    boolean isInitialized();

    Bundle getVersionInfo();

    Bundle getSdkVersionInfo();

    void loadBannerAd(IObjectWrapper iObjectWrapper, AdSizeParcel adSizeParcel, AdRequestParcel adRequestParcel, String adUnitId, MediationAdapterListener mediationAdapterListener);

    void loadAppOpenAd(IObjectWrapper iObjectWrapper, AdSizeParcel adSizeParcel, AdRequestParcel adRequestParcel, String adUnitId, String signals, MediationAdapterListener mediationAdapterListener);

    AdapterResponseParcel getVideoController();

    void loadAdWithListener(IObjectWrapper iObjectWrapper, AdRequestParcel adRequestParcel, String adUnitId, MediationAdapterListener mediationAdapterListener);

    Bundle getSignals();

    SdkVersionParcel getSdkVersion();

    void setMuted(boolean muted);

    RewardedAdapter getRewardedAdapter();

    void onPause();

    NativeAdapter getNativeAdapter();

    void onStop();

    /**
     * Carries only the request and ad unit id, so this call has no listener to report through.
     */
    public void loadAd(AdRequestParcel adRequestParcel, String adUnitId);

    IObjectWrapper getWrappedContext();

    void setContext(IObjectWrapper iObjectWrapper);

    ExtrasParcel getRequestInfo();

    ExtrasParcel getAdapterVersionInfo();

    void loadInterstitialAdWithListener(IObjectWrapper iObjectWrapper, AdRequestParcel adRequestParcel, String adUnitId, MediationAdapterListener mediationAdapterListener);

    void setAppContext(IObjectWrapper iObjectWrapper);

    void loadRewardedAdWithListener(IObjectWrapper iObjectWrapper, AdRequestParcel adRequestParcel, String adUnitId, MediationAdapterListener mediationAdapterListener);

    void showBanner(IObjectWrapper iObjectWrapper, AdRequestParcel adRequestParcel, String adUnitId, MediationAdapterListener mediationAdapterListener);

    void loadAppOpenAdWithSignals(AdRequestParcel adRequestParcel, String adUnitId, String signals);
}
