// Consent SDK stand-in: the consent entry point: the process's one consent information, and the consent form step.
package d3;

import android.app.Activity;
import android.content.Context;

public class f_2 {
    private static c_2 information;

    private f_2() {
    }

    public static synchronized c_2 a(Context context) {
        if (information == null) {
            information = new c_2();
        }
        return information;
    }

    /**
     * Shows the consent form if one is required, and answers the listener on the calling thread
     * with its error, or null.
     */
    public static void b(Activity activity, b_2 listener) {
        // Shows nothing; a required real form answers only after it is dismissed.
        listener.a(null);
    }
}
