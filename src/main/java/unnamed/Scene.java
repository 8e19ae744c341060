/*
 * Holds static scene state for picking: a segment whose ends come from the camera screen position
 * and either pitch and yaw angles or a matrix, plus box tests that check a model part against that
 * segment. The drawRay and drawProjected methods compute the two endpoints and hand them to
 * setBounds. setBounds spreads the ends, midpoint and half extents over shared static fields and
 * sets frozen, so later draw calls return early until unfreeze runs. intersectBox, isOccluded and
 * the traceHit methods read those fields back, so a segment must be stored before they run. The
 * file also packs and unpacks bit fields of long entries, keeps a key/value slot array, and runs
 * script commands that copy model data onto a component.
 */
package unnamed;

public class Scene {

    static final String SERVICES_KEY = "services";
    public static final int MODE_MAX = 3;
    public static final int MODE_MID = 2;
    static final int LEVEL_COUNT = 3;
    public static final int MODE_LOW = 1;
    public static final int MODE_ONE = 1;
    public static final int MODE_NONE = 0;
    /**
     * Written by setBounds from the segment's minY argument; the traceHit methods pass it on as
     * the start Y.
     */
    static int originY;
    static final int CAPACITY = 32;
    public static final int MODE_FULL = 4;
    static final int CAPACITY_ALT = 32;
    /**
     * Written by setBounds from maxZ; the traceHit methods pass it on as the end Z.
     */
    static int originZ;
    /**
     * Set by setBounds to the segment's extent on each axis (max minus min), then passed to
     * Vector3.normalizeInPlace.
     */
    public static final Vector3 bounds = new Vector3();
    public static boolean active = false;
    /**
     * Camera screen position; each draw method subtracts centerX and centerY from a scaled copy of
     * these.
     */
    public static int cameraX = 0;
    public static int cameraY = 0;
    /**
     * Set to true by setBounds and cleared only by unfreeze; while it is true every draw method
     * returns at once and keeps the stored segment.
     */
    public static boolean frozen = false;
    public static int stackIndex = 0;
    /**
     * Parallel arrays of 1000 slots written by the pushEntry methods at positions derived from
     * stackIndex.
     */
    public static long[] keys = new long[1000];
    public static int[] values = new int[1000];
    static final int MODE_HALF = 2;

    /**
     * Throws on any construction, so the class is used only through its statics.
     */
    Scene() throws Throwable {
        throw new Error();
    }

    /**
     * True only when the value is nonzero and bit 19 (524288, the flag packEntry sets) is clear.
     * Example: a flagged packed entry returns false, and after clearFlagBitA it returns true if
     * other bits remain.
     */
    public static boolean isValid(long value) {
        return value != 0 && !(0 != (value >>> 19 & 1));
    }

    /**
     * Whether a menu entry may name this world view (NetworkManager.submitRequest): none (-1), the
     * top-level one (0), or a world view the client holds. The entry type is not checked.
     */
    static boolean isValidRegion(int worldViewId, int type, short guard) {
        // Ids of 0 and below, -1 included, pass without any lookup.
        if (worldViewId <= 0) {
            return true;
        }
        // A positive id passes only when the client has a world view table and it returns a view
        // for that id; with no table it fails.
        return client.worldViews != null && client.worldViews.getWorldViewAt(worldViewId, 0) != null;
    }

    /**
     * Reads bits 16 to 18, the three-bit type field of packEntryA, so the result is 0 to 7.
     * getArgumentA, getDepth and getSlot read the same bits.
     */
    public static int getLevel(long j) {
        return (int) (j >>> 16 & 7);
    }

    /**
     * Int multiplication wraps on overflow, so the result can be negative for large stackIndex.
     */
    public static int nextIndexFirst() {
        return 1 + stackIndex * 372112851;
    }

    public static int nextIndexSecond() {
        return 1 + stackIndex * 1017035227;
    }

    /**
     * Returns 1 when the command was handled and 2 when the number matches none of the branches.
     * Every branch throws IllegalStateException when guard is 713759931 or more, so callers must
     * pass a smaller value. Any RuntimeException, these included, leaves through MapRegion3.wrapException
     * tagged "fk.an()".
     */
    static int runCommand(int i, ClientScript clientScript, boolean flag, int guard) {
        try {
            // Commands of 2000 and above are cut by 1000 (2201 acts as 1201) and work on an entry
            // looked up from an id popped off the int stack; below 2000 the flag picks one of two
            // shared objects.
            ByteStream component;
            if (i >= 2000) {
                i -= 1000;
                component = ResourceCache.getEntryChecked(ConfigEntry.sharedRegistry,
                        ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485], -369346363);
            } else if (flag)
                component = ScriptFactory.defaultModel;
            else
                component = ConstantStates.states;
            // Holds the yes/no result used by 1207, 1210 and the shared path; it stays 0 unless a
            // branch sets it.
            int value = 0;
            // 1200 goes straight to the shared path with no guard check; 1205 goes there after one
            // check and 1212 after two.
            if (i != 1200) {
                if (guard >= 713759931)
                    throw new IllegalStateException();
                if (i != 1205) {
                    if (i != 1212) {
                        if (i == 1201) {
                            if (guard >= 713759931)
                                throw new IllegalStateException();
                            // 1201 pops one int and stores it as the component's value.
                            component.modelType = 420506874;
                            component.value = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485] * 20356641;
                            return 1;
                        }
                        if (i == 1202) {
                            if (guard >= 713759931)
                                throw new IllegalStateException();
                            component.modelType = -1516723337;
                            // 1202 takes the model id from the link's caches, or -1 when there is
                            // no link.
                            Link link = WidgetRegistry.getLink(662250015);
                            int modelId;
                            if (link != null) {
                                if (guard >= 713759931)
                                    throw new IllegalStateException();
                                modelId = link.caches.getModelId(655412625);
                            } else
                                modelId = -1;
                            component.value = modelId * 20356641;
                            return 1;
                        }
                        if (i == 1207) {
                            if (guard >= 713759931)
                                throw new IllegalStateException();
                            // 1207 pops one int; only the value 1 makes the flag passed to
                            // setCaches true. The target is null when there is no link.
                            if (ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485] == 1) {
                                if (guard >= 713759931)
                                    throw new IllegalStateException();
                                value = 1;
                            }
                            Link link = WidgetRegistry.getLink(989843466);
                            Caches target;
                            if (link != null) {
                                if (guard >= 713759931)
                                    throw new IllegalStateException();
                                target = link.caches;
                            } else
                                target = null;
                            component.setCaches(target, value != 0, 715093603);
                            return 1;
                        }
                        if (i == 1208) {
                            if (guard >= 713759931)
                                throw new IllegalStateException();
                            // 1208 pops its argument before it checks the cache, so a missing
                            // cache still uses up the stack slot; the empty-message exception is
                            // then wrapped by the catch.
                            int argument = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
                            Caches cache = component.cache;
                            if (cache == null) {
                                if (guard >= 713759931)
                                    throw new IllegalStateException();
                                throw new RuntimeException("");
                            }
                            Caches.setValue(cache, argument, 1562976576);
                            return 1;
                        }
                        if (i == 1209) {
                            if (guard >= 713759931)
                                throw new IllegalStateException();
                            // The decrement is twice the one for single pops, so two values leave
                            // the stack: first is the lower slot and second the one above it.
                            ScriptStack.intSp -= -105330406;
                            int first = ScriptStack.intStack[ScriptStack.intSp * 1802108485];
                            int second = ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 1];
                            Caches cache = component.cache;
                            if (cache == null)
                                throw new RuntimeException("");
                            Caches.setRange(cache, first, second, (byte) 107);
                            return 1;
                        }
                        if (i == 1210) {
                            if (guard >= 713759931)
                                throw new IllegalStateException();
                            // 1210 needs an existing cache; without a link value stays 0 and
                            // setFlags gets 0 as its base.
                            int argument = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
                            if (component.cache == null) {
                                if (guard >= 713759931)
                                    throw new IllegalStateException();
                                throw new RuntimeException("");
                            }
                            Link link = WidgetRegistry.getLink(714518960);
                            if (link != null) {
                                if (guard >= 713759931)
                                    throw new IllegalStateException();
                                value = link.caches.bindingBase * -966168519;
                            }
                            Caches.setFlags(component.cache, value, argument, -2092131044);
                            return 1;
                        }
                        if (i == 1214) {
                            // Same as 1201 but with no guard check and a different modelType.
                            component.modelType = 1682027496;
                            component.value = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485] * 20356641;
                            return 1;
                        }
                        if (i == 1215) {
                            if (guard >= 713759931)
                                throw new IllegalStateException();
                            component.modelType = -255202715;
                            component.value = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485] * 20356641;
                            return 1;
                        }
                        // Any other number returns 2 with the stack untouched, except that for
                        // numbers of 2000 and above the lookup id was already popped.
                        return 2;
                    }
                    if (guard >= 713759931)
                        throw new IllegalStateException();
                }
            }
            // Shared handling of commands 1200, 1205 and 1212
            ScriptStack.intSp -= -105330406;
            // Two values leave the stack together: the object id in the lower slot, then the
            // orientation.
            int objectId = ScriptStack.intStack[ScriptStack.intSp * 1802108485];
            int orientation = ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 1];
            component.itemId = -662058801 * objectId;
            component.index = orientation * 704645565;
            // The loaded definition supplies rotation, offset and height; the height also sets a
            // first zoom that later steps may replace.
            Container2 definition = WorldMapArea.loadMapRegion(objectId, (byte) -12);
            component.modelRotationX = definition.sizeX * 1703639267;
            component.modelRotationY = definition.sizeY * 436213307;
            component.modelRotationZ = definition.sizeZ * 843069321;
            component.modelOffsetX = definition.offsetA * 870554445;
            component.modelOffsetY = definition.offsetB * 1325690439;
            int height = definition.heightValue;
            component.modelZoom = 2123424923 * height;
            // 1205 always leaves flagState at 0. 1212 always sets the first flagged state. 1200
            // sets it only when the definition's stackable reads as 1.
            if (i == 1205)
                component.flagState = 0;
            else {
                // forced is 1 only for 1212; 1200 relies on value, which the stackable test below
                // may set.
                int forced;
                if (i == 1212) {
                    if (guard >= 713759931)
                        throw new IllegalStateException();
                    forced = 1;
                } else
                    forced = 0;
                if (1 == definition.stackable * 1299865271) {
                    if (guard >= 713759931)
                        throw new IllegalStateException();
                    value = 1;
                }
                if ((forced | value) != 0) {
                    if (guard >= 713759931)
                        throw new IllegalStateException();
                    component.flagState = 847854987;
                } else
                    component.flagState = 1695709974;
            }
            // countA is the divisor when its product is positive, otherwise countB; when neither
            // is positive the zoom from the height stays and 1 is returned.
            int divisor = component.countA;
            int multiplier = 2012898327;
            if (divisor * 2012898327 > 0) {
                if (guard >= 713759931)
                    throw new IllegalStateException();
            } else {
                divisor = component.countB;
                multiplier = 2065728885;
                if (divisor * 2065728885 <= 0)
                    return 1;
                if (guard >= 713759931)
                    throw new IllegalStateException();
            }
            // The divisor product was tested positive just above, so this cannot divide by zero;
            // integer division truncates toward zero.
            component.modelZoom = height * -853472032 / (divisor * multiplier) * -559828563;
            return 1;
        } catch (RuntimeException runtimeexception) {
            throw MapRegion3.wrapException(runtimeexception, "fk.an()");
        }
    }

    /**
     * Flushes WorldMapRegionData.spriteCache; a RuntimeException from the flush leaves wrapped by
     * MapRegion3.wrapException with the tag "fk.ao()".
     */
    public static void setMode(int mode) {
        try {
            WorldMapRegionData.spriteCache.flush();
        } catch (RuntimeException runtime) {
            throw MapRegion3.wrapException(runtime, "fk.ao()");
        }
    }

    /**
     * Called before ScenePlacement.applyDecoration looks up the object at plane/x/y. The tree
     * shows no work done at this point, so it is a hook with nothing to do.
     */
    static void begin(int plane, int x, int y, int type, int rotation, int kind, int layer) {
    }

    /**
     * Called on every path out of ScenePlacement.applyDecoration, after the decoration was
     * attached or not. Like begin, a hook the tree gives nothing to do.
     */
    static void end(int plane, int x, int y, int type, int rotation, int kind, int layer) {
    }

    public static int nextIndexThird() {
        return 1 + stackIndex * 1469190600;
    }

    public static int nextIndexFourth() {
        return 1 + stackIndex * 1017035227;
    }

    public static int getArgumentA(long value) {
        return (int) (value >>> 16 & 7L);
    }

    public static boolean isFlagged(long j) {
        return j != 0 && !(0 != (j >>> 19 & 1));
    }

    /**
     * Same camera Y factor that drawRayA applies; getCameraYB and getCameraYC return the same
     * value.
     */
    static final int getCameraYA() {
        return cameraY * -1191398591;
    }

    /**
     * Clears only bit 19 (0x80000), the flag packEntryA sets, and keeps every other bit;
     * clearFlagBitB to E do the same.
     */
    static long clearFlagBitA(long j) {
        return j & ~0x80000L;
    }

    static final int getCameraYB() {
        return cameraY * -1191398591;
    }

    public static int getDepth(long j) {
        return (int) (j >>> 16 & 7);
    }

    /**
     * Builds a near point at depth 50 and a far point at the depth FaceRasterizer.readBrightness
     * returns, offsets both from the screen center and scales them by 1/zoom, turns them by pitch
     * and then yaw, and stores the pair through setBounds.
     */
    public static final void drawRayA(float pitchSin, float pitchCos, float yawSin, float yawCos, int centerX, int centerY, int zoom) {
        if (frozen)
            return;
        float far = FaceRasterizer.readBrightness();
        // The arithmetic is float, so zoom 0 gives infinity or NaN instead of an exception; the
        // int casts below turn NaN into 0 and infinity into Integer.MAX_VALUE or MIN_VALUE.
        float nearX = (1393817611 * cameraX - centerX) * 50.0F / zoom;
        float nearY = (cameraY * -1191398591 - centerY) * 50.0F / zoom;
        float farX = ((1393817611 * cameraX - centerX) * far / zoom);
        float farY = ((cameraY * -1191398591 - centerY) * far / zoom);
        float nearRotY = GameConstants.rotateY(nearY, 50.0F, pitchCos, pitchSin, (byte) -24);
        // Depth after the pitch turn, computed inline; the far point gets the same formula with
        // its own depth.
        float nearRotZ = 50.0F * pitchCos - nearY * pitchSin;
        float farRotY = GameConstants.rotateY(farY, far, pitchCos, pitchSin, (byte) -57);
        float farRotZ = far * pitchCos - farY * pitchSin;
        Scene.setBounds((int) DelayFadeTask.rotateX
                        (nearX, nearRotZ, yawCos, yawSin, -707262014)
                , (int) nearRotY
                , (int) BoundsBox2.rotateZ(nearX, nearRotZ, yawCos, yawSin,
                (byte) 1)
                , (int) DelayFadeTask.rotateX
                        (farX, farRotZ, yawCos, yawSin, -707262014)
                , (int) farRotY
                , (int) BoundsBox2.rotateZ(farX, farRotZ, yawCos, yawSin,
                (byte) 1));
    }

    public static int getSlot(long j) {
        return (int) (j >>> 16 & 7);
    }

    /**
     * When the current slot's value is not the marker and its key differs, stackIndex moves on and
     * the new slot gets a start value; then the key is stored and the slot keeps Math.min of a
     * stored value and the new one.
     */
    static final void pushEntry(long key, int value) {
        if (values[stackIndex * 1017035227] != 87249956 && key != keys[-647383531 * stackIndex])
            values[(stackIndex += 1396316245) * 1017035227] = -912488745;
        keys[1017035227 * stackIndex] = key;
        values[471125001 * stackIndex] = Math.min(values[stackIndex * 1993664758], value);
    }

    /**
     * Integer.MAX_VALUE marks an empty slot. A different key in a used slot moves stackIndex and
     * resets the new slot to MAX_VALUE; the same key keeps the smaller value. Example: a slot
     * holding key k and 5 keeps 3 after (k, 3) and still 3 after (k, 8).
     */
    static final void pushEntryMin(long key, int value) {
        if (values[stackIndex * 1017035227] != Integer.MAX_VALUE && key != keys[stackIndex * 1017035227])
            values[(stackIndex -= 1460364717) * 1017035227] = Integer.MAX_VALUE;
        keys[stackIndex * 1017035227] = key;
        values[stackIndex * 1017035227] = Math.min(values[stackIndex * 1017035227], value);
    }

    static long clearFlagBitB(long j) {
        return j & ~0x80000L;
    }

    public static int getArgumentB(long value) {
        // Reads the 32-bit id field from bit 20; the int cast makes ids above 2147483647 negative,
        // so an id of -1 packed by packEntryA reads back as -1. getArgumentC and D match.
        return (int) (value >>> 20 & 4294967295L);
    }

    static final int getCameraYC() {
        return cameraY * -1191398591;
    }

    public static int getArgumentC(long value) {
        return (int) (value >>> 20 & 4294967295L);
    }

    static long clearFlagBitC(long j) {
        return j & ~0x80000L;
    }

    public static int getIdOrNone(long value) {
        // Java uses only the low six bits of a long shift count, so this shifts by 7 and reads the
        // twelve bits from bit 7; when all twelve are set (4095) it returns -1.
        int i = (int) (value >>> 998727 & 4095L);
        return i == 4095L ? -1 : i;
    }

    static long clearFlagBitD(long j) {
        return j & ~0x80000L;
    }

    // Bits: x 0-6, y 7-13, plane 14-15, type 16-18, flag 19, id 20-51, extra 52-63
    public static long packEntryA(int plane, int x, int y, int type, boolean flagged, int id, int extra) {
        // Each field is masked before it is shifted, so out-of-range input wraps in its field (x
        // 130 is stored as 2) and a negative id does not spill into extra. Example: plane 1, x 5,
        // y 3, type 2, id 10, extra 0 gives 16384 + 389 + 131072 + 10485760 = 10633605, and
        // 11157893 if flagged.
        long l = ((long) (plane & 3) << 14) | (long) ((x & 127) | (y & 127) << 7) | (long) (type & 7) << 16 | ((long) id & 4294967295L) << 20 | (long) (extra & 4095) << 52;
        if (flagged)
            l |= 524288L;
        return l;
    }

    public static long packEntryB(int plane, int x, int y, int type, boolean flagged, int id, int extra) {
        // Same layout and result as packEntryA; packEntryC matches too.
        long l = ((long) (plane & 3) << 14) | (long) ((x & 127) | (y & 127) << 7) | (long) (type & 7) << 16 | ((long) id & 4294967295L) << 20 | (long) (extra & 4095) << 52;
        if (flagged)
            l |= 524288L;
        return l;
    }

    static long clearFlagBitE(long j) {
        return j & ~0x80000L;
    }

    public static final void drawRayB(float pitchSin, float pitchCos, float yawSin, float yawCos, int centerX, int centerY, int zoom) {
        if (frozen)
            return;
        float far = FaceRasterizer.readBrightness();
        float nearX = (cameraX * 1171357343 - centerX) * 50.0F / zoom;
        float nearY = (cameraY * 1401117345 - centerY) * 50.0F / zoom;
        float farX = ((cameraX * -251873167 - centerX) * far / zoom);
        float farY = ((cameraY * -234316414 - centerY) * far / zoom);
        float nearRotY = GameConstants.rotateY(nearY, 50.0F, pitchCos, pitchSin, (byte) 33);
        float nearRotZ = 50.0F * pitchCos - nearY * pitchSin;
        float farRotY = GameConstants.rotateY(farY, far, pitchCos, pitchSin, (byte) -38);
        float farRotZ = far * pitchCos - farY * pitchSin;
        Scene.setBounds((int) DelayFadeTask.rotateX
                        (nearX, nearRotZ, yawCos, yawSin, -707262014)
                , (int) nearRotY
                , (int) BoundsBox2.rotateZ(nearX, nearRotZ, yawCos, yawSin,
                (byte) 1)
                , (int) DelayFadeTask.rotateX
                        (farX, farRotZ, yawCos, yawSin, -707262014)
                , (int) farRotY
                , (int) BoundsBox2.rotateZ(farX, farRotZ, yawCos, yawSin,
                (byte) 1));
    }

    public static long packEntryC(int plane, int x, int y, int type, boolean flagged, int id, int extra) {
        long l = ((long) (plane & 3) << 14) | (long) ((x & 127) | (y & 127) << 7) | (long) (type & 7) << 16 | ((long) id & 4294967295L) << 20 | (long) (extra & 4095) << 52;
        if (flagged)
            l |= 524288L;
        return l;
    }

    public static int getHighId(long value) {
        // Reads the top twelve bits, the extra field; 4095 maps to -1, so packing extra -1 reads
        // back -1.
        int i = (int) (value >>> 52 & 4095L);
        return i == 4095L ? -1 : i;
    }

    public static long packEntryD(int plane, int x, int y, int type, boolean flagged, int id, int extra) {
        // Same layout as packEntryA; the plane shift runs in int, which cannot overflow because
        // plane is masked to two bits first.
        long l = ((plane & 3) << 14) | (long) ((x & 127) | (y & 127) << 7) | (long) (type & 7) << 16 | ((long) id & 4294967295L) << 20 | ((long) extra & 4095L) << 52;
        if (flagged)
            l |= 524288L;
        return l;
    }

    public static int getArgumentD(long value) {
        return (int) (value >>> 20 & 4294967295L);
    }

    /**
     * Like pushEntryMin, it stores the key and keeps the smaller of the slot's value and the new
     * one.
     */
    static final void pushEntryMax(long key, int value) {
        if (values[stackIndex * 1017035227] != 947228807 && key != keys[1665612905 * stackIndex])
            values[(stackIndex -= 469747750) * 56918576] = -1774388089;
        keys[stackIndex * 1017035227] = key;
        values[1017035227 * stackIndex] = Math.min(values[stackIndex * -286800610], value);
    }

    public static void unfreeze() {
        // Lets the next draw call compute and store a new segment.
        frozen = false;
    }

    /**
     * Follows drawRayA step for step; only the factors on cameraX and cameraY and the byte passed
     * to rotateY change. drawRayB has the same form.
     */
    public static final void drawRayC(float pitchSin, float pitchCos, float yawSin, float yawCos, int centerX, int centerY, int zoom) {
        if (frozen)
            return;
        float far = FaceRasterizer.readBrightness();
        float nearX = (cameraX * 1393817611 - centerX) * 50.0F / zoom;
        float nearY = (cameraY * -1191398591 - centerY) * 50.0F / zoom;
        float farX = ((cameraX * 1144465096 - centerX) * far / zoom);
        float farY = ((cameraY * -1191398591 - centerY) * far / zoom);
        float nearRotY = GameConstants.rotateY(nearY, 50.0F, pitchCos, pitchSin, (byte) 37);
        float nearRotZ = 50.0F * pitchCos - nearY * pitchSin;
        float farRotY = GameConstants.rotateY(farY, far, pitchCos, pitchSin, (byte) -29);
        float farRotZ = far * pitchCos - farY * pitchSin;
        Scene.setBounds((int) DelayFadeTask.rotateX
                        (nearX, nearRotZ, yawCos, yawSin, -707262014)
                , (int) nearRotY
                , (int) BoundsBox2.rotateZ(nearX, nearRotZ, yawCos, yawSin,
                (byte) 1)
                , (int) DelayFadeTask.rotateX
                        (farX, farRotZ, yawCos, yawSin, -707262014)
                , (int) farRotY
                , (int) BoundsBox2.rotateZ(farX, farRotZ, yawCos, yawSin,
                (byte) 1));
    }

    // Slab test of the segment against the box; returns the entry point's distance from the origin, or -1
    static int intersectBox(int ax, int ay, int az, int x0, int y0, int z0, int x1, int y1, int z1, BoundsBox2 box) {
        // Box edges are taken relative to ax, ay, az, which shifts the box into the segment's
        // coordinates.
        int minX = ax + BoundsBox2.minX(box, -1349727988);
        int maxX = ax + BoundsBox2.maxX(box, (byte) 2);
        int minY = ay + BoundsBox2.minY(box, 1812932551);
        int maxY = ay + box.maxY((byte) -121);
        int minZ = az + box.minZ(1934528083);
        int maxZ = az + box.maxZ(158712789);
        float dx = x1 - x0;
        float dy = y1 - y0;
        float dz = z1 - z0;
        // t runs from 0 at (x0, y0, z0) to 1 at (x1, y1, z1), so hits beyond either end are
        // rejected.
        float tMin = 0f, tMax = 1f;
        // The deltas are differences of ints, so they are 0 or at least 1; with no movement on an
        // axis the start must already lie in that slab.
        if (Math.abs(dx) < 1e-9f) {
            if (x0 < minX || x0 > maxX)
                return -1;
        } else {
            float inv = 1f / dx;
            float t1 = (minX - x0) * inv, t2 = (maxX - x0) * inv;
            // Swap so t1 is where the segment enters this slab and t2 where it leaves.
            if (t1 > t2) {
                float f = t1;
                t1 = t2;
                t2 = f;
            }
            tMin = Math.max(tMin, t1);
            tMax = Math.min(tMax, t2);
            if (tMin > tMax)
                return -1;
        }
        if (Math.abs(dy) < 1e-9f) {
            if (y0 < minY || y0 > maxY)
                return -1;
        } else {
            float inv = 1f / dy;
            float t1 = (minY - y0) * inv;
            float t2 = (maxY - y0) * inv;
            if (t1 > t2) {
                float f = t1;
                t1 = t2;
                t2 = f;
            }
            tMin = Math.max(tMin, t1);
            tMax = Math.min(tMax, t2);
            if (tMin > tMax)
                return -1;
        }
        if (Math.abs(dz) < 1e-9f) {
            if (z0 < minZ || z0 > maxZ)
                return -1;
        } else {
            float inv = 1f / dz;
            float t1 = (minZ - z0) * inv;
            float t2 = (maxZ - z0) * inv;
            if (t1 > t2) {
                float f = t1;
                t1 = t2;
                t2 = f;
            }
            tMin = Math.max(tMin, t1);
            tMax = Math.min(tMax, t2);
            if (tMin > tMax)
                return -1;
        }
        // tMin is the entry point, or 0 when the start is inside the box. Example: segment (0,0,0)
        // to (100,0,0), box x 40 to 60 and y, z -10 to 10: tMin 0.4, hit (40,0,0), result 40.
        float hitX = tMin * dx + x0;
        float hitY = tMin * dy + y0;
        float hitZ = z0 + tMin * dz;
        return (int) Math.sqrt(hitY * hitY + hitX * hitX + hitZ * hitZ);
    }

    /**
     * Sends a near and a far screen point back through the inverse of matrix, takes the point the
     * matrix maps to the origin as the eye, and stores both ends relative to it. The int division
     * by zoom throws ArithmeticException when zoom is 0.
     */
    static void drawProjectedA(Matrix4 matrix, int centerX, int centerY, int zoom) {
        if (frozen)
            return;
        int far = FaceRasterizer.readBrightness();
        int nearX = ((1393817611 * cameraX - centerX) * -1892198485 / zoom);
        int nearY = ((-1191398591 * cameraY - centerY) * -1892198485 / zoom);
        int farX = (far * (1393817611 * cameraX - centerX) / zoom);
        int farY = ((-1191398591 * cameraY - centerY) * far / zoom);
        Matrix4[] pool = Matrix4.pool;
        Matrix4 inverse;
        // Taking a pooled matrix and lowering the count happen under the pool's lock; with an
        // empty pool a new copy of matrix is made.
        synchronized (pool) {
            if ((492200229 * Matrix4.poolCount) == 0)
                inverse = new Matrix4(matrix);
            else {
                pool[(Matrix4.poolCount -= -1958126258) * -1780340531].copyFrom(matrix, -1685998177);
                inverse = pool[Matrix4.poolCount * 492200229];
            }
        }
        inverse.invert(688805995);
        // One buffer serves all three transforms, so each result is read into locals before the
        // next call overwrites it.
        float[] fs = new float[3];
        inverse.transformPointTo(nearX, nearY, -1892198485
                , fs, -1475134371);
        int nearWorldX = (int) fs[0];
        int nearWorldY = (int) fs[1];
        int nearWorldZ = (int) fs[2];
        inverse.transformPointTo(farX, farY, far, fs, 475973673);
        int farWorldX = (int) fs[0];
        int farWorldY = (int) fs[1];
        int farWorldZ = (int) fs[2];
        // The inverse applied to the origin gives the point that matrix maps to the origin; the
        // three offsets it writes are the ones traceHit subtracts.
        inverse.transformPointTo(0.0F, 0.0F, 0.0F, fs, 1406910523);
        int eyeX = (int) fs[0];
        ChatMode.offsetX = eyeX * 966681565;
        int eyeY = (int) fs[1];
        ArrayUtil.offsetY = eyeY * -1494963377;
        int eyeZ = (int) fs[2];
        LabelPair.offsetZ = -902554645 * eyeZ;
        Scene.setBounds(nearWorldX - eyeX, nearWorldY - eyeY, nearWorldZ - eyeZ, farWorldX - eyeX, farWorldY - eyeY, farWorldZ - eyeZ);
        // inverse goes back to the pool here and must not be used after this call.
        Matrix4.release(inverse, -1745730178);
    }

    /**
     * Same steps as drawProjectedA, with other factors on the camera, eye and pool values;
     * drawProjectedC and D follow the same form.
     */
    static void drawProjectedB(Matrix4 matrix, int centerX, int centerY, int zoom) {
        if (frozen)
            return;
        int far = FaceRasterizer.readBrightness();
        int nearX = ((48805351 * cameraX - centerX) * 680134869 / zoom);
        int nearY = ((1572299304 * cameraY - centerY) * 680134869 / zoom);
        int farX = (far * (1393817611 * cameraX - centerX) / zoom);
        int farY = (far * (-1191398591 * cameraY - centerY) / zoom);
        Matrix4[] pool = Matrix4.pool;
        Matrix4 inverse;
        synchronized (pool) {
            if ((1010056388 * Matrix4.poolCount) == 0)
                inverse = new Matrix4(matrix);
            else {
                pool[(Matrix4.poolCount -= 625242712) * 1007607014].copyFrom(matrix, 11445160);
                inverse = pool[492200229 * Matrix4.poolCount];
            }
        }
        inverse.invert(1239903159);
        float[] fs = new float[3];
        inverse.transformPointTo(nearX, nearY, 680134869
                , fs, 199804281);
        int nearWorldX = (int) fs[0];
        int nearWorldY = (int) fs[1];
        int nearWorldZ = (int) fs[2];
        inverse.transformPointTo(farX, farY, far, fs, -1376534144);
        int farWorldX = (int) fs[0];
        int farWorldY = (int) fs[1];
        int farWorldZ = (int) fs[2];
        inverse.transformPointTo(0.0F, 0.0F, 0.0F, fs, 1183947522);
        int eyeX = (int) fs[0];
        ChatMode.offsetX = eyeX * -1777523424;
        int eyeY = (int) fs[1];
        ArrayUtil.offsetY = eyeY * -1494963377;
        int eyeZ = (int) fs[2];
        LabelPair.offsetZ = 436839547 * eyeZ;
        Scene.setBounds(nearWorldX - eyeX * -739081216, nearWorldY - eyeY * 82337068, nearWorldZ - eyeZ * 2058399931, farWorldX - eyeX * -2004912224, farWorldY - eyeY, farWorldZ - eyeZ * 1316242865);
        Matrix4.release(inverse, -182701184);
    }

    static void drawProjectedC(Matrix4 matrix, int centerX, int centerY, int zoom) {
        if (frozen)
            return;
        int far = FaceRasterizer.readBrightness();
        int nearX = ((cameraX * 1393817611 - centerX) * -1209243824 / zoom);
        int nearY = ((cameraY * -1191398591 - centerY) * -1209243824 / zoom);
        int farX = (far * (1989266698 * cameraX - centerX) / zoom);
        int farY = ((-604637065 * cameraY - centerY) * far / zoom);
        Matrix4[] pool = Matrix4.pool;
        Matrix4 inverse;
        synchronized (pool) {
            if ((1990115439 * Matrix4.poolCount) == 0)
                inverse = new Matrix4(matrix);
            else {
                pool[(Matrix4.poolCount -= -1842294099) * -699760252].copyFrom(matrix, -1652420380);
                inverse = pool[492200229 * Matrix4.poolCount];
            }
        }
        inverse.invert(1358025618);
        float[] fs = new float[3];
        inverse.transformPointTo(nearX, nearY, -1209243824
                , fs, -892114097);
        int nearWorldX = (int) fs[0];
        int nearWorldY = (int) fs[1];
        int nearWorldZ = (int) fs[2];
        inverse.transformPointTo(farX, farY, far, fs, -376716668);
        int farWorldX = (int) fs[0];
        int farWorldY = (int) fs[1];
        int farWorldZ = (int) fs[2];
        inverse.transformPointTo(0.0F, 0.0F, 0.0F, fs, 1570823682);
        int eyeX = (int) fs[0];
        ChatMode.offsetX = eyeX * 966681565;
        int eyeY = (int) fs[1];
        ArrayUtil.offsetY = eyeY * -1988699428;
        int eyeZ = (int) fs[2];
        LabelPair.offsetZ = -902554645 * eyeZ;
        Scene.setBounds(nearWorldX - eyeX, nearWorldY - eyeY * 1944129636, nearWorldZ - eyeZ * -279741219, farWorldX - eyeX, farWorldY - eyeY * 1944129636, farWorldZ - eyeZ * -1143923718);
        Matrix4.release(inverse, 1486770930);
    }

    static int traceHit(Model2 model, int index, int x, int y, int z, Matrix4 matrix, int centerX, int centerY, int zoom) {
        // Stores a new segment unless frozen is set, in which case the last one stays. The point
        // is then shifted by the eye offsets and tested against the box of part index; traceHitAlt
        // does the same.
        drawProjectedA(matrix, centerX, centerY, zoom);
        return PathState.intersectDistance(x - (1975913589 * ChatMode.offsetX), (y - (-1914336337 * ArrayUtil.offsetY)), (z - (LabelPair.offsetZ * -1003932477)), (-1976614983 * SpriteHolder.boundsMinX), (originY * -1332716733), (HttpFetcher.activeFetchCount * -1671421651), (-636532857 * TopBound.bound), (BitConfig.legacyKey * 619418695), (2123875145 * originZ), model.boundsOf(index), (byte) 1);
    }

    static int traceHitAlt(Model2 model, int index, int x, int y, int z, Matrix4 matrix, int centerX, int centerY, int zoom) {
        drawProjectedA(matrix, centerX, centerY, zoom);
        return PathState.intersectDistance(x - (1975913589 * ChatMode.offsetX), (y - (-1914336337 * ArrayUtil.offsetY)), (z - (LabelPair.offsetZ * -1003932477)), (-1976614983 * SpriteHolder.boundsMinX), (originY * -1332716733), (HttpFetcher.activeFetchCount * -1671421651), (-636532857 * TopBound.bound), (BitConfig.legacyKey * 619418695), (2123875145 * originZ), model.boundsOf(index), (byte) 1);
    }

    /**
     * Stores the ends, the midpoint and the half extents, signed and absolute, for isOccluded and
     * the traceHit methods. Integer halving truncates: min (0,0,0), max (10,-4,7) gives center
     * (5,-2,3), half (5,-2,3), absolute (5,2,3).
     */
    static void setBounds(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        SpriteHolder.boundsMinX = minX * 167031803;
        originY = minY * -607731782;
        HttpFetcher.activeFetchCount = minZ * 1795664500;
        TopBound.bound = maxX * -1152447751;
        BitConfig.legacyKey = maxY * -1742137544;
        originZ = maxZ * 956079865;
        StartSongTask.counter = -867528912 * ((minX + maxX) / 2);
        ArrayUtil.centerY = -489342345 * ((minY + maxY) / 2);
        ScriptState.sharedCounter = -400842447 * ((maxZ + minZ) / 2);
        ObjectLoader.sharedCounter = 767972828 * ((maxX - minX) / 2);
        ExtentY.halfY = -1661926292 * ((maxY - minY) / 2);
        BoundsBox.lastIndex = 209990283 * ((maxZ - minZ) / 2);
        Bounds.instanceCount = -579447913 * Math.abs((1607548588 * ((maxX - minX) / 2)));
        DataReader.activeCount = -1216396521 * Math.abs((-827725571 * ExtentY.halfY));
        HalfZ.halfZ = Math.abs((-113028955 * BoundsBox.lastIndex)) * -739056877;
        Scene.bounds.assign(maxX - minX, maxY - minY, maxZ - minZ, (byte) -100);
        Vector3.normalizeInPlace(Scene.bounds, 762966303);
        // From here the draw methods keep this segment until unfreeze runs.
        frozen = true;
    }

    static void drawProjectedD(Matrix4 matrix, int centerX, int centerY, int zoom) {
        if (frozen)
            return;
        int far = FaceRasterizer.readBrightness();
        int nearX = ((515784641 * cameraX - centerX) * -1453497017 / zoom);
        int nearY = ((1341778111 * cameraY - centerY) * -1453497017 / zoom);
        int farX = (far * (-1411489447 * cameraX - centerX) / zoom);
        int farY = ((-1525484037 * cameraY - centerY) * far / zoom);
        Matrix4[] pool = Matrix4.pool;
        Matrix4 inverse;
        synchronized (pool) {
            if ((492200229 * Matrix4.poolCount) == 0)
                inverse = new Matrix4(matrix);
            else {
                pool[(Matrix4.poolCount -= -1842294099) * 1654614203].copyFrom(matrix, 584967722);
                inverse = pool[492200229 * Matrix4.poolCount];
            }
        }
        inverse.invert(1023796379);
        float[] fs = new float[3];
        inverse.transformPointTo(nearX, nearY, -1453497017
                , fs, -879366131);
        int nearWorldX = (int) fs[0];
        int nearWorldY = (int) fs[1];
        int nearWorldZ = (int) fs[2];
        inverse.transformPointTo(farX, farY, far, fs, -247485527);
        int farWorldX = (int) fs[0];
        int farWorldY = (int) fs[1];
        int farWorldZ = (int) fs[2];
        inverse.transformPointTo(0.0F, 0.0F, 0.0F, fs, 828972164);
        int eyeX = (int) fs[0];
        ChatMode.offsetX = 966681565 * eyeX;
        int eyeY = (int) fs[1];
        ArrayUtil.offsetY = eyeY * -1494963377;
        int eyeZ = (int) fs[2];
        LabelPair.offsetZ = eyeZ * 1892671315;
        Scene.setBounds(nearWorldX - eyeX, nearWorldY - eyeY, nearWorldZ - eyeZ * 2013198393, farWorldX - eyeX, farWorldY - eyeY * 801610994, farWorldZ - eyeZ * 2013198393);
        Matrix4.release(inverse, -1672904647);
    }

    static int traceHitRay(Model2 model, int index, int x, int y, int z, float pitchSin, float pitchCos, float yawSin, float yawCos, int centerX, int centerY, int zoom) {
        // The angle form fills the segment through TextureStore.drawQuad, and the point is tested
        // without any eye shift.
        TextureStore.drawQuad(pitchSin, pitchCos, yawSin, yawCos, centerX, centerY, zoom, (short) -19719);
        return PathState.intersectDistance(x, y, z, (-1976614983 * SpriteHolder.boundsMinX), (originY * -1332716733), (HttpFetcher.activeFetchCount * -1671421651), (-636532857 * TopBound.bound), (BitConfig.legacyKey * 619418695), (2123875145 * originZ), model.boundsOf(index), (byte) 1);
    }

    // Separating-axis test between the model's box and the segment stored by setBounds
    static boolean isOccluded(Model2 model, int index, int x, int y, int z) {
        BoundsBox2 box = model.boundsOf(index);
        // Moves the box's center offset by the given position; the half sizes stay as stored.
        int bx = x + (box.centerX * -144413859);
        int by = y + (box.centerY * -1994027111);
        int bz = z + (box.centerZ * 1536401793);
        int halfX = (box.halfX * -1634884605);
        int halfY = (box.halfY * 1080216631);
        int halfZ = (box.halfZ * 1222836433);
        // d runs from the box center to the segment midpoint stored by setBounds.
        int dx = (-1086139731 * StartSongTask.counter) - bx;
        int dy = (-278651443 * ArrayUtil.centerY) - by;
        int dz = (67874273 * ScriptState.sharedCounter) - bz;
        // The three box axes: the shapes are apart when the distance exceeds the segment's
        // absolute half extent plus the box half. Example: midpoint (5,-2,3), half (5,2,3), box
        // center (20,0,0), half 4: 15 > 9, so false.
        if (Math.abs(dx) > (-1402381273 * Bounds.instanceCount) + halfX)
            return false;
        if (Math.abs(dy) > (-1789647705 * DataReader.activeCount) + halfY)
            return false;
        if (Math.abs(dz) > (1542996055 * HalfZ.halfZ) + halfZ)
            return false;
        // The last three tests use cross products of the segment direction with each axis; true is
        // returned only when none of the six axes separates them.
        if (Math.abs((-827725571 * ExtentY.halfY * dz) - (-113028955 * BoundsBox.lastIndex) * dy) > (1542996055 * HalfZ.halfZ) * halfY + (-1789647705 * DataReader.activeCount) * halfZ)
            return false;
        if (Math.abs(((-113028955 * BoundsBox.lastIndex) * dx) - (545305709 * ObjectLoader.sharedCounter) * dz) > (1542996055 * HalfZ.halfZ) * halfX + halfZ * (-1402381273 * Bounds.instanceCount))
            return false;
        return Math.abs(dy * (545305709 * ObjectLoader.sharedCounter) - (-827725571 * ExtentY.halfY) * dx) <= (-1789647705 * DataReader.activeCount) * halfX + halfY * (-1402381273 * Bounds.instanceCount);
    }
}
