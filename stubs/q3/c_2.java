// Engine stand-in: the 2D engine's resolution policy that keeps a width to height ratio.
package q3;

/**
 * Only keeps the numbers; the engine's policy measures the render view to this ratio.
 */
public class c_2 {
    private final float width;
    private final float height;

    public c_2(float width, float height) {
        this.width = width;
        this.height = height;
    }
}
