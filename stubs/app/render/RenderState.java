// Renderer stand-in: the render state handed through a draw pass.
package app.render;

public class RenderState {
}
