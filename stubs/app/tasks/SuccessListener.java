// Tasks stand-in: the listener handed the result of an operation that succeeded.
package app.tasks;

public interface SuccessListener<T> {
    void onSuccess(T result);
}
