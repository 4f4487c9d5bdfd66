// Engine stand-in: the 2D engine's camera, the scene rectangle shown in the render view.
package k3;

public class a_2 {
    private final float x;
    private final float y;
    private final float width;
    private final float height;

    public a_2(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
