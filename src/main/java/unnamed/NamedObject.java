package unnamed;

/**
 * An object (location) definition, kept in the definition caches here. Also the static home of
 * the sizes of BufferPool.extraPools and of the typed value reader of table updates.
 *
 * The tree holds no decoder for this definition's cache format, so a definition is made with the
 * defaults below and nothing fills it from the cache data. Int fields are kept multiplied by
 * per-field constants (the readers multiply them back); the defaults below are stored that way.
 * Callers read several values under more than one name; each such group gets one value in the
 * constructor (noted at each field).
 */
public class NamedObject {
    // Buffer size of each row of BufferPool.extraPools; null while no extra pools are set up.
    static int[] poolSizes;
    static final LruCache definitionCache = new LruCache(4096);
    static final LruCache modelCache = new LruCache(500);
    static final LruCache2 entryCache = new LruCache2(64);
    static final LruCache2 valueCache = new LruCache2(64);
    static final LruCache2 indexCache = new LruCache2(64);
    static final LruCache2 dataCache = new LruCache2(64);
    static final LruCache2 lookupCache = new LruCache2(64);
    // Set with the config and model archives when the definitions are configured.
    static boolean ordered;
    String name;
    PixelBuffer buffer;

    final int id;
    // Footprint in tiles (read as sizeX * 1636921277 and sizeY * -1989618469); offsetHigh and
    // offsetLow are the same two sides under the world map's names.
    int sizeX;
    int sizeY;
    int offsetHigh;
    int offsetLow;
    // Animation id (read * 289384497), -1 for none; defaultColor and modelId are the same value.
    int modelIndex;
    int defaultColor;
    int modelId;
    // Whether an animated copy starts on a random frame; modelOverrides and extraData are the same.
    boolean textureIds;
    boolean modelOverrides;
    boolean extraData;
    // Ids of the definitions this one turns into, chosen by a varbit or var value (the last one
    // when the value is out of range); null when it does not change. All five names hold the one
    // array, and animTemplate too.
    int[] transforms;
    int[] animTemplate;
    int[] variantIds;
    int[] subModels;
    int[] childIds;
    int[] definition;
    // Varbit and var that choose the transform; -1 for none.
    int transformVarbit;
    int transformVar;
    // Collision: solidType, interactType and clipType (read * -52112847); 0 adds no collision.
    int solidType;
    int interactType;
    int clipType;
    // Whether the collision also blocks projectiles (blocksProjectiles, blocksWall, clipFlag).
    boolean blocksProjectiles;
    boolean blocksWall;
    boolean clipFlag;
    // Placed even in bridge mode (blocksProjectile, dynamicFlag).
    boolean blocksProjectile;
    boolean dynamicFlag;
    // Marks wall tiles in the height samples (blocksPath, hasWallFlags).
    boolean blocksPath;
    boolean hasWallFlags;
    // Darkens the ground under it (hasShadow, paintsGround).
    boolean hasShadow;
    boolean paintsGround;
    // Nonzero for objects that keep their own bounds (read * -1781661307); solid and blockFlag
    // are the same.
    int clipped;
    int solid;
    int blockFlag;
    // Height offset of wall decorations (read * 326543395); the three names hold one value.
    int heightLevel;
    int decorationLevel;
    int decorationSize;
    // Read * 1998518487; 1 marks the flag bit 256 of the scene entry. renderFlag and
    // variantIndex are the same.
    int offsetMode;
    int renderFlag;
    int variantIndex;
    // World map element id (read * -580876185), -1 for none; the other names hold the same id.
    int objectId;
    int mapFunctionId;
    int typeId;
    int index;
    int objectIdAlt;
    // Map scene icon (mapSceneId read * -658978189, mapIconId and mapIndex * -484534915), -1 for none.
    int mapSceneId;
    int mapIconId;
    int mapIndex;
    // World map icon sprite passed to MapRegion4 when the object transforms.
    int spriteIndex;
    int spriteIndexAlt;
    int offsetHighAlt;
    int depth;
    NodeHashTable entry;
    // Ambient sound of the object: the sound definition and its area.
    Settings origin;
    PixelBuffer size;
    // Model files of the object and the shape type each serves (null: all serve shape 10).
    int[] modelIds;
    int[] modelShapes;
    short[] recolorFrom;
    short[] recolorTo;
    // Light levels the model is lit with.
    int ambient;
    int contrast;

    NamedObject(int id) {
        this.id = id;
        this.sizeX = this.offsetHigh = -1602108523;
        this.sizeY = this.offsetLow = -1243412653;
        this.modelIndex = this.defaultColor = this.modelId = -1246146769;
        this.transforms = this.variantIds = this.subModels = this.childIds = this.definition = this.animTemplate = null;
        this.transformVarbit = -1;
        this.transformVar = -1;
        this.heightLevel = this.decorationLevel = this.decorationSize = 229931184;
        this.objectId = this.mapFunctionId = this.typeId = this.index = this.objectIdAlt = 1306651817;
        this.mapSceneId = 680662341;
        this.mapIconId = this.mapIndex = 1670755371;
    }

    // Empties the definition and model caches.
    static void clearAll(byte guard) {
        synchronized (definitionCache) {
            definitionCache.reset();
        }
        modelCache.reset();
    }

    // Reads one value per slot, each of the type the slot's type id names.
    static void readArray(int[] types, Object[] values, PacketBitBuffer buffer, byte guard) {
        for (int i = 0; i < types.length; i++) {
            values[i] = FieldType2.readField(CurveUtil.getEntry(types[i], (byte) 14), buffer, 0);
        }
    }

    /** The definition with this id, made on first use and cached. */
    static NamedObject getDefinition(int id) {
        synchronized (definitionCache) {
            NamedObject definition = (NamedObject) definitionCache.get((long) id);
            if (definition == null) {
                definition = new NamedObject(id);
                definitionCache.put(definition, (long) id);
            }
            return definition;
        }
    }

    static NamedObject get(int id) {
        return getDefinition(id);
    }

    /**
     * The definition this one currently turns into: the transform picked by the varbit value, or
     * the var value when there is no varbit (-1 without either); values out of range pick the
     * last transform. Null when the picked id is -1; the definition itself when it has no
     * transforms.
     */
    static NamedObject resolve(NamedObject definition, int guard) {
        int[] transforms = definition.transforms;
        if (transforms == null) {
            return definition;
        }
        int value = -1;
        if (definition.transformVarbit != -1) {
            value = ActiveEntityState.getVarbit(definition.transformVarbit, 0);
        } else if (definition.transformVar != -1) {
            value = BitTables.intSlots[definition.transformVar];
        }
        int next = value >= 0 && value < transforms.length ? transforms[value] : transforms[transforms.length - 1];
        return next == -1 ? null : getDefinition(next);
    }

    static NamedObject lookup(NamedObject definition, int guard) {
        return resolve(definition, guard);
    }

    /** The ambient sound definition of the object. */
    static Settings getKey(NamedObject definition, int guard) {
        return definition.origin;
    }

    /** The area of the object's ambient sound. */
    PixelBuffer getVariant(int guard) {
        return this.size;
    }

    String getName(byte guard) {
        return this.name;
    }

    void reportNull() {
    }

    /** Whether the object has models for this shape type (shape 10 when no types are listed). */
    static boolean hasType(NamedObject definition, int type, int guard) {
        if (definition.modelIds == null) {
            return false;
        }
        if (definition.modelShapes == null) {
            return type == 10;
        }
        for (int shape : definition.modelShapes) {
            if (shape == type) {
                return true;
            }
        }
        return false;
    }

    boolean hasModelData() {
        return this.modelIds != null;
    }

    /** Objects with an ambient sound are tracked by the world view where they are placed. */
    boolean isTracked(int guard) {
        return this.origin != null;
    }

    boolean hasEffects(int guard) {
        return this.isTracked(guard);
    }

    /** Whether every model file of the object is in the model archive. */
    boolean isLoaded() {
        if (this.modelIds == null) {
            return true;
        }
        Archive archive = TileBounds.defaultBounds;
        for (int modelId : this.modelIds) {
            if (modelId != -1 && (archive == null || !archive.isFileReady(modelId, 0, 1772426575))) {
                return false;
            }
        }
        return true;
    }

    boolean isReady(int guard) {
        return this.isLoaded();
    }

    /**
     * The lit model of this shape type turned by rotation quarter turns (rotations 4 to 7 are the
     * diagonal forms of 0 to 3), or null when the object has no model for the type or a model
     * file is not loaded. The model stands on the ground height the caller places it at; heights
     * and the centre are not used to bend it.
     */
    Renderable getModel(int type, int rotation, int[][] heights, int centerX, int height, int centerY, byte guard) {
        long key = ((long) this.id << 10) + (type << 3) + (rotation & 3);
        Model2 cached = (Model2) modelCache.get(key);
        if (cached != null) {
            return cached;
        }
        Model data = this.buildModelData(type);
        if (data == null) {
            return null;
        }
        Model2 model = data.light(this.ambient, this.contrast, -30, -50, -30);
        switch (rotation & 3) {
            case 1:
                model.rotateY90Ccw();
                break;
            case 2:
                model.rotateY180Ccw();
                break;
            case 3:
                model.rotateY270Ccw();
                break;
            default:
                break;
        }
        modelCache.put(model, key);
        return model;
    }

    Renderable createModel(int type, int rotation, int[][] heights, int centerX, int height, int centerY, byte guard) {
        return this.getModel(type, rotation, heights, centerX, height, centerY, guard);
    }

    /** The same model held as a scene entity, or null when there is none. */
    SceneEntity buildModel(int type, int rotation, int[][] heights, int centerX, int height, int centerY) {
        Renderable model = this.getModel(type, rotation, heights, centerX, height, centerY, (byte) 32);
        return model == null ? null : new Placed((Model2) model);
    }

    /** The model of this shape type shown at frame of animation (none when animation is null). */
    Model2 buildModel(int type, int rotation, int[][] heights, int centerX, int height, int centerY, AnimationSequence animation, int frame, int guard) {
        Model2 model = (Model2) this.getModel(type, rotation, heights, centerX, height, centerY, (byte) 32);
        return model == null || animation == null ? model : animation.applyFrameDefault(model, frame);
    }

    // Joins the model parts that serve this shape type and applies the recolours.
    private Model buildModelData(int type) {
        if (!hasType(this, type, 0) || !this.isLoaded()) {
            return null;
        }
        int count = 0;
        Model[] parts = new Model[this.modelIds.length];
        for (int i = 0; i < this.modelIds.length; ++i) {
            if (this.modelShapes == null || this.modelShapes[i] == type) {
                parts[count++] = Model.load(TileBounds.defaultBounds, this.modelIds[i], 0);
            }
        }
        Model model = count == 1 && parts[0] != null ? parts[0] : new Model(parts, count);
        if (this.recolorFrom != null) {
            for (int i = 0; i < this.recolorFrom.length; ++i) {
                model.recolor(this.recolorFrom[i], this.recolorTo[i]);
            }
        }
        return model;
    }

    /** A location whose model is built once. */
    static final class Placed extends SceneEntity {
        final Model2 model;

        Placed(Model2 model) {
            this.model = model;
        }

        @Override
        protected Model2 getModel() {
            return this.model;
        }
    }
}
