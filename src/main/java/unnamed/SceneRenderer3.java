/*
 * Holds one renderer's coordinate buffers, scale and rotation values, matrices and a growable
 * array of per-layer TileFlags. handleClick maps a mouse position on the world map to a location
 * and queues outgoing frames for clicks.
 */
package unnamed;

import java.util.Arrays;

public class SceneRenderer3 {
    /**
     * The DEFAULT instance is built with the flag constructor, which points its fields at shared
     * Model2 and Model constants, so changes made through DEFAULT reach every holder of those
     * objects.
     */
    public static final SceneRenderer3 DEFAULT = new SceneRenderer3(true);
    public int originX;
    public int originY;
    public float scaleX;
    public float scaleY;
    public float rotation;
    public int clipWidth;
    public int[] xBuffer = new int[1];
    public int[] yBuffer = new int[1];
    public int[] zBuffer = new int[1];
    /**
     * Slots stay null until addLayerEntry fills them.
     */
    public TileFlags[] layers = new TileFlags[128];
    public Model2 textureCache;
    public byte[] dataBytes;
    public short[] shortData;
    public Matrix4 primaryBuffer;
    public Matrix4 secondaryBuffer;
    public Matrix4 tertiaryBuffer;


    /**
     * The flag value is not read; only the choice of this constructor matters.
     */
    public SceneRenderer3(boolean shared) {
        this.textureCache = Model2.EMPTY;
        this.dataBytes = Model2.EMPTY_BYTES;
        this.shortData = Model.EMPTY_SHORTS;
        this.primaryBuffer = Model2.EMPTY_MATRIX_A;
        this.secondaryBuffer = Model2.IDENTITY_MATRIX;
        this.tertiaryBuffer = Model2.ZERO_MATRIX;
    }

    /**
     * Allocates fresh objects, so this instance shares no buffers or matrices.
     */
    public SceneRenderer3() {
        this.textureCache = new Model2();
        this.dataBytes = new byte[1];
        this.shortData = new short[1];
        this.primaryBuffer = new Matrix4();
        this.secondaryBuffer = new Matrix4();
        this.tertiaryBuffer = new Matrix4();
    }

    /**
     * Updates hoverLocation on every call. On a click at a resolved position it either sends a
     * CODE_28 frame with the position's x, y and plane, or a CODE_7 frame with the packed
     * position.
     */
    public static void handleClick(MouseState state, int x, int y, boolean clicked, long now) {
        if (state.area != null) {
            float anchorX = state.anchorX * -2010257415;
            float offsetX = x - state.originX * -517624277;
            float widthUnits = state.getWidthUnits(-1175903895);
            float scaleX = state.scale;
            float anchorY = state.anchorY * -1078378369;
            float offsetY = y - state.originY * -2049077417;
            float heightUnits = state.getHeightUnits(1386464009);
            float scaleY = state.scale;
            WorldMapArea area = state.area;
            // screen position to scene coordinates
            int sceneX = (int) (anchorX + (offsetX - widthUnits * scaleX / 2.0F) / scaleX) + WorldMapArea.getBoundsMinX(area, -824177273) * 64;
            // The Y term is subtracted because screen Y grows downward while scene Y grows upward.
            int sceneY = (int) (anchorY - (offsetY - heightUnits * scaleY / 2.0F) / scaleY) + state.area.getBoundsMinY(16777215) * 64;
            state.hoverLocation = area.getPositionAt(sceneX, sceneY, -1167251294);
            if (state.hoverLocation != null && clicked) {
                Input keys = client.input;
                // With the flag active and both keys held, only CODE_28 is sent and the method
                // returns early, leaving dragTime unchanged.
                if (FlagChecker.isActive(159852754) && keys.isHeld(82, (byte) -10) && keys.isHeld(81, (byte) -3)) {
                    int targetX = state.hoverLocation.x * -1474767161;
                    int targetY = state.hoverLocation.y * -130746461;
                    int targetPlane = state.hoverLocation.plane * -792300737;
                    OutgoingConnection session = client.connection;
                    PooledCache packet = BitTables.createFrame(EnumCode.CODE_28, session.socketOutput, 1945629154);
                    packet.table.writeInt(targetX, 1147890804);
                    BufferWriter.writeByteSub(packet.table, targetY, (byte) 0);
                    packet.table.writeShortLEAlt2(targetPlane, -832719340);
                    BufferWriter.writeLEShort(packet.table, 0, -922621212);
                    session.queuePacket(packet, (byte) -62);
                    return;
                }
                if (state.hasTarget) {
                    int deltaX = x - state.dragX * 572634787;
                    int deltaY = y - state.dragY * 935521757;
                    // While a target is held, a click is dropped if it comes more than 500 ms
                    // after dragTime or more than 25 pixels from the drag start on either axis;
                    // for example, deltaX 30 returns without sending anything.
                    if (now - state.dragTime * 2107368788243583649L > 500L || deltaX < -25 || deltaX > 25 || deltaY < -25 || deltaY > 25) {
                        return;
                    }
                }

                OutgoingConnection session = client.connection;
                PooledCache packet = BitTables.createFrame(EnumCode.CODE_7, session.socketOutput, 1898473744);
                BufferWriter.writeLEShort(packet.table, state.hoverLocation.hashPacked(-987095374), -1735227688);
                session.queuePacket(packet, (byte) -2);
                // Resetting dragTime makes a later held-target click exceed the 500 ms window.
                state.dragTime = 0L;
            }
        } else {
            // Without an area, no position can be resolved, so the hover is cleared.
            state.hoverLocation = null;
        }
    }

    public void addLayerEntry(Matrix4 matrix, int index) {
        if (index >= this.layers.length) {
            // Grows only to index + 1; for example, index 200 on 128 slots gives 201 slots. A
            // negative index throws at the array read below.
            this.layers = Arrays.copyOf(this.layers, index + 1);
        }

        TileFlags flags = this.layers[index];
        if (flags == null) {
            flags = this.layers[index] = new TileFlags();
        }

        // Creates the slot's TileFlags lazily, copies the matrix into its opaqueList and marks the
        // layer dirty and active.
        flags.opaqueList.copyFrom(matrix);
        flags.dirty = true;
        flags.active = true;
    }
}
