// Consent SDK stand-in: the consent error, the one type both the consent update and the consent form report.
package consent;

public class ConsentFormError {
    private final int errorCode;
    private final String message;

    public ConsentFormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
