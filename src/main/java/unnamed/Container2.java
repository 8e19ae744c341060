package unnamed;

/**
 * The item definition, loaded and cached by WorldMapArea.loadMapRegion. No decoder for the item
 * file exists in the tree, so the constructor reads nothing from the buffer: every field keeps
 * the default below (no template or linked ids, not stackable, five empty action slots, no
 * parameters). Multiplied fields hold the value times the inverse of the factor their readers use.
 */
public class Container2 extends ListNode {

    /** Definitions by id. */
    public static LruCache2 containerCache = new LruCache2(64);

    /** Models made by wrap, by model id. */
    public static LruCache cacheStream = new LruCache(50);

    /** The other item caches cleared with the definitions when the world's members type changes. */
    public static LruCache outputStream = new LruCache(50);

    public static LruCache inputStream = new LruCache(200);

    /** Item images; cleared when the brightness changes. */
    public static LruCache pending = new LruCache(100);

    int id;

    /** The first container the header refers to; null when there is none. */
    public Container2 link;

    public String name = "null";

    public String label = "null";

    /** Read times -101393315; 1. */
    public int value = -528230411;

    /** Read times 1299865271: 1 means stackable; 0. */
    public int stackable = 0;

    /** Read times 188493271; -1. */
    public int templateId = -2089817575;

    /** Read times -1167762309; -1. */
    public int linkedId = 1559747917;

    /** Read times 1524972391; -1. */
    public int altTemplateId = 76631977;

    /** Read times -780561917; -1. */
    public int altLinkedId = -1000941739;

    /** Read times -1014675761, 1082101867, 1131091393; -1 (none). */
    public int primaryValue = 554172369;

    public int secondaryValue = 556491709;

    public int tertiaryValue = 1932395967;

    /** Read times -1252778711; -1. */
    public int groupValue = 819081447;

    /** Read times 346645493; -1. */
    public int categoryValue = -639496285;

    /** Image rotations, offsets and zoom, copied onto a component that shows the item. */
    public int sizeX = 0;

    public int sizeY = 0;

    public int sizeZ = 0;

    public int offsetA = 0;

    public int offsetB = 0;

    public int heightValue = 2000;

    public boolean membersOnly;

    public boolean flagged;

    public boolean tradeable;

    public boolean showOnMap;

    public boolean listed;

    /** Five option slots; a null slot has no option. */
    public String[] actions = new String[5];

    /** Per option slot its sub-options, or null. */
    public String[][] subActions;

    /** The option index a shift-click uses, -1 for none. */
    int shiftClickIndex = -1;

    /** The model id, -1 for none. */
    int modelId = -1;

    /** Per-index labels (see getFlags). */
    public DataReader2 dataReader = new OpTree();

    /**
     * Keeps the id and the first referenced container. The buffer, the second referenced container
     * and the flag are not read: that needs the item file's decoder, which the tree does not have.
     */
    Container2(PacketBuffer4 buffer, int id, Container2 template, Container2 other, boolean flag) {
        this.id = id;
        this.link = template;
    }

    /** The definition for the given quantity; without quantity variants it is this one. */
    public Container2 get(int quantity, int guard) {
        return this;
    }

    /**
     * The lit model of the definition for one quantity (count is kept for the callers' form), or
     * null when the definition is null, has no model id or the model file is absent.
     */
    public static Model2 wrap(Container2 definition, int count, int guard) {
        if (definition == null || definition.modelId == -1) {
            return null;
        }
        Model2 model = (Model2) cacheStream.get((long) definition.modelId);
        if (model == null) {
            Model data = Model.load(ObjectDefinition.modelLoader, definition.modelId, 0);
            if (data == null) {
                return null;
            }
            model = data.copy();
            cacheStream.put(model, (long) definition.modelId);
        }
        return model;
    }

    public DataReader2 getFlags(int guard) {
        return this.dataReader;
    }

    public String getName(byte guard) {
        return this.name;
    }

    public String getLabel(byte guard) {
        return this.label;
    }

    public int getPrice() {
        return this.value * -101393315;
    }

    /** Members items are available only on members worlds. */
    public boolean isAvailable(int guard) {
        return !this.membersOnly || StateKind.enabled;
    }

    /** The shift-click option index when that slot holds an option, else -1. */
    public int getShiftClickActionIndex() {
        int index = this.shiftClickIndex;
        if (index >= 0 && index < this.actions.length && this.actions[index] != null) {
            return index;
        }
        return -1;
    }

    public static int findSlot(Container2 definition, byte guard) {
        return definition.getShiftClickActionIndex();
    }

    public static AnimMaya getAnimation(int id, int guard) {
        return AnimationSequence.loadMayaCached(id);
    }

    public static AnimMaya findContainer(int id, int guard) {
        return AnimationSequence.loadMayaCached(id);
    }

    /** Writes the client revision into a login block. */
    public static void writeVersion(PacketBuffer4 buffer, byte guard) {
        PacketBuffer4.writeIntStatic(buffer, client.revision, -1688557598);
    }
}
