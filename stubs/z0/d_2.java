// Ads SDK stand-in: a banner ad size in dp; i is the standard 320 x 50 banner.
package z0;

public class d_2 {
    public static final d_2 i = new d_2(320, 50);

    final int width;
    final int height;

    private d_2(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
