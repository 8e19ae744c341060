/*
 * Holds one rectangular map area. The four read methods fill ten coordinate fields from a
 * PacketBuffer4, always in the same order. The query methods then test points against two boxes,
 * each eight units wide, and translate points between them. The tile fields, together with plane
 * and planeSpan, define a source box with a level range; the chunk fields define a second box with
 * no level. Methods that return coordinates run the matching box test first and return null when
 * the point falls outside. Each field holds the read value times a constant, and every use
 * multiplies by another constant before comparing.
 */
package unnamed;

import java.awt.datatransfer.Clipboard;
import java.util.ArrayList;

public class MapRegion implements RegionMap {

    // Static Fields
    static GameContext context = null;
    static boolean initialized = false;
    // Static Methods
    public static void reloadCache(ArrayList list, int x, int y, int width, int height, byte flag) {
        // Any RuntimeException is rethrown through MapRegion3.wrapException, tagged with a method
        // label; the other wrapped methods in this class do the same.
        try {
            BattleSelector.focusedSlots.clear();
            BattleSelector.focusedSlots.addAll(list);
            PooledCache.setViewBounds(x, y, width, height, (byte)56);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "gb.aj(" + ')');
        }
    }
    // Instance Fields
    int chunkOffsetX;
    int tileX;
    int chunkOffsetY;
    int planeSpan;
    int tileOffsetX;
    int tileOffsetY;
    int chunkY;
    int chunkX;
    int tileY;
    int plane;

    MapRegion() {
    }

    /**
     * Every read method calls this right after it has set all ten fields, passing a different
     * change code each time.
     */
    public static void notifyRegionChanged(MapRegion region, int changeType) {
        if (region == null) {
            region.onRegionChanged(changeType);
        }
    }

    /**
     * Returns the clipboard field of the given state as it is; a null state raises
     * NullPointerException.
     */
    public static Clipboard getClipboard(ActionState state) {
        return state.clipboard;
    }

    @Override
    public boolean isBlocked(int x, int y) {
        // The left edge is the chunk offset times eight plus the chunk index times 64, and the box
        // includes that column and the next seven. Example: if the scaled values come to 2 and 10,
        // the left edge is 656 and x from 656 to 663 passes.
        int chunkLeft = chunkOffsetX * -524073983 << 3;
        int chunkRight = chunkLeft + 7 + (chunkX * 1347370761 << 6);
        if (x >= chunkLeft + (chunkX * 1347370761 << 6) && x <= chunkRight) {
            int chunkBottom = chunkOffsetY * 1326935569 << 3;
            int chunkTop = chunkBottom + 7 + (chunkY * 135926531 << 6);
            // The same bounds apply on y with chunkY and chunkOffsetY. No level is checked, unlike
            // the tile-side tests.
            if (y >= chunkBottom + (chunkY * 135926531 << 6)) {
                if (y <= chunkTop) {
                    return true;
                }

            }
        }
        return false;
    }

    @Override
    public int[] getTileData(int level, int x, int y) {
        // Only points that isLineClear accepts (level range and tile box) are translated; any
        // other point gives null.
        if (!this.isLineClear(level, x, y, -1619221816)) {
            return null;
        } else {
            // Returns a two-element array of x and y, each shifted by chunk-side terms minus
            // tile-side terms. The level is not part of the result.
            return new int[]{chunkOffsetX * 102375432 - tileOffsetX * -148273416 + (x + (chunkX * 332382784 - tileX * -1453805504)), chunkOffsetY * -2066155392 - tileOffsetY * 1926490392 + (y + (chunkY * 109363392 - tileY * 1053031493))};
        }
    }

    @Override
    public void readTiles(PacketBuffer4 buffer) {
        // Reads bytes and shorts in a fixed order: plane, planeSpan, then index and offset for
        // tile x, tile y, chunk x and chunk y. The order must match the data producer.
        plane = buffer.readUnsignedByteRaw(2135248686) * -1528441711;
        planeSpan = buffer.readUnsignedByteRaw(1800923509) * 1225181271;
        tileX = buffer.readUnsignedShortRaw(-284563019) * 354823489;
        tileOffsetX = buffer.readUnsignedByteRaw(1597072327) * -670397665;
        tileY = buffer.readUnsignedShortRaw(-284563019) * -890349115;
        tileOffsetY = buffer.readUnsignedByteRaw(1914433314) * 1056807563;
        chunkX = buffer.readUnsignedShortRaw(-284563019) * -850788551;
        chunkOffsetX = buffer.readUnsignedByteRaw(2077100751) * -1991459839;
        chunkY = buffer.readUnsignedShortRaw(-284563019) * 186478507;
        chunkOffsetY = buffer.readUnsignedByteRaw(1626200553) * 1786856177;
        notifyRegionChanged(this, 1280390881);
    }

    @Override
    public void applyEntry(KeyState2 state) {
        // Each line works as a min or max. stateA is lowered to chunkX, stateB is raised to it,
        // and stateC and stateD do the same with chunkY. Example in scaled terms: A=5, B=9,
        // chunkX=12 gives B=12 with A unchanged.
        if (state.stateA * 657317355 > chunkX * 1347370761) state.stateA = 1232238043 * chunkX;
        if (state.stateB * 708736655 < 1347370761 * chunkX) state.stateB = chunkX * -777290521;
        if (state.stateC * -1031005185 > chunkY * 135926531) state.stateC = 419272957 * chunkY;
        if (state.stateD * -1483888077 < 135926531 * chunkY) state.stateD = chunkY * 680051697;
    }

    void reset() {
    }

    @Override
    public boolean isBridge(int x, int y) {
        // Uses the same chunk-box arithmetic as isBlocked, written as a single combined condition.
        int chunkLeft = chunkOffsetX * -524073983 << 3;
        int chunkRight = chunkLeft + 7 + (chunkX * 1347370761 << 6);
        if (x >= chunkLeft + (chunkX * 1347370761 << 6) && x <= chunkRight) {
            int chunkBottom = chunkOffsetY * 1326935569 << 3;
            int chunkTop = chunkBottom + 7 + (chunkY * 135926531 << 6);
            if (y >= chunkBottom + (chunkY * 135926531 << 6) && y <= chunkTop) {
                return true;
            }

        }
        return false;
    }

    @Override
    public int[] getRegionData(int level, int x, int y, int flag) {
        try {
            if (!this.isLineClear(level, x, y, -676280580)) {
                // Only this exact flag value makes a miss throw, which surfaces as a wrapped
                // exception; any other flag returns null.
                if (flag == -1509537725) throw new IllegalStateException();
                return null;
            } else {
                return new int[]{chunkOffsetX * 102375432 - tileOffsetX * -148273416 + (x + (chunkX * 332382784 - tileX * -1453805504)), chunkOffsetY * 2025549960 - tileOffsetY * 1926490392 + (y + (chunkY * 109363392 - tileY * 82789184))};
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "gb.ag(" + ')');
        }
    }

    @Override
    public void readRegion(PacketBuffer4 buffer) {
        // Uses the same field layout and order as readTiles. A change to the format has to be made
        // in all four readers.
        plane = buffer.readUnsignedByteRaw(1570327097) * -1528441711;
        planeSpan = buffer.readUnsignedByteRaw(1292077526) * 1225181271;
        tileX = buffer.readUnsignedShortRaw(-284563019) * 354823489;
        tileOffsetX = buffer.readUnsignedByteRaw(2022261356) * -670397665;
        tileY = buffer.readUnsignedShortRaw(-284563019) * -890349115;
        tileOffsetY = buffer.readUnsignedByteRaw(1687411342) * 1056807563;
        chunkX = buffer.readUnsignedShortRaw(-284563019) * -850788551;
        chunkOffsetX = buffer.readUnsignedByteRaw(1447994771) * -1991459839;
        chunkY = buffer.readUnsignedShortRaw(-284563019) * 186478507;
        chunkOffsetY = buffer.readUnsignedByteRaw(1210163452) * 1786856177;
        notifyRegionChanged(this, -1991026214);
    }

    @Override
    public boolean isOccupied(int x, int y, byte flag) {
        try {
            int chunkLeft = chunkOffsetX * -524073983 << 3;
            int chunkRight = chunkLeft + 7 + (chunkX * 1347370761 << 6);
            if (x >= chunkLeft + (chunkX * 1347370761 << 6)) {
                // With flag 9, every check that is reached throws. Only an x left of the box
                // returns false without an exception. Callers in this class pass 90, 57 and -13.
                if (flag == 9) throw new IllegalStateException();
                if (x <= chunkRight) {
                    if (flag == 9) throw new IllegalStateException();
                    int chunkBottom = chunkOffsetY * 1326935569 << 3;
                    int chunkTop = chunkBottom + 7 + (chunkY * 135926531 << 6);
                    if (y >= chunkBottom + (chunkY * 135926531 << 6)) {
                        if (flag == 9) throw new IllegalStateException();
                        if (y <= chunkTop) {
                            if (flag == 9) throw new IllegalStateException();
                            return true;
                        }
                    }

                }
            }
            return false;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "gb.ai(" + ')');
        }
    }

    @Override
    public boolean isOpen(int x, int y) {
        // The lower and upper edges here come from separate expressions with their own constants,
        // so editing one edge does not change the other.
        int chunkLeft = chunkOffsetX * -272591149 << 3;
        int chunkRight = (chunkX * -1810926078 << 6) + (chunkOffsetX * -524073983 << 3) + 7;
        if (x >= chunkLeft + (chunkX * 1347370761 << 6) && x <= chunkRight) {
            int chunkBottom = chunkOffsetY * 1326935569 << 3;
            int chunkTop = chunkBottom + 7 + (chunkY * 135926531 << 6);
            if (y >= chunkBottom + (chunkY * 2018494632 << 6)) {
                if (y <= chunkTop) {
                    return true;
                }

            }
        }
        return false;
    }

    @Override
    public Location getObject(int x, int y) {
        // Translates the other way from getTileData: tile-side terms minus chunk-side terms, added
        // to the point.
        if (!this.isOccupied(x, y, (byte)90)) {
            return null;
        } else {
            int worldX = tileOffsetX * -148273416 - (chunkOffsetX * 102375432) + (x + (tileX * -1453805504 - (chunkX * 332382784)));
            int worldY = tileY * 82789184 - (chunkY * 109363392) + y + (tileOffsetY * 1926490392 - (chunkOffsetY * 2025549960));
            // The level comes from the plane field, because this method takes no level argument.
            return new Location(plane * 585133169, worldX, worldY);
        }
    }

    @Override
    public Location findObject(int x, int y, int flag) {
        try {
            if (!this.isOccupied(x, y, (byte)57)) {
                // With a flag at or below this threshold, a point outside the chunk box throws
                // instead of returning null.
                if (flag <= 1109069439) throw new IllegalStateException();
                return null;
            } else {
                int worldX = tileOffsetX * -148273416 - (chunkOffsetX * 102375432) + (x + (tileX * -1453805504 - (chunkX * 332382784)));
                int worldY = tileY * 82789184 - (chunkY * 109363392) + y + (tileOffsetY * 1926490392 - (chunkOffsetY * 2025549960));
                return new Location(plane * 585133169, worldX, worldY);
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "gb.al(" + ')');
        }
    }

    @Override
    public void removeEntry(KeyState2 state) {
        // Compares each KeyState2 bound with a chunk coordinate and overwrites the bound when it
        // lies on the far side, using this method's own set of constants.
        if (state.stateA * 657317355 > 1347370761 * chunkX) state.stateA = 1342871513 * chunkX;
        if (state.stateB * 708736655 < 83481111 * chunkX) state.stateB = chunkX * -777290521;
        if (state.stateC * -1031005185 > 135926531 * chunkY) state.stateC = 419272957 * chunkY;
        if (state.stateD * 1726905318 < 355282762 * chunkY) state.stateD = chunkY * -1844578880;
    }

    @Override
    public boolean isSolid(int x, int y) {
        // Builds the left, right, bottom and top edges from separate expressions, so each bound
        // has to be checked on its own when edited.
        int chunkLeft = chunkOffsetX * -524073983 << 3;
        int chunkRight = (chunkX * 1347370761 << 6) + (chunkOffsetX * 1951449898 << 3) + 7;
        if (x >= chunkLeft + (chunkX * 1347370761 << 6) && x <= chunkRight) {
            int chunkBottom = chunkOffsetY * 1326935569 << 3;
            int chunkTop = (chunkOffsetY * 1501409390 << 3) + (chunkY * 1999324598 << 6) + 7;
            if (y >= chunkBottom + (chunkY * 135926531 << 6)) {
                if (y <= chunkTop) {
                    return true;
                }

            }
        }
        return false;
    }

    // Checks whether the level and coordinates lie inside this region's source area.
    @Override
    public boolean isLineClear(int level, int x, int y, int flag) {
        try {
            // Levels are accepted from plane up to plane+planeSpan, with the upper end excluded.
            // Example: plane 1 and span 2 accept levels 1 and 2 only.
            if (level >= plane * 585133169) {
                // Any flag at or above this value throws once the level passes the lower bound.
                // The callers in this class pass negative values, so they never trigger it.
                if (flag >= 339153727) throw new IllegalStateException();
                if (level >= plane * 585133169 && level < plane * 585133169 + planeSpan * -1086676121) {
                    // The tile box starts at the index times 64 plus the offset times eight and
                    // spans eight columns inclusive. Example: index 50 and offset 3 accept x from
                    // 3224 to 3231.
                    int xRegion = tileX * -962239807 << 6;
                    int xChunk = tileOffsetX * 1592078559 << 3;
                    int xMax = xChunk + 7 + xRegion;
                    if (x >= xChunk + xRegion) {
                        if (flag >= 339153727) throw new IllegalStateException();
                        if (x <= xMax) {
                            int yRegion = tileY * -804012787 << 6;
                            int yChunk = tileOffsetY * -296059613 << 3;
                            if (y >= yChunk + yRegion) {
                                if (flag >= 339153727) throw new IllegalStateException();
                                // The top edge is recomputed inline from the same fields as
                                // yRegion and yChunk.
                                if (y <= (tileY * -804012787 << 6) + (tileOffsetY * -296059613 << 3) + 7) {
                                    if (flag >= 339153727) throw new IllegalStateException();
                                    return true;
                                }
                            }
                        }
                    }
                } else if (flag >= 339153727) throw new IllegalStateException();
            }
            return false;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "gb.ao(" + ')');
        }
    }

    @Override
    public int[] getFlags(int level, int x, int y) {
        // Follows the getTileData pattern: a null return outside the tile box, otherwise an x and
        // y pair shifted by this method's offset expressions.
        if (!this.isLineClear(level, x, y, -1824878009)) {
            return null;
        } else {
            return new int[]{chunkOffsetX * 400878392 - tileOffsetX * -148273416 + (x + (chunkX * 332382784 - tileX * -911049715)), chunkOffsetY * 1479694758 - tileOffsetY * -294632457 + (y + (chunkY * 109363392 - tileY * 478634952))};
        }
    }

    @Override
    public int[] getLayers(int level, int x, int y) {
        // Returns null when isLineClear rejects the point; otherwise returns the shifted x and y
        // built from its own constants.
        if (!this.isLineClear(level, x, y, -649084452)) {
            return null;
        } else {
            return new int[]{chunkOffsetX * -145896941 - tileOffsetX * 71334144 + (x + (chunkX * -1700222959 - tileX * -1453805504)), chunkOffsetY * 2025549960 - tileOffsetY * 1926490392 + (y + (chunkY * 1073796867 - tileY * 82789184))};
        }
    }

    @Override
    public Location getLocation(int x, int y) {
        // Does the same inverse translation as getObject, with its result taken from the plane
        // field and the chunk-box test.
        if (!this.isOccupied(x, y, (byte)-13)) {
            return null;
        } else {
            int worldX = tileOffsetX * -148273416 - (chunkOffsetX * 102375432) + (x + (tileX * -1453805504 - (chunkX * 332382784)));
            int worldY = tileY * 82789184 - (chunkY * 109363392) + y + (tileOffsetY * 1926490392 - (chunkOffsetY * 2025549960));
            return new Location(plane * 585133169, worldX, worldY);
        }
    }

    /**
     * Does no work in this class; the read methods reach it through notifyRegionChanged.
     */
    void onRegionChanged(int changeType) {
    }

    void flush() {
    }

    @Override
    public void readLocations(PacketBuffer4 buffer, byte flag) {
        try {
            // The flag argument is not read here. The field order matches the other readers, and
            // failures are wrapped with this method's tag.
            plane = buffer.readUnsignedByteRaw(1999464813) * -1528441711;
            planeSpan = buffer.readUnsignedByteRaw(1682822951) * 1225181271;
            tileX = buffer.readUnsignedShortRaw(-284563019) * 354823489;
            tileOffsetX = buffer.readUnsignedByteRaw(1520937377) * -670397665;
            tileY = buffer.readUnsignedShortRaw(-284563019) * -890349115;
            tileOffsetY = buffer.readUnsignedByteRaw(1609239949) * 1056807563;
            chunkX = buffer.readUnsignedShortRaw(-284563019) * -850788551;
            chunkOffsetX = buffer.readUnsignedByteRaw(1911229953) * -1991459839;
            chunkY = buffer.readUnsignedShortRaw(-284563019) * 186478507;
            chunkOffsetY = buffer.readUnsignedByteRaw(2090226707) * 1786856177;
            notifyRegionChanged(this, -377168704);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "gb.au(" + ')');
        }
    }

    @Override
    public boolean hasLink(int level, int x, int y) {
        // Runs the same level and tile-box test as isLineClear, without the flag checks or the
        // exception wrapping.
        int xRegion = tileX * -962239807 << 6;
        int xChunk = tileOffsetX * 1592078559 << 3;
        if (level >= plane * 585133169 && level < plane * 585133169 + planeSpan * -1086676121 && x >= xChunk + xRegion && x <= (tileOffsetX * 1592078559 << 3) + (tileX * -962239807 << 6) + 7) {
            int yRegion = tileY * -804012787 << 6;
            int yChunk = tileOffsetY * -296059613 << 3;
            if (y >= yChunk + yRegion && y <= (tileY * -804012787 << 6) + (tileOffsetY * -296059613 << 3) + 7) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int[] getBounds(int level, int x, int y) {
        // Returns null outside the tile box; otherwise returns a two-element translated point,
        // held in a local array before it is returned.
        if (!isLineClear(level, x, y, -362261811)) {
            return null;
        } else {
            int[] result = new int[]{
                    chunkOffsetX * 102375432 - tileOffsetX * 1016916667 + (x + (chunkX * 1365283240 - tileX * -1453805504)),
                    chunkOffsetY * 2025549960 - tileOffsetY * 1251660978 + (y + (chunkY * 109363392 - tileY * 516542558))
            };
            return result;
        }
    }

    @Override
    public void addEntry(KeyState2 state, byte flag) {
        try {
            // The flag must be 8 whenever a bound actually needs to change. If all four bounds
            // already contain the chunk point, any flag returns normally.
            if (state.stateA * 657317355 > chunkX * 1347370761) {
                if (flag != 8) throw new IllegalStateException();
                state.stateA = 1232238043 * chunkX;
            }

            if (state.stateB * 708736655 < 1347370761 * chunkX) {
                if (flag != 8) throw new IllegalStateException();
                state.stateB = chunkX * -777290521;
            }

            if (state.stateC * -1031005185 > chunkY * 135926531) {
                if (flag != 8) throw new IllegalStateException();
                state.stateC = 419272957 * chunkY;
            }

            if (state.stateD * -1483888077 < 135926531 * chunkY) {
                if (flag != 8) throw new IllegalStateException();
                state.stateD = chunkY * 680051697;
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "gb.ax(" + ')');
        }
    }

    @Override
    public boolean isReachable(int level, int x, int y) {
        // Runs the same level and tile-box test as hasLink, returning true only when all three
        // coordinates fall inside.
        int xRegion = tileX * -962239807 << 6;
        int xChunk = tileOffsetX * 1592078559 << 3;
        if (level >= plane * 585133169 && level < plane * 585133169 + planeSpan * -1086676121 && x >= xChunk + xRegion && x <= (tileOffsetX * 1592078559 << 3) + (tileX * -962239807 << 6) + 7) {
            int yRegion = tileY * -804012787 << 6;
            int yChunk = tileOffsetY * -296059613 << 3;
            if (y >= yChunk + yRegion && y <= (tileY * -804012787 << 6) + (tileOffsetY * -296059613 << 3) + 7) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void readCollision(PacketBuffer4 buffer) {
        // Reads the same ten-field layout as the other readers, then signals the change once every
        // field has been set.
        plane = buffer.readUnsignedByteRaw(1431143358) * -1528441711;
        planeSpan = buffer.readUnsignedByteRaw(1510121206) * 1225181271;
        tileX = buffer.readUnsignedShortRaw(-284563019) * 354823489;
        tileOffsetX = buffer.readUnsignedByteRaw(1746192249) * -670397665;
        tileY = buffer.readUnsignedShortRaw(-284563019) * -890349115;
        tileOffsetY = buffer.readUnsignedByteRaw(1363968573) * 1056807563;
        chunkX = buffer.readUnsignedShortRaw(-284563019) * -850788551;
        chunkOffsetX = buffer.readUnsignedByteRaw(1814552186) * -1991459839;
        chunkY = buffer.readUnsignedShortRaw(-284563019) * 186478507;
        chunkOffsetY = buffer.readUnsignedByteRaw(2136895779) * 1786856177;
        notifyRegionChanged(this, 835398412);
    }
}
