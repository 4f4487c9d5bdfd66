// Engine stand-in: the 2D engine's texture options; g is the set the game's atlases use.
package m4;

public class f_2 {
    public static final f_2 g = new f_2();

    private f_2() {
    }
}
