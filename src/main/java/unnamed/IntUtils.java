package unnamed;

/**
 * Small shared helpers: the cosine of 14-bit angles (16384 to a turn, scaled by 65536), the
 * separator search of template text and the refresh after a social list change.
 */
public class IntUtils {
    static int cos(int angle, int guard) {
        return AngleTable.cosine[angle & AngleTable.ANGLE_MASK];
    }

    static int tableValue(int angle, int guard) {
        return cos(angle, guard);
    }

    static int scale(int angle, int guard) {
        return cos(angle, guard);
    }

    static int toIndex(int angle, int guard) {
        return cos(angle, guard);
    }

    /**
     * Index of the type separator at or after index, or -1.
     */
    static int findSeparator(String text, int index, byte guard) {
        return text.indexOf(':', index);
    }

    /**
     * A friends or ignore list changed: the interface is drawn again.
     */
    static void refresh(byte guard) {
        client.needsRedraw = true;
    }

    /**
     * The highlight model asked for this frame (FieldType.refreshWorld): its view, the key (times 128)
     * of what it marks, and the model. The tree does not show how the scene draws it, so it is kept here.
     */
    static WorldView2 highlightView;
    static int highlightKey;
    static Model2 highlightModel;

    static void drawHighlight(WorldView2 view, int key, Model2 model, int guard) {
        highlightView = view;
        highlightKey = key;
        highlightModel = model;
    }
}
