// Engine stand-in: the 2D engine's scene background made of a sprite.
package v3;

public class d_2 {
    private final x3.a_2 sprite;

    public d_2(x3.a_2 sprite) {
        this.sprite = sprite;
    }
}
