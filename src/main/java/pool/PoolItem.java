package pool;

/**
 * базовый класс для всех объектов пула
 */
public abstract class PoolItem
{
    /**
     * isFrom compares by reference, so only this exact source instance matches.
     */
    ItemSource<? extends PoolItem> source;
    
    /**
     * A newly constructed item starts out available.
     */
    boolean available = true;
    
    /**
     * 
     * @param s - источник
     * @return - является ли данный объект элементом данного источника
     */
    public boolean isFrom(ItemSource<? extends PoolItem> s)
    {
        return (s == source);
    }

    
    /**
     * 
     * @return значение флага доступности
     */
    public boolean isAvailable()
    {
        return available;
    }
    

    protected void onAcquire() {}
    
    protected void onRecycle() {}
}
