/*
 * Maps an x position and a tab's offset to the next tab stop's x.
 */
package javax.swing.text;

public interface TabExpander {
    float nextTabStop(float x, int tabOffset);
}
