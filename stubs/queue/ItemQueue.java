// Queue library stand-in: the queue interface the item pool queues its items through.
package queue;

public interface ItemQueue<T> {
    void add(T item);

    T poll();
}
