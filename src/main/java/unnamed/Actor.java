package unnamed;

/**
 * Static area check of FireEffect.checkRegion (the only caller). The code does not show more than
 * its arguments: a plane, a tile, the corner of an area and the area's size.
 */
public class Actor {

    /** Whether tile (x, y) lies in the sizeX by sizeY tiles whose corner is (areaX, areaY); the plane is not compared. */
    static boolean isInRegion(int plane, int x, int y, int areaX, int areaY, int sizeX, int sizeY, int guard) {
        return x >= areaX && x < areaX + sizeX && y >= areaY && y < areaY + sizeY;
    }
}
