// Engine stand-in: the 2D engine's texture atlas, a width by height texture that regions are placed in.
package o4;

public class a_2 {
    private final c_2 manager;
    private final int width;
    private final int height;
    private final m4.f_2 options;

    public a_2(c_2 manager, int width, int height, m4.f_2 options) {
        this.manager = manager;
        this.width = width;
        this.height = height;
        this.options = options;
    }
}
