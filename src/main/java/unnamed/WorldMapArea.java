/*
 * Holds one world-map area as read from a PacketBuffer4: two names, a Location position, two ints
 * set from the same read (originX and originY), a members flag, flags, a revision and a list of
 * RegionMap layers, plus a KeyState2 rectangle of 64-unit cells. decode, decodeInto and decodeFull
 * read one fixed field order, build each layer with createLayerFrom and then call resetLayers so
 * that every layer passes itself the shared bounds object. Point queries test that rectangle first
 * and then ask the layers in list order, and the first layer that answers decides the result.
 * Stored ints are kept multiplied by one constant and multiplied by another on every read. A
 * decode method has to run before any layer query, because layers stays null and position stays
 * null until then. The class also hosts two static routines that use none of its fields:
 * loadMapRegion, which caches Container2 loads, and drawLabels, which draws overlay text.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;

import net.runelite.api.WorldMapData;

public class WorldMapArea
implements WorldMapData {
    String name;
    int originX;
    int flags;
    /**
     * Cell rectangle shared with every layer through addEntry. As isInsideMap uses it, stateA and
     * stateB bound the cell x and stateC and stateD bound the cell y, each read through its own
     * multiplier.
     */
    KeyState2 bounds;
    int originY;
    boolean members;
    String displayName;
    /**
     * Written as newRevision times 737393701 by every decode method, and read back times
     * 1041104813 by each revision getter.
     */
    int revision;
    static final int DEFAULT_PLANE_OFFSET = 79;
    /**
     * Null from the constructor until a decode method runs. Until then every getter that reads it
     * throws a NullPointerException, which the guarded getters rethrow wrapped.
     */
    Location position;
    /**
     * Order matters: each lookup stops at the first layer that matches. Each decode method
     * replaces the whole list.
     */
    LinkedList<RegionMap> layers;
    static FireEffect regionCache;
    static GroupResolver spriteCache;

    /**
     * A point passes in two stages. First its cell, x/64 and y/64, must lie inside bounds, with
     * both ends included. Then some layer must report isOccupied for the raw coordinates. For
     * example x=200 falls in cell 3. Integer division truncates toward zero, so every x from -63
     * to 63 lands in cell 0.
     */
    public boolean isInsideMap(int x, int y, byte guard) {
        try {
            int cellX = x / 64;
            int cellY = y / 64;
            KeyState2 bounds = this.bounds;
            if (cellX < 657317355 * bounds.stateA) {
                return false;
            }
            // guard must be below 16. Otherwise the call throws once the first bound passes, instead
            // of returning.
            if (guard >= 16) {
                throw new IllegalStateException();
            }
            if (cellX > 708736655 * bounds.stateB) {
                if (guard >= 16) {
                    throw new IllegalStateException();
                }
                return false;
            }
            if (cellY < -1031005185 * bounds.stateC) {
                return false;
            }
            if (guard >= 16) {
                throw new IllegalStateException();
            }
            if (cellY > -1483888077 * bounds.stateD) {
                if (guard >= 16) {
                    throw new IllegalStateException();
                }
                return false;
            }
            // Layers are asked in list order, and only with the uncelled x and y.
            Iterator iterator = this.layers.iterator();
            while (iterator.hasNext()) {
                if (guard >= 16) {
                    throw new IllegalStateException();
                }
                if (!((RegionMap)iterator.next()).isOccupied(x, y, (byte)-8)) continue;
                if (guard >= 16) {
                    throw new IllegalStateException();
                }
                return true;
            }
            return false;
        }
        catch (RuntimeException runtimeException) {
            // This also wraps the NullPointerException raised when layers is still null before
            // decoding.
            throw MapRegion3.wrapException(runtimeException, "gj.ag()");
        }
    }

    /**
     * Returns the data of the first layer that passes isLineClear, or null if there is none or the
     * list is empty. guard must be positive whenever there is at least one layer.
     */
    public int[] getLayerData(int plane, int x, int y, byte guard) {
        try {
            // When layers is null because no decode has run, this throws, and the exception leaves
            // wrapped under "gj.al()".
            Iterator iterator = this.layers.iterator();
            while (iterator.hasNext()) {
                if (guard <= 0) {
                    throw new IllegalStateException();
                }
                RegionMap regionMap = (RegionMap)iterator.next();
                if (!regionMap.isLineClear(plane, x, y, 253520778)) continue;
                return regionMap.getRegionData(plane, x, y, 676814305);
            }
            return null;
        }
        catch (RuntimeException runtimeException) {
            throw MapRegion3.wrapException(runtimeException, "gj.al()");
        }
    }

    /**
     * Returns one Container2 per id from containerCache. On a miss it reads file id of group 10 in
     * configArchive. If the first byte is 97, 139 or 148, the next bytes are a short, a skipped
     * byte and a short, giving two referenced ids. Each id that is not -1 is loaded through this
     * same method before the container is built. guard must not be 1: that value throws on a cache
     * hit and on every miss path except a header of 97 with both ids present.
     */
    public static Container2 loadMapRegion(int id, byte guard) {
        try {
            Container2 container;
            long key = (long)id;
            Container2 cached = (Container2)Container2.containerCache.get(key);
            // The guard == 1 check is only reached on a cache miss, so a cached id is returned
            // whatever guard is.
            if (cached != null) {
                if (guard == 1) {
                    throw new IllegalStateException();
                }
                return cached;
            }
            // When the file is absent, a container with a null buffer is still made and cached, so
            // later calls for that id hit the cache and never reread the archive.
            byte[] data = ScriptHelpers.configArchive.getFile(10, id, 1106507787);
            if (data == null) {
                container = new Container2(null, id, null, null, true);
            } else {
                PacketBuffer4 buffer = new PacketBuffer4(data);
                int[] referencedIds = new int[2];
                // This single byte chooses the layout. The three accepted values all read the same
                // five bytes that follow.
                int header = buffer.readUnsignedByteRaw(1485054831);
                if (97 == header) {
                    referencedIds[0] = buffer.readUnsignedShortRaw(-284563019);
                    buffer.readUnsignedByteRaw(1510566009);
                    referencedIds[1] = buffer.readUnsignedShortRaw(-284563019);
                } else {
                    if (guard == 1) {
                        throw new IllegalStateException();
                    }
                    if (139 == header) {
                        referencedIds[0] = buffer.readUnsignedShortRaw(-284563019);
                        buffer.readUnsignedByteRaw(1510566009);
                        referencedIds[1] = buffer.readUnsignedShortRaw(-284563019);
                    } else {
                        if (guard == 1) {
                            throw new IllegalStateException();
                        }
                        if (header == 148) {
                            if (guard == 1) {
                                throw new IllegalStateException();
                            }
                            referencedIds[0] = buffer.readUnsignedShortRaw(-284563019);
                            buffer.readUnsignedByteRaw(1510566009);
                            referencedIds[1] = buffer.readUnsignedShortRaw(-284563019);
                        } else {
                            // Any other header leaves both ids at -1, so no referenced container
                            // is loaded.
                            Arrays.fill(referencedIds, -1);
                        }
                    }
                }
                // Rewinds the buffer, so Container2 gets the data from its first byte, header
                // included, and not from just after the ids.
                buffer.position = 0;
                Container2 template;
                if (referencedIds[0] == -1) {
                    if (guard == 1) {
                        throw new IllegalStateException();
                    }
                    template = null;
                } else {
                    // The recursive loads pass -5 and 16, never 1, so the nested calls never throw
                    // on the guard. The current id is cached only after both of its references
                    // finish, so a chain of references resolves depth first.
                    template = WorldMapArea.loadMapRegion(referencedIds[0], (byte)-5);
                }
                Container2 other = null;
                if (-1 == referencedIds[1]) {
                    if (guard == 1) {
                        throw new IllegalStateException();
                    }
                } else {
                    other = WorldMapArea.loadMapRegion(referencedIds[1], (byte)16);
                }
                container = new Container2(buffer, id, template, other, true);
            }
            // Keyed by the id widened to long, the same key the lookup above uses.
            CacheUtil.put(Container2.containerCache, container, key);
            return container;
        }
        catch (RuntimeException runtimeException) {
            throw MapRegion3.wrapException(runtimeException, "gj.ag()");
        }
    }

    /**
     * Draws overlay text in four steps. It resets the label count, fills the scene entries for
     * worldView and for the world view of each cached actor, then draws the secondary entity if it
     * is shown and the primary entity. Last, it walks the recorded labels, lifts each one clear of
     * earlier labels, and draws it. The colour and the drawing style depend on types, styles and
     * values when labelMode is 0. Any other mode draws every label plainly in 0xFFFF00. The whole
     * drawing is placed at the viewport origin x and y.
     */
    static void drawLabels(WorldView2 worldView, int x, int y, int width, int height, int cycle, int guard) {
        try {
            // The count is cleared first, so the label loop below sees only entries recorded
            // during this call.
            OverlayRenderer.count = 0;
            PacketBuffer4.updateSceneEntities(worldView, x, y, width, height, cycle, (byte)-1);
            for (int i = 0; i < worldView.actorIds.size(871311613); ++i) {
                // guard must equal the value these guards compare against. Any other value throws or
                // returns partway through drawing.
                if (guard != -1915905552) {
                    throw new IllegalStateException();
                }
                Actor4 actor = (Actor4)worldView.actorCache.get(worldView.actorIds.get(i, 1100849893));
                // Ids that have no entry in actorCache are skipped without drawing anything.
                if (actor == null) continue;
                if (guard != -1915905552) {
                    return;
                }
                PacketBuffer4.updateSceneEntities(actor.worldView, x, y, width, height, cycle, (byte)-1);
            }
            if (client.showSecondary) {
                if (guard != -1915905552) {
                    throw new IllegalStateException();
                }
                OverlayRenderer.drawEntityById(-1018167837 * client.secondaryX, x, y, width, height, cycle);
            }
            OverlayRenderer.drawEntityById(-1063483621 * client.primaryX, x, y, width, height, cycle);
            int labelMode = 2046207841 * client.labelMode;
            Font2 font = BufferUtil.sharedCache;
            // count is stored scaled, and multiplying by -95473767 gives the loop bound.
            for (int i = 0; i < OverlayRenderer.count * -95473767; ++i) {
                // These two locals are reused. xOrColour starts as the label's x and later holds
                // its RGB colour. yOrType starts as its y and later holds its type.
                int xOrColour = OverlayRenderer.xPositions[i];
                int yOrType = OverlayRenderer.yPositions[i];
                int labelWidth = OverlayRenderer.widths[i];
                int labelHeight = OverlayRenderer.heights[i];
                boolean moved = true;
                // push the label up until it no longer overlaps an earlier one
                while (moved) {
                    moved = false;
                    for (int j = 0; j < i; ++j) {
                        if (guard != -1915905552) {
                            throw new IllegalStateException();
                        }
                        // Widths act as half-widths around x. Two labels clash when their vertical
                        // spans, with a 2-pixel margin, overlap, their horizontal spans overlap,
                        // and the current baseline is still below the top of label j. Example: j
                        // has y=100 and height 12, and the current label has y=95 and height 12.
                        // Then 97>88 and 83<102, so the spans overlap vertically.
                        if (!(yOrType + 2 > OverlayRenderer.yPositions[j] - OverlayRenderer.heights[j] && yOrType - labelHeight < OverlayRenderer.yPositions[j] + 2)) continue;
                        if (guard != -1915905552) {
                            throw new IllegalStateException();
                        }
                        if (!(xOrColour - labelWidth < OverlayRenderer.widths[j] + OverlayRenderer.xPositions[j])) continue;
                        if (guard != -1915905552) {
                            throw new IllegalStateException();
                        }
                        if (!(labelWidth + xOrColour > OverlayRenderer.xPositions[j] - OverlayRenderer.widths[j] && OverlayRenderer.yPositions[j] - OverlayRenderer.heights[j] < yOrType)) continue;
                        if (guard != -1915905552) {
                            throw new IllegalStateException();
                        }
                        // The baseline moves to the top of label j, which makes the last test
                        // false against j. The while loop repeats until one full pass moves
                        // nothing, so a label can climb past several earlier labels in turn.
                        yOrType = OverlayRenderer.yPositions[j] - OverlayRenderer.heights[j];
                        moved = true;
                    }
                }
                // renderX and renderY are stored scaled and read back at each draw call with the
                // matching multipliers, -315369465 and 130166481.
                OverlayRenderer.renderX = OverlayRenderer.xPositions[i] * 1493702071;
                // The final y is written back, so later labels test against the lifted position
                // and not the one first recorded.
                OverlayRenderer.yPositions[i] = yOrType;
                OverlayRenderer.renderY = yOrType * 451602993;
                String string = OverlayRenderer.texts[i];
                if (labelMode == 0) {
                    if (guard != -1915905552) {
                        throw new IllegalStateException();
                    }
                    // Types 0 to 5 take their colour from the palette. Every other type starts at
                    // 0xFFFF00 and may be changed by the type blocks below.
                    xOrColour = OverlayRenderer.types[i] < 6 ? OverlayRenderer.palette[OverlayRenderer.types[i]] : 0xFFFF00;
                    yOrType = OverlayRenderer.types[i];
                    if (6 == yOrType) {
                        if (guard != -1915905552) {
                            throw new IllegalStateException();
                        }
                        // Flashes between two colours every 10 steps of cycle, which gives a 20-step
                        // cycle.
                        if (cycle % 20 < 10) {
                            if (guard != -1915905552) {
                                throw new IllegalStateException();
                            }
                            xOrColour = 0xFF0000;
                        } else {
                            xOrColour = 0xFFFF00;
                        }
                    }
                    // Type 7 alternates between 0x0000FF and 0x00FFFF on the same 20-step timing
                    // as type 6.
                    if (7 == yOrType) {
                        xOrColour = cycle % 20 < 10 ? 255 : 65535;
                    }
                    // Type 8 alternates between 0x00B000 and 0x80FF80.
                    if (yOrType == 8) {
                        if (guard != -1915905552) {
                            throw new IllegalStateException();
                        }
                        if (cycle % 20 < 10) {
                            if (guard != -1915905552) {
                                throw new IllegalStateException();
                            }
                            xOrColour = 45056;
                        } else {
                            xOrColour = 8454016;
                        }
                    }
                    // Type 9 fades as values[i] counts down from 150, with step = 150 - value.
                    // Steps 0 to 49 add 5 green per step to red. Steps 50 to 99 take 5 red per
                    // step from yellow. Steps 100 to 149 add blue to green. Example: value 75
                    // gives step 75 and 0xFFFF00 - 25*0x50000 = 0x82FF00. A value of 0 or less
                    // matches no branch and keeps the earlier colour.
                    if (yOrType == 9) {
                        int value = OverlayRenderer.values[i];
                        int step = 150 - value;
                        if (step < 50) {
                            if (guard != -1915905552) {
                                return;
                            }
                            xOrColour = step * 1280 + 0xFF0000;
                        } else if (step < 100) {
                            if (guard != -1915905552) {
                                return;
                            }
                            xOrColour = 0xFFFF00 - (100 - value) * 327680;
                        } else if (step < 150) {
                            xOrColour = (50 - value) * 5 + 65280;
                        }
                    }
                    // Type 10 uses the same three bands of step. Blue rises on red to reach
                    // magenta, then red falls to leave blue, then red rises while blue falls.
                    if (OverlayRenderer.types[i] == 10) {
                        if (guard != -1915905552) {
                            throw new IllegalStateException();
                        }
                        int value = OverlayRenderer.values[i];
                        int step = 150 - value;
                        if (step < 50) {
                            xOrColour = step * 5 + 0xFF0000;
                        } else if (step < 100) {
                            xOrColour = 0xFF00FF - (100 - value) * 327680;
                        } else if (step < 150) {
                            int delta = 50 - value;
                            xOrColour = (delta * 327680 + 255) - delta * 5;
                        }
                    }
                    // Type 11 uses 327685 (0x50005), which lowers red and blue together. The
                    // colour goes from white toward green, back toward white, and then loses red
                    // toward cyan.
                    if (OverlayRenderer.types[i] == 11) {
                        if (guard != -1915905552) {
                            throw new IllegalStateException();
                        }
                        int value = OverlayRenderer.values[i];
                        int step = 150 - value;
                        if (step < 50) {
                            xOrColour = 0xFFFFFF - step * 327685;
                        } else if (step < 100) {
                            if (guard != -1915905552) {
                                throw new IllegalStateException();
                            }
                            xOrColour = (100 - value) * 327685 + 65280;
                        } else if (step < 150) {
                            xOrColour = 0xFFFFFF - (50 - value) * 327680;
                        }
                    }
                    // The per-character colours are built only once, while the entry is still
                    // null, and later frames reuse them. The index is 960 | (k << 10), with k =
                    // j*64/length, because the shift binds tighter than the or. Example: length 4
                    // and j=2 give k=32 and index 33728.
                    if (OverlayRenderer.types[i] == 12 && OverlayRenderer.glyphIndices[i] == null) {
                        if (guard != -1915905552) {
                            throw new IllegalStateException();
                        }
                        int length = string.length();
                        OverlayRenderer.glyphIndices[i] = new int[length];
                        for (int j = 0; j < length; ++j) {
                            if (guard != -1915905552) {
                                throw new IllegalStateException();
                            }
                            float f = (float)j / (float)length;
                            OverlayRenderer.glyphIndices[i][j] = ColourTables.palette[960 | (int)(f * 64.0f) << 10];
                        }
                    }
                    // Styles 0 to 5 are tested one after another, and each draws at the viewport
                    // origin plus renderX and renderY. Style 0 is plain text, 1 fades, 2 is
                    // outlined, and 3 is scaled by 150 - value.
                    if (OverlayRenderer.styles[i] == 0) {
                        if (guard != -1915905552) {
                            return;
                        }
                        Font2.drawText(font, string, x + OverlayRenderer.renderX * -315369465, y + OverlayRenderer.renderY * 130166481, xOrColour, 0, OverlayRenderer.glyphIndices[i]);
                    }
                    if (OverlayRenderer.styles[i] == 1) {
                        if (guard != -1915905552) {
                            throw new IllegalStateException();
                        }
                        font.drawTextFade(string, x + OverlayRenderer.renderX * -315369465, y + OverlayRenderer.renderY * 130166481, xOrColour, 0, cycle, OverlayRenderer.glyphIndices[i]);
                    }
                    if (OverlayRenderer.styles[i] == 2) {
                        if (guard != -1915905552) {
                            throw new IllegalStateException();
                        }
                        font.drawTextOutline(string, x + OverlayRenderer.renderX * -315369465, y + OverlayRenderer.renderY * 130166481, xOrColour, 0, cycle, OverlayRenderer.glyphIndices[i]);
                    }
                    if (OverlayRenderer.styles[i] == 3) {
                        font.drawTextScaled(string, x + OverlayRenderer.renderX * -315369465, y + OverlayRenderer.renderY * 130166481, xOrColour, 0, cycle, 150 - OverlayRenderer.values[i], OverlayRenderer.glyphIndices[i]);
                    }
                    if (4 == OverlayRenderer.styles[i]) {
                        if (guard != -1915905552) {
                            throw new IllegalStateException();
                        }
                        // Style 4 scrolls the text through a window 100 pixels wide centred on
                        // renderX. scroll grows from 0 to the text width plus 100 as value falls
                        // from 150 to 0. Example: width 200 and value 75 give 75*300/150 = 150.
                        int scroll = (150 - OverlayRenderer.values[i]) * (font.measureWidth(string) + 100) / 150;
                        Rasterizer3.intersectClip(x + OverlayRenderer.renderX * -315369465 - 50, y, x + OverlayRenderer.renderX * -315369465 + 50, y + height);
                        Font2.drawTextCentered(font, string, x + 50 + OverlayRenderer.renderX * -315369465 - scroll, y + OverlayRenderer.renderY * 130166481, xOrColour, 0, OverlayRenderer.glyphIndices[i]);
                        // Restores the full viewport clip, x to x + width and y to y + height, which
                        // assumes that was the clip on entry.
                        Rasterizer3.setClip(x, y, x + width, y + height);
                    }
                    if (OverlayRenderer.styles[i] == 5) {
                        if (guard != -1915905552) {
                            throw new IllegalStateException();
                        }
                        int value = OverlayRenderer.values[i];
                        // Style 5 clips to a band from ascent+1 above the baseline to 5 below it.
                        // yOffset is 125 - value while value is above 125, so at 140 it is -15 and
                        // the text sits above. It is 25 - value while value is below 25, so the
                        // text drops below. In between it is 0.
                        int step = 150 - value;
                        int yOffset = 0;
                        if (step < 25) {
                            yOffset = 125 - value;
                        }
                        if (step > 125) {
                            if (guard != -1915905552) {
                                throw new IllegalStateException();
                            }
                            yOffset = 25 - value;
                        }
                        Rasterizer3.intersectClip(x, y + OverlayRenderer.renderY * 130166481 - font.ascent - 1, x + width, y + OverlayRenderer.renderY * 130166481 + 5);
                        Font2.drawText(font, string, x + OverlayRenderer.renderX * -315369465, y + OverlayRenderer.renderY * 130166481 + yOffset, xOrColour, 0, OverlayRenderer.glyphIndices[i]);
                        // The clip goes back to the full viewport, as in style 4, before the next
                        // label.
                        Rasterizer3.setClip(x, y, x + width, y + height);
                    }
                } else {
                    // With any label mode other than 0, every label is drawn in 0xFFFF00 whatever
                    // its type or style, and per-character colours are ignored.
                    font.drawTextPlain(string, x + OverlayRenderer.renderX * -315369465, y + OverlayRenderer.renderY * 130166481, 0xFFFF00, 0);
                }
            }
        }
        catch (RuntimeException runtimeException) {
            throw MapRegion3.wrapException(runtimeException, "gj.al()");
        }
    }

    /**
     * Static form of getLevel, returning position.plane times -792300737. guard is used only on
     * the null path.
     */
    public static int getPositionPlane(WorldMapArea worldMapArea, int guard) {
        // a null area fails here, outside the wrapped section
        if (worldMapArea == null) {
            worldMapArea.getLevel(guard);
        }
        int plane = 0;
        try {
            plane = worldMapArea.position.plane;
        }
        catch (RuntimeException runtimeException) {
            throw MapRegion3.wrapException(runtimeException, "gj.ar()");
        }
        return plane * -792300737;
    }

    /**
     * When the area is null, calling getBoundsMaxX on it throws a NullPointerException before the
     * try. Otherwise it returns the same value as getBoundsWidthBase, the lower cell-x limit that
     * isInsideMap checks.
     */
    public static int getBoundsMinX(WorldMapArea worldMapArea, int guard) {
        if (worldMapArea == null) {
            return worldMapArea.getBoundsMaxX(guard);
        }
        int minX = 0;
        try {
            minX = worldMapArea.bounds.stateA;
        }
        catch (RuntimeException runtimeException) {
            throw MapRegion3.wrapException(runtimeException, "gj.af()");
        }
        return minX * 657317355;
    }

    /**
     * Returns displayName, the first string decoded. getName, getNameValue and getTitle return
     * name, the second string.
     */
    public static String getDisplayName(WorldMapArea worldMapArea, byte guard) {
        if (worldMapArea == null) {
            worldMapArea.getNameValue(guard);
        }
        try {
            return worldMapArea.displayName;
        }
        catch (RuntimeException runtimeException) {
            throw MapRegion3.wrapException(runtimeException, "gj.av()");
        }
    }

    /**
     * A null area throws a NullPointerException at the call before the try. Otherwise a new
     * Location is built from position, which itself throws while position is still null.
     */
    public static Location copyPosition(WorldMapArea worldMapArea, int guard) {
        if (worldMapArea == null) {
            return worldMapArea.getPosition(guard);
        }
        try {
            return new Location(worldMapArea.position);
        }
        catch (RuntimeException runtimeException) {
            throw MapRegion3.wrapException(runtimeException, "gj.ah()");
        }
    }

    /**
     * Static form of isInsideMap without a guard. It applies the same inclusive cell test and then
     * asks each layer for isOccupied with the raw coordinates. A null area throws a
     * NullPointerException before any test.
     */
    public static boolean containsPosition(WorldMapArea worldMapArea, int x, int y) {
        if (worldMapArea == null) {
            worldMapArea.getBoundsMaxYCopy();
        }
        int cellX = x / 64;
        int cellY = y / 64;
        KeyState2 bounds = worldMapArea.bounds;
        if (cellX >= 657317355 * bounds.stateA && cellX <= 708736655 * bounds.stateB && cellY >= -1031005185 * bounds.stateC
                && cellY <= -1483888077 * bounds.stateD) {
            for (RegionMap regionMap : worldMapArea.layers) {
                if (!regionMap.isOccupied(x, y, (byte)13)) continue;
                return true;
            }
        }
        return false;
    }

    /**
     * There is no null check, so a null area or an undecoded one throws a NullPointerException.
     * Otherwise it is true when any layer's isLineClear holds for plane, x and y.
     */
    public static boolean layersContain(WorldMapArea worldMapArea, int plane, int x, int y) {
        for (RegionMap regionMap : worldMapArea.layers) {
            if (!regionMap.isLineClear(plane, x, y, -1049317926)) continue;
            return true;
        }
        return false;
    }

    public static String getName(WorldMapArea worldMapArea, byte guard) {
        if (worldMapArea == null) {
            return worldMapArea.getTitle(guard);
        }
        try {
            return worldMapArea.name;
        }
        catch (RuntimeException runtimeException) {
            throw MapRegion3.wrapException(runtimeException, "gj.ay()");
        }
    }

    /**
     * Static form of decode, with the same byte order: two C strings, a position int, two more
     * ints, one skipped byte, a members byte where only 1 means true, a flags byte, a layer count,
     * and then each layer's own data. All three decode methods have to keep this order in step
     * with one another. A null area throws a NullPointerException before anything is read.
     */
    public static void decodeInto(WorldMapArea worldMapArea, PacketBuffer4 buffer, int newRevision) {
        if (worldMapArea == null) {
            worldMapArea.getBoundsMinY(newRevision);
        }
        worldMapArea.revision = 737393701 * newRevision;
        worldMapArea.displayName = buffer.readCStringRaw((byte)0);
        worldMapArea.name = buffer.readCStringRaw((byte)0);
        worldMapArea.position = new Location(PacketBuffer4.readIntBE(buffer, -1489357538));
        worldMapArea.originY = PacketBuffer4.readIntBE(buffer, -838782213) * 1758695765;
        worldMapArea.originX = PacketBuffer4.readIntBE(buffer, -1685011007) * -804838455;
        buffer.readUnsignedByteRaw(1483072794);
        worldMapArea.members = buffer.readUnsignedByteRaw(1249312306) == 1;
        worldMapArea.flags = -65426781 * buffer.readUnsignedByteRaw(2052282061);
        int layerCount = buffer.readUnsignedByteRaw(1999378615);
        // Old layers are dropped, but bounds is not recreated, so the new layers add into the
        // KeyState2 that already exists.
        worldMapArea.layers = new LinkedList<>();
        for (int i = 0; i < layerCount; ++i) {
            worldMapArea.layers.add(worldMapArea.createLayerFrom(buffer, 12345678));
        }
        // This has to come after the loop, so every layer read has been handed bounds.
        worldMapArea.resetLayers(-1903305393);
    }

    /**
     * A null target throws a NullPointerException at the call. Otherwise the attachment is stored
     * directly in the target's field.
     */
    public static void setAttachment(Target target, Attachment attachment) {
        if (target == null) {
            target.setAttachment(attachment);
        }
        target.attachment = attachment;
    }

    /**
     * originX holds the area's fill colour (opaque black until decoded); the world map's squares
     * are filled with it.
     */
    int getFillColor(int guard) {
        int colour = 0;
        try {
            colour = this.originX;
        }
        catch (RuntimeException runtimeException) {
            throw MapRegion3.wrapException(runtimeException, "gj.aa()");
        }
        return colour * -730962311;
    }

    public int getBoundsMinY(int guard) {
        int minY = 0;
        try {
            minY = this.bounds.stateC;
        }
        catch (RuntimeException runtimeException) {
            throw MapRegion3.wrapException(runtimeException, "gj.ab()");
        }
        return minY * -1031005185;
    }

    /**
     * Same reads as decodeInto, applied to this area, with no exception wrapping. A short buffer
     * fails partway through and leaves the fields read so far already set.
     */
    public void decode(PacketBuffer4 buffer, int newRevision) {
        this.revision = 737393701 * newRevision;
        this.displayName = buffer.readCStringRaw((byte)0);
        this.name = buffer.readCStringRaw((byte)0);
        this.position = new Location(PacketBuffer4.readIntBE(buffer, -1094642422));
        this.originY = PacketBuffer4.readIntBE(buffer, -680649775) * 1758695765;
        this.originX = PacketBuffer4.readIntBE(buffer, -1667284019) * -804838455;
        buffer.readUnsignedByteRaw(1465342632);
        this.members = buffer.readUnsignedByteRaw(1462433847) == 1;
        this.flags = -65426781 * buffer.readUnsignedByteRaw(1839954386);
        int layerCount = buffer.readUnsignedByteRaw(1491351798);
        this.layers = new LinkedList<>();
        for (int i = 0; i < layerCount; ++i) {
            this.layers.add(this.createLayerFrom(buffer, 12345678));
        }
        this.resetLayers(-1903305393);
    }

    public int getRevision(byte guard) {
        int value = 0;
        try {
            value = this.revision;
        }
        catch (RuntimeException runtimeException) {
            throw MapRegion3.wrapException(runtimeException, "gj.ad()");
        }
        return value * 1041104813;
    }

    /**
     * Reads one category byte. Link.select maps it to one of four IconCategory values, and that
     * value's scaled index picks one of four RegionMap subclasses. Unlike createLayerFrom, an
     * unmatched index calls StateGuard.failWith and returns null if that call returns.
     */
    RegionMap createLayer(PacketBuffer4 buffer) {
        RegionMap regionMap;
        int categoryId = buffer.readUnsignedByteRaw(1416989647);
        int layerType = -1490382913 * ((IconCategory)Link.select(new IconCategory[]{IconCategory.EXCLUSIVE, IconCategory.ALWAYS, IconCategory.OFF, IconCategory.ONLY_ON_HOVER}, categoryId, (byte)32)).index;
        switch (layerType) {
            case 0: {
                regionMap = new CollisionMap();
                break;
            }
            case 1: {
                regionMap = new TileBounds();
                break;
            }
            case 2: {
                regionMap = new MapRegion();
                break;
            }
            case 3: {
                regionMap = new BoundedArea();
                break;
            }
            default: {
                StateGuard.failWith("");
                return null;
            }
        }
        // The layer reads its own data straight after the category byte, which leaves the buffer
        // placed at the next layer's category byte.
        regionMap.readLocations(buffer, (byte)51);
        return regionMap;
    }

    public int getBoundsMaxX(int guard) {
        int maxX = 0;
        try {
            maxX = this.bounds.stateB;
        }
        catch (RuntimeException runtimeException) {
            throw MapRegion3.wrapException(runtimeException, "gj.af()");
        }
        return maxX * 708736655;
    }

    /**
     * Builds a new Location from position, so it throws while position is still null before
     * decoding.
     */
    public Location getPosition(int guard) {
        try {
            return new Location(this.position);
        }
        catch (RuntimeException runtimeException) {
            throw MapRegion3.wrapException(runtimeException, "gj.ah()");
        }
    }

    /**
     * The guard only matters once a layer matches. A miss returns false whatever guard is.
     */
    public boolean isInsideLayer(int plane, int x, int y, int guard) {
        try {
            for (RegionMap regionMap : this.layers) {
                if (!regionMap.isLineClear(plane, x, y, -1634837980)) continue;
                if (guard != -13598666) {
                    throw new IllegalStateException();
                }
                return true;
            }
            return false;
        }
        catch (RuntimeException runtimeException) {
            throw MapRegion3.wrapException(runtimeException, "gj.ai()");
        }
    }

    /**
     * Returns originY times 1692394493. getOriginYRaw and getOriginYCopy return the same product
     * without wrapping.
     */
    int getOriginYValue(int guard) {
        int value = 0;
        try {
            value = this.originY;
        }
        catch (RuntimeException runtimeException) {
            throw MapRegion3.wrapException(runtimeException, "gj.aj()");
        }
        return value * 1692394493;
    }

    /**
     * Reads position.y despite the name; WorldMap2's loads call it after decoding and drop the
     * result (the bounds are already set by resetLayers in decodeFull).
     */
    public int computeBounds(int guard) {
        int y = 0;
        try {
            y = this.position.y;
        }
        catch (RuntimeException runtimeException) {
            throw MapRegion3.wrapException(runtimeException, "gj.ak()");
        }
        return y * -130746461;
    }

    public boolean isMembers(byte guard) {
        try {
            return this.members;
        }
        catch (RuntimeException runtimeException) {
            throw MapRegion3.wrapException(runtimeException, "gj.am()");
        }
    }

    /**
     * flags is stored as the decoded byte times -65426781 and read back times -883861237, as
     * getFlagsRaw and getFlagsCopy also do.
     */
    public int getFlagsValue(int guard) {
        int value = 0;
        try {
            value = this.flags;
        }
        catch (RuntimeException runtimeException) {
            throw MapRegion3.wrapException(runtimeException, "gj.an()");
        }
        return -883861237 * value;
    }

    /**
     * Same layer selection as createLayer, but an index outside 0 to 3 throws an
     * IllegalStateException, which is wrapped under "gj.ao()" and stops the decode that called it.
     */
    RegionMap createLayerFrom(PacketBuffer4 buffer, int guard) {
        try {
            RegionMap regionMap;
            int categoryId = buffer.readUnsignedByteRaw(1617730016);
            int layerType = -1490382913 * ((IconCategory)Link.select(new IconCategory[]{IconCategory.EXCLUSIVE, IconCategory.ALWAYS, IconCategory.OFF, IconCategory.ONLY_ON_HOVER}, categoryId, (byte)32)).index;
            switch (layerType) {
                case 0: {
                    regionMap = new CollisionMap();
                    break;
                }
                case 1: {
                    regionMap = new TileBounds();
                    break;
                }
                case 2: {
                    regionMap = new MapRegion();
                    break;
                }
                case 3: {
                    regionMap = new BoundedArea();
                    break;
                }
                default: {
                    throw new IllegalStateException("");
                }
            }
            regionMap.readLocations(buffer, (byte)89);
            return regionMap;
        }
        catch (RuntimeException runtimeException) {
            throw MapRegion3.wrapException(runtimeException, "gj.ao()");
        }
    }

    /**
     * Reads position.x despite the name; WorldMap2's loads call it after decoding and drop the
     * result (the bounds are already set by resetLayers in decodeFull).
     */
    public int processRegions(int guard) {
        int x = 0;
        try {
            x = this.position.x;
        }
        catch (RuntimeException runtimeException) {
            throw MapRegion3.wrapException(runtimeException, "gj.ap()");
        }
        return x * -1474767161;
    }

    /**
     * Reads stateD, the upper cell-y limit in isInsideMap.
     */
    public int getBoundsMaxY(byte guard) {
        int maxY = 0;
        try {
            maxY = this.bounds.stateD;
        }
        catch (RuntimeException runtimeException) {
            throw MapRegion3.wrapException(runtimeException, "gj.aq()");
        }
        return maxY * -1483888077;
    }

    public int getLevel(int guard) {
        int plane = 0;
        try {
            plane = this.position.plane;
        }
        catch (RuntimeException runtimeException) {
            throw MapRegion3.wrapException(runtimeException, "gj.ar()");
        }
        return plane * -792300737;
    }

    /**
     * Hands the shared bounds to each layer in order. Any bounds the layers produce come from
     * their addEntry. With an empty list, bounds stays as it was.
     */
    void resetLayers(int guard) {
        try {
            for (RegionMap regionMap : this.layers) {
                regionMap.addEntry(this.bounds, (byte)8);
            }
        }
        catch (RuntimeException runtimeException) {
            throw MapRegion3.wrapException(runtimeException, "gj.as()");
        }
    }

    /**
     * Unguarded form of isInsideLayer. It is true as soon as one layer's isLineClear holds, and
     * false for an empty list.
     */
    public boolean hasLayer(int plane, int x, int y) {
        for (RegionMap regionMap : this.layers) {
            if (!regionMap.isLineClear(plane, x, y, -569214424)) continue;
            return true;
        }
        return false;
    }

    /**
     * Returns what the first occupied layer finds, or null. guard must be below 329678220 while any
     * layers remain.
     */
    public Location getPositionAt(int x, int y, int guard) {
        try {
            Iterator iterator = this.layers.iterator();
            while (iterator.hasNext()) {
                if (guard >= 329678220) {
                    throw new IllegalStateException();
                }
                RegionMap regionMap = (RegionMap)iterator.next();
                if (!regionMap.isOccupied(x, y, (byte)30)) continue;
                if (guard >= 329678220) {
                    throw new IllegalStateException();
                }
                return regionMap.findObject(x, y, 1869855763);
            }
            return null;
        }
        catch (RuntimeException runtimeException) {
            throw MapRegion3.wrapException(runtimeException, "gj.au()");
        }
    }

    public String getNameValue(byte guard) {
        try {
            return this.name;
        }
        catch (RuntimeException runtimeException) {
            throw MapRegion3.wrapException(runtimeException, "gj.av()");
        }
    }

    public int getBoundsMaxXValue(byte guard) {
        int maxX = 0;
        try {
            maxX = this.bounds.stateB;
        }
        catch (RuntimeException runtimeException) {
            throw MapRegion3.wrapException(runtimeException, "gj.aw()");
        }
        return maxX * 708736655;
    }

    /**
     * Same field order as decode, but each layer read first passes the guard check. revision is
     * set before the try, so it keeps the new value even when a later read fails.
     */
    public void decodeFull(PacketBuffer4 buffer, int newRevision, int guard) {
        this.revision = 737393701 * newRevision;
        try {
            int i;
            this.displayName = buffer.readCStringRaw((byte)0);
            this.name = buffer.readCStringRaw((byte)0);
            this.position = new Location(PacketBuffer4.readIntBE(buffer, -1007110133));
            this.originY = PacketBuffer4.readIntBE(buffer, -417945281) * 1758695765;
            this.originX = PacketBuffer4.readIntBE(buffer, -558206511) * -804838455;
            buffer.readUnsignedByteRaw(1201954011);
            this.members = buffer.readUnsignedByteRaw(1820299730) == 1;
            this.flags = -65426781 * buffer.readUnsignedByteRaw(1943894856);
            int layerCount = buffer.readUnsignedByteRaw(1417931851);
            this.layers = new LinkedList<>();
            for (i = 0; i < layerCount; ++i) {
                // guard must be below 744340741 whenever the layer count is nonzero.
                if (guard >= 744340741) {
                    throw new IllegalStateException();
                }
                this.layers.add(this.createLayerFrom(buffer, 12345678));
            }
            this.resetLayers(-1903305393);
        }
        catch (RuntimeException runtimeException) {
            throw MapRegion3.wrapException(runtimeException, "gj.ax()");
        }
    }

    public String getTitle(byte guard) {
        try {
            return this.name;
        }
        catch (RuntimeException runtimeException) {
            throw MapRegion3.wrapException(runtimeException, "gj.av()");
        }
    }

    /**
     * Reads flags without the exception wrapping that getFlagsValue adds.
     */
    public int getFlagsRaw() {
        return -883861237 * this.flags;
    }

    /**
     * Does the same as resetLayers, but without wrapping exceptions. reloadLayersAlt,
     * reloadLayersSecond and reloadLayersThird repeat it.
     */
    void reloadLayers() {
        for (RegionMap regionMap : this.layers) {
            regionMap.addEntry(this.bounds, (byte)8);
        }
    }

    /**
     * Returns stateA, the lower cell-x limit, the same value as getBoundsMinX and
     * getBoundsMinXValue.
     */
    public int getBoundsWidthBase() {
        return this.bounds.stateA * 657317355;
    }

    public boolean hasLayerCopy(int plane, int x, int y) {
        for (RegionMap regionMap : this.layers) {
            if (!regionMap.isLineClear(plane, x, y, -143186612)) continue;
            return true;
        }
        return false;
    }

    /**
     * Same product as getFillColor, without the wrapping.
     */
    int getOriginXValue() {
        return -730962311 * this.originX;
    }

    int getOriginYRaw() {
        return 1692394493 * this.originY;
    }

    public int getRevisionRaw() {
        return 1041104813 * this.revision;
    }

    public boolean hasLayerAlt(int plane, int x, int y) {
        for (RegionMap regionMap : this.layers) {
            if (!regionMap.isLineClear(plane, x, y, -1037090222)) continue;
            return true;
        }
        return false;
    }

    public int getFlagsCopy() {
        return -883861237 * this.flags;
    }

    void reloadLayersAlt() {
        for (RegionMap regionMap : this.layers) {
            regionMap.addEntry(this.bounds, (byte)8);
        }
    }

    /**
     * Unguarded form of getLayerData. The first layer whose isLineClear holds supplies
     * getRegionData, and otherwise the result is null.
     */
    public int[] getLayerDataAt(int plane, int x, int y) {
        for (RegionMap regionMap : this.layers) {
            if (!regionMap.isLineClear(plane, x, y, 230604057)) continue;
            return regionMap.getRegionData(plane, x, y, -2136392004);
        }
        return null;
    }

    void reloadLayersSecond() {
        for (RegionMap regionMap : this.layers) {
            regionMap.addEntry(this.bounds, (byte)8);
        }
    }

    public boolean isMembersFlag() {
        return this.members;
    }

    public int getRevisionValue() {
        return 1041104813 * this.revision;
    }

    void reloadLayersThird() {
        for (RegionMap regionMap : this.layers) {
            regionMap.addEntry(this.bounds, (byte)8);
        }
    }

    public int getBoundsMinXValue() {
        return this.bounds.stateA * 657317355;
    }

    public String getNameRaw() {
        return this.name;
    }

    /**
     * Unguarded form of getPositionAt. The first layer that reports isOccupied answers with
     * findObject, and otherwise the result is null.
     */
    public Location getLayerPosition(int x, int y) {
        for (RegionMap regionMap : this.layers) {
            if (!regionMap.isOccupied(x, y, (byte)29)) continue;
            return regionMap.findObject(x, y, 1469327394);
        }
        return null;
    }

    public int getRevisionCopy() {
        return 1041104813 * this.revision;
    }

    int getOriginYCopy() {
        return 1692394493 * this.originY;
    }

    public int getBoundsMaxXCopy() {
        return this.bounds.stateB * 708736655;
    }

    public Location copyPositionAlt() {
        return new Location(this.position);
    }

    /**
     * Returns position.y scaled, the same value as computeBounds, getPositionYAlt and
     * getPositionXCopy.
     */
    public int getPositionXAlt() {
        return this.position.y * -130746461;
    }

    public Location copyPositionSecond() {
        return new Location(this.position);
    }

    /**
     * Reads stateB, the same value as getBoundsMaxX. The cell-y maximum that isInsideMap tests is
     * stateD, read by getBoundsMaxY.
     */
    public int getBoundsMaxYAlt() {
        return this.bounds.stateB * 708736655;
    }

    public int getBoundsMaxXAlt() {
        return this.bounds.stateB * 708736655;
    }

    public int getBoundsMinYAlt() {
        return this.bounds.stateC * -1031005185;
    }

    public int getPositionYAlt() {
        return this.position.y * -130746461;
    }

    public int getBoundsMaxYCopy() {
        return this.bounds.stateD * -1483888077;
    }

    public int getPositionXCopy() {
        return this.position.y * -130746461;
    }

    public int getBoundsMaxYSecond() {
        return this.bounds.stateD * -1483888077;
    }

    /**
     * Returns position.x scaled, the same value as processRegions and getPositionYSecond.
     */
    public int getPositionYCopy() {
        return this.position.x * -1474767161;
    }

    public int getPositionYSecond() {
        return this.position.x * -1474767161;
    }

    /**
     * Passes -125, which is below 16, so none of the guard checks in isInsideMap can throw from
     * this path.
     */
    @Override
    public boolean surfaceContainsPosition(int x, int y) {
        return this.isInsideMap(x, y, (byte)-125);
    }

    public WorldMapArea() {
        // Each int starts in its stored, scaled form. layers is not set here and stays null until
        // a decode method runs.
        this.revision = -737393701;
        this.originY = -1758695765;
        this.originX = 922746880;
        this.flags = 65426781;
        this.position = null;
        // Starts as a new KeyState2, and resetLayers passes this same object to every layer after
        // decoding.
        this.bounds = new KeyState2();
        this.members = false;
    }
}
