package javax.swing.text;

/**
 * Attributes of inserted text; plain documents keep none.
 */
public interface AttributeSet {
}
