/*
 * Turns a row picked in the new-game dialog into an opponent name, saves it with the level and in
 * preferences, then closes the dialog and starts a game.
 */
package com.norreNex;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class DifficultyListener implements
        DialogInterface.OnClickListener
{
    final NewGameDialog dialog;

    DifficultyListener(NewGameDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface d, int id)
    {
        // Any id outside 0 to 4 keeps this very-easy default, yet defaultLevel below still
        // receives the raw id.
        String player2 = "Android-very-easy";
        if (id == 0)
        { // Very easy
            player2 = "Android-very-easy";
        } else if (id == 1)
        { // easy
            player2 = "Android-easy";
        } else if (id == 2)
        { // Medium
            player2 = "Android-medium";
        } else if (id == 3)
        { // Hard
            player2 = "Android-hard";
        } else if (id == 4)
        { // Human
            player2 = "Human";
        }
        dialog.activity.defaultLevel = id;

        SharedPreferences.Editor myEditor =
                dialog.preferences.edit();
        myEditor.putString("player1", "Human");
        myEditor.putString("player2", player2);
        // commit() writes synchronously, so both players are stored before startNewGame is called.
        myEditor.commit();

        d.dismiss();
        dialog.activity.showToast("You have " +
                "started a new game");
        dialog.activity.startNewGame();
    }
}
