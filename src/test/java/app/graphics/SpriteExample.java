/*
 * Runs a TexturedSprite through creation and one draw with a buffer that prints every call it
 * receives. The console then shows the order in which the sprite uses the buffer, and where the
 * Material's release callback fires. Nothing is asserted here; TexturedSpriteTest checks the same
 * sequence.
 */
package app.graphics;

import app.render.RenderState;
import app.shader.DefaultShader;
import app.shader.Shader;
import app.shape.BaseShape;
import app.texture.Material;
import app.view.ViewSpace;
import app.vbo.SpriteBuffer;
import org.junit.Test;

public class SpriteExample {
    @Test
    public void run() {
        SpriteBuffer buffer = new SpriteBuffer() {
            @Override public void load(BaseShape shape) { System.out.println("buffer: load"); }
            @Override public void refresh(BaseShape shape) { System.out.println("buffer: refresh"); }
            @Override public void register(BaseShape shape) { System.out.println("buffer: register"); }
            @Override public void bind(RenderState state, Shader shader) { System.out.println("buffer: bind"); }
            @Override public void unbind(RenderState state, Shader shader) { System.out.println("buffer: unbind"); }
            @Override public void draw(int mode, int count) {
                // Mode 5 is GL_TRIANGLE_STRIP in OpenGL ES, hence the label; any other mode prints
                // its number.
                System.out.println("buffer: draw " + count + " vertices, " + (mode == 5 ? "triangle strip" : "mode " + mode));
            }
        };
        // The lambda prints when the texture is released during the draw; the sprite's size is
        // taken from this material's getWidth and getHeight.
        Material material = new Material(state -> System.out.println("texture: release"), 128, 64);

        System.out.println("create:");
        TexturedSprite sprite = new TexturedSprite(0, 0, material.getWidth(), material.getHeight(), material, buffer, DefaultShader.getInstance());
        System.out.println("sprite size: " + sprite.getWidth() + " x " + sprite.getHeight());
        System.out.println("draw:");
        sprite.onDraw(new RenderState(), new ViewSpace());
    }
}
