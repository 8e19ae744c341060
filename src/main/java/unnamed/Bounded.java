/*
 * Interface exposing an integer level and a Swing Icon to implementers.
 */
package unnamed;

import javax.swing.Icon;

public interface Bounded {

	int getLevel();

	Icon getIcon();

}
