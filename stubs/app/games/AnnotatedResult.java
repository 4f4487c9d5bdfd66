// Play Games stand-in: data loaded from the game services; null when there is none.
package app.games;

public class AnnotatedResult<T> {
    private final T data;

    AnnotatedResult(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
