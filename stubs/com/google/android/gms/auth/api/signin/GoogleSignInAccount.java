// Sign-in stand-in: a signed-in account, its name (as the account chooser gives it) and the scopes it was granted.
package com.google.android.gms.auth.api.signin;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class GoogleSignInAccount {
    private final String email;
    private final Set<String> grantedScopes;

    GoogleSignInAccount(String email, Set<String> grantedScopes) {
        this.email = email;
        this.grantedScopes = new HashSet<>(grantedScopes);
    }

    public String getEmail() {
        // Never null here; the real getter gives null unless the email was requested.
        return email;
    }

    boolean hasScopes(String[] scopes) {
        return grantedScopes.containsAll(Arrays.asList(scopes));
    }

    Set<String> getGrantedScopes() {
        return grantedScopes;
    }
}
