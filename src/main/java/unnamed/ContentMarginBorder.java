/*
 * Subclasses Swing's basic margin border without adding or overriding anything.
 */
package unnamed;

import javax.swing.plaf.basic.BasicBorders;

public class ContentMarginBorder extends BasicBorders.MarginBorder {
}
