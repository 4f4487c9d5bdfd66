// Engine stand-in: the 2D engine's timer callback.
package o3;

public interface a_2 {
    void a(b_2 timer);
}
