// Storage library stand-in: an array-backed store of items, taken from the front.
package storage;

import java.util.ArrayDeque;

public class ArrayStorage<T> {
    private final ArrayDeque<T> items = new ArrayDeque<>();

    public void addLast(T item) {
        items.addLast(item);
    }

    public T pollFirst() {
        return items.pollFirst();
    }
}
