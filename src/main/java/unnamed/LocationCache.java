package unnamed;

/**
 * Maps a fine position inside a world view onto the top-level world.
 */
public class LocationCache {

    LocationCache() {
    }

    /**
     * The point (x, 0, y) of the top-level view for a position in it; for a world entity's view
     * the position is carried through the entity's placement. The caller releases the vector.
     */
    static Vector3 getSpriteAt(WorldView2 view, int x, int y, int guard) {
        if (view.isTopLevel()) {
            return TileComparator.obtainPoint((float) x, 0.0F, (float) y, 814910520);
        }
        Actor4 entity = (Actor4) IntSetting.instance.worldEntities.lookup(view.id * 210542743);
        return entity.projectPoint(x, y, -72927828);
    }
}
