// Renderer stand-in: a shader program, passed to the buffers when they bind; it compiles nothing.
package app.shader;

public class Shader {
}
