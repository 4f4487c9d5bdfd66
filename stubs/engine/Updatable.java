// Engine stand-in: the 2D engine's update handler, called with the seconds elapsed on each tick.
package engine;

public interface Updatable {
    void update(float seconds);
}
