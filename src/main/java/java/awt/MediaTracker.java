package java.awt;

import java.io.Serializable;

/**
 * Tracks images being loaded for a component. Images here are decoded when they are made.
 */
public class MediaTracker implements Serializable {
    private static final long serialVersionUID = -483174189758638095L;

    final Component target;

    public MediaTracker(Component comp) {
        this.target = comp;
    }
}
