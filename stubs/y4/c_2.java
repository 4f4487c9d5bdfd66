// Engine stand-in: the 2D engine's game activity whose subclass lays out its own content view around the render view.
package y4;

public abstract class c_2 extends b_2 {
    protected w4.d_2 d;
}
