/*
 * Orders ScenePoint objects by squared distance from the target Camera's position, nearest first;
 * compare casts both arguments to ScenePoint, so any other type throws ClassCastException.
 */
package unnamed;

import java.util.Comparator;

class DistanceComparator implements Comparator {
    public final Camera target;

    public DistanceComparator(Camera target) {
        this.target = target;
    }

    public static String[] getProtocols(Stream2 stream) {
        // fails fast on null
        if (stream == null) {
            stream.getEnabledProtocols();
        }
        return stream.getEnabledProtocols();
    }

    @Override
    public int compare(Object first, Object second) {
        return this.compareDistance((ScenePoint)first, (ScenePoint)second);
    }

    public int squaredDistance(ScenePoint point) {
        // Takes the tile's centre (tile times 8 plus 4), subtracts the camera base and multiplies
        // by 128; for example, tileX 10 with baseX 40 gives (84 - 40) << 7 = 5632.
        int dx = (point.tileX * 8 + 4 - this.target.baseX) << 7;
        int dy = (point.tileY * 8 + 4 - this.target.baseY) << 7;
        // Squared length is enough for ordering and avoids a square root.
        return (dx - this.target.targetX) * (dx - this.target.targetX) + (dy - this.target.targetY) * (dy - this.target.targetY);
    }

    public int compareDistance(ScenePoint first, ScenePoint second) {
        return Integer.compare(this.squaredDistance(first), this.squaredDistance(second));
    }
}
