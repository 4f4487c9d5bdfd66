/*
 * Runs a Google account screen for the game. A timer refreshes, once per second on the UI thread,
 * which of two top bars is visible according to whether GoogleSignInHelper reports a signed-in
 * user. Buttons call shared helper singletons to sign in, sign out, and open achievements or one
 * of four win leaderboards, each passing the account the sign-in helper holds at click time.
 * Sign-in results come back through onActivityResult, which hands them to the same helper with the
 * private "prefs" preferences file. The timer runs from onCreate until onDestroy cancels it.
 */
package com.norreNex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

import app.services.GoogleSignInHelper;
import app.services.LeaderboardHelper;
import app.services.PlayGamesHelper;

public class GoogleGameServicesActivity extends Activity
{

    /**
     * Static, so one monitor is shared by every instance of this activity; updateSignInViews holds
     * it while it reads the sign-in state and sets both bars.
     */
    private static Object lock = new Object();

    /**
     * Created in onCreate and cancelled in onDestroy; its background thread drives the
     * once-per-second view refresh.
     */
    private Timer signInRefreshTimer;

    // Shows either the "sign in" bar or the signed-in bar,
    // depending on the current sign-in state.
    private void updateSignInViews()
    {
        synchronized(lock)
        {
            // Both bars are set on every call, so exactly one of them is visible afterwards.
            if(GoogleSignInHelper.
                    getInstance().isSignedIn())
            {
                // show sign-out button, hide the sign-in button
                findViewById(R.id.signinlayout).
                        setVisibility(View.GONE);
                findViewById(R.id.signed_in_top_layout).
                        setVisibility(View.VISIBLE);
            }
            else
            {
                // show sign-in button, hide the sign-out button
                findViewById(R.id.signinlayout).
                        setVisibility(View.VISIBLE);

                // hide sign-out button
                findViewById(R.id.signed_in_top_layout).
                        setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onActivityResult(
            int requestCode, int resultCode, Intent data)
    {
        // Only results with request code RC_SIGN_IN go to the sign-in helper; other results are
        // ignored.
        if (requestCode == GoogleSignInHelper.RC_SIGN_IN)
        {
            // Same private "prefs" file the sign-in button reads, so the helper sees one set of
            // saved values on both paths.
            SharedPreferences savedPrefs =
                    this.getSharedPreferences("prefs",
                            Context.MODE_PRIVATE);

            // The result code is not checked here, so cancelled and failed sign-ins reach the
            // helper too.
            GoogleSignInHelper.getInstance().handleSignInResult(
                    this, data, savedPrefs);
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Stops the timer; without this its thread would keep posting refreshes for a destroyed
        // activity and keep it reachable.
        signInRefreshTimer.cancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before the timer starts and before any findViewById below, since
        // every refresh and listener looks up views in it.
        setContentView(R.layout.activity_game_services);
        setTitle("Google Account");

        // A new Timer on each creation, owning one background thread until it is cancelled.
        signInRefreshTimer = new Timer();
        // Delay 0 and period 1000 ms: the first refresh runs at once and then about every second,
        // so a sign-in or sign-out finished by the helper shows up within a second.
        signInRefreshTimer.scheduleAtFixedRate(new TimerTask()
        {
            @Override
            public void run()
            {
                // TimerTask runs on the timer's own thread, and Android views may only be changed
                // on the UI thread, so the refresh is posted there.
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        updateSignInViews();
                    }
                });
            }
        }, 0, 1000);

        {
            // Each bare block scopes its own button variable, letting the same name be reused for
            // the next view.
            View button = findViewById(R.id.signoutbutton);
            button.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View v)
                {
                    GoogleSignInHelper.getInstance().signOut(GoogleGameServicesActivity.this);
                    // Refreshes at once; the account is cleared when the sign-out task completes,
                    // and the next timer tick shows that.
                    updateSignInViews();
                }
            });
        }

        {
            View button = findViewById(R.id.signinbutton);
            button.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View v)
                {
                    // Each click reads the private "prefs" file again and passes it, with this
                    // activity, to the helper.
                    SharedPreferences savedPrefs =
                            GoogleGameServicesActivity.this.getSharedPreferences("prefs",
                                    Context.MODE_PRIVATE);

                    GoogleSignInHelper.getInstance().signInSilently(
                            GoogleGameServicesActivity.this,
                            savedPrefs, false);
                }
            });
        }

        {
            // This layout and the achievements button below open the same screen, so tapping
            // either one shows achievements.
            View button = findViewById(R.id.achievements_layout);
            button.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View v)
                {
                    // show me the achievements UI
                    PlayGamesHelper.getInstance().
                            showAchievements(GoogleSignInHelper.getInstance().getAccount(),
                                    GoogleGameServicesActivity.this);
                }
            });
        }

        {
            // Same action as the layout above; a change to one listener should be made to both.
            View button = findViewById(R.id.achievements_button);
            button.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View v)
                {
                    // show me the achievements UI
                    PlayGamesHelper.getInstance().
                            showAchievements(GoogleSignInHelper.getInstance().getAccount(),
                                    GoogleGameServicesActivity.this);
                }
            });
        }

        // Leaderboard views come in pairs, a layout and a button per level, and both members of a
        // pair pass the same leaderboard string resource id.
        View leaderboardButton = findViewById(
                R.id.leaderboards_easy_layout);
        // getAccount() is read when the click happens, not when the listener is made, so it
        // reflects sign-ins completed after onCreate.
        leaderboardButton.setOnClickListener(
                new View.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        // show the leaderboards UI
                        LeaderboardHelper.getInstance().showLeaderboard(
                                GoogleSignInHelper.getInstance().getAccount(),
                                GoogleGameServicesActivity.this,
                                R.string.leaderboard_wins_versus_easy);
                    }
                });

        // Reusing leaderboardButton does not affect earlier listeners, since none of them refers
        // to this variable.
        leaderboardButton = findViewById(
                R.id.leaderboards_button_easy);
        leaderboardButton.setOnClickListener(
                new View.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        // show the leaderboards UI
                        LeaderboardHelper.getInstance().showLeaderboard(
                                GoogleSignInHelper.getInstance().getAccount(),
                                GoogleGameServicesActivity.this,
                                R.string.leaderboard_wins_versus_easy);
                    }
                });

        // Medium pair, both showing wins versus medium.
        leaderboardButton = findViewById(
                R.id.leaderboards_medium_layout);
        leaderboardButton.setOnClickListener(
                new View.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        // show the leaderboards UI
                        LeaderboardHelper.getInstance().showLeaderboard(
                                GoogleSignInHelper.getInstance().getAccount(),
                                GoogleGameServicesActivity.this,
                                R.string.leaderboard_wins_versus_medium);
                    }
                });

        leaderboardButton = findViewById(
                R.id.leaderboards_button_medium);
        leaderboardButton.setOnClickListener(
                new View.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        // show the leaderboards UI
                        LeaderboardHelper.getInstance().showLeaderboard(
                                GoogleSignInHelper.getInstance().getAccount(),
                                GoogleGameServicesActivity.this,
                                R.string.leaderboard_wins_versus_medium);
                    }
                });

        // Hard pair; its ids put the level last (layout_hard) rather than first as the easy and
        // medium layouts do.
        leaderboardButton = findViewById(
                R.id.leaderboards_layout_hard);
        leaderboardButton.setOnClickListener(
                new View.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        // show the leaderboards UI
                        LeaderboardHelper.getInstance().showLeaderboard(
                                GoogleSignInHelper.getInstance().getAccount(),
                                GoogleGameServicesActivity.this,
                                R.string.leaderboard_wins_versus_hard);
                    }
                });

        leaderboardButton = findViewById(
                R.id.leaderboards_button_hard);
        leaderboardButton.setOnClickListener(
                new View.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        // show the leaderboards UI
                        LeaderboardHelper.getInstance().showLeaderboard(
                                GoogleSignInHelper.getInstance().getAccount(),
                                GoogleGameServicesActivity.this,
                                R.string.leaderboard_wins_versus_hard);
                    }
                });

        // Very hard pair, the last of the four leaderboards set up here.
        leaderboardButton = findViewById(
                R.id.leaderboards_layout_very_hard);
        leaderboardButton.setOnClickListener(
                new View.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        // show the leaderboards UI
                        LeaderboardHelper.getInstance().showLeaderboard(
                                GoogleSignInHelper.getInstance().getAccount(),
                                GoogleGameServicesActivity.this,
                                R.string.leaderboard_wins_versus_very_hard);
                    }
                });

        leaderboardButton = findViewById(
                R.id.leaderboards_button_very_hard);
        leaderboardButton.setOnClickListener(
                new View.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        // show the leaderboards UI
                        LeaderboardHelper.getInstance().showLeaderboard(
                                GoogleSignInHelper.getInstance().getAccount(),
                                GoogleGameServicesActivity.this,
                                R.string.leaderboard_wins_versus_very_hard);
                    }
                });
    }
}
