/*
 * Checks RunnableItemPool through a subclass whose items record their names in ran when run and
 * whose factory counts creations in made. Released items are only queued; update() runs them in
 * release order and makes them available again. obtain() hands out recycled items first and
 * creates new ones only after that. Releasing null, or an item from another pool, throws
 * IllegalArgumentException.
 */
package pool;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class ItemPoolTest {
    /**
     * Names in the order items ran; the inner classes share it.
     */
    private final List<String> ran = new ArrayList<>();
    /**
     * Number of createItem() calls across the test.
     */
    private int made;

    private class Item extends RunnableItem {
        String name;

        @Override
        public void run() {
            ran.add(name);
        }
    }

    private class Pool extends RunnableItemPool<Item> {
        @Override
        protected Item createItem() {
            made++;
            return new Item();
        }

        /**
         * Sets the name after obtain(), so a reused item is relabelled.
         */
        Item obtain(String name) {
            Item item = obtain();
            item.name = name;
            return item;
        }
    }

    @Test
    public void releaseQueuesUntilUpdateThenRunsAndRecyclesInOrder() {
        Pool pool = new Pool();
        Item a = pool.obtain("a"), b = pool.obtain("b"), c = pool.obtain("c");
        pool.release(b);
        pool.release(a);
        pool.release(c);
        // release() only queues: nothing has run, and a stays unavailable until update().
        assertTrue(ran.isEmpty());
        assertFalse(a.isAvailable());

        pool.update(0.1f);
        assertEquals(List.of("b", "a", "c"), ran);
        assertTrue(a.isAvailable() && b.isAvailable() && c.isAvailable());

        // A second update finds the queue empty and runs nothing again.
        pool.update(0.1f);
        assertEquals(3, ran.size());
    }

    @Test
    public void obtainReusesRecycledItemsBeforeMakingNew() {
        Pool pool = new Pool();
        Item a = pool.obtain("a"), b = pool.obtain("b");
        pool.release(a);
        pool.release(b);
        pool.update(0);

        // Recycled items come back in the order they were released, and the third obtain() creates
        // a new one, so made reaches 3.
        assertSame(a, pool.obtain());
        assertSame(b, pool.obtain());
        Item fresh = pool.obtain();
        assertNotSame(a, fresh);
        assertNotSame(b, fresh);
        assertEquals(3, made);
        // An item handed out is no longer available.
        assertFalse(a.isAvailable());
    }

    @Test
    public void releaseOfNullOrAnotherPoolsItemIsRefused() {
        Pool pool = new Pool();
        Item other = new Pool().obtain("other");
        assertThrows(IllegalArgumentException.class, () -> pool.release(null));
        assertThrows(IllegalArgumentException.class, () -> pool.release(other));
        // Refused releases queue nothing, so update runs nothing.
        pool.update(0);
        assertTrue(ran.isEmpty());
    }
}
