/*
 * After a wait, reads the most recent dialog and prints its title and choices, marking the checked
 * one, followed by the turn label and both scores; nothing is asserted.
 */
package com.norreNex;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The start: launches the game as the launcher does and prints what the player sees. */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        NorreNexActivity game = GameDriver.launch();
        GameDriver.idle(500);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ListView rows = dialog.getListView();
        System.out.println(shadowOf(dialog).getTitle());
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            // getCheckedItemPosition() returns ListView.INVALID_POSITION when nothing is checked,
            // so then every row prints as ( ).
            String mark = rows.getCheckedItemPosition() == i ? "(*) " : "( ) ";
            System.out.println("  " + mark + rows.getAdapter().getItem(i));
        }
        System.out.println("Turn: " + GameDriver.text(game, "currentPlayerLabel"));
        // Scores print player 1 first, then player 2, joined by a dash.
        System.out.println("Score: " + GameDriver.text(game, "player1ScoreText")
                + " - " + GameDriver.text(game, "player2ScoreText"));
    }
}
