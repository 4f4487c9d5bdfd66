/*
 * Asks, after enough accumulated play time, whether the player wants to buy the no-ads version,
 * using the timing and ask flag that TimedPrompt keeps under this class's own preference keys.
 * getInstance creates the single instance and loads its saved state once; show resets the timer
 * and offers three choices, and openStore tries a store view intent.
 */
package app.services;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.Toast;

import java.util.List;

public class NoAdsPrompt extends TimedPrompt
{
    private static NoAdsPrompt instance;

    private NoAdsPrompt() {}

    /**
     * Only the first call's preferences are loaded; later calls return the same instance
     * unchanged.
     */
    public static NoAdsPrompt getInstance(SharedPreferences prefs)
    {
        if(instance == null)
        {
            instance = new NoAdsPrompt();
            instance.load(prefs);
        }
        return instance;
    }

    public String getAskKey() {
        return "ASK_OR_NOT_BUY_NO_ADS";
    }

    public String getTimeKey() {
        return "CUMULATED_TIME_BUY_NO_ADS";
    }

    public int getLimit() {
        // 10 * 60 * 1000 = 600000 ms, ten minutes of accumulated time before shouldShow returns
        // true on its own.
        return 10 * 60 * 1000; // in milliseconds
    }

    public void show(final SharedPreferences prefs, final Context context, final Activity activity, final boolean exit)
    {
        // Resetting first zeroes the stored and in-memory time, so whichever button is chosen, the
        // next timed prompt waits a full limit again.
        reset(prefs);
        final NoAdsPrompt self = this;

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        // set dialog message
        alertDialogBuilder
                .setMessage("Enjoy playing Dots and Boxes? Would like to buy the NO ADS version")
                .setCancelable(false)
                .setPositiveButton("OKAY",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        openStore(context, activity, prefs, self, exit);
                    }
                })
                .setNegativeButton("NO",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        self.disable(prefs);
                        if(exit) {
                            activity.finish();
                        }
                    }
                })
                .setNeutralButton("Remind me later",new DialogInterface.OnClickListener() {
                    // Remind me later leaves the ask flag set, so only the reset timer delays the
                    // next prompt.
                    public void onClick(DialogInterface dialog, int id) {
                        if(exit) {
                            activity.finish();
                        }
                    }
                });
        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();
        // show it
        alertDialog.show();
    }
    public void openStore(final Context context, final Activity activity, final SharedPreferences prefs, final NoAdsPrompt self, final boolean exit)
    {
        Intent openStoreIntent;
        openStoreIntent = new Intent(Intent.ACTION_VIEW);
        openStoreIntent.setData(Uri.parse("market://details?id=com.norreNexNoAds"));
        List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(openStoreIntent, 0);
        // The prompt is disabled only when some activity resolves the intent and the store opens,
        // so a missing store leaves it enabled, unlike RatePrompt.openStore; when exit is set, the
        // activity finishes either way.
        if (resolveInfos.size() > 0) {
            context.startActivity(openStoreIntent);
            self.disable(prefs);
        } else {
            Toast.makeText(context, "Sorry online store is not available", Toast.LENGTH_SHORT).show();
        }
        if(exit) {
            activity.finish();
        }
    }
}
