// Play Games stand-in: achievements and leaderboards, kept per account for this device in the app's "games_stand_in" preferences file.
package app.games;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import app.leaderboard.ScoreEntry;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GamesClients {
    private GamesClients() {
    }

    public static Achievements getAchievementsClient(Activity activity, GoogleSignInAccount account) {
        return new Achievements(activity, account);
    }

    public static Leaderboards getLeaderboardsClient(Activity activity, GoogleSignInAccount account) {
        return new Leaderboards(activity, account);
    }

    private static class Client {
        final SharedPreferences prefs;
        final String account;

        Client(Activity activity, GoogleSignInAccount account) {
            this.prefs = activity.getSharedPreferences("games_stand_in", Context.MODE_PRIVATE);
            this.account = account.getEmail();
        }

        /**
         * "<account>/unlocked/<id>", "<account>/progress/<id>" or "<account>/score/<id>".
         */
        String key(String kind, String id) {
            return account + "/" + kind + "/" + id;
        }
    }

    public static class Achievements extends Client {
        Achievements(Activity activity, GoogleSignInAccount account) {
            super(activity, account);
        }

        public void unlock(String id) {
            prefs.edit().putBoolean(key("unlocked", id), true).commit();
        }

        /**
         * Adds steps to an incremental achievement.
         */
        public void submitProgress(String id, int steps) {
            // Steps add up without limit and never unlock the achievement, unlike Play Games,
            // where reaching the total steps unlocks it.
            String key = key("progress", id);
            prefs.edit().putInt(key, prefs.getInt(key, 0) + steps).commit();
        }

        /**
         * The achievements screen, with what it would show: the account under "account", its
         * unlocked achievement ids, sorted, under "unlocked", and the steps made on each
         * incremental achievement under "progress".
         */
        public Task<Intent> getAchievementsIntent() {
            String unlockedPrefix = key("unlocked", "");
            String progressPrefix = key("progress", "");
            ArrayList<String> unlocked = new ArrayList<>();
            Bundle progress = new Bundle();
            for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
                if (entry.getKey().startsWith(unlockedPrefix)) {
                    unlocked.add(entry.getKey().substring(unlockedPrefix.length()));
                } else if (entry.getKey().startsWith(progressPrefix)) {
                    progress.putInt(entry.getKey().substring(progressPrefix.length()), (Integer) entry.getValue());
                }
            }
            Collections.sort(unlocked);
            Intent intent = new Intent("app.games.SHOW_ACHIEVEMENTS")
                    .putExtra("account", account)
                    .putStringArrayListExtra("unlocked", unlocked)
                    .putExtra("progress", progress);
            return Tasks.forResult(intent);
        }
    }

    public static class Leaderboards extends Client {
        Leaderboards(Activity activity, GoogleSignInAccount account) {
            super(activity, account);
        }

        /**
         * The leaderboard screen, with what it would show: the account under "account", the
         * leaderboard id under "leaderboard" and, once one was submitted, the account's score
         * under "score".
         */
        public Task<Intent> getLeaderboardIntent(String id) {
            Intent intent = new Intent("app.games.SHOW_LEADERBOARD")
                    .putExtra("account", account)
                    .putExtra("leaderboard", id);
            if (prefs.contains(key("score", id))) {
                intent.putExtra("score", prefs.getLong(key("score", id), 0L));
            }
            return Tasks.forResult(intent);
        }

        /**
         * The account's score on a leaderboard, whatever the time span and collection; getData()
         * is null before the first score.
         */
        public Task<AnnotatedResult<ScoreEntry>> loadPlayerScore(String id, int span, int collection) {
            ScoreEntry entry = null;
            if (prefs.contains(key("score", id))) {
                entry = new ScoreEntry(prefs.getLong(key("score", id), 0L));
            }
            return Tasks.forResult(new AnnotatedResult<>(entry));
        }

        /**
         * Keeps the account's best score.
         */
        public void submitScore(String id, long score) {
            String key = key("score", id);
            // A higher score always counts as better here, while a Play Games leaderboard may rank
            // lower scores first and then keeps the lowest.
            if (!prefs.contains(key) || prefs.getLong(key, 0L) < score) {
                prefs.edit().putLong(key, score).commit();
            }
        }
    }
}
