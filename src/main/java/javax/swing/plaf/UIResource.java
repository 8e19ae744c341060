package javax.swing.plaf;

/**
 * Marks a value (colour, border, icon, component) as installed by the look and feel rather than
 * set by the application.
 */
public interface UIResource {
}
