package unnamed;

/**
 * Texture work of the scene drawing.
 */
public class TextureLoader {

    /**
     * Finishes what is pending of the frame being drawn before the letterbox bars go over it
     * (SceneUtil.layoutViewport). The code does not show anything kept per view, so the view is
     * not read: the frame is flushed as around the scene draw (FaceRasterizer.flushFrame).
     */
    static void flush(WorldView2 view) {
        FaceRasterizer.flushFrame();
    }
}
