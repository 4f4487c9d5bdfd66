/*
 * Prints, without asserting, how a RunnableItemPool subclass behaves: createItem logs each new
 * Say, hello and world are obtained, given text and released, update is called, and the next
 * obtain reports whether it got hello back.
 */
package pool;

import org.junit.Test;

public class PoolExample {
    static class Say extends RunnableItem {
        String text;

        @Override
        public void run() {
            System.out.println("run: " + text);
        }
    }

    static class SayPool extends RunnableItemPool<Say> {
        @Override
        protected Say createItem() {
            System.out.println("new item");
            return new Say();
        }
    }

    @Test
    public void run() {
        SayPool pool = new SayPool();
        Say hello = pool.obtain();
        hello.text = "hello";
        Say world = pool.obtain();
        world.text = "world";
        pool.release(hello);
        pool.release(world);
        System.out.println("released two, update:");
        pool.update(0.016f);

        Say again = pool.obtain();
        System.out.println("obtained after recycling, reused: " + (again == hello));
        try {
            // The item comes from a second pool; only an IllegalArgumentException from release is
            // caught, and its message is printed.
            pool.release(new SayPool().obtain());
        } catch (IllegalArgumentException e) {
            System.out.println("release refused: " + e.getMessage());
        }
    }
}
