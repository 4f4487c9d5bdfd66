/*
 * Exercises the ad flow on a launched game: the banner and the mobile-ads start, the prompt that
 * trades a rewarded video for a theme, and the fallback to an interstitial. It also covers
 * AdCache, which the test treats as a Thread it starts and stops. Results are read from ShadowLog
 * lines, from preferences and from fields pulled out by reflection. Because the caches load on
 * their own threads, waits poll real time through waitFor. The last test resets singletons first
 * to show that ads start only after consent.
 */
package com.norreNex;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.TextView;

import app.services.AdsInitializer;

import com.google.android.gms.ads.AdRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.function.BooleanSupplier;

/** The ads, and the consent and ads start-up that the launch relies on. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("prefs", 0);
    }

    @Test
    public void watchingTheRewardedAdUnlocksTheNextTheme() throws Exception {
        NorreNexActivity game = GameDriver.launch();
        // The banner's first child is a TextView whose text carries the unit id the banner was
        // built with.
        TextView banner = (TextView) ((z0.f_2) GameDriver.field(game, "adView")).getChildAt(0);
        assertEquals("Ad: YOUR_BANNER_AD_UNIT_ID", banner.getText().toString());
        // Counting log lines shows MobileAds started exactly once for the launch.
        assertEquals(1, logs("MobileAds", "Mobile ads initialized"));
        // fill() waits until each cache holds an ad, so the prompt runs with ads ready.
        fill(game);

        game.showAdPrompt();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Watch a short video to unlock a new theme?", shadowOf(prompt).getMessage().toString());
        assertEquals("Show ad", prompt.getButton(BUTTON_NEGATIVE).getText().toString());
        // The positive button accepts; 100 ms of looper time lets the rewarded ad show and its
        // reward land.
        prompt.getButton(BUTTON_POSITIVE).performClick();
        GameDriver.idle(100);

        assertEquals(1, logs("RewardedAd", "Rewarded ad shown for YOUR_REWARDED_AD_UNIT_ID"));
        // The reward puts background1 after background in the space-separated unlockedThemes
        // value.
        assertEquals("background background1", prefs().getString("unlockedThemes", null));
        assertTrue(((x3.a_2) GameDriver.field(game, "moreThemesArea")).g0());
        assertEquals("You have unlocked a new theme go to More Themes to try it out.",
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void adPromptShowsTheInterstitialOnceAllThemesAreUnlockedAndOffersCancelWithoutOne()
            throws Exception {
        // With all three themes unlocked there is nothing to offer, so showAdPrompt opens no
        // dialog and shows an interstitial directly.
        prefs().edit().putString("unlockedThemes", "background background1 background2").commit();
        NorreNexActivity game = GameDriver.launch();
        fill(game);
        Dialog before = ShadowAlertDialog.getLatestDialog();
        game.showAdPrompt();
        assertSame(before, ShadowAlertDialog.getLatestDialog());
        assertEquals(1, logs("InterstitialAd", "Interstitial ad shown for YOUR_INTERSTITIAL_AD_UNIT_ID"));

        prefs().edit().putString("unlockedThemes", "background").commit();
        game = GameDriver.launch();
        fill(game);
        // Draining the interstitial cache leaves nothing to show, and the prompt's negative button
        // then reads Cancel.
        AdCache<?> interstitials = GameDriver.field(game, "interstitialCache");
        while (interstitials.takeAd() != null) {
        }
        game.showAdPrompt();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        Button cancel = prompt.getButton(BUTTON_NEGATIVE);
        assertEquals("Cancel", cancel.getText().toString());
        cancel.performClick();
        GameDriver.idle(100);
        assertFalse(prompt.isShowing());
        // The first half's log line also contains this text, so a count of 1 means Cancel showed
        // none.
        assertEquals(1, logs("InterstitialAd", "Interstitial ad shown"));
        assertEquals("background", prefs().getString("unlockedThemes", null));
    }

    @Test
    public void adCacheKeepsTenDropsTheExpiredHeadAndRetriesFailedLoads() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AdRequest request = new AdRequest.Builder().build();
        // An entry older than 60 000 ms counts as expired.
        long maxAge = 60_000L;
        AdCache<Object> cache = new AdCache<>(host, "unit", request, maxAge, AdCache.AdType.Interstitial);
        AdCache<Object> failingInterstitials =
                new AdCache<>(host, "", request, maxAge, AdCache.AdType.Interstitial);
        AdCache<Object> failingRewarded = new AdCache<>(host, "", request, maxAge, AdCache.AdType.Rewarded);
        // CacheEntry is an inner class, so its constructor takes the owning AdCache first, then
        // the timestamp and the ad.
        Constructor<?> entry = Class.forName("com.norreNex.AdCache$CacheEntry")
                .getDeclaredConstructor(AdCache.class, long.class, Object.class);
        entry.setAccessible(true);
        @SuppressWarnings("unchecked")
        Collection<Object> entries = (Collection<Object>) entries(cache);
        // AdCache stamps ads with the real clock: the oldest ad expires 600 ms from now.
        long now = System.currentTimeMillis();
        for (int i = 0; i < 10; i++) {
            // Example: with maxAge 60 000, the head is stamped 59 400 ms in the past and expires
            // 600 ms later, while the other nine are fresh.
            entries.add(entry.newInstance(cache, i == 0 ? now - maxAge + 600 : now, "ad" + i));
        }
        try {
            cache.start();
            failingInterstitials.start();
            failingRewarded.start();
            // A full cache asks for no eleventh ad; one would fail to queue when it loads.
            Thread.sleep(100);
            // Idling the looper lets any load that was requested complete, which the size check
            // would then catch.
            GameDriver.idle(10);
            assertEquals(10, entries.size());

            // The pass that drops the expired ad asks for a new one.
            waitFor(() -> entries.size() == 9, false);
            waitFor(() -> entries.size() == 10, true);

            // Both failing caches were built with an empty unit id, which yields this error.
            String error = "Ad failed to load, code 1: Invalid request: no ad unit id";
            // Each failed load is logged, and a later pass asks again.
            waitFor(() -> logs("InterstitialAdCache", error) >= 2 && logs("RewardedAdCache", error) >= 2, true);
        } finally {
            // The cache threads loop on their own, so they are stopped even when an assertion
            // fails.
            stop(cache, failingInterstitials, failingRewarded);
        }
    }

    @Test
    public void adsStartOnlyOnceConsentAllowsThem() throws Exception {
        // Clears the static information field of d3.f_2 so state left by earlier tests does not
        // carry into this one.
        Field information = d3.f_2.class.getDeclaredField("information");
        information.setAccessible(true);
        information.set(null, null);
        GameDriver.reset();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AdsInitializer ads = AdsInitializer.getInstance(host.getApplicationContext());
        ads.initialize();
        // Before consent, the initializer logs nothing.
        assertEquals(0, logs("MobileAds", "Mobile ads initialized"));

        // The sentinel tells a callback that never ran apart from one that ran with a null error.
        Object[] result = {"no answer"};
        AdManager.getInstance(host).requestConsent(host, error -> result[0] = error);
        assertNull(result[0]);
        assertTrue(AdManager.getInstance(host).canRequestAds());
        // Two calls after consent still log a single start.
        ads.initialize();
        ads.initialize();
        assertEquals(1, logs("MobileAds", "Mobile ads initialized"));
    }

    private static int logs(String tag, String text) {
        // Matches by substring, so a shorter text also counts longer messages under the tag.
        return (int) ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.contains(text)).count();
    }

    private static Collection<?> entries(AdCache<?> cache) throws ReflectiveOperationException {
        // Returns AdCache's private entries collection itself, not a copy, so later adds and drops
        // show through.
        Field f = AdCache.class.getDeclaredField("entries");
        f.setAccessible(true);
        return (Collection<?>) f.get(cache);
    }

    /** Lets the game's two caches load at least one ad each. */
    private static void fill(NorreNexActivity game) throws Exception {
        Collection<?> interstitials = entries(GameDriver.field(game, "interstitialCache"));
        Collection<?> rewarded = entries(GameDriver.field(game, "rewardedCache"));
        // Idles the looper while polling, since the game's caches fill in the background.
        waitFor(() -> !interstitials.isEmpty() && !rewarded.isEmpty(), true);
    }

    /** Waits up to five real seconds, running the main looper between looks if asked. */
    private static void waitFor(BooleanSupplier done, boolean idle) throws InterruptedException {
        // 250 checks, each after a 20 ms sleep, give the five-second limit.
        for (int i = 0; !done.getAsBoolean(); i++) {
            if (i == 250) {
                fail("timed out");
            }
            Thread.sleep(20);
            if (idle) {
                GameDriver.idle(10);
            }
        }
    }

    @SuppressWarnings({"deprecation", "removal"})
    private static void stop(Thread... threads) {
        // Each AdCache is passed here as a Thread.
        for (Thread t : threads) {
            try {
                t.stop();
            } catch (UnsupportedOperationException e) {
                // Newer JDKs refuse; the loop then just sleeps on.
            }
        }
    }
}
