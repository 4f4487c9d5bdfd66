// Renderer stand-in: the camera space handed through a draw pass.
package app.view;

public class ViewSpace {
}
