// Sign-in stand-in: Google sign-in, keeping the signed-in account for this device in the app's "signin_stand_in" preferences file.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class GoogleSignIn {
    private static final String FILE = "signin_stand_in";
    /**
     * The application last seen by a call, where a sign-in result, which comes without a context,
     * is recorded.
     */
    private static Context appContext;

    private GoogleSignIn() {
    }

    private static SharedPreferences prefs(Context context) {
        appContext = context.getApplicationContext();
        return appContext.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        // options is ignored and every sign-in gets p's scopes, where the real client requests the
        // scopes of the options it is given.
        prefs(activity);
        return new GoogleSignInClient(activity);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        SharedPreferences prefs = prefs(context);
        String email = prefs.getString("account", null);
        if (email == null) {
            return null;
        }
        return new GoogleSignInAccount(email, prefs.getStringSet("scopes", new HashSet<String>()));
    }

    public static boolean hasPermissions(GoogleSignInAccount account, String... scopes) {
        return account != null && account.hasScopes(scopes);
    }

    /**
     * Signs in the account chosen on the sign-in screen, granted the games sign-in options'
     * scopes, and records it for this device.
     */
    public static GoogleSignInAccount signIn(String email) {
        GoogleSignInAccount account = new GoogleSignInAccount(email,
                new HashSet<>(Arrays.asList(GoogleSignInOptions.p.G0())));
        if (appContext != null) {
            prefs(appContext).edit().putString("account", email)
                    .putStringSet("scopes", account.getGrantedScopes()).commit();
        }
        return account;
    }

    static void forget(Context context) {
        prefs(context).edit().remove("account").remove("scopes").commit();
    }
}
