// Engine stand-in: the 2D engine's texture region, an image placed in an atlas.
package s4;

public class c_2 {
    private final o4.a_2 atlas;
    private final String file;
    private final int x;
    private final int y;
    private final int width;
    private final int height;

    public c_2(o4.a_2 atlas, String file, int x, int y, int width, int height) {
        this.atlas = atlas;
        this.file = file;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
