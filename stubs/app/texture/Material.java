// Renderer stand-in: a textured region of a given size.
package app.texture;

public class Material {
    private final Texture texture;
    private final float width;
    private final float height;

    public Material(Texture texture, float width, float height) {
        this.texture = texture;
        this.width = width;
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public Texture getTexture() {
        return texture;
    }
}
