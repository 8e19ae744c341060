package unnamed;

/**
 * Type data of a component that shows a 3D shape: its x, y and z values, kept times a
 * multiplier (x 1974578155, y -1137601777, z 1911924639 decode them).
 */
public class ArrayDescriptor {

    int x;

    int y;

    int z;

    ArrayDescriptor() {
    }
}
