package app.ads.mediation;

import android.os.IInterface;

import app.ads.wrapper.IObjectWrapper;

public interface OfflineUtilsCreator extends IInterface {

    OfflineUtils createOfflineUtils(IObjectWrapper context, OfflineParamsParcel params, int flags);
}
