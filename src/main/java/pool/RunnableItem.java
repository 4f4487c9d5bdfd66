/*
 * Marks pool items that can be run, for use with RunnableItemPool.
 */
package pool;

public abstract class RunnableItem extends PoolItem implements Runnable {}
