// Engine stand-in: the 2D engine's entity, which holds attached child entities.
package c4;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    private final List<a_2> children = new ArrayList<>();

    public void T(a_2 child) {
        children.add(child);
    }

    // Detaching an entity that is not attached does nothing.
    public void Y(a_2 child) {
        children.remove(child);
    }
}
