// Engine stand-in: the 2D engine itself: it ticks on the main looper, running queued runnables, then the scene's update handlers.
package y4;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    private static final long TICK_MILLIS = 16;

    private final p3.b_2 options;
    private final o4.c_2 textures = new o4.c_2();
    private final h4.b_2 fonts = new h4.b_2();
    private final u4.e_2 vertexBuffers = new u4.e_2();
    private final List<Runnable> queued = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            float seconds = (now - lastTick) / 1000.0f;
            lastTick = now;
            update(seconds);
            if (running) {
                handler.postDelayed(this, TICK_MILLIS);
            }
        }
    };
    private u3.e_2 scene;
    private boolean running;
    private long lastTick;

    public a_2(p3.b_2 options) {
        this.options = options;
    }

    public o4.c_2 k() {
        return textures;
    }

    public h4.b_2 getFontManager() {
        return fonts;
    }

    public u4.e_2 getVertexBufferObjectManager() {
        return vertexBuffers;
    }

    public p3.b_2 getOptions() {
        return options;
    }

    public void setScene(u3.e_2 scene) {
        this.scene = scene;
    }

    /**
     * Because ticks come from the main looper, the runnable runs on the main thread here, while
     * the engine runs it on its own update thread.
     */
    public void runOnUpdateThread(Runnable runnable) {
        synchronized (queued) {
            queued.add(runnable);
        }
    }

    public void start() {
        if (!running) {
            running = true;
            lastTick = SystemClock.uptimeMillis();
            handler.postDelayed(tick, TICK_MILLIS);
        }
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }

    // Runnables queued while this pass runs wait for the next one.
    private void update(float seconds) {
        List<Runnable> runnables;
        synchronized (queued) {
            runnables = new ArrayList<>(queued);
            queued.clear();
        }
        for (Runnable runnable : runnables) {
            runnable.run();
        }
        if (scene != null) {
            scene.update(seconds);
        }
    }

    /**
     * Handled at once on the calling thread, while the engine queues touch events for its update
     * thread.
     */
    public boolean onTouch(f4.a_2 event) {
        return scene != null && scene.touch(event);
    }
}
