/*
 * A pool whose update step runs each queued item before recycling it.
 */
package pool;

public abstract class RunnableItemPool<T extends RunnableItem> extends ItemPool<T>
{
    @Override
    protected void processItem(T newItem)
    {
        newItem.run();
    }
}
