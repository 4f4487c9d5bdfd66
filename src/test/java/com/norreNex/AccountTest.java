/*
 * Drives sign-in and the account screen through Robolectric. The game asks for an account on first
 * launch, and the test answers that chooser result before opening the account screen with a scene
 * touch. Helpers find the next start that asks for a result, answer it, and read what the
 * achievements and leaderboard buttons send. They also poll the two sign-in bars, which a screen
 * refreshes on a timer, so the tests let real time pass and run the main looper. Sign-in state is
 * read from GoogleSignInHelper and from the has_signed_out preference.
 */
package com.norreNex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

import app.services.GoogleSignInHelper;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * The file the tests read has_signed_out from; mode 0 is MODE_PRIVATE.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("prefs", 0);
    }

    static String email() {
        // Reads whichever account GoogleSignInHelper currently holds, for comparison with the name
        // a test answered with.
        return GoogleSignInHelper.getInstance().getAccount().getEmail();
    }

    /** The latest screen opened for a result; plain starts (request code -1) are passed over. */
    static IntentForResult next(Activity screen) {
        // Idling first runs posted work, so starts queued by a click or a resume are recorded
        // before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        // Each call consumes one entry, so skipped starts are gone for later calls too.
        while (started != null && started.requestCode < 0) {
            started = shadowOf(screen).getNextStartedActivityForResult();
        }
        return started;
    }

    /** Answers the sign-in screen that the activity opened with the chosen account. */
    static void answer(Activity screen, String account) {
        IntentForResult chooser = next(screen);
        // Fails at once if the activity opened anything but the sign-in chooser.
        assertEquals(GoogleSignInHelper.RC_SIGN_IN, chooser.requestCode);
        // The data intent carries only the account name under AccountManager.KEY_ACCOUNT_NAME;
        // tests then read it back through email().
        shadowOf(screen).receiveResult(chooser.intent, Activity.RESULT_OK,
                new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, account));
    }

    static NorreNexActivity signedInGame() {
        NorreNexActivity game = GameDriver.launch();
        answer(game, "p@example.com");
        return game;
    }

    static Activity accountScreen(NorreNexActivity game) {
        // Scene point 65, 127 opens the account screen with a plain start, so it is read with
        // getNextStartedActivity rather than next().
        GameDriver.touch(game, 65, 127);
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(GoogleGameServicesActivity.class.getName(), started.getComponent().getClassName());
        // The screen is built from the exact intent the game sent and set up to the resumed state.
        return Robolectric.buildActivity(GoogleGameServicesActivity.class, started).setup().get();
    }

    /** The achievements the account screen shows for the signed-in player. */
    static ArrayList<String> unlocked(Activity screen) {
        // The button must start a request with code 9003 whose extras carry the signed-in account
        // and the unlocked list.
        screen.findViewById(R.id.achievements_button).performClick();
        IntentForResult shown = next(screen);
        assertEquals(9003, shown.requestCode);
        assertEquals(email(), shown.intent.getStringExtra("account"));
        return shown.intent.getStringArrayListExtra("unlocked");
    }

    /** Waits for the screen's once-a-second refresh to show the bar for the sign-in state. */
    static void awaitBars(Activity screen, boolean signedIn) throws InterruptedException {
        // The limit is 5 s of wall-clock time, because the loop sleeps for real between checks and
        // idles the looper after each sleep so posted updates run.
        long end = System.currentTimeMillis() + 5000;
        while (bars(screen) != signedIn && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Repeating the check as an assertion reports the last state once the 5 s run out.
        assertEquals(signedIn, bars(screen));
    }

    private static Boolean bars(Activity screen) {
        boolean in = screen.findViewById(R.id.signinlayout).getVisibility() == View.VISIBLE;
        boolean out = screen.findViewById(R.id.signed_in_top_layout).getVisibility() == View.VISIBLE;
        // Exactly one bar should show: null when both or neither are visible, otherwise true for
        // the signed-in bar.
        return in == out ? null : out;
    }

    /** The account buttons of a screen, for the signed-in player; then sign-out and sign-in there. */
    static void checkAccountButtons(Activity screen) throws InterruptedException {
        awaitBars(screen, true);
        // The button itself is checked in unlocked(); the layout around it must open the same 9003
        // request.
        unlocked(screen);
        screen.findViewById(R.id.achievements_layout).performClick();
        assertEquals(9003, next(screen).requestCode);
        // Each row holds a layout id, a button id and a leaderboard name. k runs over the first
        // two entries, so both the layout and the button must open request 9004 for that board.
        int[][] boards = {
                {R.id.leaderboards_easy_layout, R.id.leaderboards_button_easy, R.string.leaderboard_wins_versus_easy},
                {R.id.leaderboards_medium_layout, R.id.leaderboards_button_medium, R.string.leaderboard_wins_versus_medium},
                {R.id.leaderboards_layout_hard, R.id.leaderboards_button_hard, R.string.leaderboard_wins_versus_hard},
                {R.id.leaderboards_layout_very_hard, R.id.leaderboards_button_very_hard,
                        R.string.leaderboard_wins_versus_very_hard}};
        for (int[] board : boards) {
            for (int k = 0; k < 2; k++) {
                screen.findViewById(board[k]).performClick();
                IntentForResult shown = next(screen);
                assertEquals(9004, shown.requestCode);
                assertEquals(screen.getString(board[2]), shown.intent.getStringExtra("leaderboard"));
                assertEquals(email(), shown.intent.getStringExtra("account"));
            }
        }

        // After sign-out the bars flip and the flag is set, and the achievement and leaderboard
        // buttons start nothing, so next() finds no request.
        screen.findViewById(R.id.signoutbutton).performClick();
        awaitBars(screen, false);
        assertFalse(GoogleSignInHelper.getInstance().isSignedIn());
        assertTrue(prefs().getBoolean("has_signed_out", false));
        screen.findViewById(R.id.achievements_button).performClick();
        screen.findViewById(R.id.leaderboards_button_easy).performClick();
        assertNull(next(screen));

        screen.findViewById(R.id.signinbutton).performClick();
        answer(screen, "q@example.com");
        assertEquals("q@example.com", email());
        assertFalse(prefs().getBoolean("has_signed_out", true));
        awaitBars(screen, true);
    }

    @Test
    public void accountScreenFromTheMenu() throws InterruptedException {
        checkAccountButtons(accountScreen(signedInGame()));
    }

    @Test
    public void closedScreensStopRefreshingTheirBars() throws InterruptedException {
        NorreNexActivity game = signedInGame();
        // Scene 65, 127 opens the account screen and 711, 979 opens the settings screen; both
        // intents are taken before either screen is built.
        GameDriver.touch(game, 65, 127);
        Intent account = shadowOf(game).getNextStartedActivity();
        GameDriver.touch(game, 711, 979);
        ActivityController<?>[] screens = {Robolectric.buildActivity(GoogleGameServicesActivity.class, account).setup(),
                Robolectric.buildActivity(SettingsActivity.class, next(game).intent).setup()};
        for (ActivityController<?> screen : screens) {
            awaitBars(screen.get(), true);
            // Each screen is torn down only after it shows the signed-in bar, so any later change
            // would have to come from a refresh after destruction.
            screen.pause().stop().destroy();
        }
        Thread.sleep(50);
        GameDriver.idle(10);
        // 1500 ms of real time is longer than the one-second refresh, so a screen still refreshing
        // would have hidden its signed-in bar; closed screens must still report true.
        GoogleSignInHelper.getInstance().signOut(game);
        Thread.sleep(1500);
        GameDriver.idle(10);
        for (ActivityController<?> screen : screens) {
            assertEquals(true, bars(screen.get()));
        }
    }

    @Test
    public void firstLaunchSignsInAndLaterLaunchesSignInSilently() {
        signedInGame();
        assertEquals("p@example.com", email());
        assertFalse(prefs().getBoolean("has_signed_out", true));

        NorreNexActivity again = GameDriver.launch();
        // null means the second launch opened no chooser, yet the same account is back.
        assertNull(next(again));
        assertEquals("p@example.com", email());
    }

    @Test
    public void failedSignInShowsWhyAndCountsAsSignOut() throws InterruptedException {
        NorreNexActivity game = GameDriver.launch();
        IntentForResult chooser = next(game);
        // A cancelled result with no data shows the generic signin_other_error text and sets
        // has_signed_out. The next launch therefore asks for nothing and stays signed out.
        shadowOf(game).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        assertEquals(game.getString(R.string.signin_other_error),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(prefs().getBoolean("has_signed_out", false));

        game = GameDriver.launch();
        assertNull(next(game));
        assertFalse(GoogleSignInHelper.getInstance().isSignedIn());

        Activity screen = accountScreen(game);
        awaitBars(screen, false);
        screen.findViewById(R.id.signinbutton).performClick();
        chooser = next(screen);
        // With KEY_ERROR_MESSAGE in the data, the dialog shows that text instead of the generic
        // one.
        shadowOf(screen).receiveResult(chooser.intent, Activity.RESULT_CANCELED,
                new Intent().putExtra(AccountManager.KEY_ERROR_MESSAGE, "No network"));
        assertEquals("No network", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(GoogleSignInHelper.getInstance().isSignedIn());
        assertTrue(prefs().getBoolean("has_signed_out", false));
    }
}
