/*
 * Holds a scene point's tile position, size, rotation, visibility, level and plane, plus lists of
 * neighbours and children. Width and height start at 1024. DistanceComparator reads tileX and
 * tileY to order points by distance.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

class ScenePoint {
    public int size;
    public int rotation;
    public boolean visible;
    public int tileX;
    public int tileY;
    public int width;
    public int height;
    public int level;
    public int plane;
    public List neighbors;
    public List children = new ArrayList();

    public ScenePoint() {
        this.width = 1024;
        this.height = 1024;
        this.neighbors = new ArrayList();
    }

    public static int constructUrl(Lookup2 lookup, int index) {
        // fails fast on null
        if (lookup == null) {
            lookup.verify(index);
        }
        // Index 0 selects secondaryKey; any other index selects keyHash.
        return index == 0?lookup.secondaryKey * 592389571:lookup.keyHash * 1547367605;
    }

    public static int getTileCount(Actor3 actor) {
        // fails fast on null
        if (actor == null) {
            actor.ensureLoaded();
        }
        return actor.state.alpha * -1109306961;
    }
}
