package unnamed;

/**
 * The groups of the world map archive: region tiles, map markers and the composite map. The group
 * id is stored times a multiplier (read by -1142877011).
 */
public class WorldMapGroup {

    static final WorldMapGroup COMPOSITE = new WorldMapGroup(0);
    static final WorldMapGroup REGIONS = new WorldMapGroup(1);
    static final WorldMapGroup MARKERS = new WorldMapGroup(2);

    final int groupId;

    WorldMapGroup(int groupId) {
        this.groupId = groupId * 1101360933;
    }
}
