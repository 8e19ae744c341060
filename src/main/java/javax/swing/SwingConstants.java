/*
 * Shared position and orientation codes; several values repeat, e.g. TOP and NORTH are both 1.
 */
package javax.swing;

public interface SwingConstants {
    int CENTER = 0;
    int TOP = 1;
    int LEFT = 2;
    int BOTTOM = 3;
    int RIGHT = 4;
    int NORTH = 1;
    int EAST = 3;
    int SOUTH = 5;
    int WEST = 7;
    int HORIZONTAL = 0;
    int VERTICAL = 1;
    int LEADING = 10;
    int TRAILING = 11;
}
