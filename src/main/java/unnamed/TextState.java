/*
 * Holds one string state read from a PacketBuffer4: every read override takes a string through
 * readCStringRaw, then reads and discards an int, and applyTo and resetTo copy the text into an
 * ArrayUtil. Two unrelated static helpers sit alongside: one draws a minimap sprite for each
 * qualifying entity in a scene, the other forwards a request to NetworkManager and returns its
 * result.
 */
package unnamed;

public class TextState extends NameCodec {
    public static final int NONE = -1;
    public static final int KIND_STRING = 4;
    static final int CODE_TEXT = 22;
    static final int CODE_ALT = 4;
    public static final int CODE_MAX = 81;
    String text;
    final PacketRouter router;

    /**
     * Copies the reference only; target.text and this state hold the same String afterward.
     */
    @Override
    void applyTo(ArrayUtil target, byte guard) {
        try {
            target.text = text;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "iz.ao(" + ')');
        }
    }

    TextState(PacketRouter router) {
        this.router = router;
    }

    /**
     * Walks scene.entityIds and looks each id up in scene.entities, skipping null entries,
     * invisible entities, entities without a definition, and definitions not flagged both
     * minimapVisible and interactibleFlag. Each check on mode throws or returns when mode is 15 or
     * less, but those checks run only once a non-null entity is found.
     */
    static void drawMarkers(WorldView2 scene, int offsetX, int offsetY, PackedValue crop, SpanTable bounds, byte mode) {
        int index = 0;

        try {
            for (; index < scene.entityIds.size(871311613); index++) {
                Npc entity = (Npc) scene.entities.get(scene.entityIds.get(index, -867696191));
                if (entity != null) {
                    if (mode <= 15) {
                        throw new IllegalStateException();
                    }
                    if (entity.isVisible(1455955543)) {
                        if (mode <= 15) {
                            throw new IllegalStateException();
                        }
                        NpcDefinition definition = entity.definition;
                        if (definition != null && definition.configs != null) {
                            if (mode <= 15) {
                                throw new IllegalStateException();
                            }
                            // Definitions with configs are replaced by their resolved child, which
                            // may be null and then skips the entity.
                            definition = definition.getChildNpc(-973864196);
                        }
                        if (definition != null) {
                            if (mode <= 15) {
                                return;
                            }
                            if (definition.minimapVisible) {
                                if (mode <= 15) {
                                    throw new IllegalStateException();
                                }
                                if (definition.interactibleFlag) {
                                    if (mode <= 15) {
                                        return;
                                    }
                                    // Position comes from getSpriteAt; its x and z become the
                                    // horizontal pair, and the vector is released once both are
                                    // copied.
                                    Vector3 worldPos = ValueComparator.getSpriteAt(scene, entity.x * -645472107, entity.y * -1037253057, 2073219631);
                                    int px = (int) worldPos.x;
                                    int py = (int) worldPos.z;
                                    worldPos.release(-878603275);
                                    // Offsets divide world and camera positions by 32 separately,
                                    // each truncating; for example px 640 against a scaled cameraX
                                    // of 320 gives 20 - 10 = 10.
                                    MinimapRenderer.drawSpriteOnMinimap(
                                            offsetX,
                                            offsetY,
                                            px / 32 - client.cameraX * -67857007 / 32,
                                            py / 32 - client.cameraY * -91508829 / 32,
                                            crop,
                                            ColourTables.sprites[1],
                                            bounds);
                                }
                            }
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "iz.ao(" + ')');
        }

    }

    /**
     * Returns whatever NetworkManager.submitRequest returns for these arguments, with -1, false
     * and 0 fixed for its extra parameters; nothing here measures text itself.
     */
    public static final int measureStringWidth(String first, String second, int x, int y, int width, int height, byte guard) {
        try {
            return NetworkManager.submitRequest(first, second, x, y, width, height, -1, false, 0, -1493067880);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "iz.fb(" + ')');
        }
    }

    /**
     * Reads the text, then reads and discards an int so the buffer advances past it; all four read
     * overrides consume this same layout.
     */
    @Override
    void readFlags(PacketBuffer4 buffer) {
        text = buffer.readCStringRaw((byte) 0);
        PacketBuffer4.readIntBE(buffer, -182350407);
    }

    @Override
    void readValues(PacketBuffer4 buffer) {
        text = buffer.readCStringRaw((byte) 0);
        PacketBuffer4.readIntBE(buffer, -315771864);
    }

    @Override
    void readHeader(PacketBuffer4 buffer) {
        text = buffer.readCStringRaw((byte) 0);
        PacketBuffer4.readIntBE(buffer, -571131497);
    }

    /**
     * Same copy as applyTo, without the exception wrapping.
     */
    @Override
    void resetTo(ArrayUtil target) {
        target.text = text;
    }

    @Override
    void readState(PacketBuffer4 buffer, byte guard) {
        try {
            text = buffer.readCStringRaw((byte) 0);
            PacketBuffer4.readIntBE(buffer, -773230659);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "iz.ax(" + ')');
        }
    }
}
