package app.services;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.OnSuccessListener;

import app.games.GamesClients;

/**
 * Sends achievement progress, unlocks achievements and opens the achievements screen through the
 * games achievements client, from a lazily created stateless singleton. Achievements are named by
 * string resource ids resolved with activity.getString, and each method returns without doing
 * anything when the account or activity is null.
 */
public class PlayGamesHelper {

    private static Object lock = new Object();
    private static PlayGamesHelper instance = null;

    private PlayGamesHelper() {}

    public static PlayGamesHelper getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new PlayGamesHelper();
            }
            return instance;
        }
    }

    public void submitScore(GoogleSignInAccount account, Activity activity, int id, int totalScore) {

        if (account == null || activity == null) {
            return;
        }
        // totalScore goes to submitProgress on the achievements client, not to a leaderboard.
        GamesClients.getAchievementsClient(activity, account)
                .submitProgress(
                        activity.getString(id), totalScore);
    }

    public void showAchievements(GoogleSignInAccount account, Activity activity) {

        if (account == null || activity == null) {
            return;
        }

        GamesClients.getAchievementsClient(activity, account)
                .getAchievementsIntent()
                .addOnSuccessListener(new OnSuccessListener<Intent>() {
                    @Override
                    public void onSuccess(Intent intent) {
                        // Starts the screen for a result under request code 9003, which this class
                        // does not read.
                        activity.startActivityForResult(intent, 9003);
                    }
                });


    }

    public void unlockAchievement(GoogleSignInAccount account, Activity activity, int id) {
        if (account == null || activity == null) {
            return;
        }
        GamesClients.getAchievementsClient(activity, account)
                .unlock(activity.getString(id));


    }
}
