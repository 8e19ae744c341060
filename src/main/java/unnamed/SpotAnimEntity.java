/*
 * Models a spot animation effect, implementing RuneLite's ActorSpotAnim, and turns its
 * SpotAnimStyle definition and animation state into a frame model. The readiness checks and the
 * model builders share the same gates: a definition must exist and the client cycle must have
 * reached the start cycle. The cached object for the effect's id then supplies either a base model
 * (readiness) or a frame model (builders), which the definition shifts and adjusts. The id, height
 * and start cycle are stored multiplied by constants, so they are read and written through the
 * accessors at the bottom. Static helpers in the class pool Vector3 instances, clear item
 * containers, reverse and compare typed arrays, and forward area drawing.
 */
package unnamed;

import java.util.function.IntPredicate;

import net.runelite.api.ActorSpotAnim;

public class SpotAnimEntity extends Renderable implements ActorSpotAnim {
    /**
     * Stored in multiplied form like the other id-style fields; getId reads it back times
     * 189115307, so write it only through setId or the constructor.
     */
    public int spotAnimId = 72878333;
    /**
     * Holds the frame, cycle and route for the animation; it is created once in the constructor,
     * while computeModel may change its index for the length of one call.
     */
    public final PathState animState;
    /**
     * Kept multiplied; getHeight and the model builders read it through the same multiplier, and
     * the builders lower the model by this height before the definition adds its own offset.
     */
    int height;
    /**
     * The client cycle at which the effect begins; the model builders return null and the
     * readiness checks return false until client.cycleClient reaches it.
     */
    public int startCycle;
    /**
     * When null, the builders return null and the readiness checks return false.
     */
    final SpotAnimStyle definition;
    /**
     * Returned unchanged by isHidden, hasHiddenFlag and isDisabled.
     */
    final boolean hidden;

    /**
     * Delegates to the definition's animation length; a RuntimeException is rethrown through
     * MapRegion3.wrapException with a short tag for the method, the same pattern most methods here
     * use.
     */
    protected int getFrameCount(int dummy) {
        try {
            return definition.getAnimationLength(-1145442441);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "sz.al()");
        }
    }

    public boolean isHidden() {
        return hidden;
    }

    /**
     * Takes an instance from the shared pool, or creates a new one when the pool is empty.
     */
    public static Vector3 acquire(int check) {
        try {
            Vector3[] pool = Vector3.pool;
            Vector3 entry;
            // The pool array itself is the lock, so concurrent callers cannot read the same size
            // and take the same entry.
            synchronized (pool) {
                int count = Vector3.poolSize;
                // An empty pool yields a freshly constructed Vector3 rather than a failure.
                if (count * 2145171825 == 0) {
                    if (check == 2128013293) {
                        throw new IllegalStateException();
                    }
                    entry = new Vector3();
                } else {
                    // Shrinks Vector3.poolSize first, then clears the entry at the new top index
                    // and hands it out; the entry stays in the array but now lies outside the
                    // counted range.
                    pool[(Vector3.poolSize = count - 268887953) * 2145171825].clear((byte) -40);
                    entry = pool[Vector3.poolSize * 2145171825];
                }
            }
            return entry;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "sz.ax()");
        }
    }

    public boolean isReady(int check) {
        try {
            // Ready when the cached object for this effect's id reports it is loaded; the
            // definition field plays no part here.
            return GameUtils.getCachedObject(spotAnimId * 189115307, 1117818866).isLoaded((byte) 53);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "sz.ax()");
        }
    }

    /**
     * Stores the id, height and start cycle in multiplied form; a negative id skips the route
     * setup and leaves animState without a route.
     */
    public SpotAnimEntity(final int id, final int height, final int startCycle, final SpotAnimStyle definition,
                          final boolean hidden) {
        spotAnimId = id * -72878333;
        this.height = height * 1377901949;
        this.startCycle = startCycle * 327617137;
        this.definition = definition;
        animState = new PathState();
        if (id >= 0) {
            final ObjectDefinition spotAnim = GameUtils.getCachedObject(id, -42237592);
            // The route comes from the cached object's textureId field, scaled by a constant, and
            // not from the SpotAnimStyle definition.
            PathState.setRoute(animState, spotAnim.textureId * 1854182517, 2102991339);
        }
        this.hidden = hidden;
    }

    /**
     * Looks the container up by id in ItemContainerImpl.containers; when no node matches, nothing
     * happens, otherwise each slot is emptied in place with id -1 and quantity 0, and the arrays
     * keep their length.
     */
    static void clearState(int containerId, int dummy) {
        try {
            ItemContainerImpl container = (ItemContainerImpl) NodeHashTable2.findNode(ItemContainerImpl.containers, containerId);
            if (container != null) {
                // The loop bound is the itemIds length, so itemQuantities must be at least that
                // long.
                for (int i = 0; i < container.itemIds.length; ++i) {
                    container.itemIds[i] = -1;
                    container.itemQuantities[i] = 0;
                }
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "sz.al()");
        }
    }

    /**
     * Reverses the first getSize elements of the array in place and then sets the dirty flag;
     * arrays of size 0 or 1 are not modified.
     */
    public static void reverseArray(TypedArray2 array, byte check) {
        try {
            ScriptOpcodes.runTask(array, -412139068);
            int size = array.getSize(385769758);
            if (size > 1) {
                if (FieldType2.INTEGER == array.type) {
                    if (check <= 11) {
                        throw new IllegalStateException();
                    }
                    int[] values = array.getIntValuesChecked((byte) 97);

                    // The tail index drops at the start of each pass, so the two ends move toward
                    // each other: for size 4 the passes swap 0 with 3 and 1 with 2, then 2 < 1
                    // stops the loop; for size 5 they swap 0/4 and 1/3, and the middle element
                    // stays put.
                    for (int index = 0; index < size - 1; ++index) {
                        --size;
                        int value = values[index];
                        values[index] = values[size];
                        values[size] = value;
                    }
                } else if (FieldType2.LONG == array.type) {
                    if (check <= 11) {
                        throw new IllegalStateException();
                    }
                    long[] values = array.getLongValuesChecked(-1538376130);

                    for (int index = 0; index < size - 1; ++index) {
                        --size;
                        long value = values[index];
                        values[index] = values[size];
                        values[size] = value;
                    }
                } else {
                    // Any type other than INTEGER or LONG is reversed as an Object array, so
                    // strings and other reference types share this path.
                    Object[] values = TypedArray2.getObjectsOf(array, (short) -23789);

                    for (int index = 0; index < size - 1; ++index) {
                        if (check <= 11) {
                            throw new IllegalStateException();
                        }
                        --size;
                        Object value = values[index];
                        values[index] = values[size];
                        values[size] = value;
                    }
                }

                // Reached only when the size was above 1.
                array.dirty = true;
            } else if (check <= 11) {
                throw new IllegalStateException();
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "sz.am()");
        }
    }

    /**
     * Orders two typed arrays lexicographically: the first differing element decides, and when one
     * array is a prefix of the other the shorter one sorts first. Identical references give 0, and
     * null sorts before any non-null array. Both arrays must share INTEGER, LONG or STRING as
     * their type; a mismatched pair or any other type ends in a RuntimeException.
     */
    public static int compareArrays(TypedArray2 first, TypedArray2 second, int check) {
        try {
            if (first == second) {
                if (check == 418358448) {
                    return 0;
                }
                throw new IllegalStateException();
            } else if (first == null) {
                if (check != 418358448) {
                    throw new IllegalStateException();
                }
                return -1;
            } else if (second == null) {
                if (check != 418358448) {
                    throw new IllegalStateException();
                }
                return 1;
            } else {
                int firstSize = first.getSize(1823785014);
                int secondSize = second.getSize(833391521);
                // Only the shared prefix is compared element by element; for example, [1,2]
                // against [1,2,3] compares two pairs, finds no difference and falls through to the
                // size test, which gives -1.
                int common = Math.min(firstSize, secondSize);
                if (FieldType2.INTEGER == first.type && check != 418358448) {
                    throw new IllegalStateException();
                }
                int[] firstInts;
                int[] secondInts;
                if (FieldType2.INTEGER == first.type && FieldType2.INTEGER == second.type) {
                    firstInts = first.getIntValuesChecked((byte) 56);
                    secondInts = second.getIntValuesChecked((byte) 24);

                    for (int index = 0; index < common; ++index) {
                        int firstValue = firstInts[index];
                        int secondValue = secondInts[index];
                        if (firstValue < secondValue) {
                            return -1;
                        }

                        if (firstValue > secondValue) {
                            return 1;
                        }
                    }
                } else if (FieldType2.LONG == first.type && FieldType2.LONG == second.type) {
                    if (check != 418358448) {
                        throw new IllegalStateException();
                    }
                    long[] firstLongs = first.getLongValuesChecked(-1538376130);
                    long[] secondLongs = second.getLongValuesChecked(-1538376130);

                    for (int index = 0; index < common; ++index) {
                        long firstValue = firstLongs[index];
                        long secondValue = secondLongs[index];
                        if (firstValue < secondValue) {
                            return -1;
                        }

                        if (firstValue > secondValue) {
                            return 1;
                        }
                    }
                } else {
                    // Reached by every pair that is neither both INTEGER nor both LONG; for
                    // example, INTEGER against LONG throws here because the first type is not
                    // STRING.
                    if (FieldType2.STRING != first.type) {
                        throw new RuntimeException();
                    }
                    if (check != 418358448) {
                        throw new IllegalStateException();
                    }
                    if (FieldType2.STRING != second.type) {
                        throw new RuntimeException();
                    }

                    Object[] firstObjects = TypedArray2.getObjectsOf(first, (short) -27349);
                    Object[] secondObjects = TypedArray2.getObjectsOf(second, (short) -31861);

                    for (int index = 0; index < common; ++index) {
                        String firstValue = (String) firstObjects[index];
                        String secondValue = (String) secondObjects[index];
                        // String.compareTo can return any magnitude; the result is folded to -1 or
                        // 1 to match the numeric branches.
                        int compared = firstValue.compareTo(secondValue);
                        if (compared < 0) {
                            return -1;
                        }

                        if (compared > 0) {
                            return 1;
                        }
                    }
                }

                if (firstSize < secondSize) {
                    return -1;
                } else if (firstSize == secondSize) {
                    return 0;
                } else {
                    return 1;
                }
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "sz.ax()");
        }
    }

    /**
     * Casts whatever builder.entries holds for the key to CharFilter; a value of another type
     * throws ClassCastException.
     */
    public static CharFilter getEntry(final ModelBuilder builder, final String key) {
        return (CharFilter) builder.entries.get(key);
    }

    /**
     * Passes every drawing argument unchanged to LocalizedText.addLocation, with
     * IntSetting.instance as the target.
     */
    static void renderArea(final int colour, final int startX, final int startY, final int endX, final int endY,
                           final int dx, final int dy, final int opacity, final int alphaIncrement,
                           final boolean nprWorkaround, final int dummy) {
        try {
            LocalizedText.addLocation(IntSetting.instance, colour, startX, startY, endX, endY, dx, dy, opacity, alphaIncrement,
                    nprWorkaround, -37651736);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "sz.dn()");
        }
    }

    /**
     * Reports whether task.initTask says it is done.
     */
    public static boolean isFinished(final TaskRunner task) {
        return task.initTask.isDone();
    }

    public static boolean isSpotAnimReady(final SpotAnimEntity spotAnim, int check) {
        if (spotAnim == null) {
            return spotAnim.isReady(check);
        } else {
            try {
                // Uses the same test as isReady: the cached object for the effect's id must report
                // it is loaded.
                final ObjectDefinition definition = GameUtils.getCachedObject(spotAnim.spotAnimId * 189115307, 1117818866);
                return definition.isLoaded((byte) 53);
            } catch (RuntimeException e) {
                throw MapRegion3.wrapException(e, "sz.ax()");
            }
        }
    }

    public static String getDescription(final Rect rect) {
        return rect == null ? rect.getDebugName() : null;
    }

    /**
     * Ready once the start cycle has passed and either the route's current frame is ready or the
     * base model exists with vertex labels; the frame check runs first, so the base model is
     * fetched only when that check fails.
     */
    protected boolean isDefinitionReady() {
        if (definition == null) {
            return false;
        }
        if (client.cycleClient * 918470751 < startCycle * 677607057) {
            return false;
        }
        // The route is consulted only when hasRoute is true, so an effect without a route goes
        // straight to the base-model test.
        if (PathState.hasRoute(animState, 732512283)
                && PathState.getRouteOf(animState, 956841359).isFrameReady(animState.getIndex(-1139480414), (byte) 0)) {
            return true;
        }

        final Model2 model = GameUtils.getCachedObject(spotAnimId * 189115307, -977395576).getBaseModel(-2143853289);
        // Vertex labels are required as well as the model itself, so a loaded model without labels
        // still counts as not ready.
        return model != null && model.vertexLabels != null;
    }

    public boolean hasHiddenFlag() {
        return hidden;
    }

    /**
     * Returns the model for the current animation frame, or {@code null} if it is not available yet.
     */
    @Override
    protected final Model2 getModel() {
        if (definition == null) {
            return null;
        }

        if (client.cycleClient * 918470751 < startCycle * 677607057) {
            return null;
        }

        // When isWithinLimit(30) holds for the animation state, no model is produced; the same
        // test appears in each frame-model builder.
        if (animState.isWithinLimit(30, (byte) -26)) {
            return null;
        }

        // The frame model comes from the cached object for this id at the current animState index;
        // a null result is passed on as null.
        Model2 model = GameUtils.getCachedObject(spotAnimId * 189115307, 397085308).getFrameModel(animState.getIndex(2116526935), (byte) 44);

        if (model == null) {
            return null;
        }
        // Lowers the model by the effect height first, then lets the definition set the flag,
        // adjust the model, apply its setting and add its own vertical offset; the two offsets add
        // up, so a height of 100 with a definition offset of 20 gives a net shift of -80.
        model.offsetVertically(-(height * 1990329301));

        if (definition.getModelFlag(149238519) == 1) {
            model.flagged = true;
        }
        // adjustmentBase is narrowed to short, so values outside the short range wrap.
        model.adjust(definition.getAdjustment(1194162193), (short) model.adjustmentBase);
        Model2.applySetting(model, definition.getSetting(667529428));
        model.offsetVertically(definition.getVerticalOffset((byte) 48));
        return model;
    }

    /**
     * Check if client environmental variables are valid for processing.
     *
     * @return True to continue processing.
     */
    protected boolean isAvailable(int check) {
        // Uses the same readiness rule as isDefinitionReady, with runtime failures wrapped and
        // tagged.
        try {
            if (definition == null) {
                return false;
            }
            if (client.cycleClient * 918470751 < startCycle * 677607057) {
                if (check == 263988626) {
                    throw new IllegalStateException();
                }
                return false;
            }
            if (PathState.hasRoute(animState, 777473764)) {
                if (check == 263988626) {
                    throw new IllegalStateException();
                }
                if (PathState.getRouteOf(animState, 22753939).isFrameReady(animState.getIndex(-1091013070), (byte) 0)) {
                    return true;
                }
            }

            final Model2 model = GameUtils.getCachedObject(spotAnimId * 189115307, -1419590726).getBaseModel(-2145603274);
            if (model != null) {
                if (check == 263988626) {
                    throw new IllegalStateException();
                }
                return model.vertexLabels != null;
            }
            return false;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "sz.ag()");
        }
    }

    /**
     * Builds the same frame model as getModel, but may first rewrite the frame index when
     * client.animationFilter accepts the animation id. The finally block restores the original
     * index whether the method returns a model, returns null or throws.
     */
    protected final Model2 computeModel(int dummy) {
        PathState animState = this.animState;
        // Keeps the raw stored index so the finally block can put back exactly this value.
        int oldFrame = animState.index;
        int paddedFrame = oldFrame * 2131464051;
        if (paddedFrame != -1) { // Only test if there is a valid frame to apply the test to.
            IntPredicate test = client.animationFilter;
            if (test != null && test.test(animState.id * 246254861)) {
                // Stores what setFrame would store for 0x80000000 | (max(cycle - 1, 0) << 16) |
                // frame; for example, frame 5 at cycle 3 becomes 0x80000000 | (2 << 16) | 5, and a
                // cycle of 0 clamps to 0 << 16.
                this.animState.index = ((0x80000000 | (Math.max(-914499787 * this.animState.offset - 1, 0) << 16))
                        | paddedFrame) * 948776379;
            }
        }

        try {
            final SpotAnimStyle definition = this.definition;
            if (definition == null) {
                return null;
            }

            if (client.cycleClient * 918470751 < startCycle * 677607057) {
                return null;
            }

            if (animState.isWithinLimit(30, (byte) -13)) {
                return null;
            }

            Model2 model = GameUtils.getCachedObject(spotAnimId * 189115307, 1416927582).getFrameModel(this.animState.getIndex(1837493286), (byte) 80);

            if (model == null) {
                return null;
            }
            model.offsetVertically(-(height * 1990329301));

            if (definition.getModelFlag(1101495331) == 1) {
                model.flagged = true;
            }

            model.adjust(definition.getAdjustment(-539283505), (short) model.adjustmentBase);
            Model2.applySetting(model, definition.getSetting(667529428));
            model.offsetVertically(definition.getVerticalOffset((byte) 48));
            return model;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "sz.ai()");
        } finally {
            // The frame may have been changed temporarily above; restore it.
            this.animState.index = oldFrame;
        }
    }

    /**
     * Same value as getFrameCount, but without the exception wrapping.
     */
    protected int getSequenceCount() {
        return definition.getAnimationLength(-351373036);
    }

    /**
     * Uses the same pipeline as getModel: the start-cycle gate, the isWithinLimit test, the frame
     * model, the height offset, then the definition's flag, adjustment, setting and offset.
     */
    protected final Model2 buildTransformedModel() {
        if (definition == null) {
            return null;
        }

        if (client.cycleClient * 918470751 < startCycle * 677607057) {
            return null;
        }

        if (animState.isWithinLimit(30, (byte) -2)) {
            return null;
        }

        Model2 model = GameUtils.getCachedObject(spotAnimId * 189115307, 1571678762).getFrameModel(animState.getIndex(-1137519826), (byte) 5);

        if (model == null) {
            return null;
        }
        model.offsetVertically(-(height * 1990329301));

        if (definition.getModelFlag(946258075) == 1) {
            model.flagged = true;
        }
        model.adjust(definition.getAdjustment(1139324685), (short) model.adjustmentBase);
        Model2.applySetting(model, definition.getSetting(667529428));
        model.offsetVertically(definition.getVerticalOffset((byte) 48));
        return model;
    }

    public boolean isDisabled(int dummy) {
        try {
            return hidden;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "sz.ao()");
        }
    }

    /**
     * Check if client environmental variables are valid for processing.
     *
     * @return True to continue processing.
     */
    protected boolean isModelReady() {
        // Uses the same readiness rule as isDefinitionReady.
        if (definition == null) {
            return false;
        }
        if (client.cycleClient * 918470751 < startCycle * 677607057) {
            return false;
        }
        if (PathState.hasRoute(animState, -1026473605)
                && PathState.getRouteOf(animState, -946422983).isFrameReady(animState.getIndex(513803341), (byte) 0)) {
            return true;
        }

        final Model2 model = GameUtils.getCachedObject(spotAnimId * 189115307, 1524051110).getBaseModel(-2143086241);
        return model != null && model.vertexLabels != null;
    }

    /**
     * Check if client environmental variables are valid for processing.
     *
     * @return True to continue processing.
     */
    protected boolean isSpriteReady() {
        // Uses the same readiness rule as isDefinitionReady and isModelReady.
        if (definition == null) {
            return false;
        }
        if (client.cycleClient * 918470751 < startCycle * 677607057) {
            return false;
        }
        if (PathState.hasRoute(animState, 988273767)
                && PathState.getRouteOf(animState, 1360978322).isFrameReady(animState.getIndex(1147571719), (byte) 0)) {
            return true;
        }

        final Model2 model = GameUtils.getCachedObject(spotAnimId * 189115307, 331188288).getBaseModel(-2142762843);
        return model != null && model.vertexLabels != null;
    }

    /**
     * Same value as getSequenceCount.
     */
    protected int getSequenceLength() {
        return definition.getAnimationLength(-543267344);
    }

    /**
     * Uses the same pipeline as getModel and buildTransformedModel; a change to one builder needs
     * the same change in the others to keep their models consistent.
     */
    protected final Model2 buildOverlayModel() {
        if (definition == null) {
            return null;
        }

        if (client.cycleClient * 918470751 < startCycle * 677607057) {
            return null;
        }

        if (animState.isWithinLimit(30, (byte) -33)) {
            return null;
        }

        Model2 model = GameUtils.getCachedObject(spotAnimId * 189115307, 510662887).getFrameModel(animState.getIndex(-1516057636), (byte) 127);

        if (model == null) {
            return null;
        }
        model.offsetVertically(-(height * 1990329301));

        if (definition.getModelFlag(1389075050) == 1) {
            model.flagged = true;
        }
        model.adjust(definition.getAdjustment(1015235589), (short) model.adjustmentBase);
        Model2.applySetting(model, definition.getSetting(667529428));
        model.offsetVertically(definition.getVerticalOffset((byte) 48));
        return model;
    }

    @Override
    public int getCycle() {
        // The cycle lives in animState.offset, and setCycle writes it with its own multiplier, so
        // the two accessors must change together.
        return animState.offset * -914499787;
    }

    @Override
    public int getFrame() {
        return animState.index * 2131464051;
    }

    @Override
    public int getHeight() {
        return height * 1990329301;
    }

    @Override
    public int getId() {
        return spotAnimId * 189115307;
    }

    @Override
    public int getStartCycle() {
        return startCycle * 677607057;
    }

    @Override
    public void setCycle(final int cycle) {
        // Writes into the shared animState, so the change reaches computeModel, which reads the
        // offset when it rewrites a filtered frame.
        animState.offset = cycle * -126549219;
    }

    @Override
    public void setFrame(final int frame) {
        // Replaces the frame index used by the next frame-model lookup in the builders and
        // readiness checks.
        animState.index = frame * 948776379;
    }

    @Override
    public void setHeight(final int height) {
        this.height = height * 1377901949;
    }

    @Override
    public void setId(final int id) {
        // Changing the id changes which cached object supplies models and readiness, but leaves
        // the route that the constructor set on animState.
        spotAnimId = id * -72878333;
    }

    @Override
    public void setStartCycle(final int startCycle) {
        this.startCycle = startCycle * 327617137;
    }
}
