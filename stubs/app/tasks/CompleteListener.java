// Tasks stand-in: the listener told when an operation has completed, successfully or not.
package app.tasks;

public interface CompleteListener<T> {
    void onComplete(Operation<T> operation);
}
