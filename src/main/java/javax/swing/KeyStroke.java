package javax.swing;

import java.awt.AWTKeyStroke;

/**
 * A key with its modifiers, as a menu accelerator.
 */
public class KeyStroke extends AWTKeyStroke {
    private static final long serialVersionUID = 1L;

    private KeyStroke() {
    }
}
