/*
 * Plays the dots-and-boxes game through GameDriver. The tests touch lines at their middles, answer
 * the game's dialogs and result screens, and let the looper run for the Android player. They read
 * the board back from NorreNexActivity's private fields: lineGrid for lines, boxes and boxGrid for
 * boxes, and the text fields for scores and labels. Outcomes that outlast a game, such as wins,
 * score totals, prompt counters and achievements, are checked in the prefs file and in
 * games_stand_in, where keys start with the account.
 */
package com.norreNex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
    /**
     * The account every sign-in answers with, and the prefix of every achievement and leaderboard
     * key.
     */
    private static final String ACCOUNT = "p@example.com";

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("prefs", 0);
    }

    private static List<s3.a_2> lines(NorreNexActivity game) {
        List<s3.a_2> all = new ArrayList<>();
        // lineGrid holds null in cells without a line; this flattens the rest row by row.
        for (s3.a_2[] row : GameDriver.<s3.a_2[][]>field(game, "lineGrid")) {
            for (s3.a_2 line : row) {
                if (line != null) {
                    all.add(line);
                }
            }
        }
        return all;
    }

    private static boolean drawn(r3.a_2 shape) {
        // Used both for lines and for box fill lines.
        return !shape.a0().a(j5.a_2.o);
    }

    /**
     * Counts the lines whose a0() reports the given colour; the tests use it to count one side's
     * moves.
     */
    private static int countColour(NorreNexActivity game, j5.a_2 colour) {
        int n = 0;
        for (s3.a_2 line : lines(game)) {
            n += line.a0().a(colour) ? 1 : 0;
        }
        return n;
    }

    private static s3.a_2 line(NorreNexActivity game, int row, int col) {
        return GameDriver.<s3.a_2[][]>field(game, "lineGrid")[row][col];
    }

    private static void touchLine(NorreNexActivity game, s3.a_2 line) {
        // Touches the middle of the line's extent in scene coordinates.
        GameDriver.touch(game, (line.z0() + line.A0()) / 2, (line.B0() + line.C0()) / 2);
    }

    private static String score(NorreNexActivity game) {
        return GameDriver.text(game, "player1ScoreText") + "-" + GameDriver.text(game, "player2ScoreText");
    }

    private static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void press(AlertDialog dialog, int button) {
        // The 50 ms idle runs what the button posted.
        dialog.getButton(button).performClick();
        GameDriver.idle(50);
    }

    private static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    private static boolean shown(NorreNexActivity game, String area) {
        return GameDriver.<r3.a_2>field(game, area).g0();
    }

    /** Answers the sign-in screen that the failed silent sign-in on resume opened. */
    private static void signIn(NorreNexActivity game) {
        Intent signIn = shadowOf(game).getNextStartedActivityForResult().intent;
        shadowOf(game).receiveResult(signIn, Activity.RESULT_OK,
                new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, ACCOUNT));
    }

    private static boolean unlocked(String id) {
        return RuntimeEnvironment.getApplication().getSharedPreferences("games_stand_in", 0)
                .getBoolean(ACCOUNT + "/unlocked/" + id, false);
    }

    /** Plays a line that closes a box, or else the one that leaves the fewest boxes on three sides. */
    private static void playGreedy(NorreNexActivity game) {
        s3.a_2 best = null;
        int bestCost = Integer.MAX_VALUE;
        for (s3.a_2 line : lines(game)) {
            if (drawn(line)) {
                continue;
            }
            // Cost per box the line borders: -100 if the box already has three sides, so closing
            // it beats everything; +1 if it has two, since drawing would hand a box over; 0
            // otherwise. Example: a line bordering a three-sided box and a two-sided box costs
            // -99. The lowest cost wins, and ties go to the first line in lineGrid order.
            int cost = 0;
            for (NorreNexActivity.Box box : GameDriver.<List<NorreNexActivity.Box>>field(game, "boxes")) {
                if (box.containsLine(line)) {
                    cost += box.countDrawnSides() == 3 ? -100 : box.countDrawnSides() == 2 ? 1 : 0;
                }
            }
            if (cost < bestCost) {
                best = line;
                bestCost = cost;
            }
        }
        touchLine(game, best);
    }

    /** Plays the human seat against the Android player until the game is over. */
    private static void playToTheEnd(NorreNexActivity game) {
        // 2000 rounds cap the loop; the final assertion reports a game that never ended.
        for (int i = 0; i < 2000 && !GameDriver.<Boolean>field(game, "gameOver"); i++) {
            // While the Android player is to move, or moves still wait in pendingMoves, 300 ms of
            // looper time lets them play out instead of a touch.
            if (GameDriver.field(game, "currentPlayer") instanceof PathSolver
                    || !GameDriver.<java.util.Queue<?>>field(game, "pendingMoves").isEmpty()) {
                GameDriver.idle(300);
            } else {
                playGreedy(game);
            }
        }
        assertTrue(GameDriver.<Boolean>field(game, "gameOver"));
    }

    /** Sends the Settings screen's answer back to the game, with the current values but those given. */
    private static void applySettings(NorreNexActivity game, Object... changes) {
        // Scene 711, 979 is the Settings button.
        GameDriver.touch(game, 659 + 52, 939 + 40);
        Intent settings = shadowOf(game).getNextStartedActivityForResult().intent;
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        // Starting from the extras the game sent means unchanged settings go back as they were;
        // each pair of changes then overrides one key.
        Intent result = new Intent().putExtras(settings);
        // changes alternates key and value, as in "rows", 4, "gameSpeed", 0.3f. Integer and Float
        // values keep their type, and anything else goes in as a String.
        for (int i = 0; i < changes.length; i += 2) {
            Object value = changes[i + 1];
            if (value instanceof Integer) {
                result.putExtra((String) changes[i], (Integer) value);
            } else if (value instanceof Float) {
                result.putExtra((String) changes[i], (Float) value);
            } else {
                result.putExtra((String) changes[i], (String) value);
            }
        }
        shadowOf(game).receiveResult(settings, Activity.RESULT_OK, result);
        GameDriver.idle(100);
    }

    @Test
    public void launchGoesThroughConsentToTheGame() {
        GameDriver.reset();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        GameDriver.idle(100);
        // MainActivity finishes itself after starting the game once consent allows ads.
        assertTrue(main.isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NorreNexActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(AdManager.getInstance(main).canRequestAds());
    }

    @Test
    public void gameScreenComesUpWithTheSavedState() {
        prefs().edit().putLong("humanVeryEasyWins", 1).putFloat("gameSpeed", 0.3f).commit();
        NorreNexActivity game = GameDriver.launch();
        AlertDialog modes = dialog();
        assertEquals("New Game", shadowOf(modes).getTitle());
        // Five modes are offered, and row 1 comes up checked with these saved preferences.
        assertEquals(5, modes.getListView().getCount());
        assertEquals(1, modes.getListView().getCheckedItemPosition());
        assertEquals("player 1", GameDriver.text(game, "currentPlayerLabel"));
        assertEquals("0-0", score(game));
        assertEquals(0.3f, GameDriver.<Float>field(game, "gameSpeed"), 0f);
        assertFalse(shown(game, "moreThemesArea"));

        // A second unlocked theme makes the More Themes area visible on the next launch.
        prefs().edit().putString("unlockedThemes", "background background2").commit();
        NorreNexActivity again = GameDriver.launch();
        assertTrue(shown(again, "moreThemesArea"));
    }

    @Test
    public void newGameBuildsTheSavedBoardAndAlternatesTheOpener() {
        prefs().edit().putInt("column", 4).putInt("row", 5).commit();
        NorreNexActivity game = GameDriver.launch();
        // Row 0 pairs a human with the very easy Android player, as the saved player names show.
        GameDriver.chooseMode(0);
        assertEquals("Human", prefs().getString("player1", null));
        assertEquals("Android-very-easy", prefs().getString("player2", null));
        assertEquals("You have started a new game", ShadowToast.getTextOfLatestToast());
        s3.a_2[][] grid = GameDriver.field(game, "lineGrid");
        // Worked example: column 4 and row 5 give 4 x 5 dots, so there are 4·4 + 5·3 = 31 lines
        // and 3·4 = 12 boxes. lineGrid is 7 x 9, that is 2·4−1 by 2·5−1, with null in the
        // remaining cells.
        assertEquals(7, grid.length);
        assertEquals(9, grid[0].length);
        assertEquals(4 * 4 + 5 * 3, lines(game).size());
        assertEquals(12, GameDriver.<List<?>>field(game, "boxes").size());
        assertEquals(4, GameDriver.<x3.a_2[][]>field(game, "dotGrid").length);
        assertEquals("player1", GameDriver.text(game, "currentPlayerLabel"));

        // Scene 90, 981 is the New Game button; during a running game it asks for confirmation
        // first.
        GameDriver.touch(game, 25 + 65, 946 + 35);
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        GameDriver.chooseMode(4);
        assertEquals("Human", prefs().getString("player2", null));
        // The second game between two humans opens with player2, so openers alternate, and the
        // board is cleared of both players' colours.
        assertEquals("player2", GameDriver.text(game, "currentPlayerLabel"));
        assertEquals(0, countColour(game, j5.a_2.i) + countColour(game, j5.a_2.m));
    }

    @Test
    public void humanMovesDrawScoreAndPassTheTurn() {
        NorreNexActivity game = GameDriver.launch();
        GameDriver.chooseMode(4);
        // (0, 1) is the top side of box [0][0].
        s3.a_2 top = line(game, 0, 1);
        touchLine(game, top);
        assertTrue(top.a0().a(j5.a_2.i));
        s3.a_2 highlight = GameDriver.field(game, "highlightLine1");
        // highlightLine1 follows the last move, offset by 3 from the line's B0().
        assertEquals(top.B0() - 3, highlight.B0(), 0.01f);
        assertEquals("player2", GameDriver.text(game, "currentPlayerLabel"));

        // Touching a drawn line or a dot does nothing: no new line appears and the turn stays with
        // player2.
        touchLine(game, top);
        GameDriver.touch(game, 31 + 74, 176 + 74);
        assertEquals(1, countColour(game, j5.a_2.i));
        assertEquals(0, countColour(game, j5.a_2.m));
        assertEquals("player2", GameDriver.text(game, "currentPlayerLabel"));

        // Players alternate, with player2 drawing (1,0), (1,4) and (2,3) and player1 drawing (2,1)
        // and (0,3). This leaves boxes [0][0] and [0][1] with three sides each and nothing scored.
        touchLine(game, line(game, 1, 0));
        touchLine(game, line(game, 2, 1));
        touchLine(game, line(game, 1, 4));
        touchLine(game, line(game, 0, 3));
        touchLine(game, line(game, 2, 3));
        assertEquals("0-0", score(game));
        assertEquals("player1", GameDriver.text(game, "currentPlayerLabel"));
        // (1,2) is the side that boxes [0][0] and [0][1] share, so one move closes both: the score
        // becomes 2-0 and player1 moves again.
        touchLine(game, line(game, 1, 2));
        assertEquals("2-0", score(game));
        assertEquals("player1", GameDriver.text(game, "currentPlayerLabel"));
        NorreNexActivity.Box[][] boxes = GameDriver.<DotGrid>field(game, "boxGrid").getCells();
        for (NorreNexActivity.Box box : new NorreNexActivity.Box[]{boxes[0][0], boxes[0][1]}) {
            assertTrue(box.getFillLine().a0().a(j5.a_2.i));
            assertTrue(box.getSides().get(0).a0().a(j5.a_2.h));
        }
        // Box [1][0] was not closed, so its fill stays undrawn.
        assertFalse(drawn(boxes[1][0].getFillLine()));
    }

    @Test
    public void touchOnADotShowsHowToPlayTwiceAtMost() {
        NorreNexActivity game = GameDriver.launch();
        GameDriver.chooseMode(4);
        String howTo = game.getString(R.string.HowToPopUP);
        int shownCount = 0;
        for (int i = 0; i < 3; i++) {
            // Scene 180, 324 is a dot, not a line; three touches give the hint only twice, and the
            // counter stops at 2.
            GameDriver.touch(game, 15 + 149 + 16, 160 + 148 + 16);
            shownCount += howTo.equals(ShadowToast.getTextOfLatestToast()) ? 1 : 0;
            ShadowToast.reset();
        }
        assertEquals(2, shownCount);
        assertEquals(2, prefs().getInt("timesHowToPlayShowed", 0));
        assertEquals(0, countColour(game, j5.a_2.i));
    }

    @Test
    public void androidPlayerAnswersAtTheGameSpeed() {
        NorreNexActivity game = GameDriver.launch();
        GameDriver.chooseMode(0);
        touchLine(game, line(game, 0, 1));
        // At 500 ms the reply has not come; by 2500 ms in all it has, and the turn is back with
        // player1.
        GameDriver.idle(500);
        assertEquals(0, countColour(game, j5.a_2.m));
        GameDriver.idle(2000);
        assertEquals(1, countColour(game, j5.a_2.m));
        assertEquals("player1", GameDriver.text(game, "currentPlayerLabel"));
    }

    @Test
    public void androidPlayerTakesAnOfferedBoxAtEveryLevelAboveZero() {
        // On a 3 x 3 board, sides (0,1), (1,0) and (2,1) of box [0][0] get drawn, so (1,2) would
        // close it.
        prefs().edit().putInt("column", 3).putInt("row", 3).commit();
        NorreNexActivity game = GameDriver.launch();
        GameDriver.chooseMode(4);
        touchLine(game, line(game, 0, 1));
        touchLine(game, line(game, 1, 0));
        touchLine(game, line(game, 2, 1));
        s3.a_2 fourth = line(game, 1, 2);
        // Called before the solver reads closingLines, harmlessLines and givingLines.
        game.sortRemainingLines();
        for (int level = 1; level <= 3; level++) {
            PathSolver solver = new PathSolver(j5.a_2.m, "solver");
            // Each level gets a fresh solver told the 3 x 3 size, and every one must pick the
            // closing line.
            solver.setup(3, 3, level);
            PointF move = solver.chooseMove(GameDriver.field(game, "closingLines"), game.harmlessLines,
                    game.givingLines, GameDriver.field(game, "boxGrid"));
            // x must match fourth.z0() and y the middle of its B0() to C0() span.
            assertEquals(fourth.z0(), move.x, 0.01f);
            assertEquals((fourth.B0() + fourth.C0()) / 2, move.y, 0.01f);
        }
    }

    @Test
    public void twoAndroidPlayersFinishAGameAtEveryLevel() {
        NorreNexActivity game = GameDriver.launch();
        GameDriver.chooseMode(4);
        // Level pairs for player 1 and player 2, each played on a 4 x 5 board at speed 0.3.
        int[][] pairs = {{0, 1}, {2, 3}, {3, 3}};
        for (int[] levels : pairs) {
            applySettings(game, "p1Diff", levels[0], "p2Diff", levels[1], "gameSpeed", 0.3f,
                    "rows", 4, "columns", 5);
            assertTrue(GameDriver.field(game, "player1") instanceof PathSolver);
            for (int i = 0; i < 400 && !GameDriver.<Boolean>field(game, "gameOver"); i++) {
                // Gives the two solvers up to 400 s of looper time to finish.
                GameDriver.idle(1000);
            }
            assertTrue(GameDriver.<Boolean>field(game, "gameOver"));
            for (s3.a_2 line : lines(game)) {
                assertTrue(drawn(line));
            }
            String[] scores = score(game).split("-");
            // A 4 x 5 board has 3·4 = 12 boxes, so the two scores must add up to 12.
            assertEquals(12, Integer.parseInt(scores[0]) + Integer.parseInt(scores[1]));
            // Rows go to 5 between pairs, so each pair's settings change the board size again.
            applySettings(game, "rows", 5);
        }
    }

    @Test
    public void gameOverRecordsTheResultAndAHumanWinOnTheServices() {
        NorreNexActivity game = GameDriver.launch();
        // Signs in before the first game so that results reach the account.
        signIn(game);
        boolean humanWon = false;
        // Plays up to eight very easy games, pressing New Game before each one after the first,
        // until the greedy player wins one.
        for (int attempt = 0; attempt < 8 && !humanWon; attempt++) {
            if (attempt > 0) {
                GameDriver.touch(game, 25 + 65, 946 + 35);
            }
            GameDriver.chooseMode(0);
            playToTheEnd(game);
            String[] scores = score(game).split("-");
            int human = Integer.parseInt(scores[0]);
            int android = Integer.parseInt(scores[1]);
            // Scores read player1-player2, and the toast names the winner or the draw.
            String expected = human > android ? "player1 won" : human < android ? "player2 won" : "The game is draw";
            assertTrue(ShadowToast.showedToast(expected));
            humanWon = human > android;
        }
        assertTrue(humanWon);
        SharedPreferences saved = prefs();
        assertEquals(1, saved.getLong("humanVeryEasyWins", 0));
        // Counts every game played: the one human win plus the Android wins and draws. Each game
        // hands out 25 boxes, so the two score totals add up to 25 per game.
        long games = 1 + saved.getLong("aiVeryEasyWins", 0) + saved.getLong("aiVeryEasyDraw", 0);
        assertEquals(25 * games, saved.getLong("humanVeryEasyScore", 0) + saved.getLong("aiVeryEasyScore", 0));
        // Winning at this level unlocks both achievements, including the one for winning without
        // undo, and posts a score of 1 on the easy-wins leaderboard.
        assertTrue(unlocked(game.getString(R.string.achievement_beat_easy)));
        assertTrue(unlocked(game.getString(R.string.achievement_beat_easy_without_undo)));
        assertEquals(1, RuntimeEnvironment.getApplication().getSharedPreferences("games_stand_in", 0)
                .getLong(ACCOUNT + "/score/" + game.getString(R.string.leaderboard_wins_versus_easy), 0));
    }

    @Test
    public void undoRollsBackTheHumanMoveAndTheAndroidReply() {
        NorreNexActivity game = GameDriver.launch();
        GameDriver.chooseMode(0);
        assertFalse(shown(game, "undoButtonArea"));
        touchLine(game, line(game, 0, 1));
        // 2500 ms lets the Android reply arrive before the undo.
        GameDriver.idle(2500);
        assertEquals(1, countColour(game, j5.a_2.m));
        assertTrue(shown(game, "undoButtonArea"));
        // Scene 750, 117 is the undo button; one undo removes the human move and the reply
        // together.
        GameDriver.touch(game, 705 + 45, 82 + 35);
        GameDriver.idle(2100);
        assertEquals(0, countColour(game, j5.a_2.i) + countColour(game, j5.a_2.m));
        assertEquals("player1", GameDriver.text(game, "currentPlayerLabel"));
        assertFalse(shown(game, "undoButtonArea"));

        GameDriver.touch(game, 25 + 65, 946 + 35);
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        GameDriver.chooseMode(4);
        // This two-human game opens with player2, so player1 draws (1,0) and the closing (1,2),
        // which gives 1-0.
        touchLine(game, line(game, 0, 1));
        touchLine(game, line(game, 1, 0));
        touchLine(game, line(game, 2, 1));
        touchLine(game, line(game, 1, 2));
        assertEquals("1-0", score(game));
        // Undo takes back the closing move: the score, fill and claim revert, and player1 must
        // move again.
        GameDriver.touch(game, 705 + 45, 82 + 35);
        GameDriver.idle(1100);
        NorreNexActivity.Box box = GameDriver.<DotGrid>field(game, "boxGrid").getCells()[0][0];
        assertEquals("0-0", score(game));
        assertFalse(drawn(box.getFillLine()));
        assertFalse(box.isClaimed());
        assertFalse(drawn(line(game, 1, 2)));
        assertEquals("player1", GameDriver.text(game, "currentPlayerLabel"));
    }

    @Test
    public void newGameButtonAsksWhileAGameRuns() {
        NorreNexActivity game = GameDriver.launch();
        GameDriver.chooseMode(4);
        GameDriver.touch(game, 25 + 65, 946 + 35);
        AlertDialog confirm = dialog();
        assertEquals("Are you sure you want to start new game?", message(confirm));
        press(confirm, DialogInterface.BUTTON_POSITIVE);
        assertEquals("New Game", shadowOf(dialog()).getTitle());
    }

    @Test
    public void howToPlayButtonShowsTheRules() {
        NorreNexActivity game = GameDriver.launch();
        GameDriver.chooseMode(4);
        // Scene 323, 967 is the How to Play button.
        GameDriver.touch(game, 233 + 90, 922 + 45);
        assertTrue(message(dialog()).startsWith("1) Touch in between two dots to mark a line."));
    }

    @Test
    public void shareSendsTheTextThroughTheChooser() {
        NorreNexActivity game = GameDriver.launch();
        signIn(game);
        // Scene 526, 966 is the Share button; sharing also unlocks an achievement for the
        // signed-in account.
        GameDriver.touch(game, 466 + 60, 921 + 45);
        Intent chooser = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.norreNex"));
        assertTrue(unlocked(game.getString(R.string.achievement_share_the_game_with_friends)));
    }

    private static void back(NorreNexActivity game) {
        // A single key-down is enough for the game to open its exit dialog.
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void backAsksBeforeClosingAndTimesTheNoAdsPrompt() {
        NorreNexActivity game = null;
        for (int answer : new int[]{DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEGATIVE}) {
            // 10 minutes of accumulated time makes the no-ads prompt due at the next game end, and
            // 3 x 3 dots keep the game to 12 lines.
            prefs().edit().putInt("column", 3).putInt("row", 3)
                    .putLong("CUMULATED_TIME_BUY_NO_ADS", 10 * 60 * 1000).commit();
            game = GameDriver.launch();
            GameDriver.chooseMode(4);
            back(game);
            AlertDialog exit = dialog();
            assertEquals("Are you sure you want to exit Dots and Boxes?", message(exit));
            // Opening the exit dialog does not reset the counter.
            assertTrue(prefs().getLong("CUMULATED_TIME_BUY_NO_ADS", 0) >= 10 * 60 * 1000);
            // The negative button keeps the game open.
            press(exit, DialogInterface.BUTTON_NEGATIVE);
            assertFalse(game.isFinishing());

            // Touching every line in turn ends the game, which brings up the no-ads prompt.
            for (s3.a_2 line : lines(game)) {
                touchLine(game, line);
            }
            AlertDialog noAds = dialog();
            assertTrue(message(noAds).contains("NO ADS"));
            press(noAds, answer);
            // Neutral leaves ASK_OR_NOT_BUY_NO_ADS at 1, and negative writes 0.
            assertEquals(answer == DialogInterface.BUTTON_NEUTRAL ? 1 : 0, prefs().getInt("ASK_OR_NOT_BUY_NO_ADS", 1));

            // Neither answer asks again at the next game end.
            GameDriver.touch(game, 25 + 65, 946 + 35);
            GameDriver.chooseMode(4);
            for (s3.a_2 line : lines(game)) {
                touchLine(game, line);
            }
            assertEquals("New Game", shadowOf(dialog()).getTitle());
        }

        // The positive button of the exit dialog finishes the activity.
        back(game);
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(game.isFinishing());
    }

    @Test
    public void backAsksTheRatePromptOnceFifteenMinutesArePlayed() {
        for (int answer : new int[]{DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEGATIVE,
                DialogInterface.BUTTON_POSITIVE}) {
            // ASK_OR_NOT 1 with 15 minutes played makes back show the rate prompt instead of the
            // exit dialog.
            prefs().edit().putInt("ASK_OR_NOT", 1).putLong("CUMULATED_TIME", 15 * 60 * 1000).commit();
            NorreNexActivity game = GameDriver.launch();
            SettingsTest.resolve(game, "market://details?id=com.norreNex");
            back(game);
            AlertDialog rate = dialog();
            assertTrue(message(rate).contains("rating"));
            // Every answer finishes the game, but only the positive one opens the store page.
            press(rate, answer);
            assertTrue(game.isFinishing());
            Intent started = shadowOf(game).getNextStartedActivity();
            assertEquals(answer == DialogInterface.BUTTON_POSITIVE,
                    "market://details?id=com.norreNex".equals(String.valueOf(started.getData())));

            // Remind me later waits another 15 minutes; NO and OKAY stop it for good.
            if (answer != DialogInterface.BUTTON_NEUTRAL) {
                // The time is set back to 15 minutes so that only the stored answer can stop the
                // prompt.
                prefs().edit().putLong("CUMULATED_TIME", 15 * 60 * 1000).commit();
            }
            // Whatever the answer, back on the next launch must show the plain exit dialog.
            back(GameDriver.launch());
            assertEquals("Are you sure you want to exit Dots and Boxes?", message(dialog()));
        }
    }
}
