/*
 * Draws a quad textured by a Material as a four-vertex triangle strip, keeping its vertex data in
 * a SpriteBuffer. The shorter constructors fill in a default shader, a new DefaultSpriteBuffer
 * and, in the shortest one, the material's own size, and all of them end in the full constructor.
 * Each draw runs between preDraw, which binds the buffer to the shader program, and postDraw,
 * which releases the material's texture and then unbinds the buffer.
 */
package app.graphics;

import static android.opengl.GLES20.GL_FLOAT;
import static android.opengl.GLES20.GL_TRIANGLE_STRIP;
import static android.opengl.GLES20.GL_UNSIGNED_BYTE;

import app.attribute.VertexAttributes;
import app.attribute.VertexAttributesBuilder;
import app.buffer.BufferManager;
import app.buffer.UpdateFrequency;
import app.render.RenderState;
import app.shader.DefaultShader;
import app.shader.Shader;
import app.shape.BaseShape;
import app.texture.Material;
import app.vbo.DefaultSpriteBuffer;
import app.vbo.SpriteBuffer;
import app.view.ViewSpace;

public class TexturedSprite extends BaseShape
{

	protected final SpriteBuffer renderer;
	
	protected Material material;
	protected boolean visible;
	protected boolean dirty;
	
	/**
	 * Each vertex holds 2 floats for a_position (8 bytes), 4 unsigned bytes for a_color and 2
	 * floats for a_textureCoordinates (8 bytes), 20 bytes in all, the same as the 5*4 that the
	 * second constructor passes to DefaultSpriteBuffer.
	 */
	public static final VertexAttributes VERTEX_ATTRIBUTES = new VertexAttributesBuilder(3).add(0, "a_position", 2, GL_FLOAT, false).add(1, "a_color", 4, GL_UNSIGNED_BYTE, true).add(3, "a_textureCoordinates", 2, GL_FLOAT, false).build();
	
	public TexturedSprite(float x, float y, float width, float height, Material material, BufferManager bufferManager, UpdateFrequency updateFrequency) { this(x, y, width, height, material, bufferManager, updateFrequency, DefaultShader.getInstance()); }
	public TexturedSprite(float x, float y, float width, float height, Material material, BufferManager bufferManager, UpdateFrequency updateFrequency, Shader shader) { this(x, y, width, height, material, new DefaultSpriteBuffer(bufferManager, 5*4, updateFrequency, true, VERTEX_ATTRIBUTES), shader); }
	public TexturedSprite(float x, float y, float width, float height, Material material, SpriteBuffer renderer, Shader shader)
	{
		super(x, y, width, height, shader);

		this.material = material;
		this.renderer = renderer;

		this.setBlendingEnabled(true);

		this.initBlending(this.material);

		// The buffer loads before onRefresh hands it this sprite, and registration with the buffer
		// comes only after both.
		this.loadBuffers();
		this.onRefresh();

		this.registerSprite();
	}
	
	/**
	 * Sizes the sprite to the material's width and height, with a static update frequency and the
	 * default shader.
	 */
	public TexturedSprite(float x, float y, Material material, BufferManager bufferManager) { this(x, y, material.getWidth(), material.getHeight(), material, bufferManager, UpdateFrequency.STATIC); }

	public Material getMaterial() { return this.material; }
	@Override public SpriteBuffer getRenderer() { return this.renderer; }
	public boolean isVisible() { return this.visible; }
	public boolean isDirty() { return this.dirty; }
	
	@Override protected void onRefresh() { this.renderer.refresh(this); }
	protected void loadBuffers() { this.renderer.load(this); }
	protected void registerSprite() { this.renderer.register(this); }
	
	@Override
	protected void draw(RenderState graphics, ViewSpace space)
	{
		// four vertices
		this.renderer.draw(GL_TRIANGLE_STRIP, 4);
	}
	
	@Override
	protected void preDraw(RenderState graphics, ViewSpace space)
	{
		this.renderer.bind(graphics, this.shaderProgram);

		super.preDraw(graphics, space);
	}
	
	@Override
	protected void postDraw(RenderState graphics, ViewSpace space)
	{
		// Teardown reverses preDraw: the superclass step runs first, then the texture is released,
		// and the buffer is unbound last.
		super.postDraw(graphics, space);

		this.getMaterial().getTexture().release(graphics);	
		this.renderer.unbind(graphics, this.shaderProgram);
	}

}
