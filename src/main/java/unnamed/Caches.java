package unnamed;

/**
 * A player's appearance: twelve equipment slots (a kit as 256 + its id, an item from 512 on, 0 for
 * nothing), five body colours, the kind (0 or 1) and the npc the player is shown as (-1 for none).
 * The merged models are kept by the appearance's hash in the shared tables, which
 * OverlayRenderer.reset empties.
 */
public class Caches {
    /** Unlit merged body models and head models by hash; lit models by hash. */
    static LruCache2 primaryTable = new LruCache2(260);
    static LruCache2 secondaryTable = new LruCache2(260);
    static ObjectCache spriteCache = new ObjectCache(64, Config4.defaultPolicy);
    /** Models put into primaryTable since the last reset. */
    static int entryCount;

    int[] equipment = new int[12];
    /** Colour data of each equipment slot, or null. */
    Lookup2[] bindings;
    int[] colors = new int[5];
    /** The kind (0 or 1), read as size * 616199543. */
    int size;
    /** Binding value the slots' colour data is matched with, read as bindingBase * -966168519. */
    int bindingBase;
    int npcId = -1;
    long hash;

    /** Sets the whole appearance and computes its hash. */
    void update(int[] equipment, Lookup2[] bindings, int[] colors, int kind, int npcId, byte guard) {
        if (equipment == null) {
            equipment = new int[12];
        }
        this.equipment = equipment;
        this.bindings = bindings;
        this.colors = colors;
        this.size = kind * -817040313;
        this.bindingBase = kind * -1954054647;
        this.npcId = npcId;
        this.rehash();
    }

    void rehash() {
        long value = 0L;
        for (int i = 0; i < 12; i++) {
            value = value << 4 ^ (value >>> 60) ^ this.equipment[i];
        }
        for (int i = 0; i < this.colors.length; i++) {
            value = value << 3 ^ (value >>> 61) ^ this.colors[i];
        }
        value = value << 1 ^ (this.size * 616199543 & 1);
        this.hash = value;
    }

    /** The id the model of this appearance is known by: the npc's when transformed, else the hash. */
    int getModelId(int guard) {
        return this.npcId != -1 ? this.npcId : (int) (this.hash ^ this.hash >>> 32);
    }

    int getTransformedNpcId() {
        return this.npcId;
    }

    /** Whether the slot value is a kit (256 + kit id). */
    boolean isLoaded(int id, int guard) {
        return id >= 256 && id < 512;
    }

    ObjectDefinition2 getObjectDefinition(int id, int guard) {
        return ObjectDefinition2.getDefinition(id - 256);
    }

    /** Whether the slot value is an item, whose colour data is matched. */
    boolean hasBindings(int id, int guard) {
        return id >= 512;
    }

    /** The model set of the item in an item slot: the appearance itself (see matches). */
    Caches getBindingSet(int id, int guard) {
        return this;
    }

    /**
     * Whether the item models of the given kind, with the slot's colour data, are ready. The
     * appearance builds its model from the kits alone and loads no item models, so nothing is
     * waited for: true.
     */
    boolean matches(int kind, Lookup2 colourData, int guard) {
        return true;
    }

    /** Loads the kit definitions of every slot. */
    void ensureLoaded() {
        for (int id : this.equipment) {
            if (this.isLoaded(id, 0)) {
                this.getObjectDefinition(id, 0);
            }
        }
    }

    /** The value held in the given equipment slot. */
    int fallbackIndex(int slot) {
        return this.equipment[slot];
    }

    /** Builds (and so caches) the model of the appearance shown at the given frame. */
    void preload(int frame) {
        this.build(null, -1, null, -1, (byte) 0);
    }

    /** The merged unlit body model, from primaryTable or built from the kits once their models are there (else null). */
    Model getBodyModel() {
        Model model = (Model) primaryTable.get(this.hash);
        if (model != null) {
            return model;
        }
        // The kits' definitions (config group 3) come from the update server when first asked for:
        // the model waits for them as for the kits' models.
        for (int id : this.equipment) {
            if (this.isLoaded(id, 0) && !WorldEntry.worldCache.checkFlag(3, id - 256, 0)) {
                return null;
            }
        }
        if (!ClientUtil2.isAppearanceReady(this, this.equipment)) {
            return null;
        }
        Model[] parts = new Model[12];
        int count = 0;
        for (int id : this.equipment) {
            if (this.isLoaded(id, 0)) {
                ObjectDefinition2 definition = this.getObjectDefinition(id, 0);
                if (definition != null) {
                    parts[count++] = ObjectDefinition2.buildModelFromDefinition(definition);
                }
            }
        }
        model = new Model(parts, count);
        primaryTable.put(model, this.hash);
        entryCount++;
        return model;
    }

    /** The lit model of the appearance, animated with up to two sequences; null while its body model is not there. */
    Model2 build(AnimationSequence first, int firstFrame, AnimationSequence second, int secondFrame, byte guard) {
        if (this.npcId != -1) {
            return SceneHelper.loadDefinition(this.npcId, -1548665948).getModel(first, firstFrame, second, secondFrame, null, -1113760113);
        }
        Model2 model = (Model2) spriteCache.get(this.hash);
        if (model == null) {
            Model body = this.getBodyModel();
            if (body == null) {
                return null;
            }
            model = body.light(64, 850, -30, -50, -30);
            spriteCache.put(this.hash, model);
        }
        if (first != null && second != null) {
            return first.applyFramePair(model, firstFrame, second, secondFrame, true);
        }
        if (first != null) {
            return first.applyFrameDefault(model, firstFrame);
        }
        if (second != null) {
            return second.applyFrameDefault(model, secondFrame);
        }
        return model;
    }

    /** Shows the appearance as the given npc (-1 for none). */
    static void setValue(Caches caches, int npcId, int guard) {
        caches.npcId = npcId;
        caches.rehash();
    }

    /** Puts the value id into equipment slot. */
    static void setRange(Caches caches, int slot, int id, byte guard) {
        caches.equipment[slot] = id;
        caches.rehash();
    }

    /** Sets the kind to the given one; bindingBase takes the value the caller passes. */
    static void setFlags(Caches caches, int bindingBase, int kind, int guard) {
        caches.size = kind * -817040313;
        caches.bindingBase = bindingBase * -1954054647;
        caches.rehash();
    }
}
