// Engine stand-in: the 2D engine's shape, the base of lines, rectangles, sprites and texts.
package r3;

public class a_2 extends c4.a_2 {
    private j5.a_2 colour = new j5.a_2(1.0f, 1.0f, 1.0f);
    private boolean visible = true;
    private float alpha = 1.0f;

    public void p0(j5.a_2 colour) {
        this.colour = new j5.a_2(colour);
    }

    public j5.a_2 a0() {
        return colour;
    }

    public void r0(boolean visible) {
        this.visible = visible;
    }

    public boolean g0() {
        return visible;
    }

    public void o0(float alpha) {
        this.alpha = alpha;
    }

    // Touch callback of a registered touch area, with the point relative to the shape.
    public boolean m(f4.a_2 event, float localX, float localY) {
        return false;
    }
}
