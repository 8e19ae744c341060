package java.awt;

import java.io.Serializable;

/**
 * Tracks images being loaded for a component. Images here are decoded when they are made.
 */
public class MediaTracker implements Serializable {
    private static final long serialVersionUID = -483174189758638095L;

    public static final int LOADING = 1;
    public static final int ABORTED = 2;
    public static final int ERRORED = 4;
    public static final int COMPLETE = 8;

    final Component target;

    public MediaTracker(Component comp) {
        this.target = comp;
    }
}
