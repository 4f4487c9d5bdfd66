// Renderer stand-in: how often a vertex buffer's data changes.
package app.buffer;

public enum UpdateFrequency {
    STATIC
}
