// Ads SDK stand-in: an adapter's SDK version, sent back as an interface.
package app.ads.client;

import android.os.IInterface;

public interface SdkVersionParcel extends IInterface {
}
