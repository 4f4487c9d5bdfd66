/*
 * Hands out pooled items. obtain reuses an item from the recycled queue when one is waiting and
 * otherwise asks the subclass for a new one. recycle puts an item back on that queue. The item's
 * source and available fields track which source issued it and whether it is in use.
 */
package pool;

import queue.ItemQueue;
import queueimpl.ItemQueueImpl;
import storage.ArrayStorage;

/**
 * Источник объектов пула: выдаёт возвращённые объекты повторно, новые создаёт через newItem
 *
 * @param <T> тип объектов источника
 */
public abstract class ItemSource<T extends PoolItem>
{
    private final ItemQueue<T> recycled = new ItemQueueImpl<T>(new ArrayStorage<T>());

    protected abstract T newItem();

    public T obtain()
    {
        T item = recycled.poll();
        // An empty queue returns null, which is the only case that creates a new item.
        if(item == null)
            item = newItem();

        // The source is stamped and available cleared before onAcquire, so the hook already sees
        // the item as owned and in use.
        item.source = this;
        item.available = false;
        item.onAcquire();
        return item;
    }

    public boolean owns(PoolItem item)
    {
        return item.isFrom(this);
    }

    public void recycle(T item)
    {
        // The item is marked available and reset by onRecycle before it is queued, so obtain never
        // hands out an item that has not been reset.
        item.available = true;
        item.onRecycle();
        recycled.add(item);
    }
}
