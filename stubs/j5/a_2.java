// Engine stand-in: the 2D engine's colour, red, green, blue and alpha from 0 to 1, equal by value.
package j5;

public class a_2 {
    public static final a_2 i = new a_2(1.0f, 0.0f, 0.0f);
    public static final a_2 m = new a_2(0.0f, 0.0f, 1.0f);
    public static final a_2 o = new a_2(0.7f, 0.7f, 0.75f);
    public static final a_2 h = new a_2(1.0f, 1.0f, 1.0f);
    public static final a_2 j = new a_2(1.0f, 0.9f, 0.45f);
    public static final a_2 g = new a_2(0.25f, 0.25f, 0.25f);

    private final float red;
    private final float green;
    private final float blue;
    private final float alpha;

    public a_2(float red, float green, float blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = 1.0f;
    }

    public a_2(a_2 other) {
        this.red = other.red;
        this.green = other.green;
        this.blue = other.blue;
        this.alpha = other.alpha;
    }

    public float h() {
        return red;
    }

    public float g() {
        return green;
    }

    public float f() {
        return blue;
    }

    public float e() {
        return alpha;
    }

    public boolean a(a_2 other) {
        return other != null && Float.compare(red, other.red) == 0 && Float.compare(green, other.green) == 0
                && Float.compare(blue, other.blue) == 0 && Float.compare(alpha, other.alpha) == 0;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof a_2 && a((a_2) other);
    }

    @Override
    public int hashCode() {
        int hash = Float.floatToIntBits(red);
        hash = 31 * hash + Float.floatToIntBits(green);
        hash = 31 * hash + Float.floatToIntBits(blue);
        return 31 * hash + Float.floatToIntBits(alpha);
    }
}
