// Renderer stand-in: the engine's default sprite vertex buffer; it keeps its settings and uploads or draws nothing.
package app.vbo;

import app.attribute.VertexAttributes;
import app.buffer.BufferManager;
import app.buffer.UpdateFrequency;
import app.render.RenderState;
import app.shader.Shader;
import app.shape.BaseShape;

public class DefaultSpriteBuffer implements SpriteBuffer {
    private final BufferManager manager;
    private final int capacity;
    private final UpdateFrequency updateFrequency;
    private final boolean autoDispose;
    private final VertexAttributes attributes;

    public DefaultSpriteBuffer(BufferManager manager, int capacity, UpdateFrequency updateFrequency,
            boolean autoDispose, VertexAttributes attributes) {
        this.manager = manager;
        this.capacity = capacity;
        this.updateFrequency = updateFrequency;
        this.autoDispose = autoDispose;
        this.attributes = attributes;
    }

    @Override
    public void load(BaseShape shape) {
    }

    @Override
    public void refresh(BaseShape shape) {
    }

    @Override
    public void register(BaseShape shape) {
    }

    @Override
    public void bind(RenderState state, Shader shader) {
    }

    @Override
    public void unbind(RenderState state, Shader shader) {
    }

    @Override
    public void draw(int mode, int count) {
    }
}
