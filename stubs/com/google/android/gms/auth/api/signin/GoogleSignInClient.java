// Sign-in stand-in: the sign-in client: the account chooser Intent, silent sign-in and sign-out.
package com.google.android.gms.auth.api.signin;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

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
    public Task<GoogleSignInAccount> s() {
        // The task is complete on return, where a real silent sign-in may still be pending.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(activity);
        if (account == null) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED)));
        }
        return Tasks.forResult(account);
    }

    public Task<Void> r() {
        GoogleSignIn.forget(activity);
        return Tasks.forResult(null);
    }
}
