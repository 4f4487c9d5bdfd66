// Engine stand-in: the 2D engine's filled rectangle.
package s3;

public class b_2 extends r3.a_2 {
    private final float x;
    private final float y;
    private final float width;
    private final float height;

    /**
     * The buffer manager is ignored here, while the engine builds the rectangle's drawn vertices
     * from it.
     */
    public b_2(float x, float y, float width, float height, u4.e_2 vertexBuffers) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
