/*
 * Recycles pooled objects through a deferred release: release() only queues an item after checking
 * it came from this pool's source. update() then drains the queue, calling processItem on each
 * item before returning it to the source. obtain() takes items from that source, which builds new
 * ones through the subclass's createItem.
 */
package pool;

import engine.Updatable;
import queue.ItemQueue;
import queueimpl.ItemQueueImpl;
import storage.ArrayStorage;

/**
 * Пул объектов
 *
 * @param <T> тип объектов пула
 */
public abstract class ItemPool<T extends PoolItem> implements Updatable
{
    private final ItemQueue<T> freeItems = new ItemQueueImpl<T>(new ArrayStorage<T>());
    private final ItemSource<T> source = new ItemSource<T>()
    {
        @Override
        protected T newItem() { return ItemPool.this.createItem(); }
    };

    /**
     * 
     * @return новый или взятый из пула объект
     */
    public T obtain()
    {
        return source.obtain();
    }

    protected abstract T createItem();
    
    protected abstract void processItem(T newItem);
    
    public void release(T item)
    {
        if(item == null)
            throw new IllegalArgumentException("PoolItem already recycled!");
        if(!source.owns(item))
            throw new IllegalArgumentException("PoolItem from another pool!");
        
        freeItems.add(item);
    }
    
    // обрабатывает все поставленные в очередь объекты и возвращает их источнику
    @Override
    public void update(float dt)
    {
        T item;

        // Loops until poll returns null, so items released during processItem are handled in this
        // same pass.
        while(null != (item = freeItems.poll()))
        {
            processItem(item);
            // Recycled only after processing, so processItem sees the item before it can be handed
            // out again.
            source.recycle(item);
        }
    }
}
