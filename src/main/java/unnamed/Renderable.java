package unnamed;

/**
 * Anything the scene graph can draw: a model itself, or an entity (actor, projectile, spot
 * animation, animated location) that builds a model for its current frame in getModel.
 */
public abstract class Renderable extends ListNode2 implements net.runelite.api.Renderable {
    /**
     * Height of the model last drawn, used to place overhead text and hit marks.
     */
    public int modelHeight = 1000;

    protected Renderable() {
    }

    /**
     * The model for the current frame, or null while nothing can be drawn.
     */
    protected Model2 getModel() {
        return null;
    }

    /*
     * The animation of an entity that plays a sequence (graphics objects and the like); a plain
     * renderable has none: no sequence, no frames, no further or idle animation.
     */

    /** Whether a sequence is loaded for the entity. */
    protected boolean hasAnimationSequence() {
        return false;
    }

    /** Whether the sequence has a frame at index frame. */
    protected boolean hasFrameAt(int frame) {
        return false;
    }

    /** The model posed at frame of the sequence. */
    protected Model2 getSequenceForFrame(int frame) {
        return null;
    }

    /** How many frames the sequence has. */
    protected int getFrameCount() {
        return 0;
    }

    /** How many client ticks frame lasts. */
    protected int getFrameDelay(int frame) {
        return 0;
    }

    /** The model of the sequence that follows the current one. */
    protected Model2 getNextAnimation() {
        return null;
    }

    /** Whether a sequence follows the current one. */
    protected boolean hasNextSequence() {
        return false;
    }

    /** Whether an idle sequence is set. */
    protected boolean hasIdleSequence() {
        return false;
    }

    /** How many frames one step advances. */
    protected int getFrameStep() {
        return 0;
    }

    /** The model of the idle sequence. */
    protected Model2 getIdleAnimation() {
        return null;
    }

    /**
     * Draws the current model with the given orientation through the camera matrix; tag
     * identifies the entity for picking.
     */
    void renderModel(int orientation, Matrix4 camera, int pitchSin, int pitchCos, int yawSin, long tag) {
        Model2 model = this.getModel();
        if (model != null) {
            this.modelHeight = model.modelHeight;
            model.renderModel(orientation, camera, pitchSin, pitchCos, yawSin, tag);
        }
    }

    /**
     * Same as renderModel for the masked (outline / highlight) pass.
     */
    void renderMasked(int orientation, Matrix4 camera, int pitchSin, int pitchCos, int yawSin, long tag) {
        Model2 model = this.getModel();
        if (model != null) {
            this.modelHeight = model.modelHeight;
            model.renderMasked(orientation, camera, pitchSin, pitchCos, yawSin, tag);
        }
    }

    /**
     * The Windows-1252 byte of a character; characters outside that code page give '?'.
     */
    static byte charToByte(char ch, byte guard) {
        try {
            byte[] out = new byte[1];
            TextCodec.encodeChars(String.valueOf(ch), 0, 1, out, 0, (byte) 100);
            return out[0];
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "ep.ay(" + ')');
        }
    }

    static byte encodeChar(char ch, byte guard) {
        return charToByte(ch, guard);
    }

    /**
     * charToByte as a signed int, as string hashes add it.
     */
    static int charToCode(char ch, byte guard) {
        return charToByte(ch, guard);
    }
}
