// Renderer stand-in: the engine's base shape, with its draw pass (preDraw, draw, postDraw); nothing draws.
package app.shape;

import app.render.RenderState;
import app.shader.Shader;
import app.texture.Material;
import app.vbo.SpriteBuffer;
import app.view.ViewSpace;

public abstract class BaseShape {
    protected float x;
    protected float y;
    protected float width;
    protected float height;
    protected Shader shaderProgram;
    protected boolean blendingEnabled;

    public BaseShape(float x, float y, float width, float height, Shader shaderProgram) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.shaderProgram = shaderProgram;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public void setBlendingEnabled(boolean blendingEnabled) {
        this.blendingEnabled = blendingEnabled;
    }

    protected void initBlending(Material material) {
    }

    public abstract SpriteBuffer getRenderer();

    protected abstract void onRefresh();

    public void onDraw(RenderState state, ViewSpace space) {
        preDraw(state, space);
        draw(state, space);
        postDraw(state, space);
    }

    protected void preDraw(RenderState state, ViewSpace space) {
    }

    protected abstract void draw(RenderState state, ViewSpace space);

    protected void postDraw(RenderState state, ViewSpace space) {
    }
}
