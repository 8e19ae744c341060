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

    void setNormal(Vector3 normal, int guard) {
        this.normal = normal;
    }
}
