/*
 * Holds an axis-aligned box as a centre plus half-extents and exposes it through RuneLite's AABB
 * interface. The constructor stores each value in multiplied form, the get methods multiply it
 * back, and the min and max helpers derive each face as centre minus or plus the half-extent; the
 * shorter-named helpers only forward to them.
 */
package unnamed;

import net.runelite.api.AABB;

/**
 * An axis-aligned box around (part of) a model: a centre and half-extents. The fields are stored
 * multiplied; read them as centerX * -144413859, centerY * -1994027111, centerZ * 1536401793,
 * halfX * -1634884605, halfY * 1080216631 and halfZ * 1222836433.
 */
public class BoundsBox2 implements AABB {
    int centerX;
    int centerY;
    int centerZ;
    int halfX;
    int halfY;
    int halfZ;

    /**
     * Arguments are plain centre and half-extent values, but the fields keep only the multiplied
     * form, so read them through the getters.
     */
    BoundsBox2(int centerX, int centerY, int centerZ, int halfX, int halfY, int halfZ) {
        this.centerX = centerX * 392577269;
        this.centerY = centerY * 1636193449;
        this.centerZ = centerZ * 401514113;
        this.halfX = halfX * 72951467;
        this.halfY = halfY * -694507129;
        this.halfZ = halfZ * -1992992719;
    }

    @Override
    public int getCenterX() {
        return this.centerX * -144413859;
    }

    @Override
    public int getCenterY() {
        return this.centerY * -1994027111;
    }

    @Override
    public int getCenterZ() {
        return this.centerZ * 1536401793;
    }

    @Override
    public int getExtremeX() {
        return this.halfX * -1634884605;
    }

    @Override
    public int getExtremeY() {
        return this.halfY * 1080216631;
    }

    @Override
    public int getExtremeZ() {
        return this.halfZ * 1222836433;
    }

    /**
     * Lower X face: for example, centre 100 and half-extent 30 give 70, and getMaxX gives 130.
     */
    static int getMinX(BoundsBox2 box, int guard) {
        return box.getCenterX() - box.getExtremeX();
    }

    static int getMaxX(BoundsBox2 box, byte guard) {
        return box.getCenterX() + box.getExtremeX();
    }

    static int getMinY(BoundsBox2 box, int guard) {
        return box.getCenterY() - box.getExtremeY();
    }

    /**
     * The Y-max and Z helpers are instance methods, unlike the X and min-Y ones; no helper uses
     * its guard argument.
     */
    int getMaxY(byte guard) {
        return this.getCenterY() + this.getExtremeY();
    }

    int getMinZ(int guard) {
        return this.getCenterZ() - this.getExtremeZ();
    }

    int getMaxZ(int guard) {
        return this.getCenterZ() + this.getExtremeZ();
    }

    static int minX(BoundsBox2 box, int guard) {
        return getMinX(box, guard);
    }

    static int maxX(BoundsBox2 box, byte guard) {
        return getMaxX(box, guard);
    }

    static int minY(BoundsBox2 box, int guard) {
        return getMinY(box, guard);
    }

    int maxY(byte guard) {
        return this.getMaxY(guard);
    }

    int minZ(int guard) {
        return this.getMinZ(guard);
    }

    int maxZ(int guard) {
        return this.getMaxZ(guard);
    }

    /**
     * The z part of turning the point (x, z) about the vertical axis: z * cos - x * sin.
     */
    static float rotateZ(float x, float z, float cos, float sin, byte guard) {
        // Example: the point x 1, z 0 turned by a quarter turn (cos 0, sin 1) gives 0 * 0 - 1 * 1
        // = -1.
        return z * cos - x * sin;
    }
}
