/*
 * Builds and shows a single-choice dialog of the activity's game mode labels with the current mode
 * preselected. A pick goes to DifficultyListener, which reads this object's activity and
 * preferences fields. As a Runnable it can be posted to the UI thread.
 */
package com.norreNex;

import android.app.AlertDialog;
import android.content.SharedPreferences;

class NewGameDialog implements Runnable
{
    final NorreNexActivity activity;
    final int currentGameMode;
    final SharedPreferences preferences;

    NewGameDialog(
            NorreNexActivity activity, int currentGameMode,
            SharedPreferences preferences)

    {
        this.activity = activity;
        this.currentGameMode = currentGameMode;
        this.preferences = preferences;
    }

    @Override
    public void run()
    {
        DifficultyListener listener =
                new DifficultyListener(this);

        AlertDialog.Builder alertDialogBuilder =
                new AlertDialog.Builder(activity);
        // Not cancelable, so back or outside taps cannot close it; only the listener's dismiss
        // call does.
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setTitle("New Game");
        // currentGameMode is the preselected row; the listener later receives the clicked row
        // index as its id.
        alertDialogBuilder.setSingleChoiceItems(
                activity.gameModeLabels,
                currentGameMode, listener);
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
}
