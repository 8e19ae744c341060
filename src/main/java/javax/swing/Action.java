package javax.swing;

import java.awt.event.ActionListener;

/**
 * A command with its own properties; the text of a button built from an action is the NAME
 * property.
 */
public interface Action extends ActionListener {
    String NAME = "Name";

    Object getValue(String key);
}
