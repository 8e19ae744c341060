package unnamed;

/**
 * A hitsplat queued on an actor: its definition type, the amount shown and the cycle it ends on.
 */
public class ScriptHelpers {
    int type;
    int amount;
    int cycle;
    public int index;

    /** Handed over at start-up: the config and model archives, the client's settings, a font. */
    static Archive configArchive;
    static Archive modelArchive;
    static java.util.Properties settings;
    static Font2 font;

    static void init(Archive configArchive, Archive modelArchive, java.util.Properties settings, Font2 font, int guard) {
        ScriptHelpers.configArchive = configArchive;
        ScriptHelpers.modelArchive = modelArchive;
        ScriptHelpers.settings = settings;
        ScriptHelpers.font = font;
    }

    /**
     * Called first by the minimap draws and by NetworkManager.processPendingRequests; nothing is
     * read back and the code shows no state it sets up, so it changes nothing.
     */
    static void prepare(byte guard) {
    }

    public int getCycle(int guard) {
        return cycle;
    }

    public int getAmount(int guard) {
        return amount;
    }

    public static int getTypeId(ScriptHelpers splat, int guard) {
        return splat.type;
    }

    /**
     * Shows world map area areaId centred on location (script opcodes 6619 and 6620), as
     * MouseState.moveTo does for the area it finds itself; an unknown area id does nothing.
     */
    static void setMapTarget(int areaId, Location location, boolean instant, int guard) {
        MouseState map = Bounds.getActiveScene((byte) -118);
        WorldMapArea mapArea = map.getArea(areaId, 0);
        if (mapArea == null) {
            return;
        }
        int plane = location.plane * -792300737;
        int x = location.x * -1474767161;
        int y = location.y * -130746461;
        if (mapArea == map.area && MouseState.isActive(map, (byte) 0)) {
            map.centreOn(plane, x, y, !instant);
        } else {
            map.pendingCenter = new Location(plane, x, y);
            map.pendingInstant = instant;
            map.selectArea(areaId, (byte) 0);
        }
    }
}
