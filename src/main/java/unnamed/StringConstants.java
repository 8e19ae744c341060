package unnamed;

/**
 * An animated or changing location: it keeps the location's id, type, orientation and tile and
 * builds its model each time it is drawn, from the definition's current variant and the frame of
 * its animation at the current client cycle. The scene is set by the code that places it.
 *
 * Also the static home of clearHiddenBit (the scene tag without its flag bit 19).
 */
public class StringConstants extends SceneEntity {

    /** Bit 19 of a scene tag, the flag packed by client.packLocationKey. */
    static final long HIDDEN_BIT = 0x80000L;

    final WorldView2 view;
    final int id;
    final int type;
    final int orientation;
    final int plane;
    final int x;
    final int y;
    /** The scene graph the location was added to. */
    Camera scene;
    AnimationSequence sequence;
    int frame;
    /** Client cycle at which the current frame started. */
    int frameCycle;

    /**
     * With animationId -1 the location only follows its definition's variant. A location that
     * replaces an animated one of the same animation carries on its frame; otherwise a random
     * start frame is picked when randomFrame is set.
     */
    StringConstants(WorldView2 view, int id, int type, int orientation, int plane, int x, int y, int animationId,
            boolean randomFrame, Renderable previous) {
        this.view = view;
        this.id = id;
        this.type = type;
        this.orientation = orientation;
        this.plane = plane;
        this.x = x;
        this.y = y;
        if (animationId != -1) {
            this.sequence = AnimationSequence.getSequence(animationId);
            this.frame = 0;
            this.frameCycle = client.cycleClient * 918470751 - 1;
            if (previous instanceof StringConstants && ((StringConstants) previous).sequence == this.sequence) {
                StringConstants other = (StringConstants) previous;
                this.frame = other.frame;
                this.frameCycle = other.frameCycle;
            } else if (randomFrame && this.sequence.frameLengths != null && this.sequence.frameLengths.length > 0) {
                int[] lengths = this.sequence.frameLengths;
                this.frame = (int) (Math.random() * lengths.length);
                this.frameCycle -= (int) (Math.random() * lengths[this.frame]);
            }
        }
    }

    /** Steps the frame on by the cycles passed since it started, wrapping by the frame step. */
    void advanceFrame() {
        int[] lengths = this.sequence.frameLengths;
        if (lengths == null || lengths.length == 0) {
            return;
        }
        int elapsed = client.cycleClient * 918470751 - this.frameCycle;
        if (elapsed > 100 && this.sequence.getFrameStep() > 0) {
            elapsed = 100;
        }
        while (elapsed > lengths[this.frame]) {
            elapsed -= lengths[this.frame];
            ++this.frame;
            if (this.frame >= lengths.length) {
                int step = this.sequence.getFrameStep();
                this.frame -= step;
                if (step <= 0 || this.frame < 0 || this.frame >= lengths.length) {
                    // A sequence that does not loop stops being animated.
                    this.frame = 0;
                    this.sequence = null;
                    break;
                }
            }
        }
        this.frameCycle = client.cycleClient * 918470751 - elapsed;
    }

    @Override
    protected Model2 getModel() {
        if (this.sequence != null) {
            this.advanceFrame();
        }
        NamedObject definition = NamedObject.getDefinition(this.id);
        if (definition != null && definition.transforms != null) {
            definition = NamedObject.resolve(definition, 0);
        }
        if (definition == null) {
            return null;
        }
        int sizeX;
        int sizeY;
        // Rotations 1 and 3 turn the footprint a quarter, so width and length are exchanged.
        if (this.orientation != 1 && this.orientation != 3) {
            sizeX = definition.sizeX * 1636921277;
            sizeY = definition.sizeY * -1989618469;
        } else {
            sizeX = definition.sizeY * -1989618469;
            sizeY = definition.sizeX * 1636921277;
        }
        int right;
        int left;
        if (this.x + sizeX <= this.view.sizeX * 1914949187) {
            right = this.x + (sizeX >> 1);
            left = this.x + (sizeX + 1 >> 1);
        } else {
            left = this.x + 1;
            right = this.x;
        }
        int bottom;
        int top;
        if (this.y + sizeY <= this.view.sizeY * -184666743) {
            bottom = this.y + (sizeY >> 1);
            top = this.y + (sizeY + 1 >> 1);
        } else {
            top = this.y + 1;
            bottom = this.y;
        }
        int[][] heights = this.view.tileHeights[this.plane];
        int height = heights[right][top] + heights[left][top] + heights[right][bottom] + heights[left][bottom] >> 2;
        int centerX = (this.x << 7) + (sizeX << 6);
        int centerY = (this.y << 7) + (sizeY << 6);
        Renderable built = definition.getModel(this.type, this.orientation, heights, centerX, height, centerY, (byte) 32);
        if (!(built instanceof Model2)) {
            return built == null ? null : built.getModel();
        }
        Model2 model = (Model2) built;
        if (this.sequence != null) {
            model = this.sequence.applyFramePair(model, this.frame, null, -1, true);
        }
        return model;
    }

    /** The scene tag without its flag bit. */
    static long clearHiddenBit(long tag) {
        return tag & ~HIDDEN_BIT;
    }

    /** The window mode: 1 fixed size, 2 resizable (client.resetFlag, set by Bounds.resetClientState). */
    static int getDisplayMode(int guard) {
        return client.resetFlag ? 2 : 1;
    }

    /**
     * Leaves the world list (escape, or a world was picked): no row is under the mouse any more
     * and the list is scrolled back to its top.
     */
    static void dispatchCommand(byte guard) {
        BlockRenderer.hoveredIndex = 1487564377;
        BlockRenderer.scrollOffset = 0;
    }
}
