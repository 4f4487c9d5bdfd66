// Engine stand-in: the 2D engine's line from (x1, y1) to (x2, y2).
package s3;

public class a_2 extends r3.a_2 {
    private float x1;
    private float y1;
    private float x2;
    private float y2;
    private final float width;
    private final u4.e_2 vertexBuffers;

    public a_2(float x1, float y1, float x2, float y2, float width, u4.e_2 vertexBuffers) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
        this.width = width;
        this.vertexBuffers = vertexBuffers;
    }

    public float z0() {
        return x1;
    }

    public float A0() {
        return x2;
    }

    public float B0() {
        return y1;
    }

    public float C0() {
        return y2;
    }

    public void E0(float x1, float y1, float x2, float y2) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    public u4.e_2 J() {
        return vertexBuffers;
    }
}
