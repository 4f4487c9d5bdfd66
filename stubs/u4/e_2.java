// Engine stand-in: the 2D engine's vertex buffer manager; nothing is drawn, so it holds nothing.
package u4;

public class e_2 {
}
