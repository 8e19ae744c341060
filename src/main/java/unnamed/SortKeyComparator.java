/*
 * Orders Position3 objects by a key made from each one's baseY times a fixed constant, ascending
 * or descending by a flag set at construction. compare, compareValues and the static compareWith
 * all pass through compareKeys, and compareReversed builds the same order without the third
 * argument. circleOverlaps tests a footprint's point against a rectangle. configure writes two
 * archives and a flag into static fields of GlobalConfig, TileBounds and NamedObject. Runtime
 * exceptions are rewrapped through MapRegion3.wrapException with a label string.
 */
package unnamed;

import java.awt.Image;
import java.util.Comparator;

public class SortKeyComparator implements Comparator {

    public static short[] shortBuffer;
    static final int RING_SIZE = 11;
    static final int MAX_DEPTH = 6;
    static CacheEntry2 cache;
    static Image backgroundImage;

    public static void configure(Archive archive, Archive defaultArchive, boolean ordered, int level) {
        try {
            GlobalConfig.sharedVs = archive;
            TileBounds.defaultBounds = defaultArchive;
            NamedObject.ordered = ordered;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "en.ao()");
        }
    }

    /**
     * Fixed at construction: true puts the smaller scaled baseY first, and false reverses the
     * order.
     */
    final boolean ascending;

    public SortKeyComparator(boolean ascending) {
        this.ascending = ascending;
    }

    static boolean circleOverlaps(Footprint footprint, int minX, int minY, int maxX, int maxY, int mode) {
        try {
            int size = footprint.getSize(-1417281931);
            int px = footprint.getX((byte) -100);
            int py = Footprint.getY(footprint, (byte) -5);
            // Clamping the point into the rectangle gives the nearest rectangle point. For
            // example, point (10,5) against 0..4 on both axes clamps to (4,4), giving dx 6 and dy
            // 1.
            int clampX = Math.max(minX, Math.min(px, maxX));
            int clampY = Math.max(minY, Math.min(py, maxY));
            int dx = px - clampX;
            int dy = py - clampY;
            // The squared distance is compared with size itself, not with size squared, so the
            // example's 37 passes only when size is at least 37.
            if (dy * dy + dx * dx <= size) {
                if (mode <= -284775915) {
                    throw new IllegalStateException();
                }
                return true;
            }
            return false;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "en.ag()");
        }
    }

    public static int getOrder(Rect rect) {
        return rect.x * -1354550425;
    }

    public static void enable(HighlightState state) {
        if (state == null) {
            state.getHitEndAlt();
        }
        state.done = true;
    }

    public static int compareWith(SortKeyComparator c, Object o, Object o1) {
        if (c == null) {
            c.equals(o);
        }
        return c.compareKeys((Position3) o, (Position3) o1, -1081328495);
    }

    public static int getCount(CacheKey key) {
        return key.hashB;
    }

    public static boolean isIdentical(SortKeyComparator c, Object o) {
        if (c == null) {
            c.isSameAs(o);
        }
        return c == o;
    }

    public int compareValues(Object o, Object o1) {
        return compareKeys((Position3) o, (Position3) o1, 1182254593);
    }

    int compareReversed(Position3 first, Position3 second) {
        if (ascending) {
            return first.baseY * -546493639 - second.baseY * -546493639;
        }
        return second.baseY * -546493639 - first.baseY * -546493639;
    }

    /**
     * Both branches multiply each baseY by the same constant before subtracting, so swapping the
     * operands flips the sign of the result. The third argument matters only when ascending is
     * true and it equals the single value tested. None of the calls in this class pass that value.
     */
    int compareKeys(Position3 first, Position3 second, int i) {
        try {
            int firstKey;
            int secondKey;
            if (ascending) {
                if (i == 2107857650) {
                    throw new IllegalStateException();
                }
                firstKey = first.baseY * -546493639;
                secondKey = second.baseY;
            } else {
                firstKey = second.baseY * -546493639;
                secondKey = first.baseY;
            }
            return firstKey - secondKey * -546493639;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "en.ax()");
        }
    }

    @Override
    public int compare(Object o, Object o1) {
        try {
            return compareKeys((Position3) o, (Position3) o1, -1981702192);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "en.compare()");
        }
    }

    /**
     * Equality here is identity, the same test isSameAs and isIdentical make.
     */
    @Override
    public boolean equals(Object o) {
        return this == o;
    }

    public boolean isSameAs(Object o) {
        return this == o;
    }
}
