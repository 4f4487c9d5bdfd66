// Renderer stand-in: the engine's vertex buffer manager, handed to sprite buffers.
package app.buffer;

public class BufferManager {
}
