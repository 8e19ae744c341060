/*
 * Decodes object definitions from an opcode stream and turns them into lit, recolored, scaled and
 * rotated models, using three LRU caches shared by all instances. Definitions are fetched by id
 * with getFile(13, id) from SlotResolver.cache and kept in defCache. Models come from modelLoader,
 * and setArchives installs both archives. A model is built by loading the raw model, applying
 * either a whole-model recolor from mapIcon or the recolor pairs, then the retexture pairs. The
 * unlit result may be kept in sourceCache and the lit one in modelCache. The frame builders add an
 * animation overlay, scaling and right-angle rotation.
 */
package unnamed;

public class ObjectDefinition extends ListNode {
    static final int SIZE_SMALL = 4;
    static final int SIZE_LARGE = 6;
    static final int LARGE_LIMIT = 40;
    static final int FLAG_THREE = 3;
    static final int FLAG_EIGHT = 8;
    /**
     * Archive the raw models are loaded from; set by setArchives or setArchivesAlt.
     */
    static Archive modelLoader;
    static final int FLAG_TWO = 2;
    static LruCache2 defCache;
    static LruCache2 modelCache;
    static LruCache2 sourceCache;
    // Instance values are stored scaled by constant multipliers and unscaled on read.
    final int fileId;
    final int modelKey;
    public final int textureId;
    final short[] recolorFrom;
    final short[] recolorTo;
    final short[] retextureFrom;
    final short[] retextureTo;
    short mapIcon;
    final int width;
    final int length;
    final int rotation;
    final int offsetX;
    final int offsetY;
    final boolean interactive;

    /**
     * Starts from defaults that opcodes can override: textureId and mapIcon -1, width and length
     * 128, rotation and offsets 0, interactive true, no recolor or retexture pairs. A null buffer
     * or null buffer data keeps every default.
     */
    ObjectDefinition(PacketBuffer4 buffer, int id) {
        this.fileId = -1046900777 * id;
        int textureId = -1;

        short[] recolorFrom = null;
        int width = 128;
        short[] retextureFrom;
        short[] retextureTo;
        int length;
        boolean interactive;
        int rotation;
        int offsetX;
        int offsetY;
        short[] recolorTo;
        int modelKey;
        short mapIcon;
        if (buffer != null && buffer.data != null) {
            retextureFrom = null;
            retextureTo = null;
            width = 128;
            length = 128;
            interactive = true;
            modelKey = 0;
            rotation = 0;
            offsetX = 0;
            offsetY = 0;
            mapIcon = -1;
            recolorFrom = null;
            recolorTo = null;

            // Opcode-driven definition stream, terminated by opcode 0.
            while(true) {
                // Each pass reads one opcode byte and then only that opcode's operands; a 0 opcode
                // ends the definition.
                int opcode = buffer.readUnsignedByteRaw(1712609241);
                if (opcode == 0) {
                    break;
                }

                // Any opcode without its own case below, including 1, 9 and 11 to 39, reads no
                // operand bytes, so the following byte is taken as the next opcode.
                switch(opcode) {
                case 1:
                case 9:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                case 18:
                case 19:
                case 20:
                case 21:
                case 22:
                case 23:
                case 24:
                case 25:
                case 26:
                case 27:
                case 28:
                case 29:
                case 30:
                case 31:
                case 32:
                case 33:
                case 34:
                case 35:
                case 36:
                case 37:
                case 38:
                case 39:
                default:
                    break;
                case 2:
                    textureId = buffer.readUnsignedShortRaw(-284563019);
                    break;
                case 3:
                    // The model key is read through PacketBuffer4.readTypedByte in
                    // ReadMode.DEFAULT rather than as a fixed-width field.
                    modelKey = PacketBuffer4.readTypedByte(buffer, ReadMode.DEFAULT.value, -2022945280);
                    break;
                case 4:
                    width = buffer.readUnsignedShortRaw(-284563019);
                    break;
                case 5:
                    length = buffer.readUnsignedShortRaw(-284563019);
                    break;
                case 6:
                    rotation = buffer.readUnsignedShortRaw(-284563019);
                    break;
                case 7:
                    // Offsets are single unsigned bytes, 0 to 255, while width, length and
                    // rotation are unsigned shorts.
                    offsetX = buffer.readUnsignedByteRaw(1402191441);
                    break;
                case 8:
                    offsetY = buffer.readUnsignedByteRaw(2106545233);
                    break;
                case 10:
                    // Opcode 10 carries no operand; it only clears the interactive flag.
                    interactive = false;
                    break;
                case 40: {
                    // A count byte is followed by count pairs of unsigned shorts read alternately
                    // as from and to, so a count of 2 reads four shorts. A count of 0 leaves empty
                    // arrays rather than null, and a repeated opcode replaces the earlier pairs.
                    int count = buffer.readUnsignedByteRaw(1510552957);
                    recolorFrom = new short[count];
                    recolorTo = new short[count];

                    int index;
                    for(index = 0; index < count; ++index) {
                        recolorFrom[index] = (short)buffer.readUnsignedShortRaw(-284563019);
                        recolorTo[index] = (short)buffer.readUnsignedShortRaw(-284563019);
                    }
                    break;
                }
                case 41: {
                    int count = buffer.readUnsignedByteRaw(1914628002);
                    // Same layout as opcode 40, filling the retexture pairs instead.
                    retextureFrom = new short[count];
                    retextureTo = new short[count];

                    int index;
                    for(index = 0; index < count; ++index) {
                        retextureFrom[index] = (short)buffer.readUnsignedShortRaw(-284563019);
                        retextureTo[index] = (short)buffer.readUnsignedShortRaw(-284563019);
                    }
                    break;
                }
                case 42:
                    // The unsigned short is cast to short, so 65535 becomes -1, which the model
                    // builders treat as no icon, and any value above 32767 turns negative.
                    mapIcon = (short)buffer.readUnsignedShortRaw(-284563019);
                }
            }
        } else {
            // Default path when there is no data; width and recolorFrom keep the values set before
            // the branch.
            mapIcon = -1;
            retextureFrom = null;
            retextureTo = null;
            length = 128;
            interactive = true;
            modelKey = 0;
            rotation = 0;
            offsetX = 0;
            offsetY = 0;
            recolorTo = null;
        }

        // Scaling happens once, after parsing, so the switch works on plain values throughout.
        this.modelKey = -1983302345 * modelKey;
        this.textureId = -773481507 * textureId;
        this.recolorFrom = recolorFrom;
        this.recolorTo = recolorTo;
        this.retextureFrom = retextureFrom;
        this.retextureTo = retextureTo;
        this.mapIcon = mapIcon;
        this.width = 2066953355 * width;
        this.length = 302766553 * length;
        this.rotation = -777525629 * rotation;
        this.offsetX = -765250385 * offsetX;
        this.offsetY = 466500505 * offsetY;
        this.interactive = interactive;
    }

    public static ObjectDefinition loadDefinition(int id) {
        // Returns the cached instance when present. Otherwise it parses getFile(13, id) from
        // SlotResolver.cache and caches the new definition under id, so repeat lookups share one
        // object while it stays among the 64 cached entries.
        ObjectDefinition definition = (ObjectDefinition)defCache.get((long)id);
        if (definition != null) {
            return definition;
        } else {
            byte[] data = SlotResolver.cache.getFile(13, id, 631903532);
            definition = new ObjectDefinition(new PacketBuffer4(data), id);
            CacheUtil.put(defCache, definition, (long)id);
            return definition;
        }
    }

    public static ObjectDefinition loadDefinitionCopy(int id) {
        // Returns the shared cached definition, not a copy, in the same way as loadDefinition.
        ObjectDefinition definition = (ObjectDefinition)defCache.get((long)id);
        if (definition != null) {
            return definition;
        } else {
            byte[] data = SlotResolver.cache.getFile(13, id, 1064560189);
            definition = new ObjectDefinition(new PacketBuffer4(data), id);
            CacheUtil.put(defCache, definition, (long)id);
            return definition;
        }
    }

    public static void setArchives(Archive definitions, Archive models) {
        // Loads read definitions from SlotResolver.cache and models from modelLoader, so both are
        // replaced together here.
        SlotResolver.cache = definitions;
        modelLoader = models;
    }

    public static ObjectDefinition loadDefinitionRaw(int id) {
        // Same lookup as loadDefinition.
        ObjectDefinition definition = (ObjectDefinition)defCache.get((long)id);
        if (definition != null) {
            return definition;
        } else {
            byte[] data = SlotResolver.cache.getFile(13, id, 1096461185);
            definition = new ObjectDefinition(new PacketBuffer4(data), id);
            CacheUtil.put(defCache, definition, (long)id);
            return definition;
        }
    }

    /**
     * Empties all three caches, so later calls parse definitions and build models again.
     */
    public static void clearCaches() {
        defCache.clear();
        modelCache.clear();
        sourceCache.clear();
    }

    public static void setArchivesAlt(Archive definitions, Archive models) {
        // Same effect as setArchives.
        SlotResolver.cache = definitions;
        modelLoader = models;
    }

    public static Model2 getModelForDefinition(ObjectDefinition definition) {
        if (definition == null) {
            definition.isInteractiveFlag();
        }
        // Looks up by the unscaled fileId and caches only the lit model, not the unlit source.
        Model2 model = (Model2)modelCache.get((long)(definition.fileId * -502803481));
        if (model == null) {
            // Returns null without caching anything when the raw model cannot be loaded, so the
            // next call tries again.
            Model source = definition.buildModelData(-1524686277);
            if (source == null) {
                return null;
            }

            // With the default offsets of 0 the first two light arguments are 64 and 850.
            model = source.light(definition.offsetX * 263496271 + 64, 850 + definition.offsetY * -1130829655, -30, -50, -30);
            CacheUtil.put(modelCache, model, (long)(definition.fileId * -502803481));
        }

        return model;
    }

    public static Model2 getModelWithSource(ObjectDefinition definition, long key, boolean useSource) {
        if (definition == null) {
            definition.isInteractiveFlag();
        }
        Model2 model = (Model2)modelCache.get(key);
        // The lit model is built only when modelCache misses. useSource still forces the unlit
        // source to be fetched or built and kept in sourceCache under the same key, where the
        // frame builders look it up. A cached lit model is still the one returned.
        if (model == null || useSource) {
            Model source = null;
            if (useSource) {
                source = (Model)sourceCache.get(key);
            }

            if (source == null) {
                source = definition.buildModelData(-1593351667);
                if (source != null && useSource) {
                    CacheUtil.put(sourceCache, source, key);
                }
            }

            if (model == null && source != null) {
                // Differs from the sibling lookups only in the trailing light arguments.
                model = source.light(definition.getOffsetXKey(-639630649), getHeightKey(definition, 1408560867), -30, 1260893651, 497990190);
                CacheUtil.put(modelCache, model, key);
            }
        }

        return model;
    }

    /**
     * Returns null when Model.load gives nothing for the unscaled model key. A mapIcon other than
     * -1 recolors the whole model and the recolor pairs are then skipped; retexture pairs apply in
     * either case, in array order.
     */
    public static Model buildModelData(ObjectDefinition definition) {
        Archive archive = modelLoader;
        int modelId = definition.modelKey * -105213817;
        Model model = Model.load(archive, modelId, 0);
        if (model == null) {
            return null;
        } else {
            short icon = definition.mapIcon;
            if (-1 != icon) {
                model.recolorAll(icon);
            } else if (definition.recolorFrom != null) {
                for(int index = 0; index < definition.recolorFrom.length; ++index) {
                    model.recolor(definition.recolorFrom[index], definition.recolorTo[index]);
                }
            }

            if (definition.retextureFrom != null) {
                for(int index = 0; index < definition.retextureFrom.length; ++index) {
                    model.retexture(definition.retextureFrom[index], definition.retextureTo[index]);
                }
            }

            return model;
        }
    }

    /**
     * Same pattern as getModelWithSource, with different trailing light arguments.
     */
    public static Model2 getModelLookup(ObjectDefinition definition, long key, boolean useSource) {
        if (definition == null) {
            definition.getLengthKey();
        }
        Model2 model = (Model2)modelCache.get(key);
        if (model == null || useSource) {
            Model source = null;
            if (useSource) {
                source = (Model)sourceCache.get(key);
            }

            if (source == null) {
                source = definition.buildModelData(-1040193290);
                if (source != null && useSource) {
                    CacheUtil.put(sourceCache, source, key);
                }
            }

            if (model == null && source != null) {
                model = source.light(definition.getOffsetXKey(-1375348), getHeightKey(definition, 1863726449), -1327215528, -50, -30);
                CacheUtil.put(modelCache, model, key);
            }
        }

        return model;
    }

    public static int getSizeKey(ObjectDefinition definition) {
        return definition.offsetY * -1130829655 - 219093387;
    }

    /**
     * Gives the unscaled offsetY plus 850, the second light argument used by the model builders;
     * offsetY 0 gives 850 and the byte maximum 255 gives 1105.
     */
    public static int getHeightKey(ObjectDefinition definition, int guard) {
        if (definition == null) {
            return definition.getWidthKey(guard);
        }
        try {
            return definition.offsetY * -1130829655 + 850;
        } catch (RuntimeException e) {
            // Runtime failures are rethrown as the exception MapRegion3.wrapException returns,
            // tagged with this method's label; the other catch blocks in this class work the same
            // way.
            throw MapRegion3.wrapException(e, "og.al(" + ')');
        }
    }

    /**
     * Same pattern as getModelWithSource, with its own trailing light arguments.
     */
    public static Model2 getModelWithLight(ObjectDefinition definition, long key, boolean useSource) {
        if (definition == null) {
            definition.getModelCached(key, useSource);
        }
        Model2 model = (Model2)modelCache.get(key);
        if (model == null || useSource) {
            Model source = null;
            if (useSource) {
                source = (Model)sourceCache.get(key);
            }

            if (source == null) {
                source = definition.buildModelData(-165201065);
                if (source != null && useSource) {
                    CacheUtil.put(sourceCache, source, key);
                }
            }

            if (model == null && source != null) {
                model = source.light(definition.getOffsetXKey(-1250074450), getHeightKey(definition, 1892501494), 1319163456, -50, -785996444);
                CacheUtil.put(modelCache, model, key);
            }
        }

        return model;
    }

    /**
     * Unscaled offsetX plus 64, the same value getOffsetXKey returns, without the exception
     * wrapping.
     */
    final int getOffsetKey() {
        return this.offsetX * 263496271 + 64;
    }

    /**
     * Instance form of the cached lookup. The lit model is built and cached only on a miss, while
     * useSource also fills sourceCache with the unlit model under the same key.
     */
    final Model2 getModelCached(long key, boolean useSource) {
        Model2 model = (Model2)modelCache.get(key);
        if (model == null || useSource) {
            Model source = null;
            if (useSource) {
                source = (Model)sourceCache.get(key);
            }

            if (source == null) {
                source = this.buildModelData(-985381585);
                if (source != null && useSource) {
                    CacheUtil.put(sourceCache, source, key);
                }
            }

            if (model == null && source != null) {
                model = source.light(this.getOffsetXKey(795997609), getHeightKey(this, 1231965582), 2136714285, -50, -30);
                CacheUtil.put(modelCache, model, key);
            }
        }

        return model;
    }

    public final Model2 getTransformedModel(int frame) {
        AnimationSequence sequence;
        // An animation sequence is used only when textureId is not -1 and a frame is given;
        // otherwise the sequence stays null.
        if (this.textureId * 1854182517 != -1 && frame != -1) {
            sequence = AnimationSequence.getSequence(this.textureId * 1854182517);
        } else {
            sequence = null;
        }

        long key = this.fileId * -502803481;
        // useSource depends on the sequence and frame, and decides whether the unlit source is
        // kept for the overlay.
        boolean useSource = AnimationSequence.hasAnyFrame(sequence, frame, null, -1);
        // Must run before the sourceCache read below, because when useSource holds it stores the
        // unlit model under key; its short guard, 15969, is above 255, so its checks do not throw.
        Model2 base = this.getBaseModel(key, useSource, (short)15969);
        Model source;
        if (useSource) {
            source = (Model)sourceCache.get(key);
        } else {
            source = null;
        }

        Model2 model = ScenePlacement.createOverlay(source, base, sequence, frame, null, -1, 0, this.getOffsetXKey(1234985003), getHeightKey(this, 1795153264), -354186304, -50, -30, 1711399883);
        if (model == null) {
            return null;
        } else {
            int width = this.width;
            int length = this.length;
            // Scaling runs only when the unscaled width or length differs from 128, so the default
            // 128 by 128 skips it; width is passed as the first and third scale arguments and
            // length as the second.
            if (128 != 419205923 * width || 128 != length * 300095081) {
                model.scale(width * 419205923, length * 300095081, width * 419205923);
            }

            int rotation = this.rotation;
            // Only exact right angles rotate: 90, 180 and 270 each select one rotation, and any
            // other nonzero value, such as 45, leaves the model unrotated.
            if (rotation * 1628444715 != 0) {
                if (90 == rotation * 1628444715) {
                    model.rotate90();
                }

                if (this.rotation * 1628444715 == 180) {
                    model.rotate180();
                }

                if (270 == this.rotation * 1628444715) {
                    model.rotate270();
                }
            }

            return model;
        }
    }

    /**
     * Unscaled offsetX plus 64, the first light argument, so the default offset of 0 gives 64; the
     * guard argument is not read.
     */
    final int getOffsetXKey(int guard) {
        try {
            return this.offsetX * 263496271 + 64;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "og.ag(" + ')');
        }
    }

    final int getOffsetYKey() {
        return this.offsetY * -1130829655 + 797998977;
    }

    final int getWidthKey(int guard) {
        try {
            return this.width * 263496271 + 64;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "og.ag(" + ')');
        }
    }

    /**
     * Same steps as the static buildModelData. The guard must be below 1960786236 whenever recolor
     * or retexture work is done, or IllegalStateException is thrown; every call in this class
     * passes a smaller value.
     */
    final Model buildModelData(int guard) {
        try {
            Archive archive = modelLoader;
            int modelId = this.modelKey * -105213817;
            Model model = Model.load(archive, modelId, 0);
            if (model == null) {
                return null;
            } else {
                short icon = this.mapIcon;
                if (-1 != icon) {
                    if (guard >= 1960786236) {
                        throw new IllegalStateException();
                    }

                    model.recolorAll(icon);
                } else if (this.recolorFrom != null) {
                    if (guard >= 1960786236) {
                        throw new IllegalStateException();
                    }

                    for(int index = 0; index < this.recolorFrom.length; ++index) {
                        model.recolor(this.recolorFrom[index], this.recolorTo[index]);
                    }
                }

                if (this.retextureFrom != null) {
                    for(int index = 0; index < this.retextureFrom.length; ++index) {
                        if (guard >= 1960786236) {
                            throw new IllegalStateException();
                        }

                        model.retexture(this.retextureFrom[index], this.retextureTo[index]);
                    }
                }

                return model;
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "og.am(" + ')');
        }
    }

    final int getOffsetKeyAlt() {
        return this.offsetX * 263496271 + 64;
    }

    final int getLengthKey() {
        return this.offsetX * -2054180211 + 805415281;
    }

    /**
     * Follows the same steps as getTransformedModel, but the byte guard must be positive, since
     * several of the branches taken throw IllegalStateException when it is 0 or below.
     */
    public final Model2 getFrameModel(int frame, byte guard) {
        try {
            AnimationSequence sequence;
            if (this.textureId * 1854182517 != -1 && frame != -1) {
                if (guard <= 0) {
                    throw new IllegalStateException();
                }

                sequence = AnimationSequence.getSequence(this.textureId * 1854182517);
            } else {
                sequence = null;
            }

            long key = this.fileId * -502803481;
            boolean useSource = AnimationSequence.hasAnyFrame(sequence, frame, null, -1);
            Model2 base = this.getBaseModel(key, useSource, (short)17522);
            Model source;
            if (useSource) {
                if (guard <= 0) {
                    throw new IllegalStateException();
                }

                source = (Model)sourceCache.get(key);
            } else {
                source = null;
            }

            Model2 model = ScenePlacement.createOverlay(source, base, sequence, frame, null, -1, 0, this.getOffsetXKey(1777589719), getHeightKey(this, 923241843), -30, -50, -30, 2144930000);
            Model2 result;
            if (model == null) {
                if (guard <= 0) {
                    throw new IllegalStateException();
                }

                result = null;
            } else {
                int width = this.width;
                // The test is split here: a width of 128 scales only if length differs from 128,
                // and any other width always scales.
                if (128 == width * 419205923) {
                    if (guard <= 0) {
                        throw new IllegalStateException();
                    }

                    if (128 != this.length * 300095081) {
                        model.scale(width * 419205923, this.length * 300095081, width * 419205923);
                    }
                } else {
                    model.scale(width * 419205923, this.length * 300095081, width * 419205923);
                }

                int rotation = this.rotation;
                if (rotation * 1628444715 != 0) {
                    if (guard <= 0) {
                        throw new IllegalStateException();
                    }

                    if (90 == this.rotation * 1628444715) {
                        if (guard <= 0) {
                            throw new IllegalStateException();
                        }

                        model.rotate90();
                    }

                    if (this.rotation * 1628444715 == 180) {
                        if (guard <= 0) {
                            throw new IllegalStateException();
                        }

                        model.rotate180();
                    }

                    if (270 == this.rotation * 1628444715) {
                        if (guard <= 0) {
                            throw new IllegalStateException();
                        }

                        model.rotate270();
                    }
                }

                result = model;
            }

            return result;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "og.as(" + ')');
        }
    }

    /**
     * Core cache step for the frame builders. On a miss, or whenever useSource is set, the unlit
     * source is taken from sourceCache or built, and kept there if useSource holds. The lit model
     * is built from it only when modelCache has none. The guard must exceed 255 on the building
     * paths, and the calls here pass 15969 and 17522.
     */
    final Model2 getBaseModel(long key, boolean useSource, short guard) {
        try {
            Model2 model = (Model2)modelCache.get(key);
            if (model == null || useSource) {
                Model source = null;
                if (useSource) {
                    source = (Model)sourceCache.get(key);
                }

                if (source == null) {
                    if (guard <= 255) {
                        throw new IllegalStateException();
                    }

                    source = this.buildModelData(1165130946);
                    if (source != null) {
                        if (guard <= 255) {
                            throw new IllegalStateException();
                        }

                        if (useSource) {
                            if (guard <= 255) {
                                throw new IllegalStateException();
                            }

                            CacheUtil.put(sourceCache, source, key);
                        }
                    }
                }

                if (model == null) {
                    if (guard <= 255) {
                        throw new IllegalStateException();
                    }

                    if (source != null) {
                        if (guard <= 255) {
                            throw new IllegalStateException();
                        }

                        model = source.light(this.getOffsetXKey(-1931354872), getHeightKey(this, 793972668), -30, -50, -30);
                        CacheUtil.put(modelCache, model, key);
                    }
                }
            }

            return model;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "og.au(" + ')');
        }
    }

    /**
     * True unless opcode 10 appeared; the guard byte is not read.
     */
    public boolean isInteractive(byte guard) {
        try {
            return this.interactive;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "og.av(" + ')');
        }
    }

    /**
     * Same pattern as getModelCached.
     */
    final Model2 getModelWithSourceAltCached(long key, boolean useSource) {
        Model2 model = (Model2)modelCache.get(key);
        if (model == null || useSource) {
            Model source = null;
            if (useSource) {
                source = (Model)sourceCache.get(key);
            }

            if (source == null) {
                source = this.buildModelData(1817825351);
                if (source != null && useSource) {
                    CacheUtil.put(sourceCache, source, key);
                }
            }

            if (model == null && source != null) {
                model = source.light(this.getOffsetXKey(-156409786), getHeightKey(this, 1902005084), -30, -50, -30);
                CacheUtil.put(modelCache, model, key);
            }
        }

        return model;
    }

    // Whether the model file is in the model archive.
    public boolean isLoaded(byte guard) {
        return modelLoader.isFileReady(this.modelKey * -105213817, 0, 1772426575);
    }

    /**
     * Same flag as isInteractive, without the exception wrapping.
     */
    public boolean isInteractiveFlag() {
        return this.interactive;
    }

    /**
     * Non-animated lit model keyed by the unscaled fileId. On a miss the guard must be below
     * -2142090493 or IllegalStateException is thrown, and null comes back when the raw model does
     * not load. No unlit source is cached here.
     */
    public final Model2 getBaseModel(int guard) {
        try {
            Model2 model = (Model2)modelCache.get(this.fileId * -502803481);
            if (model == null) {
                if (guard >= -2142090493) {
                    throw new IllegalStateException();
                }

                Model source = this.buildModelData(-1381366452);
                if (source == null) {
                    if (guard >= -2142090493) {
                        throw new IllegalStateException();
                    }

                    return null;
                }

                model = source.light(this.offsetX * 263496271 + 64, this.offsetY * -1130829655 + 850, -30, -50, -30);
                CacheUtil.put(modelCache, model, (long)(this.fileId * -502803481));
            }

            return model;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "og.ad(" + ')');
        }
    }

    /**
     * Performs the same load, recolor and retexture steps as buildModelData and applies no
     * rotation.
     */
    final Model buildModelRotated() {
        Archive archive = modelLoader;
        int modelId = this.modelKey * -105213817;
        Model model = Model.load(archive, modelId, 0);
        if (model == null) {
            return null;
        } else {
            short icon = this.mapIcon;
            if (-1 != icon) {
                model.recolorAll(icon);
            } else if (this.recolorFrom != null) {
                for(int index = 0; index < this.recolorFrom.length; ++index) {
                    model.recolor(this.recolorFrom[index], this.recolorTo[index]);
                }
            }

            if (this.retextureFrom != null) {
                for(int index = 0; index < this.retextureFrom.length; ++index) {
                    model.retexture(this.retextureFrom[index], this.retextureTo[index]);
                }
            }

            return model;
        }
    }

    /**
     * Same steps as buildModelData.
     */
    final Model buildModelRotatedAlt() {
        Archive archive = modelLoader;
        int modelId = this.modelKey * -105213817;
        Model model = Model.load(archive, modelId, 0);
        if (model == null) {
            return null;
        } else {
            short icon = this.mapIcon;
            if (-1 != icon) {
                model.recolorAll(icon);
            } else if (this.recolorFrom != null) {
                for(int index = 0; index < this.recolorFrom.length; ++index) {
                    model.recolor(this.recolorFrom[index], this.recolorTo[index]);
                }
            }

            if (this.retextureFrom != null) {
                for(int index = 0; index < this.retextureFrom.length; ++index) {
                    model.retexture(this.retextureFrom[index], this.retextureTo[index]);
                }
            }

            return model;
        }
    }

    /**
     * Same steps as buildModelData.
     */
    final Model buildModelPlain() {
        Archive archive = modelLoader;
        int modelId = this.modelKey * -105213817;
        Model model = Model.load(archive, modelId, 0);
        if (model == null) {
            return null;
        } else {
            short icon = this.mapIcon;
            if (-1 != icon) {
                model.recolorAll(icon);
            } else if (this.recolorFrom != null) {
                for(int index = 0; index < this.recolorFrom.length; ++index) {
                    model.recolor(this.recolorFrom[index], this.recolorTo[index]);
                }
            }

            if (this.retextureFrom != null) {
                for(int index = 0; index < this.retextureFrom.length; ++index) {
                    model.retexture(this.retextureFrom[index], this.retextureTo[index]);
                }
            }

            return model;
        }
    }

    static {
        // Capacities as given: 64 for definitions, 30 for lit models and 5 for unlit sources.
        defCache = new LruCache2(64);
        modelCache = new LruCache2(30);
        sourceCache = new LruCache2(5);
    }
}
