// Renderer stand-in: builds a vertex layout from its attributes, added in order.
package app.attribute;

import java.util.ArrayList;
import java.util.List;

public class VertexAttributesBuilder {
    private final List<VertexAttributes.Attribute> attributes;

    public VertexAttributesBuilder(int count) {
        attributes = new ArrayList<>(count);
    }

    public VertexAttributesBuilder add(int location, String name, int size, int type, boolean normalized) {
        attributes.add(new VertexAttributes.Attribute(location, name, size, type, normalized));
        return this;
    }

    public VertexAttributes build() {
        return new VertexAttributes(attributes);
    }
}
