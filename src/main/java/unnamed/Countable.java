/*
 * Declares accessors for plane, level, height and x and y coordinates, plus two target checks.
 */
package unnamed;

public interface Countable {
	int getPlane(int index);

	boolean isTargetCleared(int index);

	int getYCoord(int index);

	int getX(int index);

	boolean hasNoTarget();

	int getScaledY();

	int getPlaneValue();

	int getFloor();

	int getHeight();

	int getBaseY();

	int getLocalY();

	int getSceneX();

	int getLevel();

	int getLocalX();

	int getRawY();
}
