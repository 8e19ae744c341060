package javax.swing.text;

import java.io.Serializable;

/**
 * What a text component needs to handle one content type.
 */
public abstract class EditorKit implements Cloneable, Serializable {
    private static final long serialVersionUID = 1L;

    public EditorKit() {
    }
}
