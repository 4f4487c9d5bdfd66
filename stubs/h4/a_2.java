// Engine stand-in: the 2D engine's font, a typeface at a size and colour drawn into an atlas.
package h4;

import android.graphics.Typeface;

public class a_2 {
    private final b_2 manager;
    private final o4.a_2 atlas;
    private final Typeface typeface;
    private final float size;
    private final boolean antialias;
    private final j5.a_2 colour;

    public a_2(b_2 manager, o4.a_2 atlas, Typeface typeface, float size, boolean antialias, j5.a_2 colour) {
        this.manager = manager;
        this.atlas = atlas;
        this.typeface = typeface;
        this.size = size;
        this.antialias = antialias;
        this.colour = colour;
    }
}
