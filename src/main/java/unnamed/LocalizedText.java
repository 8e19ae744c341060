package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A coloured area marked on a world view: the tile rectangle from (startX, startY) to (endX, endY),
 * drawn offset by (dx, dy), with its opacity and the step its opacity changes by.
 */
final class LocalizedText {
    /** The areas marked so far, in the order they were added. */
    static final List<LocalizedText> areas = new ArrayList<>();

    final WorldView2 view;
    final int colour;
    final int startX;
    final int startY;
    final int endX;
    final int endY;
    final int dx;
    final int dy;
    final int opacity;
    final int alphaIncrement;
    final boolean nprWorkaround;

    private LocalizedText(WorldView2 view, int colour, int startX, int startY, int endX, int endY, int dx, int dy,
                          int opacity, int alphaIncrement, boolean nprWorkaround) {
        this.view = view;
        this.colour = colour;
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        this.dx = dx;
        this.dy = dy;
        this.opacity = opacity;
        this.alphaIncrement = alphaIncrement;
        this.nprWorkaround = nprWorkaround;
    }

    static void addLocation(WorldView2 view, int colour, int startX, int startY, int endX, int endY, int dx, int dy,
                            int opacity, int alphaIncrement, boolean nprWorkaround, int guard) {
        areas.add(new LocalizedText(view, colour, startX, startY, endX, endY, dx, dy, opacity, alphaIncrement, nprWorkaround));
    }
}
