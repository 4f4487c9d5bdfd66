// Sign-in stand-in: sign-in options; p asks for the games scope.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions p = new GoogleSignInOptions("games");

    private final String[] scopes;

    private GoogleSignInOptions(String... scopes) {
        this.scopes = scopes;
    }

    public String[] G0() {
        return scopes.clone();
    }
}
