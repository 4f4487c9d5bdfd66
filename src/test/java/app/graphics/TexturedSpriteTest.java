/*
 * Checks, through a recording buffer, the calls a TexturedSprite makes on its SpriteBuffer.
 * Building the sprite makes load, refresh and register; drawing makes bind, a four-vertex draw in
 * mode 5, the material's release and unbind. The release callback writes into the same list, so
 * its place between draw and unbind is checked too.
 */
package app.graphics;

import static org.junit.Assert.assertEquals;

import app.render.RenderState;
import app.shader.DefaultShader;
import app.shader.Shader;
import app.shape.BaseShape;
import app.texture.Material;
import app.view.ViewSpace;
import app.vbo.SpriteBuffer;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class TexturedSpriteTest {
    /**
     * Each method appends one entry; draw keeps its mode and count, as in "draw 5 4".
     */
    static class RecordingBuffer implements SpriteBuffer {
        final List<String> calls = new ArrayList<>();

        @Override public void load(BaseShape shape) { calls.add("load"); }
        @Override public void refresh(BaseShape shape) { calls.add("refresh"); }
        @Override public void register(BaseShape shape) { calls.add("register"); }
        @Override public void bind(RenderState state, Shader shader) { calls.add("bind"); }
        @Override public void unbind(RenderState state, Shader shader) { calls.add("unbind"); }
        @Override public void draw(int mode, int count) { calls.add("draw " + mode + " " + count); }
    }

    @Test
    public void setsUpBufferOnCreationAndDrawsInOrder() {
        RecordingBuffer buffer = new RecordingBuffer();
        Material material = new Material(state -> buffer.calls.add("release"), 64, 32);
        TexturedSprite sprite = new TexturedSprite(10, 20, 64, 32, material, buffer, DefaultShader.getInstance());
        assertEquals(List.of("load", "refresh", "register"), buffer.calls);

        // Clearing leaves only the draw's calls for the second assertion.
        buffer.calls.clear();
        sprite.onDraw(new RenderState(), new ViewSpace());
        assertEquals(List.of("bind", "draw 5 4", "release", "unbind"), buffer.calls);
    }
}
