// Renderer stand-in: a texture, released after a draw.
package app.texture;

import app.render.RenderState;

public interface Texture {
    void release(RenderState state);
}
