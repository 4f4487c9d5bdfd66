// Renderer stand-in: the engine's shared default shader.
package app.shader;

public class DefaultShader extends Shader {
    private static final DefaultShader INSTANCE = new DefaultShader();

    public static DefaultShader getInstance() {
        return INSTANCE;
    }
}
