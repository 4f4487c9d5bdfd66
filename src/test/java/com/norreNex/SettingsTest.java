/*
 * Drives the settings screen under Robolectric. A touch on the game starts SettingsActivity for
 * result, and the test builds that activity from the recorded intent. It edits rows through their
 * pick dialogs, then finishes the screen and feeds its result back to the game. The game's line
 * grid, boxes, labels, shared preferences and unlocked achievements are then checked against the
 * edits. Each open() must be followed by close() on the same screen, because close() answers the
 * intent open() saved.
 */
package com.norreNex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.ListAdapter;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Intent the game started for the screen now open; close() returns the result against it, and
     * each open() overwrites it.
     */
    private Intent asked;

    /**
     * Starts the screen the way a player does and asserts the request code 200 before building the
     * activity from the game's own intent.
     */
    private SettingsActivity open(NorreNexActivity game) {
        GameDriver.touch(game, 711, 979);
        IntentForResult started = AccountTest.next(game);
        assertEquals(200, started.requestCode);
        asked = started.intent;
        return Robolectric.buildActivity(SettingsActivity.class, asked).setup().get();
    }

    private void close(SettingsActivity settings, NorreNexActivity game) {
        settings.finish();
        // The result code and intent are read after finish() and delivered through the game's
        // shadow as the answer to the intent open() recorded, which runs the game's result
        // handling.
        shadowOf(game).receiveResult(asked, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
    }

    /**
     * Each settings row holds a textViewSelection child that shows its current choice.
     */
    private static TextView row(SettingsActivity settings, int id) {
        return (TextView) settings.findViewById(id).findViewById(R.id.textViewSelection);
    }

    /**
     * Opens the row's pick dialog and clicks the entry equal to item; the dialog must then be
     * closed and the row must show item, while an item the list does not offer fails with an
     * AssertionError naming it.
     */
    private static void choose(SettingsActivity settings, int id, String item) {
        settings.findViewById(id).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListAdapter items = dialog.getListView().getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            if (items.getItem(i).equals(item)) {
                shadowOf(dialog).clickOnItem(i);
                assertFalse(dialog.isShowing());
                assertEquals(item, row(settings, id).getText().toString());
                return;
            }
        }
        throw new AssertionError(item + " not offered");
    }

    /**
     * Reads the entry at row r, column c of the game's lineGrid field and returns its a0() value.
     */
    private static j5.a_2 line(NorreNexActivity game, int r, int c) {
        return ((s3.a_2[][]) GameDriver.field(game, "lineGrid"))[r][c].a0();
    }

    @Test
    public void settingsShownEditedAndApplied() {
        NorreNexActivity game = AccountTest.signedInGame();
        GameDriver.chooseMode(4);
        // These six touches on a mode-4 game build the board that the checks on line (0,3), line
        // (0,5) and the first box inspect.
        float[][] moves = {{105, 176}, {105, 324}, {31, 250}, {180, 250}, {254, 176}, {403, 176}};
        for (float[] touch : moves) {
            GameDriver.touch(game, touch[0], touch[1]);
        }
        SettingsActivity settings = open(game);
        // Both dot counts start at 6, and every row shows its initial choice before anything is
        // edited.
        assertEquals("6", ((TextView) settings.findViewById(R.id.textNumberVerticalDots)).getText().toString());
        assertEquals("6", ((TextView) settings.findViewById(R.id.textNumberHorizontalDots)).getText().toString());
        int[] rows = {R.id.p1_select, R.id.p2_select, R.id.p1_name, R.id.p2_name, R.id.p1_colour, R.id.p2_colour,
                R.id.game_speed};
        String[] shown = new String[rows.length];
        for (int i = 0; i < rows.length; i++) {
            shown[i] = row(settings, rows[i]).getText().toString();
        }
        assertEquals(Arrays.asList("Human", "Human", "player1", "player2", "red", "blue", "slow"), Arrays.asList(shown));

        // Both players become Android opponents, which the achievement list below counts as a CPU
        // versus CPU game.
        choose(settings, R.id.p1_select, "Android-hard");
        choose(settings, R.id.p2_select, "Android-easy");
        choose(settings, R.id.p1_colour, "blue");
        choose(settings, R.id.p2_colour, "green");
        choose(settings, R.id.game_speed, "fast");
        // The name is typed straight into the row's text with no dialog, and close() still picks
        // it up.
        row(settings, R.id.p2_name).setText("Bob");
        close(settings, game);

        j5.a_2 green = Player.PlayerColours.byName.get("green");
        // Changing player 2's colour to green recolours lines already drawn, so line (0,3) and the
        // first box's fill line come back green, while line (0,5) holds j5.a_2.m.
        assertEquals(green, line(game, 0, 3));
        assertEquals(j5.a_2.m, line(game, 0, 5));
        assertEquals(green, ((ArrayList<NorreNexActivity.Box>) GameDriver.field(game, "boxes")).get(0).getFillLine().a0());
        // The turn label shows player 2's new name.
        assertEquals("Bob", GameDriver.text(game, "currentPlayerLabel"));
        SharedPreferences prefs = AccountTest.prefs();
        // Choosing fast stores 0.3 as gameSpeed.
        assertEquals(0.3f, prefs.getFloat("gameSpeed", 0), 0);
        // Stored player kinds differ from the labels picked: Android-hard is saved as
        // Android-medium and Android-easy as Android-very-easy, while names and colours are saved
        // as shown.
        assertEquals(Arrays.asList("Android-medium", "Android-very-easy", "player1", "Bob", "blue", "green"),
                Arrays.asList(prefs.getString("player1", null), prefs.getString("player2", null),
                        prefs.getString("player1Name", null), prefs.getString("player2Name", null),
                        prefs.getString("player1Colour", null), prefs.getString("player2Colour", null)));
        // Each kind of edit unlocks its own achievement, and all four come back from the account
        // screen in this order.
        assertEquals(Arrays.asList("achievement_change_game_speed", "achievement_change_player_colours",
                        "achievement_change_player_names", "achievement_watch_a_cpu_vs_cpu_game"),
                AccountTest.unlocked(AccountTest.accountScreen(game)));
    }

    @Test
    public void newBoardSizeStartsNewGameAndAnUnchangedScreenChangesNothing() {
        NorreNexActivity game = AccountTest.signedInGame();
        GameDriver.chooseMode(0);
        GameDriver.touch(game, 105, 176);
        // Opening and closing the screen without touching anything must leave the first player's
        // red line in place and unlock nothing.
        close(open(game), game);
        assertEquals(Player.PlayerColours.byName.get("red"), line(game, 0, 1));
        assertTrue(AccountTest.unlocked(AccountTest.accountScreen(game)).isEmpty());

        SettingsActivity settings = open(game);
        ((SeekBar) settings.findViewById(R.id.seekBarVertical)).setProgress(1);
        ((SeekBar) settings.findViewById(R.id.seekBarHorizontal)).setProgress(4);
        // Progress 1 shows 4 vertical dots, and horizontal progress 4 is saved as 7 columns below.
        assertEquals("4", ((TextView) settings.findViewById(R.id.textNumberVerticalDots)).getText().toString());
        // Cleared so that the toast read after close() can only come from this close.
        ShadowToast.reset();
        close(settings, game);
        GameDriver.idle(100);
        assertEquals("You have started a new game", ShadowToast.getTextOfLatestToast());
        // A new 4 by 7 board holds 45 non-null lines, all reset to j5.a_2.o: each of 4 rows has 6
        // horizontal lines (24), and each of 7 columns has 3 vertical lines (21).
        int lines = 0;
        for (s3.a_2[] row : (s3.a_2[][]) GameDriver.field(game, "lineGrid")) {
            for (s3.a_2 l : row) {
                if (l != null) {
                    lines++;
                    assertEquals(j5.a_2.o, l.a0());
                }
            }
        }
        assertEquals(4 * 6 + 7 * 3, lines);
        assertEquals(4, AccountTest.prefs().getInt("row", 0));
        assertEquals(7, AccountTest.prefs().getInt("column", 0));
        // A board-size change alone unlocks no achievement.
        assertTrue(AccountTest.unlocked(AccountTest.accountScreen(game)).isEmpty());
    }

    /**
     * Registers an activity for a view intent on link with the package manager's shadow so the
     * link resolves; without it the screen treats the store as unavailable.
     */
    static void resolve(Activity activity, String link) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "store.app";
        info.activityInfo.name = "Store";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(link)), info);
    }

    /**
     * Clicks the button and takes the next activity the screen started, which must be a view
     * intent, then returns its URI; each call consumes one started intent.
     */
    private static Uri opened(SettingsActivity settings, int button) {
        settings.findViewById(button).performClick();
        Intent started = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        return started.getData();
    }

    @Test
    public void likeStoreAndRateLinks() {
        SettingsActivity settings = open(GameDriver.launch());
        assertEquals("http://www.facebook.com/ExampleStudio", opened(settings, R.id.like_button).toString());

        settings.findViewById(R.id.delivery_bird_play).performClick();
        // Before any resolver is registered, the store button only shows this toast.
        assertEquals("Sorry online store is not available", ShadowToast.getTextOfLatestToast());
        resolve(settings, "market://details?id=com.birdDropsEggs");
        assertEquals("market://details?id=com.birdDropsEggs", opened(settings, R.id.delivery_bird_play).toString());

        resolve(settings, "market://details?id=com.norreNex");
        assertEquals("market://details?id=com.norreNex", opened(settings, R.id.rate_button).toString());
        // Rating writes 0 to ASK_OR_NOT, since the default of 1 does not come back, and it leaves
        // the screen open.
        assertEquals(0, AccountTest.prefs().getInt("ASK_OR_NOT", 1));
        assertFalse(settings.isFinishing());
    }

    @Test
    public void accountButtonsOnSettings() throws InterruptedException {
        // Runs the shared account-button checks on a settings screen opened from a signed-in game.
        AccountTest.checkAccountButtons(open(AccountTest.signedInGame()));
    }
}
