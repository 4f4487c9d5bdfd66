// Engine stand-in: the 2D engine's touch event, an action (MotionEvent's codes) at a scene point.
package f4;

public class a_2 {
    private final int action;
    private final float x;
    private final float y;

    public a_2(int action, float x, float y) {
        this.action = action;
        this.x = x;
        this.y = y;
    }

    public int a() {
        return action;
    }

    public float d() {
        return x;
    }

    public float e() {
        return y;
    }
}
