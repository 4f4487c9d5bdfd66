// Sign-in stand-in: the outcome of the sign-in screen: the signed-in account, or a failure status.
package app.signin;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

public class SignInResult {
    private final GoogleSignInAccount account;
    private final Status status;

    public SignInResult(GoogleSignInAccount account, String statusMessage) {
        this.account = account;
        this.status = account != null ? Status.RESULT_SUCCESS
                : new Status(CommonStatusCodes.SIGN_IN_REQUIRED, statusMessage);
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
}
