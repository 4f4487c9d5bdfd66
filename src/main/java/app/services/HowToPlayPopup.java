/*
 * Shows a centered long toast with the how-to-play text on the first two calls across app runs,
 * counting the displays in the timesHowToPlayShowed preference.
 */
package app.services;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.view.Gravity;
import android.widget.Toast;

import com.norreNex.R;

public class HowToPlayPopup {
    private SharedPreferences prefs;
    private int timesShown;

    public HowToPlayPopup(SharedPreferences prefs) {
        this.prefs = prefs;
        // The count is read only here, so each instance works from the value stored when it was
        // created.
        this.timesShown = prefs.getInt("timesHowToPlayShowed", 0);
    }

    public void showIfNeeded( final Activity activity, final Context context) {
        if (this.timesShown < 2) {
            Resources resources = context.getResources();
            final String text = resources.getString(R.string.HowToPopUP);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            });
            // The count is raised and saved right away, before the UI thread has shown the toast.
            this.timesShown += 1;
            SharedPreferences.Editor editor = this.prefs.edit();
            editor.putInt("timesHowToPlayShowed", this.timesShown);
            editor.commit();
        }
    }

}
