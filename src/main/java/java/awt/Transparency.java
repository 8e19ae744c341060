/*
 * Names three transparency levels as the ints 1 to 3 and declares a getter for an object's level.
 */
package java.awt;

public interface Transparency {
    int OPAQUE = 1;
    int BITMASK = 2;
    int TRANSLUCENT = 3;

    int getTransparency();
}
