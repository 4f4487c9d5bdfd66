// Sign-in stand-in: the outcome of the sign-in screen: the signed-in account, or a failure status.
package app.signin;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class SignInResult {
    private final GoogleSignInAccount account;
    private final Status status;

    public SignInResult(GoogleSignInAccount account, String statusMessage) {
        this.account = account;
        this.status = new Status(statusMessage);
    }

    public boolean isSuccess() {
        return account != null;
    }

    public GoogleSignInAccount getAccount() {
        return account;
    }

    public Status getStatus() {
        return status;
    }

    public static class Status {
        private final String statusMessage;

        Status(String statusMessage) {
            this.statusMessage = statusMessage;
        }

        public String getStatusMessage() {
            return statusMessage;
        }
    }
}
