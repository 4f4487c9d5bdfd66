// Sign-in stand-in: the sign-in client: the account chooser Intent, silent sign-in and sign-out.
package com.google.android.gms.auth.api.signin;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;

import app.tasks.Operation;

public class GoogleSignInClient {
    private final Activity activity;

    GoogleSignInClient(Activity activity) {
        this.activity = activity;
    }

    /**
     * The sign-in screen: the system account chooser, whose result names the chosen account under
     * AccountManager.KEY_ACCOUNT_NAME.
     */
    @SuppressWarnings("deprecation")
    public Intent q() {
        return AccountManager.newChooseAccountIntent(null, null, new String[]{"com.google"},
                false, null, null, null, null);
    }

    /**
     * Succeeds only for the account that signed in on this device and has not signed out since.
     */
    public Operation<GoogleSignInAccount> s() {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(activity);
        return new Operation<>(account != null, account);
    }

    public Operation<Void> r() {
        GoogleSignIn.forget(activity);
        return new Operation<>(true, null);
    }
}
