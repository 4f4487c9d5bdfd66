/*
 * Binder interface for offline ad actions: launching an intent, showing a titled dialog in a
 * context, and closing.
 */
package app.ads.mediation;

import android.content.Intent;
import android.os.IInterface;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface OfflineUtils extends IInterface {

    void launchIntent(Intent intent);

    void showDialog(IObjectWrapper context, String title, String message);

    void close();
}
