/*
 * Gives the tests one way to run the game. It resets process-wide singletons, launches through
 * MainActivity and consent into NorreNexActivity, touches the render view in scene coordinates,
 * picks dialog rows and reads private fields by reflection. Time on the main looper moves only
 * when a helper calls idleFor for a set span, so every action ends with an idle that lets posted
 * work run.
 */
package com.norreNex;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.time.Duration;

/** Runs the game the way the launcher and a player do, for the tests and the start. */
class GameDriver {
    static void idle(long millis) {
        // Advances the looper clock by millis and runs whatever falls due within that span, such
        // as a move timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Forgets the process-wide singletons that an earlier test left behind. */
    static void reset() {
        // Each class must declare a static field named instance; a missing field fails the test as
        // an AssertionError.
        for (Class<?> c : new Class<?>[]{app.services.GoogleSignInHelper.class, app.services.NoAdsPrompt.class,
                app.services.RatePrompt.class, app.services.AdsInitializer.class, AdManager.class}) {
            try {
                Field f = c.getDeclaredField("instance");
                f.setAccessible(true);
                f.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Launches MainActivity, lets consent answer and follows it into the game screen. */
    static NorreNexActivity launch() {
        // Resetting first makes each launch build its singletons anew, as a cold start would.
        reset();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        Robolectric.buildActivity(MainActivity.class, launcher).setup();
        idle(100);
        // MainActivity starts the game through the application, so the intent is read from the
        // application's shadow.
        Intent game = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<NorreNexActivity> controller =
                Robolectric.buildActivity(NorreNexActivity.class, game).setup();
        idle(100);
        return controller.get();
    }

    /** Picks a row of the New Game dialog. */
    static void chooseMode(int row) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        shadowOf(dialog).clickOnItem(row);
        idle(100);
    }

    /** Touches the render view at a point of the 800 x 1024 scene. */
    static void touch(NorreNexActivity activity, float sceneX, float sceneY) {
        // The render view is the first child of the first child of the content frame.
        ViewGroup top = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        View view = top.getChildAt(0);
        // Scene to view pixels: on a 1600 x 2048 view, scene point 400, 512 lands at 800, 1024.
        float x = sceneX * view.getWidth() / 800f;
        float y = sceneY * view.getHeight() / 1024f;
        // A down and then an up at the same point make one tap; the 50 ms idle lets the game act
        // on it.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        idle(50);
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object target, String name) {
        try {
            // The field is always looked up on NorreNexActivity, so target must be one.
            Field f = NorreNexActivity.class.getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static String text(NorreNexActivity activity, String label) {
        return ((z3.b_2) field(activity, label)).K0().toString();
    }
}
