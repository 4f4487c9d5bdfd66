// Queue library stand-in: a first-in first-out queue over the storage it is given.
package queueimpl;

import queue.ItemQueue;
import storage.ArrayStorage;

public class ItemQueueImpl<T> implements ItemQueue<T> {
    private final ArrayStorage<T> storage;

    public ItemQueueImpl(ArrayStorage<T> storage) {
        this.storage = storage;
    }

    @Override
    public void add(T item) {
        storage.addLast(item);
    }

    @Override
    public T poll() {
        return storage.pollFirst();
    }
}
