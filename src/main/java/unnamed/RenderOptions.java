package unnamed;

/**
 * Options of the frame being drawn: the texture the scene renders into.
 */
public class RenderOptions {
    static RenderOptions current = new RenderOptions();
    int targetTextureId = -1;
}
