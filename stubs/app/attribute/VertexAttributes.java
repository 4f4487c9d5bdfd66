// Renderer stand-in: a vertex layout, one entry per attribute.
package app.attribute;

import java.util.List;

public class VertexAttributes {
    public record Attribute(int location, String name, int size, int type, boolean normalized) {
    }

    private final List<Attribute> attributes;

    VertexAttributes(List<Attribute> attributes) {
        this.attributes = List.copyOf(attributes);
    }
}
