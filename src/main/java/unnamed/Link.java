package unnamed;

import java.util.Arrays;

/**
 * A player as seen in one world view: the actor that the view's scene draws and moves (the player
 * itself, spread over views, is ActorGroup). Also home of the lookup of a small enumerated type's
 * constant by its code.
 */
public final class Link extends Actor3 implements net.runelite.api.Player {
    /** Archives of player sounds and jingles; handler is the one jingle requests read from. */
    static Archive archive;
    static Archive handler;
    static GameContext jingleArchive;

    /** Index of the ActorGroup this actor belongs to. */
    int ownerIndex;
    int playerIndex;
    /** Appearance decoded from the update block. */
    PacketBuffer4 appearance;
    /** The player's appearance (equipment, colours, kind); null until one is set. */
    Caches caches;
    TaggedString label;
    TaggedString username;
    Object actionList;
    int[] intValues;
    boolean filtered;
    boolean hidden;
    int team;
    int skullIcon = -1;
    /** Set by StateKind.setCounter (stored times 1995221947). */
    int counter;
    int headIcon = -1 * 1098174235;
    /** Right-click options shown for the player. */
    String[] options = new String[3];
    /** Menu state of the player's chat bubble / label. */
    boolean selectable;
    int menuX;
    int menuY;
    int menuState;
    String text;
    FriendsChatState state = FriendsChatState.STATE_DEFAULT;
    FriendsChatState mode = FriendsChatState.STATE_DEFAULT;

    /** Tile span of the player in its view (fine units). */
    int spanX;
    int spanY;
    /** An exact move: target, end tile, rates and the ticks spent on it. */
    int targetX;
    int targetY;
    int endX;
    int endY;
    int rateA;
    int rateB;
    int rateC;
    int elapsed;
    int lastUpdateCycle;
    int sceneHeight;
    int rotation;
    boolean skipAnimation;
    int drawFlag;

    Link(int index) {
        this.index = index;
        this.playerIndex = index;
        this.ownerIndex = index * -878981611;
    }

    int getId() {
        return this.index;
    }

    /**
     * Keeps the appearance block of the player's update and reads it into caches. The code does not
     * show the block's layout: it has the plainest form of what caches holds (README, "The game
     * connection"): the kind (a byte), the twelve slots (unsigned shorts) and the five colours
     * (bytes). Each of the player's actors reads the same block, so it is read from its start.
     */
    void attach(PacketBuffer4 appearance, int guard) {
        this.appearance = appearance;
        appearance.position = 0;
        int kind = appearance.readUnsignedByteRaw(guard);
        int[] equipment = new int[12];
        for (int slot = 0; slot < equipment.length; slot++) {
            equipment[slot] = appearance.readUnsignedShortRaw(guard);
        }
        int[] colors = new int[5];
        for (int part = 0; part < colors.length; part++) {
            colors[part] = appearance.readUnsignedByteRaw(guard);
        }
        if (this.caches == null) {
            this.caches = new Caches();
        }
        this.caches.update(equipment, null, colors, kind, -1, (byte) 0);
    }

    /** The player's appearance posed at the frames of the sequences he plays; null until it can be built. */
    @Override
    protected Model2 getModel() {
        if (this.caches == null) {
            return null;
        }
        return this.caches.build(PathState.getRouteOf(this.animation, 0), this.animation.getIndex(0),
                PathState.getRouteOf(this.movementSequence, 0), this.movementSequence.getIndex(0), (byte) 0);
    }

    /** The world view this per-view actor belongs to. */
    WorldView2 getScene(int guard) {
        return this.getWorldView(guard);
    }

    /** Puts the player at scene tile (tileX, tileY), dropping the walk queue. */
    void placeAt(int tileX, int tileY, int guard) {
        this.queuedSteps = 0;
        this.pathStep = 0;
        this.pathX[0] = tileX;
        this.pathY[0] = tileY;
        this.x = (tileX * 128 + this.size * 64) * 680848061;
        this.y = (tileY * 128 + this.size * 64) * 1160260031;
        this.spanX = this.x;
        this.spanY = this.y;
    }

    /**
     * Walks to scene tile (tileX, tileY) with the given mode; a target two or more tiles away
     * (outside the view) places the player there instead.
     */
    void moveTo(WorldView2 view, int tileX, int tileY, CacheType mode, byte guard) {
        int last = this.queuedSteps * -1658870893 > 0 ? 0 : -1;
        int fromX = last == -1 ? this.x * -645472107 >> 7 : this.pathX[0];
        int fromY = last == -1 ? this.y * -1037253057 >> 7 : this.pathY[0];
        if (tileX < 0 || tileY < 0 || view != null && (tileX >= view.sizeX * 1914949187 || tileY >= view.sizeY * -184666743)
                || Math.abs(tileX - fromX) > 2 || Math.abs(tileY - fromY) > 2) {
            this.placeAt(tileX, tileY, 0);
            return;
        }
        this.queueStep(tileX << 16 | tileY, guard);
        this.moveModes[0] = mode;
    }

    void setTargetTile(int tileX, int tileY, byte guard) {
        this.startTileX = this.x * -645472107 >> 7;
        this.startTileY = this.y * -1037253057 >> 7;
        this.endTileX = tileX;
        this.endTileY = tileY;
        this.moveStartCycle = client.gameCycle;
        this.moveEndCycle = client.gameCycle + Math.max(1, this.rateC);
    }

    void clearPathStatus(int guard) {
        this.menuState = 0;
        this.selectable = false;
    }

    int getLocalX(int guard) {
        return this.x * -645472107;
    }

    int getLocalY(int guard) {
        return this.y * -1037253057;
    }

    int getHeight(int guard) {
        return this.getLogicalHeight(guard);
    }

    /** The sequence shown now: the action sequence while one plays, else the movement one. */
    int getSequence(int guard) {
        if (PathState.hasRoute(this.animation, 0)) {
            AnimationSequence sequence = PathState.getRouteOf(this.animation, 0);
            if (sequence != null) {
                return sequence.animationId;
            }
        }
        return this.getMovementState(guard);
    }

    boolean isActive(int guard) {
        return this.appearance != null;
    }

    @Override
    boolean isVisible(int guard) {
        return this.appearance != null && !this.hidden;
    }

    boolean isFriend(int guard) {
        return this.label != null && ChatLineStore.sharedFactory != null
                && CameraHelper.isFriend(ChatLineStore.sharedFactory, this.label);
    }

    /** Whether the player is in the friends chat channel the local player is in. */
    boolean isChatMember(byte guard) {
        ClanChannelImpl channel = client.clanChannels[1];
        return this.label != null && channel != null && channel.findMember(this.label.getText()) != null;
    }

    static boolean isClanMember(Link player, int guard) {
        ClanChannelImpl channel = client.clanChannels[0];
        return player.label != null && channel != null && channel.findMember(player.label.getText()) != null;
    }

    void ensureState() {
        if (this.state == null) {
            this.state = FriendsChatState.STATE_DEFAULT;
        }
    }

    void validate() {
        this.ensureState();
    }

    /** A selected state falls back to the default one once handled. */
    void updateState(int guard) {
        if (this.state == FriendsChatState.STATE_SELECTED) {
            this.state = FriendsChatState.STATE_DEFAULT;
        }
    }

    /** Drops what was drawn for the player so its next update rebuilds it. */
    void refresh() {
        this.options = Arrays.copyOf(this.options, this.options.length);
        this.overheadText = null;
        this.overheadCycle = 0;
    }

    void refresh(byte guard) {
        this.refresh();
    }

    /* Lookup of a constant of a small enumerated type by its code. */

    static Object find(Object[] values, int code, byte guard) {
        for (Object value : values) {
            if (codeOf(value) == code) {
                return value;
            }
        }
        return null;
    }

    private static int codeOf(Object value) {
        if (value instanceof Flagged) {
            return ((Flagged) value).getCode((byte) -52);
        }
        if (value instanceof Describable) {
            return ((Describable) value).getId((byte) 0);
        }
        if (value instanceof Tier) {
            return ((Tier) value).index;
        }
        return -1;
    }

    static Object lookupEnum(Object[] values, int code, byte guard) {
        return find(values, code, guard);
    }

    static Object lookupEntry(Object[] values, int code, byte guard) {
        return find(values, code, guard);
    }

    static Object lookup(Object[] values, int code, byte guard) {
        return find(values, code, guard);
    }

    static Object select(Object[] values, int code, byte guard) {
        return find(values, code, guard);
    }

    static Object findMode(Object[] values, int code, byte guard) {
        return find(values, code, guard);
    }

    static Object get(Object[] values, int code, byte guard) {
        return find(values, code, guard);
    }

    static Object findById(Object[] values, int code, byte guard) {
        return find(values, code, guard);
    }

    static Object resolveLink(Object[] values, int code, byte guard) {
        return find(values, code, guard);
    }
}
