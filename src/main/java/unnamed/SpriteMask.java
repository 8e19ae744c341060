package unnamed;

/**
 * An item lying on a tile. typeId (the item id) and quantity are stored multiplied: read them as
 * typeId * -1602264927 and quantity * -686941827. normal is the tile's surface normal, shared by
 * the items shown on one tile so that they shade alike.
 */
public class SpriteMask extends Renderable {
    int typeId;
    int quantity;
    Vector3 normal;

    SpriteMask() {
    }

    /**
     * Takes count off the item's quantity (SceneHelper.removeGroundStack); an item with none
     * left is unlinked from its tile.
     */
    static void remove(SpriteMask item, int count, byte guard) {
        int left = item.quantity * -686941827 - count;
        item.quantity = left * -1268127787;
        if (left <= 0) {
            item.unlink();
        }
    }

    /** Sets the item's quantity (kept multiplied, as quantity is read). */
    void applyValue(int quantity) {
        this.quantity = quantity * -1268127787;
    }

    void setNormal(Vector3 normal, int guard) {
        this.normal = normal;
    }
}
