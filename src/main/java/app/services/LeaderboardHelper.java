/*
 * Opens a leaderboard screen and raises a player's leaderboard score by one through the games
 * leaderboards client, from a lazily created stateless singleton. Leaderboards are named by string
 * resource ids resolved with activity.getString, and both methods do nothing when the account or
 * activity is null.
 */
package app.services;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import app.games.AnnotatedResult;
import app.games.GamesClients;
import app.leaderboard.ScoreEntry;

public class LeaderboardHelper {
    private static Object lock = new Object();
    private static LeaderboardHelper instance = null;

    private LeaderboardHelper() {
    }

    public static LeaderboardHelper getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new LeaderboardHelper();
            }
            return instance;
        }
    }

    public void showLeaderboard(GoogleSignInAccount account, Activity activity, int id) {
        if (account == null || activity == null) {
            return;
        }

        GamesClients.getLeaderboardsClient(activity, account)
                .getLeaderboardIntent(activity.getString(id))
                .addOnSuccessListener(new OnSuccessListener<Intent>() {
                    @Override
                    public void onSuccess(Intent intent) {
                        // The leaderboard screen is started for a result under request code 9004;
                        // this class reads no result.
                        activity.startActivityForResult(intent, 9004);
                    }
                });
    }

    public void incrementScore(GoogleSignInAccount account, Activity activity, int id) {

        if (account == null || activity == null) {
            return;
        }

        // Reads the player's current score with loadPlayerScore, passing 2 and 0 as given, and
        // submits one more than it from the success listener; a failed load submits nothing,
        // because only success is handled.
        Task<AnnotatedResult<ScoreEntry>> scoreTask =
                GamesClients.getLeaderboardsClient(activity, account)
                        .loadPlayerScore(
                                activity.getString(id), 2, 0);

        // A null task is only logged, and no score is sent.
        if (scoreTask == null) {
            Log.i("Leaderboards", "task is null");
        }
        else {
            scoreTask.addOnSuccessListener(new OnSuccessListener<AnnotatedResult<ScoreEntry>>() {
                @Override
                public void onSuccess(AnnotatedResult<ScoreEntry> annotatedData) {
                    if (annotatedData == null) {
                        Log.i("Leaderboards", "annotatedData is null");
                        return;
                    }

                    // With no stored entry the new score is 1; with a stored value of 41 it
                    // becomes 42.
                    ScoreEntry leaderboardScore = annotatedData.getData();
                    long newScore;
                    if (leaderboardScore == null) {
                        newScore = 1;
                        GamesClients.getLeaderboardsClient(activity, account)
                                .submitScore(activity.getString(id), newScore);
                    } else {
                        newScore = leaderboardScore.getValue() + 1;
                        GamesClients.getLeaderboardsClient(activity, account)
                                .submitScore(activity.getString(id), newScore);
                    }
                }
            });
        }
    }
}
