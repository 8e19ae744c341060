package unnamed;

/**
 * A non-player character: its definition (and per-instance overrides), movement and sounds.
 */
public final class Npc extends Actor3 implements net.runelite.api.NPC {
    /** Archives the NPC sounds and models come from. */
    static Archive soundArchive;
    static Archive archive;
    static GameContext soundFx;
    /** Counters that give each override a unique key. */
    static int nextUid;
    static int nextUidAlt;

    NpcDefinition definition;
    /** Overrides of models and colours sent for this NPC, or null. */
    NpcOverrideData override;
    /** Name set by the server in place of the definition's, or null. */
    String name;
    int combatLevelOverride;
    boolean pendingRemoval;
    int lastUpdateCycle;
    int lastCycle;
    int colorSeed;
    int colorTint;
    int renderFlags;
    int rotation;
    int timer;
    int stanceId = -1;
    int animationId = -1;
    Model2 model;
    /** The NPC's own movement sequence state. */
    PathState route = new PathState();
    /** Hit marks drawn over the NPC (see Actor3.hitmarks), by their set range. */
    int[] headIconGroups;
    short[] headIconIndices;

    /** A shift of the model: start offsets, the cycles it runs between and its steps. */
    int posX;
    int posZ;
    int boundX;
    int boundZ;
    int targetX;
    int targetZ;
    int[] animStepX = new int[1];
    int[] animStepZ = new int[1];
    int moveStart;
    int moveEnd;

    /** Stance sequences and speeds sent for this NPC (override its definition's). */
    int standAnim = -1 * 860893809;
    int standTurnAnim = -1;
    int idleAnim = -1;
    int walkAnim = -1;
    int runAnim = -1;
    int turnLeftAnim = -1;
    int turnRightAnim = -1;
    int turnAroundAnim = -1;
    int turnLeftWalkAnim = -1;
    int turnRightWalkAnim = -1;
    int runTurnAnim = -1;
    int targetSpeed;
    int walkSpeed;
    int runSpeed;

    /** Slot animation: an extra sequence played on top, and whether it blocks interaction. */
    int slotAnimation = -1;
    int slotFrame = -1;
    boolean interacting;

    /** Cycles until target is dropped (SocketRequestQueue.tickSpawnTimers counts it down). */
    int countdown;
    Renderable target;

    Npc(int index) {
        this.index = index;
    }

    /** Takes a new definition: its size, stance and turn speed. Null clears it. */
    void updateDefinition(NpcDefinition definition) {
        this.definition = definition;
        if (definition != null) {
            this.size = Math.max(1, definition.size);
            this.idleSequence = this.standAnim * -1006285167 * -941909741;
        }
    }

    /** The countdown ran out: the target is dropped. */
    void onCountdownEnd(int guard) {
        this.target = null;
    }

    void setDefinition(NpcDefinition definition) {
        this.updateDefinition(definition);
    }

    boolean isActive(int guard) {
        return this.definition != null;
    }

    @Override
    boolean isVisible(int guard) {
        return this.definition != null && !this.pendingRemoval;
    }

    int getCurrentId(int guard) {
        return this.definition == null ? -1 : this.definition.definitionId;
    }

    String getDisplayName(int guard) {
        if (this.name != null) {
            return this.name;
        }
        return this.definition == null ? null : this.definition.name;
    }

    static void setName(Npc npc, String name, int guard) {
        npc.name = name;
    }

    boolean isOptionEnabled(int option, int guard) {
        return this.definition != null && option >= 0 && option < 5;
    }

    /* Overrides. */

    NpcOverrideData getOverride(int guard) {
        return this.override;
    }

    void setOverride(NpcOverrideData override, int guard) {
        this.override = override;
    }

    void applyOverride(NpcOverrideData override, int guard) {
        this.override = override;
    }

    void resetOverride(int guard) {
        this.override = null;
    }

    static void clearOverride(Npc npc, int guard) {
        npc.override = null;
    }

    void clearColorReplacements(int guard) {
        if (this.override != null) {
            this.override.colorsToReplace = null;
        }
    }

    static void setColorReplacements(Npc npc, int[] models, short[] colors, int guard) {
        long uid = (long) --nextUidAlt;
        npc.override = new NpcOverrideData(uid, models, colors, null, false, (short) -1, false);
    }

    /* Head icons. */

    static int[] getHeadIconArchives(Npc npc, byte guard) {
        return npc.headIconGroups;
    }

    static int[] getHeadIconGroups(Npc npc, byte guard) {
        return npc.headIconGroups;
    }

    short[] getHeadIconSprites(int guard) {
        return this.headIconIndices;
    }

    short[] getHeadIconIndices(int guard) {
        return this.headIconIndices;
    }

    /* Movement. */

    /**
     * Steps one tile in direction (0..7, clockwise from south-west) with the given mode.
     */
    static void moveInDirection(Npc npc, int direction, CacheType mode, int guard) {
        int tileX = npc.pathX[0];
        int tileY = npc.pathY[0];
        if (npc.queuedSteps == 0) {
            tileX = npc.x * -645472107 >> 7;
            tileY = npc.y * -1037253057 >> 7;
        }
        switch (direction & 7) {
            case 0: --tileX; --tileY; break;
            case 1: --tileY; break;
            case 2: ++tileX; --tileY; break;
            case 3: --tileX; break;
            case 4: ++tileX; break;
            case 5: --tileX; ++tileY; break;
            case 6: ++tileY; break;
            default: ++tileX; ++tileY; break;
        }
        npc.queueStep(tileX << 16 | tileY, (byte) 0);
        npc.moveModes[0] = mode;
    }

    /** Puts the NPC on tile (tileX, tileY); unless teleporting a near tile is walked to. */
    static void setPosition(Npc npc, int tileX, int tileY, boolean teleport, int guard) {
        if (!teleport && npc.queuedSteps * -1658870893 < MAX_STEPS - 1) {
            int dx = tileX - (npc.x * -645472107 >> 7);
            int dy = tileY - (npc.y * -1037253057 >> 7);
            if (dx >= -8 && dx <= 8 && dy >= -8 && dy <= 8) {
                npc.queueStep(tileX << 16 | tileY, (byte) 0);
                return;
            }
        }
        npc.queuedSteps = 0;
        npc.pathStep = 0;
        npc.pathX[0] = tileX;
        npc.pathY[0] = tileY;
        npc.x = (tileX * 128 + npc.size * 64) * 680848061;
        npc.y = (tileY * 128 + npc.size * 64) * 1160260031;
    }

    void applyDirection(int orientation, int guard) {
        this.orientation = orientation & 2047;
        this.currentOrientation = this.orientation * -907261949;
        this.targetOrientation = this.orientation * 1044163417;
    }

    /** A shift of the model from (x, z) over the cycles between start and end. */
    void setShift(int startCycle, int endCycle, byte stepX, byte stepZ, byte angular, byte offset, int guard) {
        this.moveStart = startCycle;
        this.moveEnd = endCycle;
        this.animStepX[0] = stepX;
        this.animStepZ[0] = stepZ;
        this.rotation = angular;
        this.boundX = offset;
    }

    void applyMoveUpdate(int flags, PacketBitBuffer buffer, int guard) {
        this.renderFlags = flags;
    }

    void setStance(int stance) {
        this.stanceId = stance;
    }

    /* Sequences and spot effects. */

    void setAnimSlot(int sequence, int frame, boolean interact, byte guard) {
        this.slotAnimation = sequence;
        this.slotFrame = frame;
        this.interacting = interact;
    }

    void clearAnimSlot(byte guard) {
        this.slotAnimation = -1;
        this.slotFrame = -1;
    }

    void setInteract(byte guard) {
        this.interacting = true;
    }

    void applyEffect(int flags, int guard) {
        this.pendingFlags = (byte) flags;
    }

    /** Adds (or replaces) spot effect group with the given spot animation, delay and slot. */
    void addEffect(int group, int cycle, int spotId, int delay, int transform, int slot, byte guard) {
        this.effects.put(group, new int[]{spotId, cycle + delay, transform, slot});
    }

    /** Sets the hit bar shown over the NPC: health left of total, from cycle. */
    void addHitmark(int health, int total, int cycle, int fingerprint, int type, int guard) {
        if (this.hitmarks == null) {
            this.hitmarks = new Interpolator2();
        }
        this.hitmarks.setRange(cycle, health, total, (byte) type, (byte) fingerprint, false);
    }

    /** An overlay (a tinted bar or rectangle) drawn over the NPC for duration cycles. */
    void addOverlay(int key, int duration, int value, int extra, boolean rectangular, byte guard) {
        if (this.hitmarks == null) {
            this.hitmarks = new Interpolator2();
        }
        this.hitmarks.setRange(client.cycle + duration, key, value, (byte) extra, (byte) 0, rectangular);
    }

    /** Drops every NPC of the top-level view (on a region change). */
    static void clearNpcs(int guard) {
        if (IntSetting.instance != null) {
            IntSetting.instance.npcs.clear();
        }
    }

    /** The NPC's model posed for its action sequence (else its movement sequence), with its overrides. */
    @Override
    protected Model2 getModel() {
        if (this.definition == null) {
            return null;
        }
        PathState state = PathState.hasRoute(this.animation, 0) && this.animationDelay == 0 ? this.animation
                : this.movementSequence;
        AnimationSequence sequence = PathState.getRouteOf(state, 0);
        int frame = sequence == null ? -1 : state.getIndex(0);
        Model2 model = this.definition.getModel(sequence, frame, null, -1, this.override, 0);
        if (model != null) {
            this.logicalHeight = model.modelHeight;
        }
        return model;
    }

    @Override
    int getHeightOffset(int guard) {
        return this.definition == null ? this.modelHeight : this.definition.size * 64;
    }
}
