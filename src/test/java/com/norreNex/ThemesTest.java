/*
 * Opens the themes screen from a freshly launched game whose shared preferences already name the
 * unlocked and selected themes, then checks the grid shown and the theme handed back. open() seeds
 * the preferences, starts the screen with request code 100 and keeps the intent. handBack()
 * delivers the screen's result to the game and checks that the preferences and the game's
 * selectedTheme field agree with the returned NEW_CURRENT_THEME extra.
 */
package com.norreNex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ThemesTest {
    /**
     * The game that opened the screen; handBack() returns the result to it.
     */
    private NorreNexActivity game;
    private Intent asked;

    private ThemesActivity open(String unlocked, String selected) {
        // Written with commit() before launch so the game reads them at start; unlocked themes
        // form one space-separated string.
        AccountTest.prefs().edit().putString("unlockedThemes", unlocked).putString("selectedTheme", selected).commit();
        game = GameDriver.launch();
        GameDriver.chooseMode(4);
        GameDriver.touch(game, 585, 966);
        IntentForResult started = AccountTest.next(game);
        assertEquals(100, started.requestCode);
        asked = started.intent;
        ThemesActivity themes = Robolectric.buildActivity(ThemesActivity.class, asked).setup().get();
        GameDriver.idle(10);
        return themes;
    }

    /**
     * The screen must already be finishing, and expected must appear in its result extra and, once
     * that result is delivered, in the game's preferences and field.
     */
    private void handBack(ThemesActivity themes, String expected) {
        assertTrue(themes.isFinishing());
        Intent result = shadowOf(themes).getResultIntent();
        assertEquals(expected, result.getStringExtra("NEW_CURRENT_THEME"));
        shadowOf(game).receiveResult(asked, shadowOf(themes).getResultCode(), result);
        assertEquals(expected, AccountTest.prefs().getString("selectedTheme", null));
        assertEquals(expected, GameDriver.field(game, "selectedTheme"));
    }

    /**
     * Resource id the image's drawable was created from.
     */
    private static int picture(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void applyReturnsTheChosenThemeAndTheGameUsesIt() {
        ThemesActivity themes = open("background background1", "background");
        // The screen's background is the sample for the theme it was opened with.
        assertEquals(R.drawable.backgroundsample,
                shadowOf(themes.findViewById(R.id.relativeLayout).getBackground()).getCreatedFromResId());
        GridView grid = themes.findViewById(R.id.gridView1);
        assertEquals(2, grid.getChildCount());
        int[] pictures = new int[2];
        for (int i = 0; i < 2; i++) {
            pictures[i] = picture(grid.getChildAt(i).findViewById(R.id.imageView1));
        }
        // Two unlocked themes give two cells, with background1 first and background second.
        assertEquals(Arrays.toString(new int[]{R.drawable.background1sample, R.drawable.backgroundsample}),
                Arrays.toString(pictures));
        // The first cell's button applies background1 and finishes the screen.
        grid.getChildAt(0).findViewById(R.id.button1).performClick();
        handBack(themes, "background1");
    }

    @Test
    public void backReturnsTheThemeItWasOpenedWith() {
        ThemesActivity themes = open("background background1 background2", "background1");
        // Back ends in finish() on a device; Robolectric's onBackPressed would skip the override.
        themes.finish();
        handBack(themes, "background1");
    }
}
