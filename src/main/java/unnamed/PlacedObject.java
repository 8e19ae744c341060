package unnamed;

/**
 * An object placed on the scene, held five to a tile in Camera.gameObjects (an object covering
 * several tiles sits in a slot of each), or an entity added for one frame. Besides what PoolState
 * holds (model, centre x/y and height z in scene units, tag key and orientation flags, both stored
 * multiplied) it keeps its plane, the tiles it covers, the plain tag, orientation and config.
 */
public class PlacedObject extends PoolState {
    int plane;
    int startX;
    int startY;
    int endX;
    int endY;
    int orientation;
    long tag;
    int config;

    PlacedObject(Renderable model, int plane, int startX, int startY, int endX, int endY, int x, int y, int height, int orientation, long tag, int config) {
        this.renderable = model;
        this.plane = plane;
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        this.x = x;
        this.y = y;
        this.z = height;
        this.orientation = orientation;
        this.flags = orientation * 566046777;
        this.tag = tag;
        this.key = tag * -2031773674762321989L;
        this.config = config;
    }
}
