/*
 * Four fixed Orientation instances store ordinals 0 to 3 through a constant multiplier and act as
 * Describable values. getId and getWeight both derive their result from the stored ordinal with
 * the same multiplier. The class also has a helper that places a visible player from a WorldView2
 * into its scene for the current draw cycle, and a helper that lists the four Kind constants in a
 * fixed order.
 */
package unnamed;

public class Orientation implements Describable {
    static final int MAX_RETRIES = 10;
    static final int FLAG_SHIFT = 27;
    static final int SPEED_LIMIT = 12;
    public static final Orientation NONE = new Orientation(0);
    public static final Orientation HORIZONTAL = new Orientation(1);
    public static final Orientation VERTICAL = new Orientation(2);
    public static final Orientation BOTH = new Orientation(3);
    public final int ordinal;

    Orientation(int i) {
        this.ordinal = -2102286175 * i;
    }

    /**
     * Builds a new array on every call, in the order FOURTH, THIRD, FIRST, SECOND.
     */
    public static Kind[] kinds(byte guard) {
        try {
            return new Kind[]{Kind.FOURTH, Kind.THIRD, Kind.FIRST, Kind.SECOND};
        } catch (RuntimeException runtimeexception) {
            throw MapRegion3.wrapException(runtimeexception, "kn.ax()");
        }
    }

    /**
     * Takes the player at index from the world view and skips it if it is missing, not visible or
     * hidden. Otherwise it computes its tile, height and scene tag, and adds it to the scene.
     */
    static void updateActor(WorldView2 sceneState, int index, boolean skipIdle, byte guard) {
        try {
            Link character = (Link) sceneState.players.get(index);
            if (character != null && character.isVisible(1455955543)) {
                if (guard == 67) {
                    throw new IllegalStateException();
                }
                if (!character.hidden) {
                    int plane = character.plane * -33554641;
                    // Reset on every call, so a character skipped while the scene was crowded
                    // animates again once the crowd thins.
                    character.skipAnimation = false;

                    // Crowded scenes leave idle characters unanimated
                    if ((client.lowDetail && client.playerList.localCount * 1277709427 > 50)
                         || client.playerList.localCount * 1277709427 > 200) {
                        if (skipIdle && character.getSequence(2138418459) == character.idleSequence * 520886555) {
                            character.skipAnimation = true;
                        }
                    }

                    // Fine coordinates use 128 units per tile, so a shift by 7 gives the tile: x
                    // 448 lies on tile 3.
                    int tileX = character.x * -645472107 >> 7;
                    int tileY = character.y * -1037253057 >> 7;

                    if (WorldView2.containsTile(sceneState, tileX, tileY, -1991027182)) {
                        // The tag packs the character's index and the world view's id, and the
                        // same tag goes to both addToScene and registerInScene.
                        long tag = ConfigHolder.packKey(0, 0, 0, 0, false, (character.index * -619802307), (sceneState.id * 210542743), -418913842);
                        // A character centred on its tile is added at most once per draw cycle
                        if ((character.x * -645472107 & 0x7f) == 64 && 64 == (character.y * -1037253057 & 0x7f)) {
                            // Offset 64 within a tile is its centre. tileCycles holds the last
                            // draw cycle in which a centred character claimed that tile, so a
                            // second one on the same tile returns early.
                            int[] column = sceneState.tileCycles[tileX];
                            if (column[tileY] == client.drawCycle * 507989435) {
                                return;
                            }
                            column[tileY] = client.drawCycle * 507989435;
                        }
                        // The height is sampled at the fine coordinates on the character's plane
                        // with its height offset, then stored in sceneHeight and passed to
                        // addToScene.
                        int height = NodeList2.minimumCost(sceneState,
                                                           character.x * -645472107,
                                                           character.y * -1037253057, plane,
                                                           character.getHeightOffset(-1600858660), (byte) -90);
                        character.sceneHeight = -2107429931 * height;
                        character.lastUpdateCycle = client.cycle * -1024941709;
                        // The character is registered in the world view only when addToScene
                        // accepts it.
                        if (Camera.addToScene
                        (sceneState.scene, plane,
                         character.x * -645472107, character.y * -1037253057,
                         height, 60, character, character.rotation * 232694443, tag,
                         character.drawFlag))
                            ActorUpdater.registerInScene(sceneState, character, plane,
                                                         character.sceneHeight * 842970493, tag);
                    }
                }
            }
        } catch (RuntimeException runtimeexception) {
            throw MapRegion3.wrapException(runtimeexception, "kn.cu()");
        }
    }

    @Override
    public int getId(byte guard) {
        try {
            // The guard argument plays no part in the result.
            return this.ordinal * 1032993633;
        } catch (RuntimeException runtimeexception) {
            throw MapRegion3.wrapException(runtimeexception, "kn.ao()");
        }
    }

    @Override
    public int id() {
        // Uses a different multiplier from getId and getWeight.
        return 695469790 * this.ordinal;
    }

    @Override
    public int getWeight() {
        return this.ordinal * 1032993633;
    }
}
