/*
 * Remote factory that builds an OfflineUtils from a wrapped context, parameters and flags.
 */
package app.ads.mediation;

import android.os.IInterface;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface OfflineUtilsCreator extends IInterface {

    OfflineUtils createOfflineUtils(IObjectWrapper context, OfflineParamsParcel params, int flags);
}
