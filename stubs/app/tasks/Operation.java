// Tasks stand-in: a sign-in or game services result, complete when handed out, so listeners are answered at once.
package app.tasks;

import android.app.Activity;

public class Operation<T> {
    private final boolean successful;
    private final T result;

    public Operation(boolean successful, T result) {
        this.successful = successful;
        this.result = result;
    }

    public Operation<T> addCompleteListener(Activity activity, CompleteListener<T> listener) {
        listener.onComplete(this);
        return this;
    }

    public Operation<T> addSuccessListener(SuccessListener<T> listener) {
        if (successful) {
            listener.onSuccess(result);
        }
        return this;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public T getResult() {
        return result;
    }
}
