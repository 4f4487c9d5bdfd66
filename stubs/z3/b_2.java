// Engine stand-in: the 2D engine's text, drawn with a font.
package z3;

public class b_2 extends r3.a_2 {
    private final float x;
    private final float y;
    private final h4.a_2 font;
    private final int maxLength;
    private CharSequence text;

    public b_2(float x, float y, h4.a_2 font, CharSequence text, int maxLength, u4.e_2 vertexBuffers) {
        this.x = x;
        this.y = y;
        this.font = font;
        this.text = text;
        this.maxLength = maxLength;
    }

    public CharSequence K0() {
        return text;
    }

    /**
     * Accepts text of any length, while the engine's text throws when it exceeds the capacity it
     * was made with.
     */
    public void O0(CharSequence text) {
        this.text = text;
    }
}
