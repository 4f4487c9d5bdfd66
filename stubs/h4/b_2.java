// Engine stand-in: the 2D engine's font manager, which keeps the loaded fonts.
package h4;

import java.util.LinkedHashSet;
import java.util.Set;

public class b_2 {
    private final Set<a_2> loaded = new LinkedHashSet<>();

    public void a(a_2 font) {
        loaded.add(font);
    }
}
