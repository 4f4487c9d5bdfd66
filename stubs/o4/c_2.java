// Engine stand-in: the 2D engine's texture manager, which keeps the loaded atlases.
package o4;

import java.util.LinkedHashSet;
import java.util.Set;

public class c_2 {
    private final Set<a_2> loaded = new LinkedHashSet<>();

    /**
     * Only records the atlas, while the engine's manager also queues its texture to be loaded for
     * drawing.
     */
    public void a(a_2 atlas) {
        loaded.add(atlas);
    }
}
