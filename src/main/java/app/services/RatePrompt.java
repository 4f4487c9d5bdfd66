/*
 * Asks the player to rate the app on the store once enough play time has accumulated, using
 * TimedPrompt's timing and ask flag under its own preference keys. getInstance is synchronized and
 * creates and loads the single instance once; show resets the timer and offers three choices, and
 * openStore points a view intent at the store page for this app's own package name.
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

public class RatePrompt extends TimedPrompt
{
    private static RatePrompt instance;

    private RatePrompt() {}

    public static synchronized RatePrompt getInstance(SharedPreferences prefs)
    {
        if(instance == null)
        {
            instance = new RatePrompt();
            instance.load(prefs);
        }
        return instance;
    }

    public String getAskKey() {
        return "ASK_OR_NOT";
    }

    public String getTimeKey() {
        return "CUMULATED_TIME";
    }

    public int getLimit() {
        // 15 * 60 * 1000 = 900000 ms of accumulated time before shouldShow returns true without a
        // user request.
        return 15 * 60 * 1000; // in milliseconds
    }

    public void show(final SharedPreferences prefs, final Context context, final Activity activity, final boolean exit)
    {
        // The timer is zeroed before the dialog appears, so whichever choice is made, the next
        // wait starts from nothing.
        reset(prefs);
        final RatePrompt self = this;

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        // set dialog message
        alertDialogBuilder
                .setMessage("Enjoy playing Dots and Boxes? Please give us your rating and comments on the store.")
                .setCancelable(false)
                .setPositiveButton("OKAY",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        openStore(context, activity, prefs, self, exit);
                    }
                })
                .setNegativeButton("NO",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Disabling sets the ask flag to 0, after which shouldShow returns false
                        // even for a user request and timing stops.
                        self.disable(prefs);
                        if(exit) {
                            activity.finish();
                        }
                    }
                })
                .setNeutralButton("Remind me later",new DialogInterface.OnClickListener() {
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
    public void openStore(final Context context, final Activity activity, final SharedPreferences prefs, final RatePrompt self, final boolean exit)
    {
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(myAppLinkToMarket, 0);
        if (resolveInfos.size() > 0) {
            context.startActivity(myAppLinkToMarket);
        } else {
            Toast.makeText(context, "Sorry online store is not available", Toast.LENGTH_SHORT).show();
        }
        // The prompt is disabled whether or not any activity resolves the store intent, so a
        // player who pressed OKAY without a store app installed is not asked again.
        self.disable(prefs);
        if(exit) {
            activity.finish();
        }
    }
}
