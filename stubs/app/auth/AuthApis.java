// Sign-in stand-in: reads the sign-in screen's result Intent into a SignInResult.
package app.auth;

import android.accounts.AccountManager;
import android.content.Intent;

import app.signin.SignInResult;

import com.google.android.gms.auth.api.signin.GoogleSignIn;

public class AuthApis {
    public static final AuthApis SIGN_IN_API = new AuthApis();

    private AuthApis() {
    }

    /**
     * The account named under AccountManager.KEY_ACCOUNT_NAME is signed in; with no data or no
     * name the sign-in fails, with the message under AccountManager.KEY_ERROR_MESSAGE, if any.
     */
    public SignInResult getResultFromIntent(Intent data) {
        if (data == null) {
            return new SignInResult(null, null);
        }
        String email = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
        if (email == null || email.isEmpty()) {
            return new SignInResult(null, data.getStringExtra(AccountManager.KEY_ERROR_MESSAGE));
        }
        return new SignInResult(GoogleSignIn.signIn(email), null);
    }
}
