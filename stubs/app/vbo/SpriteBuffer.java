// Renderer stand-in: a sprite's vertex buffer, as the shape calls it.
package app.vbo;

import app.render.RenderState;
import app.shader.Shader;
import app.shape.BaseShape;

public interface SpriteBuffer {
    void load(BaseShape shape);

    void refresh(BaseShape shape);

    void register(BaseShape shape);

    void bind(RenderState state, Shader shader);

    void unbind(RenderState state, Shader shader);

    void draw(int mode, int count);
}
