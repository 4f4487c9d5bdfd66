// Engine stand-in: the 2D engine's timer, an update handler that calls back once its seconds have passed.
package o3;

public class b_2 implements engine.Updatable {
    private float seconds;
    private final boolean repeat;
    private final a_2 callback;
    private float elapsed;
    private boolean done;

    public b_2(float seconds, boolean repeat, a_2 callback) {
        this.seconds = seconds;
        this.repeat = repeat;
        this.callback = callback;
    }

    public void a(float seconds) {
        this.seconds = seconds;
    }

    @Override
    public void update(float seconds) {
        if (done) {
            return;
        }
        elapsed += seconds;
        if (elapsed >= this.seconds) {
            if (repeat) {
                // The overshoot counts toward the next period.
                elapsed -= this.seconds;
            } else {
                done = true;
            }
            callback.a(this);
        }
    }
}
