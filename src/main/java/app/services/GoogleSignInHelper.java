/*
 * Keeps the signed-in Google account in a lazily created singleton and tracks a has_signed_out
 * preference. signInSilently first reuses the last signed-in account; otherwise it asks the client
 * for an account and, on failure, may open the sign-in screen, whose result comes back through the
 * activity to handleSignInResult. Both signOut and a failed sign-in set has_signed_out, which
 * stops automatic silent sign-in from opening the screen again until a success clears it.
 */
package app.services;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import app.auth.AuthApis;
import app.signin.SignInResult;

import com.norreNex.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class GoogleSignInHelper {
    /**
     * The request code of the sign-in screen: its result returns to the activity's
     * onActivityResult under this code, and its data goes to handleSignInResult.
     */
    public static final int RC_SIGN_IN = 9356;
    private static Object lock = new Object();
    private static GoogleSignInHelper instance = null;
    private GoogleSignInAccount account = null;

    private GoogleSignInHelper() {}

    public static GoogleSignInHelper getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new GoogleSignInHelper();
            }
            return instance;
        }
    }

    private void startSignIn(Activity activity) {
        Intent intent = GoogleSignIn.getClient(activity, GoogleSignInOptions.p).q();
        activity.startActivityForResult(intent, RC_SIGN_IN);
    }

    public GoogleSignInAccount getAccount() {
        return this.account;
    }

    /**
     * Reads the flag from the activity's "prefs" file, the same file signOut writes.
     * handleSignInResult and signInSilently use whatever SharedPreferences the caller passes, so
     * they share this flag only when given that file.
     */
    public boolean hasSignedOut(Activity activity) {
        return activity.getSharedPreferences("prefs", Context.MODE_PRIVATE).getBoolean("has_signed_out", false);
    }

    public boolean isSignedIn() {
        return this.account != null;
    }

    public void handleSignInResult(Activity activity, Intent data, SharedPreferences prefs) {
        SignInResult result = AuthApis.SIGN_IN_API.getResultFromIntent(data);
        boolean signOutState;
        SharedPreferences.Editor editor = prefs.edit();
        // On failure, a message is shown and the user is recorded as signed out, so a later
        // automatic silent sign-in does not reopen the sign-in screen.
        if (result.isSuccess()) {
            // On success the account is kept in memory and the flag is cleared, so a later failed
            // automatic silent sign-in may open the screen again.
            account = result.getAccount();
            signOutState = false;
        }
        else {
            String statusMessage = result.getStatus().getStatusMessage();
            if (statusMessage == null || statusMessage.isEmpty()) {
                statusMessage = activity.getString(R.string.signin_other_error);
            }
            new AlertDialog.Builder(activity).setMessage(statusMessage)
                    .setNeutralButton(android.R.string.ok, null).show();
            signOutState = true;
        }

        editor.putBoolean("has_signed_out", signOutState);
        editor.commit();
    }

    public void signInSilently(Activity activity, SharedPreferences prefs, boolean isAutomatic) {
        // The account is cleared first, so isSignedIn stays false until the last signed-in account
        // passes hasPermissions for p.G0() or the asynchronous task from s() succeeds.
        account = null;
        GoogleSignInOptions signInOption = GoogleSignInOptions.p;
        GoogleSignInAccount signedInAccount = GoogleSignIn.getLastSignedInAccount(activity);
        if(GoogleSignIn.hasPermissions(signedInAccount, signInOption.G0())) {
            account = signedInAccount;
        } else {
            Task<GoogleSignInAccount> task = GoogleSignIn.getClient(activity, GoogleSignInOptions.p).s();
            // On completion, success keeps the account and clears the flag. Failure opens the
            // sign-in screen when the call was not automatic or the user is not recorded as signed
            // out; for example, after signOut (flag true) an automatic call does nothing on
            // failure, while a user-started call still opens the screen.
            task.addOnCompleteListener(activity, new OnCompleteListener<GoogleSignInAccount>() {
                @Override
                public void onComplete(Task<GoogleSignInAccount> task) {
                    if(task.isSuccessful()) {
                        account = task.getResult();
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putBoolean("has_signed_out", false);
                        editor.commit();
                    }
                    else if(!isAutomatic ||
                            (isAutomatic && !prefs.getBoolean("has_signed_out", false))) {
                        startSignIn(activity);
                    }
                }
            });
        }
    }
    public void signOut(Activity activity) {
        Task<Void> task = GoogleSignIn.getClient(activity, GoogleSignInOptions.p).r();
        task.addOnCompleteListener(activity, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                Log.d("googlePlaySignIn", "SIGNED OUT OF GOOGLE PLAY");
                account = null;
            }
        });

        // has_signed_out is written at once, while account is cleared only when the task
        // completes, so isSignedIn can still be true right after this method returns.
        SharedPreferences.Editor editor = activity.getSharedPreferences("prefs", Context.MODE_PRIVATE).edit();
        editor.putBoolean("has_signed_out", true);
        editor.commit();
    }
}
