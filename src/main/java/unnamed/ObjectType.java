/*
 * Holds a fixed set of shared ObjectType instances, each created with an id and a size that the
 * constructor stores multiplied by constants, and a 33-slot byId table filled from them when the
 * class loads. Two static helpers sit alongside: one builds a fresh ByteStream layer whose four
 * raw bounds are the source's width and height times caller-given factors, the other returns a
 * stream's manager pool.
 */
package unnamed;

public class ObjectType implements TypeBase {
    public static final int ID_NONE = 0;
    static final int CODE_BASE = 26;
    public static final int FLAG_LARGE = 1024;
    static final String WM_KEY = "wm";
    public static final ObjectType DEFAULT;
    public static final ObjectType GRASS;
    public static final ObjectType WATER;
    public static final ObjectType STONE;
    public static final ObjectType SAND;
    public static final ObjectType TREE;
    static final ObjectType VOID;
    public static final ObjectType PLAYER;
    static final ObjectType[] byId;
    public final int id;
    public final int size;

    static {
        DEFAULT = new ObjectType(14, 0);
        GRASS = new ObjectType(15, 20);
        WATER = new ObjectType(16, -2);
        STONE = new ObjectType(18, -2);
        SAND = new ObjectType(19, -2);
        TREE = new ObjectType(21, 37);
        VOID = new ObjectType(27, 0);
        PLAYER = new ObjectType(32, 66);
        // Eight types are placed at an index computed from each stored id; if two produced the
        // same index the later one in the list would win, and slots nobody fills stay null.
        byId = new ObjectType[33];

        ObjectType[] types = new ObjectType[]{PLAYER, DEFAULT, STONE, TREE, SAND, VOID, GRASS, WATER};

        for (ObjectType type : types) {
            byId[type.id * -1741968053] = type;
        }

    }

    ObjectType(int id, int size) {
        // Both values are kept multiplied, so other code must not treat id or size as the raw
        // constructor arguments.
        this.id = id * -972917661;
        this.size = size * 1359555107;
    }

    static ByteStream buildLayer(int id, ByteStream source, int variant, int scaleX, int scaleY, int offsetX, int offsetY, float[] factors, int guard) {
        try {
            ByteStream layer = new ByteStream();
            layer.type = id * -1391195237;
            layer.parentId = source.baseId * -149585513;
            layer.childIndex = variant * 101138475;
            layer.enabled = true;
            layer.xMode = scaleX * -1022801553;
            layer.yMode = scaleY * -1181131415;
            layer.widthMode = offsetX * -220593701;
            layer.heightMode = offsetY * -1167149585;
            // Each raw bound is a scaled source dimension times one factor, truncated toward zero;
            // factors needs at least four entries, otherwise the index failure goes through the
            // wrap handler.
            layer.rawX = (int)((float)(source.width * -496094781) * factors[0]) * 775324561;
            layer.rawY = (int)((float)(source.height * -1048431289) * factors[1]) * -476363393;
            layer.rawWidth = (int)((float)(source.width * -496094781) * factors[2]) * -1044487459;
            layer.rawHeight = (int)((float)(source.height * -1048431289) * factors[3]) * -2131670589;
            return layer;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "ja.ax(" + ')');
        }
    }

    public static Texture2 getModel(ByteStream stream) {
        NetworkManager manager = stream.manager;
        // A stream without a manager yields null rather than failing.
        return manager != null ? manager.pool : null;
    }
}
