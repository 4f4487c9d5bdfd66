/*
 * Runs a dots-and-boxes game on a scene-graph engine. It builds a grid of dots, line entities and
 * Box records, takes touches or PathSolver choices as moves, scores completed boxes and passes
 * turns between two seats. Human moves are applied at once through onBoardTouch and drawLine. AI
 * moves go through playAiTurn and are queued in pendingMoves, so the game loop's updater reveals
 * one item per tick; the same updater performs undo from a static snapshot stack and starts the
 * next AI turn once the queue is empty. When the board is full, finishGameIfOver announces the
 * result, updates per-level counters in the "prefs" preferences, unlocks achievements and may
 * offer ads, while settings, themes and sign-in results come back through onActivityResult.
 */
package com.norreNex;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.Toast;

import app.services.AdsInitializer;
import app.services.GoogleSignInHelper;
import app.services.HowToPlayPopup;
import app.services.LeaderboardHelper;
import app.services.NoAdsPrompt;
import app.services.PlayGamesHelper;
import app.services.RatePrompt;
import app.services.TimedPrompt;

import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Set;
import java.util.Stack;

/**
 * Of the y4.c_2 overrides here, C loads textures, fonts and saved state, and D builds the scene
 * from them, reading themeImages, selectedTheme and the textures that C sets, so C's work must be
 * in place before D runs.
 */
public class NorreNexActivity extends y4.c_2 {
    /**
     * Maps each key of themeImages to a sample asset name; the keys are the same three that C
     * registers.
     */
    public static final HashMap<String, String> themeSampleNames = new HashMap<String, String>();
    /**
     * Difficulty names offered for a seat; before they are compared or stored they are translated
     * through playerTypeMapping.
     */
    public static final String[] difficultyNames = new String[]{
            "Human",
            "Android-easy",
            "Android-medium",
            "Android-hard",
            "Android-very-hard"
    };
    /**
     * Maps a shown difficulty name to the stored player type one step lower: "Android-easy" is
     * stored as "Android-very-easy", and so on up to "Android-very-hard", stored as
     * "Android-hard". "Human" maps to itself. applyPlayerSettings compares the mapped value, and
     * the settings result saves it.
     */
    private static final HashMap<String, String> playerTypeMapping;
    /**
     * Filled in C with the three background sprites. showAdPrompt compares its key count with
     * unlockedThemes to see whether a theme is still locked, and unlocks themes in sorted key
     * order.
     */
    public static HashMap<String, s4.c_2> themeImages;
    /**
     * speedLabels and labelSpeeds are inverse maps. Float keys match only the exact values 1.0f,
     * 0.5f and 0.3f, so any other gameSpeed has no label.
     */
    public static final HashMap<Float, CharSequence> speedLabels;

    /**
     * The reverse of speedLabels; C reads the "slow" entry as the default game speed.
     */
    public static final HashMap<CharSequence, Float> labelSpeeds;
    /**
     * Snapshots taken before each human move. Because it is static, every instance of the activity
     * shares it; startNewGame clears it and the game loop pops it on undo.
     */
    private static Stack<BoardSnapshot> undoStack = new Stack<BoardSnapshot>();

    static {
        themeSampleNames.put("background", "backgroundsample");
        themeSampleNames.put("background1", "background1sample");
        themeSampleNames.put("background2", "background2sample");

        speedLabels = new HashMap<>();

        speedLabels.put(1.0f, "slow");
        speedLabels.put(0.5f, "moderate");
        speedLabels.put(0.3f, "fast");

        labelSpeeds = new HashMap<>();
        labelSpeeds.put("slow", 1.0f);
        labelSpeeds.put("moderate", 0.5f);
        labelSpeeds.put("fast", 0.3f);

        playerTypeMapping = new HashMap<>();
        playerTypeMapping.put("Human", "Human");
        playerTypeMapping.put("Android-easy", "Android-very-easy");
        playerTypeMapping.put("Android-medium", "Android-easy");
        playerTypeMapping.put("Android-hard", "Android-medium");
        playerTypeMapping.put("Android-very-hard", "Android-hard");
    }

    protected final String[] gameModeLabels = {"Play with Android-Easy", "Play with Android-Medium",
            "Play with Android-Hard", "Play with Android-Very-Hard", "Two Players - offline"};
    /**
     * While true, startGame opens the new-game dialog at computeStartingLevel's pick instead of
     * defaultLevel; startGame clears it after the first use and C sets it again.
     */
    protected boolean firstRun = true;
    /**
     * Five button positions for the bottom row when More Themes is shown; narrowButtonX holds four
     * for the row without it.
     */
    private int[] wideButtonX = new int[]{10, 155, 350, 495, 690};
    private int[] narrowButtonX = new int[]{40, 233, 466, 659};
    protected int defaultLevel = 0;
    /**
     * gridRows and gridColumns hold the size chosen in settings, and dotRows and dotColumns the
     * size of the board actually built. They differ only until saveBoardSize or the settings
     * result copies one pair into the other.
     */
    private int gridRows = 7;
    private int gridColumns = 7;
    private int dotColumns = 7;
    private int dotRows = 7;
    private Player player1;
    /**
     * Seat that opened the last game. startNewGame flips it, so with the initial 2 the first game
     * after launch opens with player1 and the next with player2.
     */
    private int firstPlayerIndex = 2;
    /**
     * Starts as the same object as player1, so currentPlayerLabel, built in D before any game
     * exists, has a name to show.
     */
    private Player currentPlayer = player1 = new Player(j5.a_2.i, "player 1");
    /**
     * Pair of lines drawn on either side of the last line placed; see highlightLine.
     */
    private s3.a_2 highlightLine1;
    private s3.a_2 highlightLine2;
    /**
     * AI-drawn lines and box fill shapes waiting to be shown. drawLine and completeBoxesFor add to
     * it; the game loop polls one item per tick, colours it and calls r0(true). Human touches are
     * ignored while it is not empty.
     */
    private Queue<r3.a_2> pendingMoves = new LinkedList<>();
    /**
     * Set whenever the turn lands on a PathSolver. The game loop clears it and calls playAiTurn
     * once pendingMoves is empty.
     */
    private boolean aiTurnPending = false;
    /**
     * True after a move that closed a box, when the mover keeps the turn. In AI-versus-AI games
     * the loop reads it to work out which seat made a queued move.
     */
    private boolean extraTurn = false;
    private Player player2 = new PathSolver(j5.a_2.m, "player 2");
    /**
     * Starts true, so boardTouchArea takes no touch before startNewGame sets it to false.
     */
    private boolean gameOver = true;
    /**
     * closingLines holds undrawn lines that would complete a box. harmlessLines and givingLines,
     * filled by sortRemainingLines, split the other undrawn lines by whether drawing them creates
     * a new closing line.
     */
    private HashSet<s3.a_2> closingLines;
    HashSet<s3.a_2> harmlessLines;
    HashSet<s3.a_2> givingLines;

    /**
     * One square of the board. It holds its four line entities, the shape that fills it when won,
     * and its neighbours. A side counts as drawn once its colour no longer matches j5.a_2.o.
     */
    public class Box {
        private boolean claimed = false;
        private s3.a_2 leftSide;
        private s3.a_2 rightSide;
        private s3.a_2 bottomSide;
        private s3.a_2 topSide;

        /**
         * Shape that fills the box, created in startNewGame; it takes the owner's colour when the
         * box is won.
         */
        private s3.b_2 fillLine;
        private Box neighbourOne = null;
        private Box neighbourTwo = null;
        private Box neighbourThree = null;
        private Box neighbourFour = null;
        private ArrayList<Box> adjacentBoxes = new ArrayList<>(4);
        /**
         * Holds the sides in the order left, right, top, bottom, which differs from the
         * constructor's order of left, top, right, bottom. getOpenSideIndices reports indices in
         * this list's order.
         */
        private ArrayList<s3.a_2> sides = new ArrayList<>(4);

        public Box(s3.a_2 leftSide, s3.a_2 topSide, s3.a_2 rightSide, s3.a_2 bottomSide) {
            this.leftSide = leftSide;
            this.topSide = topSide;
            this.rightSide = rightSide;
            this.bottomSide = bottomSide;
            this.sides.add(leftSide);
            this.sides.add(this.rightSide);
            this.sides.add(this.topSide);
            this.sides.add(this.bottomSide);
        }

        /**
         * Compares by reference, so only the exact line objects passed to the constructor match.
         */
        boolean containsLine(s3.a_2 line) {
            return this.leftSide == line || this.rightSide == line || this.bottomSide == line || this.topSide == line;
        }

        public ArrayList<Box> getNeighbours() {
            return this.adjacentBoxes;
        }

        /**
         * Taken from the left side's C0 minus its B0, just as getWidth uses the top side's A0
         * minus its z0. With getX and getY, these give the fill shape its place and size in
         * startNewGame.
         */
        public float getHeight() {
            return this.leftSide.C0() - this.leftSide.B0();
        }

        public float getX() {
            return this.topSide.z0();
        }

        public float getY() {
            return this.topSide.B0();
        }

        public ArrayList<s3.a_2> getSides() {
            return this.sides;
        }

        public s3.b_2 getFillLine() {
            return this.fillLine;
        }

        public float getWidth() {
            return this.topSide.A0() - this.topSide.z0();
        }

        /**
         * True only when none of the four sides still carries j5.a_2.o, that is, when all four are
         * drawn. A box that is already claimed still passes, so callers also check isClaimed.
         */
        public boolean isClaimable() {
            return !this.leftSide.a0().a(j5.a_2.o) && !this.topSide.a0().a(j5.a_2.o)
                    && !this.rightSide.a0().a(j5.a_2.o) && !this.bottomSide.a0().a(j5.a_2.o);
        }

        public boolean isClaimed() {
            return this.claimed;
        }

        public void markClaimed() {
            this.claimed = true;
        }

        /**
         * Counts sides no longer marked j5.a_2.o, from 0 to 4. The top side, checked last, returns
         * drawn + 1 directly, which gives the same count. For example, a box with only its left
         * and top drawn gives 2.
         */
        public int countDrawnSides() {
            int drawn = 0;
            if (!this.leftSide.a0().a(j5.a_2.o)) {
                drawn++;
            }
            if (!this.rightSide.a0().a(j5.a_2.o)) {
                drawn++;
            }
            if (!this.bottomSide.a0().a(j5.a_2.o)) {
                drawn++;
            }
            if (!this.topSide.a0().a(j5.a_2.o)) {
                return drawn + 1;
            }
            return drawn;
        }

        /**
         * Returns positions in sides of the sides still undrawn; for example [1, 3] when only the
         * right and bottom are open. A complete box gives an empty list.
         */
        public ArrayList<Integer> getOpenSideIndices() {
            ArrayList<Integer> result = new ArrayList<>();
            for (int i = 0; i < this.sides.size(); i++) {
                if (this.sides.get(i).a0().a(j5.a_2.o)) {
                    result.add(i);
                }
            }
            return result;
        }

        /**
         * Repaints all four sides in one colour; the game marks a won box's sides with j5.a_2.h
         * this way.
         */
        public void setColour(j5.a_2 colour) {
            this.leftSide.p0(colour);
            this.topSide.p0(colour);
            this.rightSide.p0(colour);
            this.bottomSide.p0(colour);
        }

        /**
         * Each link method fills one neighbour slot and also appends to adjacentBoxes, so calling
         * the same one twice lists that neighbour twice.
         */
        public void linkFirstNeighbour(Box neighbour) {
            this.neighbourOne = neighbour;
            this.adjacentBoxes.add(neighbour);
        }

        public void setClaimed(boolean claimed) {
            this.claimed = claimed;
        }

        public void setFillLine(s3.b_2 fillLine) {
            this.fillLine = fillLine;
        }

        public void linkSecondNeighbour(Box neighbour) {
            this.neighbourTwo = neighbour;
            this.adjacentBoxes.add(neighbour);
        }

        public void linkThirdNeighbour(Box neighbour) {
            this.neighbourThree = neighbour;
            this.adjacentBoxes.add(neighbour);
        }

        public void linkFourthNeighbour(Box neighbour) {
            this.neighbourFour = neighbour;
            this.adjacentBoxes.add(neighbour);
        }
    }


    /**
     * Chooses the opening level for the first new-game dialog from the saved human wins, checking
     * the hardest level first. Any win at level 3 or 2 gives 3, a win at level 1 gives 2, a win at
     * level 0 gives 1, and no wins give 0. For example, 0 hard, 0 medium and 4 easy wins return 2.
     */
    protected int computeStartingLevel() {
        if (humanHardWins > 0) {
            return 3;
        }
        if (humanMediumWins > 0) {
            return 3;
        }
        if (humanEasyWins > 0) {
            return 2;
        }
        if (humanVeryEasyWins > 0) {
            return 1;
        }
        return 0;
    }

    private String selectedTheme;
    /**
     * Bound to the main looper in C, so showToast can post from any thread. Only message code 0
     * shows a toast, with message.obj as its text.
     */
    private final class ToastHandler extends Handler {
        public ToastHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            if (message.what == 0) {
                Toast.makeText(NorreNexActivity.this.getApplicationContext(), (String) message.obj, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private ToastHandler toastHandler;

    /**
     * Theme keys the user may pick. C parses them from a space-separated preference, and the
     * reward callback rewrites them in the same form after an unlock. D uses its size to choose
     * between the full and the compact menu.
     */
    private ArrayList<String> unlockedThemes;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private x3.a_2 moreThemesArea;
    private k3.a_2 gameBounds;
    /**
     * Line entities on a (2*dotColumns-1) by (2*dotRows-1) grid: horizontal lines sit at even rows
     * and odd columns, and vertical lines at odd rows and even columns. Cells where both indices
     * are even or both are odd stay null, so every scan checks for null. For 6 by 6 dots the grid
     * is 11 by 11 and holds 60 lines.
     */
    private s3.a_2[][] lineGrid;
    /**
     * Boxes indexed by box row and column, (dotColumns-1) by (dotRows-1). startNewGame builds and
     * links it, and it is passed to PathSolver.chooseMove and to the undo snapshots.
     */
    private DotGrid boxGrid;
    /**
     * The same Box objects in creation order, row by row; scoring, recolouring and the game loop
     * scan this list.
     */
    private ArrayList<Box> boxes;

    private o4.a_2 shareGameTexture;
    private s4.c_2 shareGameButton;

    private x3.a_2 shareArea;
    /**
     * Dot sprites, dotColumns by dotRows. onBoardTouch checks them first, so a tap on a dot does
     * not draw a line.
     */
    private x3.a_2[][] dotGrid;
    private s4.c_2 dotSprite;
    private o4.a_2 dotTexture;

    private o4.a_2 statsTexture;
    private o4.a_2 resetStatsTexture;

    private o4.a_2 titleTexture;
    private o4.a_2 headingTexture;
    private o4.a_2 scoreTexture;
    private o4.a_2 turnTexture;
    private o4.a_2 smallLabelTexture;

    private static h4.a_2 titleLabel;
    private h4.a_2 headingLabel;
    private h4.a_2 scoreLabel;
    private h4.a_2 turnLabel;

    private o4.a_2 backgroundTexture;
    private s4.c_2 backgroundSprite;

    private o4.a_2 background1Texture;
    private s4.c_2 background1Sprite;

    private o4.a_2 background2Texture;
    private s4.c_2 background2Sprite;

    private o4.a_2 dummyBoxTexture;
    private s4.c_2 dummyBoxSprite;

    private o4.a_2 undoTexture;
    private s4.c_2 undoButton;

    private x3.a_2 undoButtonArea;

    private o4.a_2 menuButtonTexture;
    private s4.c_2 menuButton;

    private x3.a_2 menuButtonArea;

    private o4.a_2 resetGameButtonTexture;
    private s4.c_2 resetGameButton;

    private x3.a_2 resetGameArea;

    private o4.a_2 moreThemesTexture;
    private s4.c_2 moreThemesButton;

    private o4.a_2 howToPlayTexture;
    private s4.c_2 howToPlayButton;

    private x3.a_2 howToPlayArea;

    private o4.a_2 arrowLeftTexture;

    private o4.a_2 arrowRightTexture;

    private o4.a_2 horizontalDotsLabelTexture;

    private o4.a_2 verticalDotsLabelTexture;

    private o4.a_2 settingsButtonTexture;
    private s4.c_2 settingsButton;

    private x3.a_2 settingsButtonArea;

    private x3.a_2 boardTouchArea;

    private o4.a_2 player1Texture;
    private o4.a_2 player2Texture;

    private o4.a_2 player1NameTexture;
    private o4.a_2 player2NameTexture;

    private o4.a_2 player1ColourTexture;
    private o4.a_2 player2ColourTexture;

    private o4.a_2 changeTexture;
    private o4.a_2 changeBTexture;

    private o4.a_2 moreAppsTexture;
    private o4.a_2 likeTexture;

    private o4.a_2 gameSpeedTexture;

    private c4.a_2 boardLayer;
    private c4.a_2 overlayLayer;

    private z3.b_2 currentPlayerLabel;   // Player turn label
    private z3.b_2 player1ScoreText;     // Player 1 counter
    private z3.b_2 player2ScoreText;     // Player 2 counter
    private z0.f_2 adView;
    /**
     * Stored player type names. The index equals the PathSolver level plus one, with index 0 for a
     * human.
     */
    private String[] playerTypes = new String[]{

            "Human",
            "Android-very-easy",
            "Android-easy",
            "Android-medium",
            "Android-hard"

    };

    /**
     * Set by the undo button's touch handler; the next game loop tick acts on it by restoring the
     * top snapshot.
     */
    private boolean undoRequested = false;
    /**
     * Value handed to the game loop. It is saved under "gameSpeed" and defaults to the "slow"
     * entry, 1.0f.
     */
    private float gameSpeed;
    /**
     * Colours of each seat from before a settings change, kept so that applyPlayerSettings can
     * find the lines and boxes still painted in them.
     */
    private j5.a_2 player1Colour;
    private j5.a_2 player2Colour;

    /**
     * Ad caches started in z; showAdPrompt takes at most one ad from each per call.
     */
    private AdCache<g1.a_2> interstitialCache;
    private AdCache<l1.b_2> rewardedCache;

    /**
     * Counts the finishGameIfOver calls that ended a game since onCreate. An ad prompt is offered
     * when the count is even before the increment, that is after the 1st, 3rd, 5th game and so on,
     * unless the no-ads prompt is shown instead.
     */
    public static int adCounter = 0;
    /**
     * Seconds since the epoch when the last ad was shown. The result for request code 1 waits
     * until 300 seconds have passed since then.
     */
    public static long lastAdTime = 0L;

    /**
     * Static handle on the running activity, set in D and used as the context for dialogs.
     */
    private static y4.b_2 activity;

    private u3.e_2 gameScene;

    private o3.b_2 gameLoop;

    /**
     * Per-level win, draw and score counters, loaded in C and saved in finishGameIfOver. The
     * prefixes very easy, easy, medium and hard stand for AI levels 0 to 3.
     */
    private long humanVeryEasyWins;

    private long humanEasyWins;

    private long humanMediumWins;

    private long humanHardWins;

    private long aiVeryEasyWins;

    private long aiEasyWins;

    private long aiMediumWins;

    private long aiHardWins;

    private long veryEasyDraws;

    private long easyDraws;

    private long mediumDraws;

    private long hardDraws;

    /**
     * Running totals of boxes taken by the human and by the AI at each level, added up over every
     * counted game.
     */
    private long humanVeryEasyScore;

    private long humanEasyScore;

    private long humanMediumScore;

    private long humanHardScore;

    private long aiVeryEasyScore;

    private long aiEasyScore;

    private long aiMediumScore;

    private long aiHardScore;

    private TimedPrompt noAdsPrompt;

    private TimedPrompt ratePrompt;

    private HowToPlayPopup howToPlayPopup;

    /**
     * Whether the current game will update the saved counters. startNewGame sets it when exactly
     * one seat is human. A mid-game change of a seat's type or level, or undoing a finished game,
     * clears it.
     */
    private boolean countsForStats;

    private Display display;

    /**
     * Takes one ad from each cache. If a rewarded ad is ready and some theme is still locked, it
     * asks whether to watch it, offering the interstitial as the other button when one is ready
     * and a plain Cancel otherwise. If no rewarded offer is made, it shows the interstitial
     * directly when one exists. Each show records lastAdTime in seconds.
     */
    public void showAdPrompt() {
        final l1.b_2 toShow = this.rewardedCache.takeAd();

        final g1.a_2 toShowIn = this.interstitialCache.takeAd();

        // Rewarded ads are offered only while unlockedThemes has fewer entries than themeImages,
        // for example 2 of 3.
        if (toShow != null && this.unlockedThemes.size() < themeImages.keySet().size()) {
            DialogInterface.OnClickListener interstitialListener = null;
            AlertDialog.Builder watchRewarded = new AlertDialog.Builder(activity);
            watchRewarded.setMessage(getResources().getString(R.string.view_rewarded));
            watchRewarded.setCancelable(false);
            watchRewarded.setPositiveButton(getResources().getString(R.string.rewarded_ad_selection), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface builderIn, int i) {
                    // The reward callback unlocks at most one theme, then notifies the user on the
                    // UI thread.
                    toShow.b(NorreNexActivity.this, new z0.l_2() {

                        @Override
                        public void a(l1.a_2 rewardItem) {
                            // Unlock the first theme (in sorted order) that is still locked.
                            Set<String> keys = themeImages.keySet();
                            // Sorting the keys fixes the unlock order: "background", then
                            // "background1", then "background2".
                            String[] keyArr = themeImages.keySet().toArray(new String[keys.size()]);
                            Arrays.sort(keyArr);
                            for (int index = 0; index < keyArr.length; index++) {
                                String themeName = keyArr[index];
                                boolean found = false;
                                for (String theme : unlockedThemes) {
                                    if (themeName.compareTo(theme) == 0) {
                                        found = true;
                                        break;
                                    }
                                }
                                if (!found) {
                                    unlockedThemes.add(themeName);
                                    // Writes the whole list back space-separated, the form C
                                    // splits on; trim drops the trailing space.
                                    StringBuilder builder = new StringBuilder();
                                    for (String t : unlockedThemes) {
                                        builder.append(t + " ");
                                    }
                                    SharedPreferences prefs = getSharedPreferences("prefs", MODE_PRIVATE);
                                    SharedPreferences.Editor editor = prefs.edit();
                                    editor.putString("unlockedThemes", builder.toString().trim());
                                    editor.commit();

                                    break;
                                }
                            }

                            final x3.a_2 moreThemes = moreThemesArea;
                            // The toast and the menu change run on the UI thread. The menu
                            // switches to the full layout only when moreThemesArea's g0 returns
                            // false.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(NorreNexActivity.this, "You have unlocked a new theme go to More Themes to try it out.", Toast.LENGTH_SHORT).show();
                                    if (!moreThemes.g0()) {
                                        layoutFullMenu();
                                    }
                                }
                            });
                        }
                    });
                    // Records the time when the user picks the rewarded ad, not when the ad ends.
                    NorreNexActivity.lastAdTime = System.currentTimeMillis() / 1000L;
                }
            });

            String secondaryButtonLabel = "Cancel";
            if (toShowIn != null) {
                secondaryButtonLabel = getResources().getString(R.string.normal_ad_selection);
                interstitialListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        toShowIn.d(NorreNexActivity.this);
                        NorreNexActivity.lastAdTime = System.currentTimeMillis() / 1000L;
                    }
                };
            }
            // With no interstitial ready the listener is null, so the Cancel button only closes
            // the dialog.
            watchRewarded.setNegativeButton(secondaryButtonLabel, interstitialListener);
            watchRewarded.create().show();
        } else if (toShowIn != null) {
            toShowIn.d(this);
            lastAdTime = System.currentTimeMillis() / 1000L;
        }
    }

    /**
     * Copies the size chosen in settings into the built-board size and saves it under "column" and
     * "row". Only when the size is unchanged are the PathSolver seats set up again here; with a
     * changed size, the next startNewGame builds the new board and sets them up.
     */
    private void saveBoardSize() {
        boolean boardChanged = false;
        if (!(dotColumns == gridColumns && dotRows == gridRows)) {
            boardChanged = true;
            dotColumns = gridColumns;
            dotRows = gridRows;
        }
        if (!boardChanged) {
            if (player1 instanceof PathSolver) {
                ((PathSolver) player1).setup(dotColumns, dotRows, ((PathSolver) player1).getLevel());
            }
            if (player2 instanceof PathSolver) {
                ((PathSolver) player2).setup(dotColumns, dotRows, ((PathSolver) player2).getLevel());
            }
        }
        SharedPreferences prefs = getSharedPreferences("prefs", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("column", dotColumns);
        editor.putInt("row", dotRows);
        editor.commit();
    }

    /**
     * True only when both seats are PathSolver; in that case the game loop uses extraTurn to work
     * out which seat made a queued move.
     */
    private boolean bothPlayersAreAi() {
        if (!(player1 instanceof PathSolver) || !(player2 instanceof PathSolver)) {
            return false;
        }
        return true;
    }

    /**
     * Plays one AI move. It sorts the undrawn lines, asks the current PathSolver for a point, and
     * feeds that point through onBoardTouch as if it were a touch. The point must fall within the
     * tolerance of an undrawn line and away from every dot, otherwise nothing is drawn. The cast
     * requires currentPlayer to be a PathSolver.
     */
    private void playAiTurn() {
        int score1 = Integer.parseInt(player1ScoreText.K0().toString());
        int score2 = Integer.parseInt(player2ScoreText.K0().toString());

        // Leaves closingLines, harmlessLines and givingLines filled for chooseMove, and leaves
        // closingLines as drawLine's scoring needs it.
        sortRemainingLines();

        PointF nextMove = ((PathSolver) currentPlayer).chooseMove(
                closingLines,
                harmlessLines,
                givingLines,
                boxGrid);

        onBoardTouch(nextMove.x, nextMove.y);

        finishGameIfOver();
    }

    /**
     * Returns the single PathSolver seat in a human-versus-AI game, and null when both seats or
     * neither seat is an AI. finishGameIfOver uses it to pick the level under which to file stats.
     */
    private PathSolver getAiPlayer() {
        if (player1 instanceof PathSolver && player2 instanceof PathSolver) {
            return null;
        }
        if (!(player1 instanceof PathSolver) && !(player2 instanceof PathSolver)) {
            return null;
        }
        if (player1 instanceof PathSolver) {
            return (PathSolver) player1;
        }
        return (PathSolver) player2;
    }

    /**
     * Counterpart of getAiPlayer that returns the human seat; startNewGame treats a non-null
     * result as a game that counts for stats.
     */
    private Player getHumanPlayer() {
        if (player1 instanceof PathSolver && player2 instanceof PathSolver) {
            return null;
        }
        if (!(player1 instanceof PathSolver) && !(player2 instanceof PathSolver)) {
            return null;
        }
        return !(player1 instanceof PathSolver) ? player1 : player2;
    }

    /**
     * Compact row used while only one theme is unlocked: moreThemesArea gets r0(false) and is
     * passed to the scene's C0, and the other four buttons take the narrowButtonX positions.
     * layoutFullMenu reverses this with r0(true) and A0 and uses all five wideButtonX slots.
     */
    public void layoutCompactMenu() {
        this.moreThemesArea.r0(false);
        this.gameScene.C0(this.moreThemesArea);
        this.resetGameArea.s0(this.narrowButtonX[0]);
        this.howToPlayArea.s0(this.narrowButtonX[1]);
        this.shareArea.s0(this.narrowButtonX[2]);
        this.settingsButtonArea.s0(this.narrowButtonX[3]);
    }

    public void layoutFullMenu() {
        this.moreThemesArea.r0(true);
        this.gameScene.A0(this.moreThemesArea);
        this.resetGameArea.s0(this.wideButtonX[0]);
        this.howToPlayArea.s0(this.wideButtonX[1]);
        this.shareArea.s0(this.wideButtonX[2]);
        this.moreThemesArea.s0(this.wideButtonX[3]);
        this.settingsButtonArea.s0(this.wideButtonX[4]);
    }

    // Collects the undrawn lines that would complete the box on either side of them.
    void computeClosingLines() {
        // nRow follows dotColumns and nCol follows dotRows, as the grid is sized in startNewGame.
        int nRow = lineGrid.length;
        int nCol = lineGrid[0].length;

        // Builds a new set on each call, so a copy a caller already holds, such as the backup in
        // sortRemainingLines, stays as it was.
        closingLines = new HashSet<>();
        for (int row = 0; row < nRow; row++) {
            for (int col = 0; col < nCol; col++) {
                // Skips null cells and drawn lines, because only an undrawn line can close a box.
                if (this.lineGrid[row][col] == null || !this.lineGrid[row][col].a0().a(j5.a_2.o)) {
                    continue;
                }
                s3.a_2 subject = this.lineGrid[row][col];
                boolean firstSideComplete;
                boolean secondSideComplete;
                // Horizontal line: the box above it needs the horizontal line two rows up and the
                // two vertical lines one row up, and the box below uses the mirrored positions.
                // The index checks keep edge lines inside the grid; for example, a line in row 0
                // has no box above it.
                if (subject.B0() - subject.C0() == 0.0f) {
                    firstSideComplete = (row - 2) >= 0 && (col - 1) >= 0 && (col + 1) < nCol
                            && !this.lineGrid[row - 2][col].a0().a(j5.a_2.o)
                            && !this.lineGrid[row - 1][col - 1].a0().a(j5.a_2.o)
                            && !this.lineGrid[row - 1][col + 1].a0().a(j5.a_2.o);
                    secondSideComplete = (row + 2) < nRow && (col + 1) < nCol && (col - 1) >= 0
                            && !this.lineGrid[row + 2][col].a0().a(j5.a_2.o)
                            && !this.lineGrid[row + 1][col - 1].a0().a(j5.a_2.o)
                            && !this.lineGrid[row + 1][col + 1].a0().a(j5.a_2.o);
                } else {
                    // Vertical line: the box to its left needs the vertical line two columns left
                    // and the horizontal lines one column left, above and below. The box to its
                    // right mirrors these positions.
                    firstSideComplete = (col - 2) >= 0 && (row - 1) >= 0 && (row + 1) < nRow
                            && !this.lineGrid[row][col - 2].a0().a(j5.a_2.o)
                            && !this.lineGrid[row - 1][col - 1].a0().a(j5.a_2.o)
                            && !this.lineGrid[row + 1][col - 1].a0().a(j5.a_2.o);
                    secondSideComplete = (col + 2) < nCol && (row + 1) < nRow && (row - 1) >= 0
                            && !this.lineGrid[row][col + 2].a0().a(j5.a_2.o)
                            && !this.lineGrid[row + 1][col + 1].a0().a(j5.a_2.o)
                            && !this.lineGrid[row - 1][col + 1].a0().a(j5.a_2.o);
                }
                if (firstSideComplete || secondSideComplete) {
                    closingLines.add(subject);
                }
            }
        }
    }

    /**
     * Leaves the label alone; drawLine updates currentPlayerLabel after calling it.
     */
    void switchPlayer() {
        if (currentPlayer == player1) {
            currentPlayer = player2;
        } else {
            currentPlayer = player1;
        }
    }

    /**
     * While any line is undrawn it clears gameOver and returns false. Otherwise it ends the game:
     * it announces the result, updates stats when the game counts, unlocks achievements, and
     * offers either the no-ads prompt or an ad. scenario is 0 for a draw, 1 when the human seat
     * won and 2 when the AI won. In a human-versus-AI game, winnerScore ends up holding the
     * human's boxes and loserScore the AI's, whoever won.
     */
    private boolean finishGameIfOver() {
        for (s3.a_2[] row : lineGrid) {
            for (s3.a_2 cell : row) {
                if (cell != null && cell.a0().a(j5.a_2.o)) {
                    gameOver = false;
                    return false;
                }
            }
        }
        gameOver = true;
        String message = "The game is draw";
        int loserScore = 0;
        int winnerScore = 0;
        int scenario = 0;
        // Scores are read back from the on-screen counters, which are the only place they are
        // kept. For example, 14 to 11 with a human player1 gives scenario 1, winnerScore 14 and
        // loserScore 11.
        if (Integer.parseInt((String) player1ScoreText.K0()) > Integer.parseInt((String) player2ScoreText.K0())) {
            if (!(player1 instanceof PathSolver)) {
                winnerScore = Integer.parseInt(player1ScoreText.K0().toString());
                loserScore = Integer.parseInt(player2ScoreText.K0().toString());
                scenario = 1;
            } else {
                winnerScore = Integer.parseInt(player2ScoreText.K0().toString());
                loserScore = Integer.parseInt(player1ScoreText.K0().toString());
                scenario = 2;
            }
            message = player1.getName() + " won";
            showToast(message);

        } else if (Integer.parseInt((String) player1ScoreText.K0()) >= Integer.parseInt((String) player2ScoreText.K0())) {
            // Reached only on equal scores, because the greater-than case was handled above, so
            // scenario stays 0 and the draw message is shown.
            showToast(message);
            if (!(player2 instanceof PathSolver)) {
                winnerScore = Integer.parseInt(player2ScoreText.K0().toString());
                loserScore = Integer.parseInt(player1ScoreText.K0().toString());
            } else {
                winnerScore = Integer.parseInt(player1ScoreText.K0().toString());
                loserScore = Integer.parseInt(player2ScoreText.K0().toString());
            }
        } else {

            if (!(player2 instanceof PathSolver)) {
                winnerScore = Integer.parseInt(player2ScoreText.K0().toString());
                loserScore = Integer.parseInt(player1ScoreText.K0().toString());
                scenario = 1;
            } else {

                winnerScore = Integer.parseInt(player1ScoreText.K0().toString());
                loserScore = Integer.parseInt(player2ScoreText.K0().toString());

                scenario = 2;
            }

            message = player2.getName() + " won";
            showToast(message);
        }

        // Stats are filed under the AI seat's level, 0 to 3.
        PathSolver ai = getAiPlayer();
        if (this.countsForStats) {
            SharedPreferences prefs = getSharedPreferences("prefs", MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            if (ai.getLevel() == 0) {
                this.aiVeryEasyScore = this.aiVeryEasyScore + loserScore;
                this.humanVeryEasyScore = this.humanVeryEasyScore + winnerScore;
                if (scenario == 0) {
                    this.veryEasyDraws += 1L;
                } else if (scenario == 1) {
                    // Achievements and leaderboard increments need a board of at least 6 by 6
                    // dots; the win itself is counted at any size.
                    if (dotRows >= 6 && dotColumns >= 6) {
                        PlayGamesHelper.getInstance().unlockAchievement(
                                GoogleSignInHelper.getInstance().getAccount(),
                                this,
                                R.string.achievement_beat_easy);
                        PlayGamesHelper.getInstance().unlockAchievement(
                                GoogleSignInHelper.getInstance().getAccount(),
                                this,
                                R.string.achievement_beat_easy_without_undo);
                        LeaderboardHelper.getInstance().incrementScore(
                                GoogleSignInHelper.getInstance().getAccount(),
                                this, R.string.leaderboard_wins_versus_easy);
                    }
                    this.humanVeryEasyWins += 1L;
                }
                if (scenario == 2) {
                    this.aiVeryEasyWins += 1L;
                }
            } else if (ai.getLevel() == 1) {
                this.aiEasyScore = this.aiEasyScore + loserScore;
                this.humanEasyScore = this.humanEasyScore + winnerScore;
                if (scenario == 0) {
                    this.easyDraws += 1L;
                } else if (scenario == 1) {
                    if (dotRows >= 6 && dotColumns >= 6) {
                        PlayGamesHelper.getInstance().unlockAchievement(
                                GoogleSignInHelper.getInstance().getAccount(),
                                this,
                                R.string.achievement_beat_medium);
                        PlayGamesHelper.getInstance().unlockAchievement(
                                GoogleSignInHelper.getInstance().getAccount(),
                                this,
                                R.string.achievement_beat_medium_without_undo);
                        LeaderboardHelper.getInstance().incrementScore(
                                GoogleSignInHelper.getInstance().getAccount(),
                                this, R.string.leaderboard_wins_versus_medium);
                    }
                    this.humanEasyWins += 1L;
                }
                if (scenario == 2) {
                    this.aiEasyWins += 1L;
                }
            } else if (ai.getLevel() == 2) {
                this.aiMediumScore = this.aiMediumScore + loserScore;
                this.humanMediumScore = this.humanMediumScore + winnerScore;
                if (scenario == 0) {
                    this.mediumDraws += 1L;
                } else if (scenario == 1) {
                    if (dotRows >= 6 && dotColumns >= 6) {
                        PlayGamesHelper.getInstance().unlockAchievement(
                                GoogleSignInHelper.getInstance().getAccount(),
                                this,
                                R.string.achievement_beat_hard);
                        PlayGamesHelper.getInstance().unlockAchievement(
                                GoogleSignInHelper.getInstance().getAccount(),
                                this,
                                R.string.achievement_beat_hard_without_undo);
                        LeaderboardHelper.getInstance().incrementScore(
                                GoogleSignInHelper.getInstance().getAccount(),
                                this, R.string.leaderboard_wins_versus_hard);
                    }
                    this.humanMediumWins += 1L;
                }
                if (scenario == 2) {
                    this.aiMediumWins += 1L;
                }
            } else if (ai.getLevel() == 3) {
                this.aiHardScore = this.aiHardScore + loserScore;
                this.humanHardScore = this.humanHardScore + winnerScore;
                if (scenario == 0) {
                    this.hardDraws += 1L;
                } else if (scenario == 1) {
                    if (dotRows >= 6 && dotColumns >= 6) {
                        PlayGamesHelper.getInstance().unlockAchievement(
                                GoogleSignInHelper.getInstance().getAccount(),
                                this,
                                R.string.achievement_beat_very_hard);
                        PlayGamesHelper.getInstance().unlockAchievement(
                                GoogleSignInHelper.getInstance().getAccount(),
                                this,
                                R.string.achievement_beat_very_hard_without_undo);
                        PlayGamesHelper.getInstance().submitScore(
                                GoogleSignInHelper.getInstance().getAccount(),
                                this,
                                R.string.achievement_beat_very_hard_10_times_without_undo,
                                1);
                        LeaderboardHelper.getInstance().incrementScore(
                                GoogleSignInHelper.getInstance().getAccount(),
                                this, R.string.leaderboard_wins_versus_very_hard);

                    }
                    // A 12 by 12 board also meets the 6 by 6 condition above, so a win there earns
                    // both sets.
                    if (dotRows == 12 && dotColumns == 12) {
                        PlayGamesHelper.getInstance().unlockAchievement(
                                GoogleSignInHelper.getInstance().getAccount(),
                                this,
                                R.string.achievement_beat_very_hard_in_12x12_grid_without_undo);
                    }
                    this.humanHardWins += 1L;
                }
                if (scenario == 2) {
                    this.aiHardWins += 1L;
                }
            }
            // All twenty counters are written in a single commit each time, not just the ones that
            // changed.
            editor.putLong("humanVeryEasyWins", this.humanVeryEasyWins);
            editor.putLong("humanEasyWins", this.humanEasyWins);
            editor.putLong("humanMediumWins", this.humanMediumWins);
            editor.putLong("humanHardWins", this.humanHardWins);
            editor.putLong("aiVeryEasyWins", this.aiVeryEasyWins);
            editor.putLong("aiEasyWins", this.aiEasyWins);
            editor.putLong("aiMediumWins", this.aiMediumWins);
            editor.putLong("aiHardWins", this.aiHardWins);
            editor.putLong("aiVeryEasyDraw", this.veryEasyDraws);
            editor.putLong("aiEasyDraw", this.easyDraws);
            editor.putLong("aiMediumDraw", this.mediumDraws);
            editor.putLong("aiHardDraw", this.hardDraws);
            editor.putLong("humanVeryEasyScore", this.humanVeryEasyScore);
            editor.putLong("humanEasyScore", this.humanEasyScore);
            editor.putLong("humanMediumScore", this.humanMediumScore);
            editor.putLong("humanHardScore", this.humanHardScore);
            editor.putLong("aiVeryEasyScore", this.aiVeryEasyScore);
            editor.putLong("aiEasyScore", this.aiEasyScore);
            editor.putLong("aiMediumScore", this.aiMediumScore);
            editor.putLong("aiHardScore", this.aiHardScore);
            editor.commit();
        } else if (scenario == 1 &&
                dotRows >= 6 && dotColumns >= 6 && ai != null) {
            // Reached when the game does not count, for example after a mid-game settings change.
            // A human win against an AI on a board of at least 6 by 6 still earns the basic
            // achievement for that level.
            switch (ai.getLevel()) {
                case 0:
                    PlayGamesHelper.getInstance().unlockAchievement(
                            GoogleSignInHelper.getInstance().getAccount(),
                            this,
                            R.string.achievement_beat_easy);
                    break;
                case 1:
                    PlayGamesHelper.getInstance().unlockAchievement(
                            GoogleSignInHelper.getInstance().getAccount(),
                            this,
                            R.string.achievement_beat_medium);
                    break;
                case 2:
                    PlayGamesHelper.getInstance().unlockAchievement(
                            GoogleSignInHelper.getInstance().getAccount(),
                            this,
                            R.string.achievement_beat_hard);
                    break;
                case 3:
                    PlayGamesHelper.getInstance().unlockAchievement(
                            GoogleSignInHelper.getInstance().getAccount(),
                            this,
                            R.string.achievement_beat_very_hard);
                    break;
            }
        }

        // The no-ads prompt takes precedence over ads. shouldShow is checked a second time on
        // the UI thread, just before show.
        if (this.noAdsPrompt.shouldShow(false)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (NorreNexActivity.this.noAdsPrompt.shouldShow(false)) {
                        NorreNexActivity.this.noAdsPrompt.show(NorreNexActivity.this.getSharedPreferences("prefs", MODE_PRIVATE), activity, NorreNexActivity.this, false);
                    }
                }
            });

        } else {
            // Combined with the increment below, this offers an ad after every second finished
            // game.
            if (adCounter % 2 == 0) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showAdPrompt();
                    }
                });
            }
        }
        adCounter++;
        return true;
    }

    /**
     * True as soon as one line has lost the j5.a_2.o mark; used to tell a fresh board from one in
     * play.
     */
    private boolean hasDrawnLines() {
        for (s3.a_2 row[] : lineGrid) {
            for (s3.a_2 line : row) {
                if (line != null) {
                    if (!line.a0().a(j5.a_2.o)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * True when every line is drawn. As a side effect it clears gameOver when it finds an undrawn
     * line.
     */
    private boolean hasNoPendingLines() {
        for (s3.a_2 row[] : lineGrid) {
            for (s3.a_2 line : row) {
                if (line != null) {
                    if (line.a0().a(j5.a_2.o)) {
                        gameOver = false;
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Rebuilds both seats from the settings result and keeps the same seat to move. Each
     * difficulty id is turned into a name by SettingsActivity.difficultyNamesById and then passed
     * through playerTypeMapping. For example, the name "Android-medium" becomes "Android-easy",
     * which equals playerTypes[2] and gives a PathSolver at level 1. The new PathSolver objects
     * are not set up here; the caller does that.
     */
    private void applyPlayerSettings(String player1Name, String player2Name, int firstDifficulty, int secondDifficulty, j5.a_2 p1Colour, j5.a_2 p2Colour) {
        int seatToMove = currentPlayer == player1 ? 1 : 2;


        if (playerTypeMapping.get(SettingsActivity.difficultyNamesById.get(firstDifficulty)).equals(playerTypes[0])) {
            // A counting game stops counting when a seat changes between human and AI or an AI
            // changes level; an AI seat that keeps its level leaves the flag alone.
            if (countsForStats && ((player1 instanceof PathSolver))) {
                countsForStats = false;
            }
            // The new objects replace the old ones, so lines and boxes still painted in the old
            // colours are repainted at the end of this method.
            player1 = new Player(p1Colour, player1Name);
        } else if (playerTypeMapping.get(SettingsActivity.difficultyNamesById.get(firstDifficulty)).equals(playerTypes[1])) {
            if ((countsForStats && !(player1 instanceof PathSolver)) || (countsForStats && ((PathSolver) player1).getLevel() != 0)) {
                countsForStats = false;
            }
            player1 = new PathSolver(p1Colour, player1Name);
            ((PathSolver) player1).setLevel(0);
        } else if (playerTypeMapping.get(SettingsActivity.difficultyNamesById.get(firstDifficulty)).equals(playerTypes[2])) {
            if ((countsForStats && !(player1 instanceof PathSolver)) || (countsForStats && ((PathSolver) player1).getLevel() != 1)) {
                countsForStats = false;
            }
            player1 = new PathSolver(p1Colour, player1Name);
            ((PathSolver) player1).setLevel(1);
        } else if (playerTypeMapping.get(SettingsActivity.difficultyNamesById.get(firstDifficulty)).equals(playerTypes[3])) {
            if ((countsForStats && !(player1 instanceof PathSolver)) || (countsForStats && ((PathSolver) player1).getLevel() != 2)) {
                countsForStats = false;
            }
            player1 = new PathSolver(p1Colour, player1Name);
            ((PathSolver) player1).setLevel(2);
        } else {
            if ((countsForStats && !(player1 instanceof PathSolver)) || (countsForStats && ((PathSolver) player1).getLevel() != 3)) {
                countsForStats = false;
            }
            player1 = new PathSolver(p1Colour, player1Name);
            ((PathSolver) player1).setLevel(3);
        }

        if (playerTypeMapping.get(SettingsActivity.difficultyNamesById.get(secondDifficulty)).equals(playerTypes[0])) {
            if (countsForStats && ((player2 instanceof PathSolver))) {
                countsForStats = false;
            }
            player2 = new Player(p2Colour, player2Name);
        } else if (playerTypeMapping.get(SettingsActivity.difficultyNamesById.get(secondDifficulty)).equals(playerTypes[1])) {
            if ((countsForStats && !(player2 instanceof PathSolver)) || (countsForStats && ((PathSolver) player2).getLevel() != 0)) {
                countsForStats = false;
            }
            player2 = new PathSolver(p2Colour, player2Name);
            ((PathSolver) player2).setLevel(0);
        } else if (playerTypeMapping.get(SettingsActivity.difficultyNamesById.get(secondDifficulty)).equals(playerTypes[2])) {
            if ((countsForStats && !(player2 instanceof PathSolver)) || (countsForStats && ((PathSolver) player2).getLevel() != 1)) {
                countsForStats = false;
            }
            player2 = new PathSolver(p2Colour, player2Name);
            ((PathSolver) player2).setLevel(1);
        } else if (playerTypeMapping.get(SettingsActivity.difficultyNamesById.get(secondDifficulty)).equals(playerTypes[3])) {
            if ((countsForStats && !(player2 instanceof PathSolver)) || (countsForStats && ((PathSolver) player2).getLevel() != 2)) {
                countsForStats = false;
            }
            player2 = new PathSolver(p2Colour, player2Name);
            ((PathSolver) player2).setLevel(2);
        } else {
            if ((countsForStats && !(player2 instanceof PathSolver)) || (countsForStats && ((PathSolver) player2).getLevel() != 3)) {
                countsForStats = false;
            }
            player2 = new PathSolver(p2Colour, player2Name);
            ((PathSolver) player2).setLevel(3);
        }

        // Hands the turn to the same seat number, which is now held by the new object.
        if (seatToMove == 1) {
            currentPlayer = player1;
            currentPlayerLabel.p0(currentPlayer.getColour());
            currentPlayerLabel.O0(player1.getName());
        } else {
            currentPlayer = player2;
            currentPlayerLabel.p0(currentPlayer.getColour());
            currentPlayerLabel.O0(player2.getName());
        }

        // If the seat to move is now an AI, the game loop starts its move once the queue is empty.
        if (currentPlayer instanceof PathSolver) {

            aiTurnPending = true;
        } else {
            aiTurnPending = false;
        }

        // Before any line is drawn the game can count again, provided that exactly one seat is an
        // AI.
        if (!this.hasDrawnLines() && getAiPlayer() != null) {
            this.countsForStats = true;
        }

        player1ScoreText.p0(player1.getColour());
        player2ScoreText.p0(player2.getColour());

        // Recolour the lines and boxes already owned by each player.
        HashSet<r3.a_2> drawnLines = new HashSet<>();
        for (s3.a_2 line[] : lineGrid) {
            for (s3.a_2 l : line) {
                if (l != null) {
                    // player1Colour and player2Colour hold the colours from before the change. The
                    // set stops a line repainted by the first check from matching the second
                    // check, which matters when player1's new colour equals player2's old one.
                    if (!drawnLines.contains(l) && l.a0().a(player1Colour)) {
                        l.p0(player1.getColour());
                        drawnLines.add(l);
                    }
                    if (!drawnLines.contains(l) && l.a0().a(player2Colour)) {
                        l.p0(player2.getColour());
                        drawnLines.add(l);
                    }
                }
            }
        }

        // Box fill shapes are repainted by the same rule, with the same guard against matching
        // twice.
        HashSet<Box> boxes = new HashSet<>();
        for (Box b : this.boxes) {
            if (b != null) {
                if (!boxes.contains(b) && b.getFillLine().a0().a(player1Colour)) {
                    b.getFillLine().p0(player1.getColour());
                    boxes.add(b);
                }
                if (!boxes.contains(b) && b.getFillLine().a0().a(player2Colour)) {
                    b.getFillLine().p0(player2.getColour());
                    boxes.add(b);
                }
            }
        }
    }

    /**
     * Records the board, the box cells, both scores, the highlight pair and the seat to move as 1
     * or 2. The restore methods in the game loop return that seat number.
     */
    private BoardSnapshot captureUndoState() {
        BoardSnapshot snap = new BoardSnapshot(lineGrid,
                boxGrid.getCells(),
                Integer.parseInt(player1ScoreText.K0().toString()),
                Integer.parseInt(player2ScoreText.K0().toString()),
                highlightLine2,
                highlightLine1,
                currentPlayer == player1 ? 1 : 2);
        return snap;
    }

    // Draws the line closest to the touch point; touching a dot shows the how-to-play prompt instead.
    void onBoardTouch(float x, float y) {
        // The integer division happens before the float conversion. With 7 dots each way, 740 / 6
        // gives 123 and 745 / 6 gives 124, not 123.33 and 124.17. startNewGame spaces the board
        // with the same values, so touches and drawing stay aligned. At least 2 dots are needed
        // each way.
        float colWidth = 740 / (dotColumns - 1);
        float rowHeight = 745 / (dotRows - 1);
        // Each tolerance is a quarter of a gap between dots: with 6 dots, 149 / 4 = 37.25 for
        // vertical lines and 148 / 4 = 37 for horizontal ones. closeToDotTolX limits the
        // horizontal distance to a vertical line, and closeToDotTolY the vertical distance to a
        // horizontal line.
        float closeToDotTolX = rowHeight / 4.0f;
        float closeToDotTolY = colWidth / 4.0f;

        // check for dot click
        for (x3.a_2 row[] : dotGrid) {
            for (x3.a_2 d : row) {
                // A touch within 5 units of a dot's bounds, taken from d0, z0, e0 and y0, counts
                // as a dot tap and draws nothing.
                if (x >= d.d0() - 5 && x <= d.d0() + d.z0() + 5) {
                    if (y >= d.e0() - 5 && y <= d.e0() + d.y0() + 5) {
                        howToPlayPopup.showIfNeeded(activity, this);
                        return;
                    }
                }
            }
        }

        // On AI turns, sortRemainingLines in playAiTurn has just left closingLines as it was before
        // the move.
        if (!(currentPlayer instanceof PathSolver)) {
            computeClosingLines();
        }
        // Look for the closest line.
        float minimum = 1000000f;
        // minimum starts far above any tolerance. Because the comparison is a strict less-than, a
        // tie keeps the line found first in grid order.
        s3.a_2 toUse = null;
        for (s3.a_2[] row : lineGrid) {
            for (s3.a_2 line : row) {
                if (line != null) {
                    // Horizontal lines are hit only when x lies between their ends, and vertical
                    // lines only when y lies between theirs, so a touch beyond the end of every
                    // line finds nothing.
                    if (line.B0() - line.C0() == 0.0f) {

                        // Check if the touch is within the line horizontally.
                        if (x >= line.z0() && x <= line.A0()) {

                            // Check if the touch is vertically closer to the
                            // line than the minimum.
                            float distY = Math.abs(line.B0() - y);
                            if (distY <= closeToDotTolY && distY < minimum) {
                                minimum = distY;
                                toUse = line;
                            }
                        }
                    } else {
                        // Check if the touch is within the line vertically.
                        if (y >= line.B0() && y <= line.C0()) {

                            // Check if the touch is horizontally closer to the
                            // line than the minimum.
                            float distX = Math.abs(line.z0() - x);
                            if (distX <= closeToDotTolX && distX < minimum) {
                                minimum = distX;
                                toUse = line;
                            }
                        }
                    }
                }
            }
        }

        // Change the state of the line to the current player.
        if (toUse != null) {
            // A drawn line is passed to drawLine as well, and drawLine ignores it, so tapping an
            // existing line has no effect.
            drawLine(toUse);
        }
    }

    /**
     * Posts through toastHandler, so it can be called from any thread; the toast itself is shown
     * on the main looper.
     */
    protected void showToast(String text) {
        Message message = this.toastHandler.obtainMessage(0);
        message.obj = text;
        this.toastHandler.sendMessage(message);
    }

    // Tentatively draws each remaining line and sorts it by whether more box-completing lines appear.
    void sortRemainingLines() {
        // Work grows with the square of the board size: each of the up to 60 lines on a 6 by 6
        // board triggers a full scan of the 121 cells.
        harmlessLines = new HashSet<>();
        givingLines = new HashSet<>();
        int rows = lineGrid.length;
        int cols = lineGrid[0].length;
        computeClosingLines();
        HashSet<s3.a_2> backupClosingLines = new HashSet<>(closingLines);


        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < cols; col++) {
                // Only undrawn lines that are not already box-completing are tried. Each one is
                // set to j5.a_2.h for the trial, so computeClosingLines treats it as drawn.
                if (lineGrid[row][col] != null && lineGrid[row][col].a0().a(j5.a_2.o) && !backupClosingLines.contains(lineGrid[row][col])) {
                    s3.a_2 sweepResult = lineGrid[row][col];
                    sweepResult.p0(j5.a_2.h);
                    computeClosingLines();
                    // Drawing a line never removes a line from the earlier set, so a larger set
                    // means this move would hand the next player a new box-completing line. Such
                    // lines go to givingLines and the rest go to harmlessLines.
                    if (closingLines.size() > backupClosingLines.size()) {
                        givingLines.add(sweepResult);
                    } else {
                        harmlessLines.add(sweepResult);
                    }
                    sweepResult.p0(j5.a_2.o);
                }
            }
        }
        // The sweep overwrote closingLines on each trial. Restoring the set from before the sweep
        // lets drawLine and completeBoxesFor use it for the move about to be made, which is why
        // onBoardTouch skips computeClosingLines on AI turns.
        closingLines = new HashSet<>(backupClosingLines);
    }

    /**
     * Builds both seats from the saved names, colours and type strings. The defaults are a red
     * human named "player1" and a blue "Android-very-easy" seat named "player2". Any type string
     * other than the known names gives level 3. AI seats are set up for the size in gridColumns
     * and gridRows.
     */
    protected void loadPlayers(SharedPreferences settings) {

        String player1Option = settings.getString("player1", "Human");
        String player1color = settings.getString("player1Colour", "red");
        String player1Name = settings.getString("player1Name", "player1");
        int p1Level = 0;
        if (player1Option.equals("Human")) {
            player1 = new Player(Player.PlayerColours.byName.get(player1color), player1Name);
        } else {
            player1 = new PathSolver(Player.PlayerColours.byName.get(player1color), player1Name);

            if (player1Option.equals("Android-very-easy")) {
                player1.setLevel(0);
                p1Level = 0;
            } else if (player1Option.equals("Android-easy")) {
                player1.setLevel(1);
                p1Level = 1;
            } else if (player1Option.equals("Android-medium")) {
                player1.setLevel(2);
                p1Level = 2;
            } else {
                player1.setLevel(3);
                p1Level = 3;
            }
            ((PathSolver) player1).setup(gridColumns, gridRows, p1Level);
        }
        String player2Option = settings.getString("player2", "Android-very-easy");
        String player2color = settings.getString("player2Colour", "blue");
        String player2Name = settings.getString("player2Name", "player2");
        // p2Level starts at 2, so the medium branch, which sets no local level, still passes 2 to
        // setup.
        int p2Level = 2;
        if (player2Option.equals("Human")) {
            player2 = new Player(Player.PlayerColours.byName.get(player2color), player2Name);
        } else {
            player2 = new PathSolver(Player.PlayerColours.byName.get(player2color), player2Name);
            if (player2Option.equals("Android-very-easy")) {
                player2.setLevel(0);
                p2Level = 0;
            } else if (player2Option.equals("Android-easy")) {
                player2.setLevel(1);
                p2Level = 1;
            } else if (player2Option.equals("Android-medium")) {
                player2.setLevel(2);
            } else {
                player2.setLevel(3);
                p2Level = 3;
            }
            ((PathSolver) player2).setup(gridColumns, gridRows, p2Level);
        }
    }

    /**
     * Must run after the line has been recoloured, with closingLines computed before that
     * recolouring. Membership in closingLines says the line closes a box, while isClaimable only
     * passes once all four sides, this line included, have lost the j5.a_2.o mark. One line can
     * close two boxes, and each adds one point to the mover's label. It returns false, so the turn
     * passes, when the line closes nothing.
     */
    boolean completeBoxesFor(s3.a_2 line) {
        if (!closingLines.contains(line)) {
            return false;
        }
        for (Box box : boxes) {
            if (box != null && box.containsLine(line) &&
                    box.isClaimable() && !box.isClaimed()) {
                // An AI's boxes are queued, so the game loop reveals each fill after the line, one
                // per tick; a human's boxes are painted at once.
                if (currentPlayer instanceof PathSolver) {
                    pendingMoves.add(box.getFillLine());
                } else {
                    box.getFillLine().p0(currentPlayer.getColour());
                    // For a human, the fill takes the mover's colour and the four sides are marked
                    // j5.a_2.h straight away.
                    box.setColour(j5.a_2.h);
                }
                int incrementCount;
                z3.b_2 txtCount;
                if (currentPlayer == player1) {
                    incrementCount = Integer.parseInt((String) player1ScoreText.K0()) + 1;
                    txtCount = player1ScoreText;
                } else {
                    incrementCount = Integer.parseInt((String) player2ScoreText.K0()) + 1;
                    txtCount = player2ScoreText;
                }
                txtCount.O0(Integer.toString(incrementCount));
                // Marking the box claimed stops a later line from scoring it a second time.
                box.markClaimed();
            }
        }
        return true;
    }

    /**
     * With shouldReset the board is rebuilt straight away. Otherwise the new-game dialog is shown,
     * opening at defaultLevel or, the first time, at computeStartingLevel's pick.
     */
    protected void startGame(boolean shouldReset) {
        if (shouldReset) {
            startNewGame();
        } else {
            int levelToPlay = defaultLevel;
            if (firstRun) {
                levelToPlay = computeStartingLevel();
                firstRun = false;
            }
            showNewGameDialog(levelToPlay, getSharedPreferences("prefs", MODE_PRIVATE));
        }
    }

    /**
     * Resets the players from preferences, clears the undo history and the scores, and alternates
     * who opens. It then rebuilds the board inside the Runnable passed to B: the old dots, lines
     * and fills are detached with Y, and new dots, lines, Box objects and fill shapes are created
     * and attached. The AI seats are set up for the built size afterwards.
     */
    void startNewGame() {


        // Players are rebuilt from the saved preferences each game, so the seats match what
        // onActivityResult last stored.
        loadPlayers(getSharedPreferences("prefs", MODE_PRIVATE));
        // Undo history from the previous game is dropped, so undo cannot reach back into it.
        undoStack.clear();
        gameOver = false;
        showToast("You have started a new game");
        if (firstPlayerIndex == 1) {
            currentPlayer = player2;
            firstPlayerIndex = 2;

        } else {
            firstPlayerIndex = 1;
            currentPlayer = player1;

        }
        currentPlayerLabel.p0(currentPlayer.getColour());
        currentPlayerLabel.O0(currentPlayer.getName());

        // Scores live only in these labels; finishGameIfOver, playAiTurn and captureUndoState
        // parse them back.
        player1ScoreText.O0("0");
        player2ScoreText.O0("0");
        player1ScoreText.p0(player1.getColour());
        player2ScoreText.p0(player2.getColour());

        howToPlayArea.r0(true);

        gameScene.A0(howToPlayArea);

        final u4.e_2 vertexBufferObjectManager = q();

        B(new Runnable() {
            @Override
            public void run() {
                gameScene.Y(boardLayer);

                highlightLine1.E0(0.0f, 0.0f, 0.0f, 0.0f);
                highlightLine2.E0(0.0f, 0.0f, 0.0f, 0.0f);

                if (dotGrid != null) {
                    for (x3.a_2[] row : dotGrid) {
                        for (x3.a_2 dot : row) {
                            gameScene.Y(dot);
                        }
                    }
                }
                if (lineGrid != null) {
                    for (s3.a_2[] row : lineGrid) {
                        for (s3.a_2 line : row) {
                            if (line != null) {
                                gameScene.Y(line);
                            }
                        }
                    }
                }
                if (boxes != null) {
                    for (Box b : boxes) {
                        if (b != null) {

                            if (b.getFillLine() != null) {
                                s3.b_2 fillLine = b.getFillLine();
                                gameScene.Y(fillLine);
                            }
                        }
                    }
                }
                // dotGrid is indexed [row][col] with dotColumns rows of dotRows dots. The saved
                // "column" value therefore sets how many rows of dots run down the screen, and
                // "row" how many dots run across.
                dotGrid = new x3.a_2[dotColumns][dotRows];
                lineGrid = new s3.a_2[(dotColumns * 2) - 1][(dotRows * 2) - 1];

                // Uses the same integer-division spacing as onBoardTouch. Dots start at x 15 and y
                // 160, the values boardTouchArea is created with, and step by rowHeight across and
                // colWidth down.
                float colWidth = 740 / (dotColumns - 1);

                float rowHeight = 745 / (dotRows - 1);

                float dotY = 160.0f;

                for (int row = 0; row < dotColumns; ++row) {

                    float dotX = 15.0f;

                    for (int col = 0; col < dotRows; ++col) {
                        dotGrid[row][col] = new x3.a_2(dotX, dotY, dotSprite, vertexBufferObjectManager);

                        gameScene.T(dotGrid[row][col]);
                        dotX += rowHeight;
                    }
                    dotY += colWidth;

                }

                // Horizontal lines.
                dotY = 160.0f;
                // Horizontal lines fill even rows and odd columns of lineGrid. Each one runs from
                // a dot centre, offset by half of the first dot's z0 and y0, to the point
                // rowHeight further along.
                int currentRow = 0;
                for (int row = 0; row < dotColumns; ++row) {

                    int currentCol = 1;
                    float dotX = 15.0f;
                    for (int col = 0; col < dotRows - 1; ++col) {
                        lineGrid[currentRow][currentCol] = new s3.a_2(dotX + (dotGrid[0][0].z0() / 2.0f),
                                dotY + (dotGrid[0][0].y0() / 2.0f),
                                dotX + (dotGrid[0][0].z0() / 2.0f) + rowHeight,
                                dotY + (dotGrid[0][0].y0() / 2.0f), 12.0f,
                                vertexBufferObjectManager);
                        // Every new line starts marked j5.a_2.o, which the rest of the code reads
                        // as undrawn.
                        lineGrid[currentRow][currentCol].p0(j5.a_2.o);
                        gameScene.T(lineGrid[currentRow][currentCol]);
                        dotX += rowHeight;
                        currentCol += 2;
                    }
                    dotY += colWidth;
                    currentRow += 2;
                }

                // Vertical lines.
                int currentCol = 0;
                // Vertical lines fill odd rows and even columns, each spanning colWidth downward
                // from a dot centre.
                float dotX = 15.0f;
                for (int col = 0; col < dotRows; ++col) {
                    currentRow = 1;
                    dotY = 160.0f;
                    for (int row = 0; row < dotColumns - 1; ++row) {
                        lineGrid[currentRow][currentCol] = new s3.a_2(dotX + (dotGrid[0][0].z0() / 2.0f),
                                dotY + (dotGrid[0][0].y0() / 2.0f),
                                dotX + (dotGrid[0][0].z0() / 2.0f),
                                dotY + (dotGrid[0][0].y0() / 2.0f) + colWidth, 12.0f,
                                vertexBufferObjectManager) {

                            // On a down event this handler paints the line for the mover and swaps
                            // turns itself, without drawLine's scoring, undo snapshot or label
                            // update.
                            @Override
                            public boolean m(f4.a_2 pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                                if (pSceneTouchEvent.a() == 0) {
                                    p0(currentPlayer.getColour());
                                    if (currentPlayer == player1) {
                                        currentPlayer = player2;
                                    } else {
                                        currentPlayer = player1;
                                    }
                                }
                                return true;
                            }
                        };
                        lineGrid[currentRow][currentCol].p0(j5.a_2.o);
                        gameScene.T(lineGrid[currentRow][currentCol]);
                        dotY += colWidth;
                        currentRow += 2;
                    }
                    dotX += rowHeight;
                    currentCol += 2;
                }

                int rows = lineGrid.length;
                int cols = lineGrid[0].length;

                // Boxes are found from vertical lines: a vertical line with another one two
                // columns to its right is a box's left side. boxCol counts the boxes in the
                // current lineGrid row, and boxRow moves on once a row holds dotRows - 1 of them.
                // With 6 by 6 dots, each odd row yields 5 boxes at columns 0, 2, 4, 6 and 8, while
                // column 10 has no partner.
                boxes = new ArrayList<>();
                boxGrid = new DotGrid(dotColumns - 1, dotRows - 1);
                int boxRow = 0;
                for (int row = 0; row < rows; row++) {
                    int boxCol = 0;
                    for (int col = 0; col < cols; col++) {
                        if (lineGrid[row][col] != null) {
                            s3.a_2 line = lineGrid[row][col];
                            // Each vertical line with another vertical line two columns further forms a box.
                            if (line.z0() - line.A0() == 0.0f && col + 2 < cols) {
                                // The arguments go in as left, top, right, bottom.
                                Box box = new Box(
                                        lineGrid[row][col],
                                        lineGrid[row - 1][col + 1],
                                        lineGrid[row][col + 2],
                                        lineGrid[row + 1][col + 1]);

                                s3.b_2 fillLine = new s3.b_2(
                                        box.getX(),
                                        box.getY(),
                                        box.getWidth(),
                                        box.getHeight(),
                                        vertexBufferObjectManager);

                                // Fill shapes start marked j5.a_2.o; completeBoxesFor or the game
                                // loop later gives them the owner's colour.
                                fillLine.p0(j5.a_2.o);
                                fillLine.r0(true);
                                gameScene.T(fillLine);

                                box.setFillLine(fillLine);
                                // Set the cell for the box grid and add it to the list of boxes.
                                boxes.add(box);
                                boxGrid.setCell(boxRow, boxCol, box);
                                boxCol++;
                            }
                        }
                    }
                    if (boxCol == dotRows - 1) {
                        boxRow++;
                    }
                }
                // Neighbour links are made only after the whole grid is filled, so each box can
                // see all of its neighbours.
                boxGrid.linkNeighbors();
            }
        });

        // If the opening seat is an AI, the game loop begins its move.
        if (currentPlayer instanceof PathSolver) {

            aiTurnPending = true;
        }
        if (player1 instanceof PathSolver) {
            ((PathSolver) player1).setup(dotColumns, dotRows, ((PathSolver) player1).getLevel());
        }
        if (player2 instanceof PathSolver) {
            ((PathSolver) player2).setup(dotColumns, dotRows, ((PathSolver) player2).getLevel());
        }

        if (getHumanPlayer() != null) {
            countsForStats = true;
        } else {
            countsForStats = false;
        }
    }

    /**
     * Applies a move on an undrawn line and ignores a drawn one. It snapshots for undo on human
     * moves only, lowers each PathSolver's edgeCount, and hides an AI line with r0(false) until
     * the game loop reveals it; a human line is highlighted at once. It then paints the line for
     * the mover and scores. Closing a box keeps the turn and sets extraTurn; otherwise the turn
     * and the label pass to the other seat.
     */
    void drawLine(s3.a_2 line) {
        if (line.a0().a(j5.a_2.o)) {
            if (!(currentPlayer instanceof PathSolver)) {
                undoStack.push(captureUndoState());
            }
            // The edgeCount of both AI seats drops by one on every drawn line, whichever seat
            // draws it.
            if (player1 instanceof PathSolver) {
                ((PathSolver) player1).edgeCount--;
            }

            if (player2 instanceof PathSolver) {
                ((PathSolver) player2).edgeCount--;
            }

            if (currentPlayer instanceof PathSolver) {

                line.r0(false);

                pendingMoves.add(line);
            } else {
                highlightLine(line, j5.a_2.j);
            }
            line.p0(currentPlayer.getColour());

            // completeBoxesFor reads closingLines, filled before this line was recoloured: by
            // onBoardTouch for a human, or by sortRemainingLines for an AI. Recomputing it after
            // the recolouring would drop this line from the set.
            if (!completeBoxesFor(line)) {
                switchPlayer();
                currentPlayerLabel.p0(currentPlayer.getColour());
                currentPlayerLabel.O0(currentPlayer.getName());
                extraTurn = false;
            } else {
                extraTurn = true;
            }
            // Also set after an AI closes a box, so the same AI moves again once its queued items
            // have been shown.
            if (currentPlayer instanceof PathSolver) {

                aiTurnPending = true;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Result codes: 100 comes from ThemesActivity and 200 from SettingsActivity, both started
        // in D(). RC_SIGN_IN goes to the sign-in helper.
        if (requestCode == 100) {
            if (intent != null) {
                // The chosen theme key is saved and the scene background is rebuilt from that
                // theme's sprite.
                selectedTheme = intent.getStringExtra("NEW_CURRENT_THEME");
                SharedPreferences prefs = getSharedPreferences("prefs", MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("selectedTheme", selectedTheme);
                editor.commit();
                this.gameScene.B0(new v3.d_2(new x3.a_2(0.0f, 55.0f, themeImages.get(selectedTheme), q())));
            }
        } else if (requestCode == 1) {
            // Offers ads only when at least 300 seconds have passed since lastAdTime; for example,
            // an ad at second 1000 allows the next one from second 1300.
            if (System.currentTimeMillis() / 1000L - lastAdTime >= 300L) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showAdPrompt();
                    }
                });
            }
        } else if (requestCode == 200) {
            // The old colours are read before applyPlayerSettings replaces the players, so that it
            // can find what to repaint.
            player1Colour = player1.getColour();
            player2Colour = player2.getColour();
            String p1Name = player1.getName();
            String p2Name = player2.getName();
            float oldGameSpeed = gameSpeed;
            Bundle data = intent.getExtras();
            gridRows = data.getInt("rows");
            gridColumns = data.getInt("columns");
            gameSpeed = data.getFloat("gameSpeed");
            float p1Red = data.getFloat("p1Red");
            float p1Green = data.getFloat("p1Green");
            float p1Blue = data.getFloat("p1Blue");

            float p2Red = data.getFloat("p2Red");
            float p2Green = data.getFloat("p2Green");
            float p2Blue = data.getFloat("p2Blue");

            j5.a_2 p1Colour = new j5.a_2(p1Red, p1Green, p1Blue);
            j5.a_2 p2Colour = new j5.a_2(p2Red, p2Green, p2Blue);

            if (p1Colour.g() != player1Colour.g()
                    || p1Colour.h() != player1Colour.h()
                    || p1Colour.f() != player1Colour.f()
                    || p1Colour.e() != player1Colour.e()
                    || p2Colour.g() != player2Colour.g()
                    || p2Colour.h() != player2Colour.h()
                    || p2Colour.f() != player2Colour.f()
                    || p2Colour.e() != player2Colour.e()) {
                PlayGamesHelper.getInstance().unlockAchievement(
                        GoogleSignInHelper.getInstance().getAccount(),
                        this,
                        R.string.achievement_change_player_colours);
            }

            String newP1Name = data.getString("p1Name");
            String newP2Name = data.getString("p2Name");

            if (!p1Name.equals(newP1Name) || !p2Name.equals(newP2Name)) {
                PlayGamesHelper.getInstance().unlockAchievement(
                        GoogleSignInHelper.getInstance().getAccount(),
                        this,
                        R.string.achievement_change_player_names);

            }
            if (gameSpeed != oldGameSpeed) {
                PlayGamesHelper.getInstance().unlockAchievement(
                        GoogleSignInHelper.getInstance().getAccount(),
                        this,
                        R.string.achievement_change_game_speed);
            }
            applyPlayerSettings(
                    data.getString("p1Name"),
                    data.getString("p2Name"),
                    data.getInt("p1Diff"),
                    data.getInt("p2Diff"),
                    p1Colour,
                    p2Colour);

            // Same size check as saveBoardSize: a new size is copied in and starts a fresh game
            // below, while an unchanged size only re-runs PathSolver setup for the new players.
            boolean boardChanged = false;
            if (!(dotColumns == gridColumns && dotRows == gridRows)) {
                boardChanged = true;
                dotColumns = gridColumns;
                dotRows = gridRows;
            }
            if (!boardChanged) {
                if (player1 instanceof PathSolver) {
                    ((PathSolver) player1).setup(dotColumns, dotRows, ((PathSolver) player1).getLevel());
                }
                if (player2 instanceof PathSolver) {
                    ((PathSolver) player2).setup(dotColumns, dotRows, ((PathSolver) player2).getLevel());
                }
            }
            if (this.player1 instanceof PathSolver
                    && this.player2 instanceof PathSolver) {
                PlayGamesHelper.getInstance().unlockAchievement(
                        GoogleSignInHelper.getInstance().getAccount(),
                        this,
                        R.string.achievement_watch_a_cpu_vs_cpu_game);
            }

            SharedPreferences prefs = getSharedPreferences("prefs", MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("column", dotColumns);
            editor.putInt("row", dotRows);
            editor.putString("player1Name", player1.getName());
            editor.putString("player2Name", player2.getName());

            // Colours are stored by name through PlayerColours.byColour, which loadPlayers reads
            // back through byName.
            editor.putString("player1Colour",
                    Player.PlayerColours.byColour.get(this.player1.getColour()));
            editor.putString("player2Colour",
                    Player.PlayerColours.byColour.get(this.player2.getColour()));
            // The saved type is the mapped name that loadPlayers expects; for example,
            // "Android-hard" for the "Android-very-hard" choice.
            editor.putString("player1", playerTypeMapping.get(SettingsActivity.difficultyNamesById.get(data.getInt("p1Diff"))));
            editor.putString("player2", playerTypeMapping.get(SettingsActivity.difficultyNamesById.get(data.getInt("p2Diff"))));
            editor.putFloat("gameSpeed", gameSpeed);
            // The scene's U is called, and the loop, given the new speed, is passed to n0 again,
            // as D does at start-up.
            gameScene.U();
            gameLoop.a(gameSpeed);
            this.gameScene.n0(this.gameLoop);

            editor.commit();

            // A resized board starts over without the new-game dialog; otherwise the game carries
            // on with the new players.
            if (boardChanged) {
                startGame(true);
            }
        } else if (requestCode == GoogleSignInHelper.RC_SIGN_IN) {
            GoogleSignInHelper.getInstance().handleSignInResult(
                    this,
                    intent,
                    getSharedPreferences("prefs", MODE_PRIVATE));
        }
    }

    /**
     * Ad pacing restarts with each new activity instance, because adCounter and lastAdTime are
     * static.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        adCounter = 0;
        lastAdTime = 0L;
        super.onCreate(savedInstanceState);
    }

    /**
     * Tries a silent sign-in unless the helper records that the user signed out.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!GoogleSignInHelper.getInstance().hasSignedOut(this)) {
            GoogleSignInHelper.getInstance().signInSilently(this,
                    getSharedPreferences("prefs", MODE_PRIVATE),
                    true);
        }
    }

    /**
     * Back is first offered to the scene's v0/t0 pair, which also saves the board size. Otherwise
     * it stops both prompt timers and shows either the rate prompt, if it is due, or an exit
     * confirmation. Other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {

        if (pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
            if (gameScene != null && gameScene.v0()) {
                saveBoardSize();
                gameScene.t0();
                return true;
            }
            noAdsPrompt.stopTiming(
                    getSharedPreferences("prefs", MODE_PRIVATE));
            ratePrompt.stopTiming(
                    getSharedPreferences("prefs", MODE_PRIVATE));
            // While the activity is already finishing no dialog is shown, but back is still
            // consumed.
            if (!isFinishing()) {
                // Once its time is up, the rate prompt asks in place of the exit question.
                if (ratePrompt.shouldShow(false)) {
                    ratePrompt.show(getSharedPreferences("prefs", MODE_PRIVATE), this, this, true);
                    return true;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                builder.setMessage("Are you sure you want to exit Dots and Boxes?");
                builder.setCancelable(false);
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                });
                builder.create().show();
            }
            return true;
        } else {
            return super.onKeyDown(pKeyCode, pEvent);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Sets up the view. It starts AdsInitializer, builds a FrameLayout holding the engine view d
     * with the banner over it at the top centre, requests a banner, and starts both ad caches. A
     * cache that fails to build stops creation with a RuntimeException.
     */
    @Override
    protected void z() {
        AdsInitializer.getInstance(getApplicationContext()).initialize();

        FrameLayout topLayout = new FrameLayout(this);
        FrameLayout.LayoutParams layoutParamsMain =
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.FILL_PARENT,
                        FrameLayout.LayoutParams.FILL_PARENT);

        this.adView = new z0.f_2(this);
        adView.setAdSize(z0.d_2.i);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");

        adView.setBackgroundColor(Color.TRANSPARENT);
        FrameLayout.LayoutParams layoutParamsAd =
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        Gravity.TOP | Gravity.CENTER_HORIZONTAL);

        d = new w4.d_2(this);

        d.b(b, this);

        FrameLayout.LayoutParams viewLayout = y4.b_2.l();

        topLayout.addView(d, viewLayout);
        topLayout.addView(adView, layoutParamsAd);
        this.setContentView(topLayout, layoutParamsMain);

        // The same AdRequest is reused for the banner and for both caches.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.b(adRequest);

        try {

            this.interstitialCache = new AdCache<>(
                    this,
                    "YOUR_INTERSTITIAL_AD_UNIT_ID",
                    adRequest,
                    3300000L,
                    AdCache.AdType.Interstitial);

            this.interstitialCache.start();

        } catch (Exception e) {
            Log.d("InterstitialAdCache",
                    "Failed to create interstitial ad cache");
            throw new RuntimeException(e);
        }
        try {

            this.rewardedCache = new AdCache<>(
                    this,
                    "YOUR_REWARDED_AD_UNIT_ID",
                    adRequest,
                    3300000L,
                    AdCache.AdType.Rewarded);

            this.rewardedCache.start();

        } catch (Exception e) {
            Log.d("RewardedAdCache",
                    "Failed to create rewarded ad cache");
            throw new RuntimeException(e);
        }
    }

    /**
     * Loads every texture and sprite from "gfx/", the four fonts, and the saved state: the theme,
     * the unlocked themes, the stats and the game speed. It then builds the game loop updater and
     * the prompts.
     */
    @Override
    protected void C() {
        boardLayer = new c4.a_2();
        overlayLayer = new c4.a_2();

        o4.b_2.e("gfx/");
        this.backgroundTexture = new o4.a_2(this.p(), 1024, 1024, m4.f_2.g);
        this.backgroundSprite = o4.b_2.a(
                this.backgroundTexture,
                this,
                "backGround.jpg",
                0,
                0);

        this.background1Texture = new o4.a_2(this.p(), 1024, 1024, m4.f_2.g);
        this.background1Sprite = o4.b_2.a(
                this.background1Texture,
                this,
                "backGround1.jpg",
                0,
                0);

        this.background2Texture = new o4.a_2(this.p(), 1024, 1024, m4.f_2.g);
        this.background2Sprite = o4.b_2.a(
                this.background2Texture,
                this,
                "backGround2.jpg",
                0,
                0);
        // Rebuilt on each call, replacing the static map's contents. Its keys must match
        // themeSampleNames and the values kept in unlockedThemes.
        themeImages = new HashMap<String, s4.c_2>();
        themeImages.put("background", backgroundSprite);
        themeImages.put("background1", background1Sprite);
        themeImages.put("background2", background2Sprite);


        this.arrowLeftTexture = new o4.a_2(this.p(), 128, 128, m4.f_2.g);
        o4.b_2.a(
                this.arrowLeftTexture,
                this,
                "arrowLeft.png",
                0,
                0);

        this.arrowRightTexture = new o4.a_2(this.p(), 128, 128, m4.f_2.g);
        o4.b_2.a(
                this.arrowRightTexture,
                this,
                "arrowRight.png",
                0,
                0);

        this.undoTexture = new o4.a_2(this.p(), 128, 128, m4.f_2.g);
        this.undoButton = o4.b_2.a(
                this.undoTexture,
                this,
                "undo.png",
                0,
                0);
        this.settingsButtonTexture = new o4.a_2(this.p(), 256, 256, m4.f_2.g);
        this.settingsButton = o4.b_2.a(
                this.settingsButtonTexture,
                this,
                "settingsButton.png",
                0,
                0);
        this.dotTexture = new o4.a_2(this.p(), 32, 32, m4.f_2.g);
        this.dotSprite = o4.b_2.a(
                this.dotTexture,
                this,
                "Dot.png",
                0,
                0);

        this.dummyBoxTexture = new o4.a_2(this.p(), 1024, 1024, m4.f_2.g);
        this.dummyBoxSprite = o4.b_2.a(
                this.dummyBoxTexture,
                this,
                "dummyBox.png",
                0,
                0);

        this.resetGameButtonTexture = new o4.a_2(this.p(), 256, 256, m4.f_2.g);
        this.resetGameButton = o4.b_2.a(
                this.resetGameButtonTexture,
                this,
                "resetGameButton.png",
                0,
                0);
        this.menuButtonTexture = new o4.a_2(this.p(), 256, 256, m4.f_2.g);
        this.menuButton = o4.b_2.a(
                this.menuButtonTexture,
                this,
                "menuButton.png",
                0,
                0);

        this.howToPlayTexture = new o4.a_2(this.p(), 512, 256, m4.f_2.g);
        this.howToPlayButton = o4.b_2.a(
                this.howToPlayTexture,
                this,
                "HowToPlay.png",
                0, 0);

        this.moreThemesTexture = new o4.a_2(this.p(), 512, 256, m4.f_2.g);
        this.moreThemesButton = o4.b_2.a(
                this.moreThemesTexture,
                this,
                "MoreThemes.png",
                0, 0);

        this.horizontalDotsLabelTexture = new o4.a_2(this.p(), 512, 256, m4.f_2.g);
        o4.b_2.a(
                this.horizontalDotsLabelTexture,
                this,
                "horizontalDotsNumLabel.png",
                0, 0);

        this.verticalDotsLabelTexture = new o4.a_2(this.p(), 512, 256, m4.f_2.g);
        o4.b_2.a(
                this.verticalDotsLabelTexture,
                this,
                "VeticalDotsNumLabel.png",
                0, 0);

        this.player1Texture = new o4.a_2(this.p(), 512, 256, m4.f_2.g);
        o4.b_2.a(
                this.player1Texture,
                this,
                "player1.png",
                0, 0);

        this.player2Texture = new o4.a_2(this.p(), 512, 256, m4.f_2.g);
        o4.b_2.a(
                this.player2Texture,
                this,
                "player2.png",
                0, 0);
        this.gameSpeedTexture = new o4.a_2(this.p(), 512, 256, m4.f_2.g);
        o4.b_2.a(
                this.gameSpeedTexture,
                this,
                "GameSpeed.png",
                0, 0);

        this.player1NameTexture = new o4.a_2(this.p(), 512, 256, m4.f_2.g);
        o4.b_2.a(
                this.player1NameTexture,
                this,
                "player1Name.png",
                0, 0);

        this.player2NameTexture = new o4.a_2(this.p(), 512, 256, m4.f_2.g);
        o4.b_2.a(
                this.player2NameTexture,
                this,
                "player2Name.png",
                0, 0);

        this.player1ColourTexture = new o4.a_2(this.p(), 512, 256, m4.f_2.g);
        o4.b_2.a(
                this.player1ColourTexture,
                this,
                "player1Colour.png",
                0, 0);

        this.player2ColourTexture = new o4.a_2(this.p(), 512, 256, m4.f_2.g);
        o4.b_2.a(
                this.player2ColourTexture,
                this,
                "player2Colour.png",
                0, 0);
        this.changeTexture = new o4.a_2(this.p(), 512, 256, m4.f_2.g);
        o4.b_2.a(
                this.changeTexture,
                this,
                "change.png",
                0, 0);

        this.changeBTexture = new o4.a_2(this.p(), 512, 256, m4.f_2.g);
        o4.b_2.a(
                this.changeBTexture,
                this,
                "changeB.png",
                0, 0);

        this.moreAppsTexture = new o4.a_2(this.p(), 512, 256, m4.f_2.g);
        o4.b_2.a(
                this.moreAppsTexture,
                this,
                "MoreApps.png",
                0, 0);

        this.likeTexture = new o4.a_2(this.p(), 512, 512, m4.f_2.g);
        o4.b_2.a(
                this.likeTexture,
                this,
                "like.png",
                0, 0);

        this.titleTexture = new o4.a_2(this.p(), 256, 256, m4.f_2.g);
        titleLabel = new h4.a_2(
                this.m(),
                this.titleTexture,
                Typeface.create(Typeface.DEFAULT, Typeface.BOLD),
                100.0f,
                true,
                j5.a_2.h);

        this.headingTexture = new o4.a_2(this.p(), 256, 256, m4.f_2.g);
        headingLabel = new h4.a_2(
                this.m(),
                this.headingTexture,
                Typeface.create(Typeface.DEFAULT, Typeface.BOLD),
                45.0f,
                true,
                j5.a_2.g);

        this.scoreTexture = new o4.a_2(this.p(), 256, 256, m4.f_2.g);
        scoreLabel = new h4.a_2(
                this.m(),
                this.scoreTexture,
                Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD),
                70.0f,
                true,
                j5.a_2.g);

        this.turnTexture = new o4.a_2(this.p(), 256, 256, m4.f_2.g);
        turnLabel = new h4.a_2(
                this.m(),
                this.turnTexture,
                Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD),
                35.0f,
                true,
                j5.a_2.h);

        this.smallLabelTexture = new o4.a_2(this.p(), 256, 256, m4.f_2.g);
        new h4.a_2(
                this.m(),
                this.smallLabelTexture,
                Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD),
                18.0f,
                true,
                j5.a_2.h);

        this.shareGameTexture = new o4.a_2(this.p(), 128, 128, m4.f_2.g);
        this.shareGameButton = o4.b_2.a(
                this.shareGameTexture,
                this,
                "ShareGame.png",
                0, 0);

        this.resetStatsTexture = new o4.a_2(this.p(), 512, 256, m4.f_2.g);
        o4.b_2.a(
                this.resetStatsTexture,
                this,
                "resetStatsButton.png",
                0, 0);

        this.statsTexture = new o4.a_2(this.p(), 256, 128, m4.f_2.g);
        o4.b_2.a(
                this.statsTexture,
                this,
                "stats.png",
                0, 0);

        b.k().a(this.scoreTexture);
        b.k().a(this.headingTexture);
        b.k().a(this.titleTexture);
        b.k().a(this.turnTexture);
        b.k().a(this.backgroundTexture);
        b.k().a(this.background1Texture);
        b.k().a(this.background2Texture);
        b.k().a(this.arrowLeftTexture);
        b.k().a(this.arrowRightTexture);
        b.k().a(this.settingsButtonTexture);
        b.k().a(this.dotTexture);
        b.k().a(this.dummyBoxTexture);
        b.k().a(this.statsTexture);
        b.k().a(this.resetGameButtonTexture);
        b.k().a(this.menuButtonTexture);
        b.k().a(this.howToPlayTexture);
        b.k().a(this.moreThemesTexture);
        b.k().a(this.horizontalDotsLabelTexture);
        b.k().a(this.verticalDotsLabelTexture);
        b.k().a(this.player1Texture);
        b.k().a(this.player2Texture);
        b.k().a(this.player1NameTexture);
        b.k().a(this.player2NameTexture);
        b.k().a(this.player1ColourTexture);
        b.k().a(this.player2ColourTexture);
        b.k().a(this.undoTexture);
        b.k().a(this.changeTexture);
        b.k().a(this.changeBTexture);
        b.k().a(this.moreAppsTexture);
        b.k().a(this.likeTexture);
        b.k().a(this.shareGameTexture);
        b.k().a(this.resetStatsTexture);
        b.k().a(this.gameSpeedTexture);

        this.m().a(NorreNexActivity.titleLabel);
        this.m().a(this.headingLabel);
        this.m().a(this.scoreLabel);
        this.m().a(this.turnLabel);

        b.k().a(this.smallLabelTexture);

        // The handler is bound to the main looper here, before any game can call showToast.
        this.toastHandler = new ToastHandler(Looper.getMainLooper());
        SharedPreferences prefs = this.getSharedPreferences("prefs", MODE_PRIVATE);
        this.selectedTheme = prefs.getString("selectedTheme", "background");
        // Themes are stored space-separated and default to just "background", so theme keys cannot
        // contain spaces.
        String unlocksString = prefs.getString("unlockedThemes", "background");
        this.unlockedThemes = new ArrayList<>();


        String[] unlockedThemesArr = unlocksString.split(" ");
        for (String t : unlockedThemesArr) {
            this.unlockedThemes.add(t);
        }


        firstRun = true;

        this.aiVeryEasyWins = prefs.getLong("aiVeryEasyWins", 0L);
        this.aiEasyWins = prefs.getLong("aiEasyWins", 0L);
        this.aiMediumWins = prefs.getLong("aiMediumWins", 0L);
        this.aiHardWins = prefs.getLong("aiHardWins", 0L);

        this.veryEasyDraws = prefs.getLong("aiVeryEasyDraw", 0L);
        this.easyDraws = prefs.getLong("aiEasyDraw", 0L);
        this.mediumDraws = prefs.getLong("aiMediumDraw", 0L);
        this.hardDraws = prefs.getLong("aiHardDraw", 0L);

        this.humanVeryEasyWins = prefs.getLong("humanVeryEasyWins", 0L);
        this.humanEasyWins = prefs.getLong("humanEasyWins", 0L);
        this.humanHardWins = prefs.getLong("humanHardWins", 0L);
        this.humanMediumWins = prefs.getLong("humanMediumWins", 0L);

        this.aiVeryEasyScore = prefs.getLong("aiVeryEasyScore", 0L);
        this.aiEasyScore = prefs.getLong("aiEasyScore", 0L);
        this.aiMediumScore = prefs.getLong("aiMediumScore", 0L);
        this.aiHardScore = prefs.getLong("aiHardScore", 0L);

        this.humanVeryEasyScore = prefs.getLong("humanVeryEasyScore", 0L);
        this.humanEasyScore = prefs.getLong("humanEasyScore", 0L);
        this.humanMediumScore = prefs.getLong("humanMediumScore", 0L);
        this.humanHardScore = prefs.getLong("humanHardScore", 0L);

        // Defaults to the slow speed, 1.0f.
        this.gameSpeed = prefs.getFloat("gameSpeed", labelSpeeds.get("slow").floatValue());

        // Called by the game loop on each tick. It shows the undo button only while snapshots
        // exist and a human is playing, then either performs a requested undo or starts a due AI
        // turn and reveals one queued item. Undo and the queue are handled on separate ticks, so
        // an undo drops whatever was still queued.
        o3.a_2 gameLoopUpdater = new o3.a_2() {

            @Override
            public void a(o3.b_2 loop) {
                if (!undoStack.isEmpty()) {
                    if (!(player1 instanceof PathSolver)
                            || !(player2 instanceof PathSolver)) {
                        undoButtonArea.r0(true);
                    } else {
                        undoButtonArea.r0(false);
                    }
                } else {
                    undoButtonArea.r0(false);
                }

                if (undoRequested) {

                    // A game undone after it ended has already been recorded by finishGameIfOver;
                    // clearing countsForStats keeps it from being recorded a second time.
                    if (hasNoPendingLines()) {
                        countsForStats = false;
                    }


                    // The restore variant depends on how many seats are PathSolver, because each
                    // AI seat is passed in along with the board.
                    BoardSnapshot old = undoStack.pop();
                    int seatToMove;
                    if (player1 instanceof PathSolver
                            && player2 instanceof PathSolver) {
                        seatToMove = old.restore(lineGrid,
                                boxGrid.getCells(),
                                player1ScoreText,
                                player2ScoreText,
                                (PathSolver) player1,
                                (PathSolver) player2,
                                highlightLine2,
                                highlightLine1);
                    } else if (player1 instanceof PathSolver) {
                        seatToMove = old.restoreSingleCounter(
                                lineGrid,
                                boxGrid.getCells(),
                                player1ScoreText,
                                player2ScoreText,
                                (PathSolver) player1,
                                highlightLine2,
                                highlightLine1);
                    } else if (player2 instanceof PathSolver) {
                        seatToMove = old.restoreSingleCounter(
                                lineGrid,
                                boxGrid.getCells(),
                                player1ScoreText,
                                player2ScoreText,
                                (PathSolver) player2,
                                highlightLine2,
                                highlightLine1);
                    } else {
                        seatToMove = old.restoreNoCounter(
                                lineGrid,
                                boxGrid.getCells(),
                                player1ScoreText,
                                player2ScoreText,
                                highlightLine2,
                                highlightLine1);
                    }

                    // The snapshot's seat number picks the mover. extraTurn and the queue are
                    // reset, so no reveal from before the undo lands on the restored board.
                    currentPlayer = seatToMove == 1 ? player1 : player2;
                    currentPlayerLabel.p0(currentPlayer.getColour());
                    currentPlayerLabel.O0(currentPlayer.getName());
                    extraTurn = false;
                    pendingMoves.clear();
                    undoRequested = false;
                } else {

                    // An AI starts only once every queued item from the previous move has been
                    // revealed, so moves appear one step per tick.
                    if (pendingMoves.isEmpty() && aiTurnPending) {
                        if (!gameOver && currentPlayer instanceof PathSolver) {
                            aiTurnPending = false;
                            playAiTurn();
                        }
                    }

                    if (!pendingMoves.isEmpty()) {
                        r3.a_2 pendingItem = pendingMoves.poll();
                        Player receivingPlayer;
                        // By now drawLine has already passed the turn unless a box was closed, so
                        // the mover is the current seat only after an extra turn. For example, if
                        // AI player1 draws without closing a box, player2 becomes current with
                        // extraTurn false, and the line gets player1's colour. With one AI, queued
                        // items come from the AI seat.
                        if (bothPlayersAreAi()) {
                            if (extraTurn) {
                                receivingPlayer = currentPlayer;
                            } else {
                                if (currentPlayer == player1) {
                                    receivingPlayer = player2;
                                } else {
                                    receivingPlayer = player1;
                                }
                            }
                        } else {
                            if (!(player1 instanceof PathSolver)) {
                                receivingPlayer = player2;
                            } else {
                                receivingPlayer = player1;
                            }
                        }
                        pendingItem.p0(receivingPlayer.getColour());
                        // A line also gets the highlight pair; a fill shape instead finds its
                        // claimed Box and marks that box's sides with j5.a_2.h.
                        if (pendingItem instanceof s3.a_2) {
                            highlightLine((s3.a_2) pendingItem, j5.a_2.j);
                        } else {
                            for (Box b : boxes) {
                                if (b != null
                                        && b.getFillLine().equals(pendingItem)
                                        && b.isClaimed()) {
                                    b.setColour(j5.a_2.h);
                                    break;
                                }
                            }
                        }
                        // This reverses the r0(false) that drawLine applied to AI lines.
                        pendingItem.r0(true);
                    }
                }
            }
        };

        // Created with the saved speed; D attaches it to the scene.
        this.gameLoop = new o3.b_2(this.gameSpeed, true, gameLoopUpdater);
        this.noAdsPrompt = NoAdsPrompt.getInstance(prefs);
        this.ratePrompt = RatePrompt.getInstance(prefs);
        this.howToPlayPopup = new HowToPlayPopup(prefs);
        // Both prompts start timing here, and onKeyDown stops them on back.
        this.noAdsPrompt.startTiming();
        this.ratePrompt.startTiming();
    }

    /**
     * Builds the scene. It reads the saved board size, 6 by 6 by default, sets the theme
     * background, and creates each button with its touch handler, the turn label, the score
     * counters, the undo button and the highlight pair. It attaches them, chooses the menu layout
     * and opens the new-game dialog. Each button handler acts on action code 0 only.
     */
    @Override
    protected u3.e_2 D() {
        SharedPreferences prefs = getSharedPreferences("prefs", MODE_PRIVATE);
        dotColumns = prefs.getInt("column", 6);

        dotRows = prefs.getInt("row", 6);
        gridColumns = dotColumns;
        gridRows = dotRows;
        this.gameScene = new u3.e_2();


        this.gameScene.B0(new v3.d_2(new x3.a_2(0.0f, 55.0f, themeImages.get(selectedTheme), q())));

        this.settingsButtonArea = new x3.a_2(660.0f, 939.0f, this.settingsButton, q()) {
            @Override
            public boolean m(f4.a_2 pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                // Passes the current settings to SettingsActivity, sending a human seat as
                // difficulty -1 and an AI seat as its level. The result comes back with request
                // code 200.
                if (pSceneTouchEvent.a() == 0) {
                    Intent i = new Intent(getApplicationContext(), SettingsActivity.class);
                    i.putExtra("selectedTheme", selectedTheme);
                    i.putExtra("rows", gridRows);
                    i.putExtra("columns", gridColumns);
                    int p1Diff = player1 instanceof PathSolver ? ((PathSolver) player1).getLevel() : -1;
                    int p2Diff = player2 instanceof PathSolver ? ((PathSolver) player2).getLevel() : -1;
                    i.putExtra("p1Diff", p1Diff);
                    i.putExtra("p2Diff", p2Diff);
                    i.putExtra("p1Name", player1.getName());
                    i.putExtra("p2Name", player2.getName());
                    i.putExtra("p1Red", player1.getColour().h());
                    i.putExtra("p1Green", player1.getColour().g());
                    i.putExtra("p1Blue", player1.getColour().f());
                    i.putExtra("p2Red", player2.getColour().h());
                    i.putExtra("p2Green", player2.getColour().g());
                    i.putExtra("p2Blue", player2.getColour().f());

                    i.putExtra("gameSpeed", gameSpeed);

                    NorreNexActivity.this.startActivityForResult(i, 200);
                }
                return true;
            }
        };
        this.boardTouchArea = new x3.a_2(15.0f, 160.0f, this.dummyBoxSprite, q()) {

            @Override
            public boolean m(f4.a_2 pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                // Touches are taken only on a down event while a game is running, a human is to
                // move, no AI items are waiting to be revealed and the board exists.
                if (pSceneTouchEvent.a() == 0 && !gameOver && !(currentPlayer instanceof PathSolver)) {
                    if (pendingMoves.isEmpty()) {
                        if (lineGrid != null) {
                            onBoardTouch(pSceneTouchEvent.d(), pSceneTouchEvent.e());
                            finishGameIfOver();
                        }
                    }
                }
                return true;
            }
        };

        this.menuButtonArea = new x3.a_2(5.0f, 97.0f, this.menuButton, q()) {
            @Override
            public boolean m(f4.a_2 pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (pSceneTouchEvent.a() == 0) {
                    NorreNexActivity.this.startActivity(new Intent(
                            getApplicationContext(),
                            GoogleGameServicesActivity.class));
                }
                return true;
            }
        };

        this.resetGameArea = new x3.a_2(25.0f, 946.0f, this.resetGameButton, q()) {
            @Override
            public boolean m(f4.a_2 pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (pSceneTouchEvent.a() == 0) {

                    // A running game asks before restarting. AlertDialog has to be built on the UI
                    // thread, hence runOnUiThread. With no game running, the new-game dialog opens
                    // directly.
                    if (!gameOver) {
                        NorreNexActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        startGame(false);
                                    }
                                });
                                builder.setMessage("Are you sure you want to start new game?");
                                builder.setCancelable(false);
                                builder.setNegativeButton("Cancel", null);
                                builder.create().show();
                            }
                        });
                        return true;
                    }
                    startGame(false);
                }
                return true;
            }
        };
        // Set before any of the handlers below can fire; they use it as the dialog context.
        activity = this;

        this.howToPlayArea = new x3.a_2(150.0f, 922.0f, this.howToPlayButton, q()) {
            @Override
            public boolean m(f4.a_2 pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (pSceneTouchEvent.a() == 0) {
                    NorreNexActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);

                            builder.setNeutralButton("OK", null);
                            builder.setMessage("1) Touch in between two dots to mark a line. (horizontal or vertical)" +
                                    "\n2) Your goal is to complete a four side box.\n3) The player that completes a four side box" +
                                    "\nhas the oportunity to play one more time.\n4) The player that completes the most boxes " +
                                    "\nwins the game.\n Enjoy!");
                            builder.setCancelable(true);
                            builder.create().show();
                        }
                    });
                }
                return true;
            }
        };

        this.moreThemesArea = new x3.a_2(470.0f, 921.0f, this.moreThemesButton, q()) {
            @Override
            public boolean m(f4.a_2 pSceneTouchEvent, float pTouchAreaLocalX,
                             float pTouchAreaLocalY) {
                if (pSceneTouchEvent.a() == 0) {
                    Intent i = new Intent(getApplicationContext(), ThemesActivity.class);
                    i.putExtra("CURRENT_THEME", selectedTheme);
                    i.putStringArrayListExtra("UNLOCKED_THEMES", unlockedThemes);
                    NorreNexActivity.this.startActivityForResult(i, 100);
                }
                return true;
            }
        };

        this.currentPlayerLabel = new z3.b_2(236.0f, 105.0f, headingLabel,
                currentPlayer.getName(), 20, q());
        this.player1ScoreText = new z3.b_2(135.0f, 95.0f, scoreLabel, "0", 3, q());
        this.player2ScoreText = new z3.b_2(585.0f, 95.0f, scoreLabel, "0", 3, q());

        this.undoButtonArea = new x3.a_2(705.0f, 82.0f, this.undoButton, q()) {
            @Override
            public boolean m(f4.a_2 pSceneTouchEvent,
                             float pTouchAreaLocalX, float pTouchAreaLocalY) {
                // On a down event it requests an undo and passes pAlpha 0.25 to o0; on action 1 it
                // passes 1.0. Nothing is requested on an empty board or with an empty snapshot
                // stack.
                float pAlpha;
                switch (pSceneTouchEvent.a()) {
                    case 0:
                        if (!hasDrawnLines()) {
                            return true;
                        }
                        if (gameOver) {
                            gameOver = false;
                        }
                        if (undoStack.isEmpty()) {
                            return true;
                        }
                        undoRequested = true;
                        pAlpha = 0.25f;
                        break;
                    case 1:
                        pAlpha = 1.0f;
                        break;
                    default:
                        return true;
                }
                o0(pAlpha);
                return true;
            }
        };
        this.gameLoop.a(this.gameSpeed);
        this.gameScene.n0(this.gameLoop);

        // The two highlight lines start with zero length and in j5.a_2.j, the colour that
        // highlightLine is given by its callers.
        this.highlightLine1 = new s3.a_2(0.0f, 0.0f, 0.0f, 0.0f, 38.0f, q());

        this.highlightLine2 = new s3.a_2(0.0f, 0.0f, 0.0f, 0.0f, 38.0f, q());
        this.highlightLine1.p0(j5.a_2.j);
        this.highlightLine2.p0(j5.a_2.j);
        this.shareArea = new x3.a_2(340.0f, 921.0f, this.shareGameButton, q()) {
            @Override
            public boolean m(f4.a_2 pSceneTouchEvent, float pTouchAreaLocalX,
                             float pTouchAreaLocalY) {
                // Each tap opens sharing and unlocks the share achievement, whether or not the
                // user completes the share.
                if (pSceneTouchEvent.a() == 0) {
                    shareApp();
                    PlayGamesHelper.getInstance().unlockAchievement(
                            GoogleSignInHelper.getInstance().getAccount(),
                            NorreNexActivity.this,
                            R.string.achievement_share_the_game_with_friends);
                }
                return true;
            }
        };
        gameScene.T(this.highlightLine2);
        gameScene.T(this.highlightLine1);

        gameScene.T(this.settingsButtonArea);

        gameScene.T(boardTouchArea);

        gameScene.T(resetGameArea);

        gameScene.T(menuButtonArea);

        gameScene.T(currentPlayerLabel);

        gameScene.T(player1ScoreText);

        gameScene.T(player2ScoreText);

        gameScene.T(howToPlayArea);

        gameScene.T(shareArea);
        shareArea.r0(true);

        gameScene.T(undoButtonArea);

        undoButtonArea.r0(false);

        settingsButtonArea.r0(true);

        gameScene.A0(settingsButtonArea);

        gameScene.A0(boardTouchArea);

        gameScene.A0(resetGameArea);

        gameScene.A0(menuButtonArea);

        gameScene.A0(undoButtonArea);

        gameScene.T(moreThemesArea);

        gameScene.A0(shareArea);
        // The full menu is used only once more than one theme is unlocked; the reward callback
        // switches to it later.
        if (this.unlockedThemes.size() > 1) {
            this.layoutFullMenu();
        } else {
            this.layoutCompactMenu();
        }

        // Opens the new-game dialog before the scene is returned.
        startGame(false);

        return this.gameScene;
    }

    /**
     * Opens the system chooser with a plain-text recommendation; any exception, such as no app
     * being able to handle the intent, is swallowed.
     */
    private void shareApp() {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "Dots and Boxes - Squares");
            String shareText = "\nLet me recommend you this application\n\n";
            shareText = shareText
                    + "https://play.google.com/store/apps/details?id=com.norreNex\n\n";
            intent.putExtra(Intent.EXTRA_TEXT, shareText);
            startActivity(Intent.createChooser(intent, "Share"));
        } catch (Exception e) {

        }
    }

    /**
     * The dialog is built on the UI thread by NewGameDialog, which receives the level to show and
     * the preferences.
     */
    protected void showNewGameDialog(final int levelToPlay, final SharedPreferences settings) {
        this.runOnUiThread(new NewGameDialog(this, levelToPlay, settings));
    }

    /**
     * Returns the engine options: fixed portrait orientation, the display's width and height, and
     * gameBounds of 800 by 1024, the area in which every scene coordinate here is laid out.
     */
    @Override
    public p3.b_2 d() {
        gameBounds = new k3.a_2(0.0f, 0.0f, 800.0f, 1024.0f);
        display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();

        p3.b_2 options = new p3.b_2(
                true,
                p3.e_2.PORTRAIT_FIXED,
                new q3.c_2(
                        width,
                        height),
                gameBounds);
        return options;
    }

    void highlightLine(s3.a_2 line, j5.a_2 highlightColour) {
        highlightLine1.p0(highlightColour);
        highlightLine2.p0(highlightColour);

        float vDiff = line.B0() - line.C0();
        if (vDiff == 0.0f) {
            highlightLine1.E0(line.z0() + 3,
                    line.B0() - 3,
                    line.A0() - 3,
                    line.C0() - 3);
            highlightLine2.E0(line.z0() + 3,
                    line.B0() + 3,
                    line.A0() - 3,
                    line.C0() + 3);
        } else {
            highlightLine1.E0(line.z0() + 3,
                    line.B0() + 3,
                    line.A0() + 3,
                    line.C0() - 3);
            highlightLine2.E0(line.z0() - 3,
                    line.B0() + 3,
                    line.A0() - 3,
                    line.C0() - 3);
        }
    }

}
