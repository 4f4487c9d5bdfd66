// Engine stand-in: the 2D engine's sprite, sized by its texture region.
package x3;

public class a_2 extends r3.a_2 {
    private float x;
    private final float y;
    private final s4.c_2 region;

    public a_2(float x, float y, s4.c_2 region, u4.e_2 vertexBuffers) {
        this.x = x;
        this.y = y;
        this.region = region;
    }

    public float d0() {
        return x;
    }

    public float e0() {
        return y;
    }

    public float z0() {
        return region.getWidth();
    }

    public float y0() {
        return region.getHeight();
    }

    public void s0(float x) {
        this.x = x;
    }

    /**
     * Tests only the unscaled, unrotated box at the region's size, edges included, while the
     * engine tests the shape as transformed in the scene.
     */
    public boolean contains(float sceneX, float sceneY) {
        return sceneX >= x && sceneX <= x + z0() && sceneY >= y && sceneY <= y + y0();
    }
}
