package unnamed;

import net.runelite.api.coords.LocalPoint;

/**
 * The actor base shared by players and NPCs: position in a world view, the queue of steps it walks,
 * orientation, the animation it plays, hit marks, health bars and overhead text.
 */
public abstract class Actor3 extends Renderable implements net.runelite.api.Actor, ChannelSource {
    /** Steps an actor can have queued. */
    static final int MAX_STEPS = 10;
    /** When set, interaction events are queued for later instead of being sent at once. */
    static boolean deferEvents;
    /** Read by StartSongTask.getRoot. */
    NodeHashTable root;

    /** Index in its world view's player or npc table; id of its sequence set. */
    int index;
    int id;
    /** Id of the world view the actor is in (0 = the top-level view), and the world entity it rides. */
    int sceneId;
    /** Plane, height and tag the actor was last added to its view's scene with (ActorUpdater.registerInScene). */
    int scenePlane;
    int sceneZ;
    long sceneTag;
    int worldEntityId = -1;
    int ownerId;

    /**
     * Fine position in the view (128 units a tile), stored multiplied: read as x * -645472107 and
     * y * -1037253057 (the code beside it reads them so).
     */
    int x;
    int y;
    int size = 1;
    int plane;
    int baseX;

    /** The steps still to walk: tile coordinates and the move mode of each. */
    int[] pathX = new int[MAX_STEPS];
    int[] pathY = new int[MAX_STEPS];
    CacheType[] moveModes = new CacheType[MAX_STEPS];
    int queuedSteps;
    int pathStep;
    int pathTargetA = -1;
    int pathTargetB = -1;
    int fallbackTarget = -1;
    boolean idle = true;
    boolean needsReset;

    /** A forced move (exact move): start and end tile, start and end cycle, direction. */
    int startTileX;
    int startTileY;
    int endTileX;
    int endTileY;
    int moveStartCycle;
    int moveEndCycle;
    int moveDirection;

    /** Orientation (0..2047): the current one, the one turned to, turn state. */
    int orientation;
    int currentOrientation;
    int currentDirection;
    int targetDirection;
    int targetOrientation;
    int turnSpeed = 32;
    int turnCounter;
    /** Orientation asked for by an update, applied on the next interaction step; -1 none. */
    int pendingOrientation = -1;
    boolean pendingSnap;
    /** Tile the actor is asked to face (fine coordinates), or -1. */
    int facingTileX = -1;
    int facingTileY = -1;
    boolean facingTileActive;
    /** The interacting target: its index (-1 none) and the table it lives in. */
    int targetIndex = -1;
    PriorityLevel targetType = PriorityLevel.LOW;
    boolean awaitingReset;

    /** Sequences of the stance set. */
    int idleSequence = -1 * -941909741;
    int idleState = -1;
    int walkSequence = -1;
    int walkBackSequence = -1;
    int walkLeftSequence = -1;
    int walkRightSequence = -1;
    int runSequence = -1;
    /** The playing (action) sequence and the movement sequence with their frame state. */
    PathState animation = new PathState();
    PathState movementSequence = new PathState();
    int animationDelay;
    int animationLoops;

    /** Hit marks and bars. */
    Interpolator2 hitmarks;
    final java.util.List hitsplats = new java.util.ArrayList();
    final NodeCursorList healthBars = new NodeCursorList();

    /** Overhead text and its style. */
    String overheadText;
    int overheadColor;
    int overheadEffect;
    int overheadCycle;
    int[] overheadColors;
    boolean overheadSuppressed;
    boolean overheadHidden;
    int nameCycle;
    byte pendingFlags;
    int logicalHeight = 200;
    int stateFlags;
    /** The actor's level (HuffmanCodec.getPlayerLevel); no update in the tree sets it, so it stays 0 (not known). */
    final Stats stats = new Stats();

    static final class Stats {
        int level;

        int getLevel(int guard) {
            return this.level;
        }
    }
    /** The animator shared with the actor's group (set by bindAnimator); read through its delay and alpha. */
    WidgetState state;

    /** Spot effects on the actor by group: spot animation id, start cycle, transform, slot. */
    final java.util.Map<Integer, int[]> effects = new java.util.HashMap<>();

    protected Actor3() {
    }

    /** Ends spot effect group on the actor. */
    static void removeEffect(Actor3 actor, int group, int guard) {
        actor.effects.remove(group);
    }

    /** Called on a null actor to fail with a NullPointerException; nothing to do otherwise. */
    void nullCheck() {
    }

    void ensureLoaded() {
    }

    public LocalPoint getLocalLocation() {
        return new LocalPoint(this.x * -645472107, this.y * -1037253057, this.sceneId);
    }

    /**
     * Places the actor at the middle of its tile span around (tileX, tileY); -1 keeps the position.
     * The view's rotation gives the starting orientation.
     */
    static void initPosition(Actor3 actor, int tileX, int tileY, ByteQuad rotation, int guard) {
        if (tileX != -1 && tileY != -1) {
            actor.x = (tileX * 128 + actor.size * 64) * 680848061;
            actor.y = (tileY * 128 + actor.size * 64) * 1160260031;
        }
        actor.queuedSteps = 0;
        actor.pathStep = 0;
        if (rotation != null && rotation.first != -1) {
            actor.orientation = (rotation.first & 3) * 512;
            actor.currentOrientation = actor.orientation * -907261949;
            actor.targetOrientation = actor.orientation * 1044163417;
        }
    }

    /** Binds the animator (kept as state) and copies its stance and visibility into the actor. */
    static void bindAnimator(Actor3 actor, WidgetState animator, int guard) {
        if (animator == null) {
            return;
        }
        actor.state = animator;
        actor.overheadHidden = !animator.visible;
        actor.turnSpeed = animator.size > 0 ? animator.size : actor.turnSpeed;
    }

    /** Starts sequence id from its first tick (or stops the action sequence when -1). */
    static void setFrame(Actor3 actor, int sequenceId, int guard) {
        if (actor == null) {
            return;
        }
        if (sequenceId == -1) {
            PathState.setRoute(actor.animation, -1, 0);
            actor.animationDelay = 0;
            return;
        }
        PathState.setRoute(actor.animation, sequenceId, 2112254317);
        actor.animationDelay = 0;
        actor.animationLoops = 0;
    }

    /** Sets the tile span and the plane covered by the actor. */
    void setBounds(int spanX, int spanY, boolean reset, byte guard) {
        this.size = Math.max(1, Math.max(spanX, spanY));
        if (reset) {
            this.resetBounds(guard);
        }
    }

    void resetBounds(byte guard) {
        this.queuedSteps = 0;
        this.pathStep = 0;
        this.idle = true;
    }

    void clearFlags(byte guard) {
        this.pendingFlags = 0;
        this.stateFlags = 0;
    }

    /** Places the actor (span sizeX by sizeY tiles) at fine position (x, y) with orientation. */
    void setSpan(int x, int y, int tileScale, int orientation, int plane, int guard) {
        this.x = x * 680848061;
        this.y = y * 1160260031;
        this.orientation = orientation & 2047;
        this.currentOrientation = this.orientation * -907261949;
        this.targetOrientation = this.orientation * 1044163417;
        this.plane = plane;
    }

    /** Moves by (dx, dy) fine units over cycles game ticks, turning to orientation. */
    void applyTransform(int dx, int tileScale, int dy, int orientation, int cycles, int plane, byte guard) {
        this.startTileX = this.x * -645472107 >> 7;
        this.startTileY = this.y * -1037253057 >> 7;
        this.endTileX = (this.x * -645472107 + dx) >> 7;
        this.endTileY = (this.y * -1037253057 + dy) >> 7;
        this.moveStartCycle = client.gameCycle;
        this.moveEndCycle = client.gameCycle + Math.max(1, cycles);
        this.moveDirection = orientation & 2047;
        this.plane = plane;
    }

    /** An exact move from (startX, startY) to (endX, endY) between two cycles. */
    void setMovement(int startX, int startY, int endX, int endY, boolean snap, byte guard) {
        this.startTileX = startX;
        this.startTileY = startY;
        this.endTileX = endX;
        this.endTileY = endY;
        if (snap) {
            this.x = (startX * 128 + this.size * 64) * 680848061;
            this.y = (startY * 128 + this.size * 64) * 1160260031;
        }
    }

    /**
     * Queues a step to the packed tile target ((x << 16) | y); the oldest step falls off when the
     * queue is full. A negative target is ignored.
     */
    void queueStep(int target, byte guard) {
        if (target < 0) {
            return;
        }
        if (this.queuedSteps * -1658870893 < MAX_STEPS) {
            this.queuedSteps += 1984819867;
        }
        for (int i = this.queuedSteps * -1658870893 - 1; i > 0; --i) {
            this.pathX[i] = this.pathX[i - 1];
            this.pathY[i] = this.pathY[i - 1];
            this.moveModes[i] = this.moveModes[i - 1];
        }
        this.pathX[0] = target >> 16;
        this.pathY[0] = target & 0xFFFF;
        this.moveModes[0] = CacheType.ONE;
        this.idle = false;
    }

    void clearMovement(int guard) {
        this.queuedSteps = 0;
        this.pathStep = 0;
        this.idle = true;
        this.pathTargetA = -1;
        this.pathTargetB = -1;
    }

    boolean isAnimating(byte guard) {
        return PathState.hasRoute(this.animation, 0) && this.animationDelay == 0;
    }

    int getMovementState(int guard) {
        return this.queuedSteps * -1658870893 > 0 ? this.walkSequence : this.idleState;
    }

    ActionKind getMoveKind(int guard) {
        return this.moveEndCycle > client.gameCycle ? ActionKind.ONE : ActionKind.ZERO;
    }

    void onXChanged(int guard) {
        this.x = (this.endTileX * 128 + this.size * 64) * 680848061;
    }

    void onYChanged(int guard) {
        this.y = (this.endTileY * 128 + this.size * 64) * 1160260031;
    }

    /* Orientation requests. */

    boolean hasPendingOrientation(int guard) {
        return this.pendingOrientation != -1;
    }

    static boolean isOrientationReady(Actor3 actor, int guard) {
        return actor.pendingOrientation != -1 && actor.moveEndCycle <= client.gameCycle;
    }

    static int getPendingOrientation(Actor3 actor, int guard) {
        return actor.pendingOrientation;
    }

    boolean shouldSnapOrientation(int guard) {
        return this.pendingSnap;
    }

    void clearPendingOrientation(byte guard) {
        this.pendingOrientation = -1;
        this.pendingSnap = false;
    }

    boolean hasFacingTile(int guard) {
        return this.facingTileActive;
    }

    static boolean isFacingTileReady(Actor3 actor, byte guard) {
        return actor.facingTileActive && actor.queuedSteps == 0;
    }

    void setFacingTileActive(boolean active, int guard) {
        this.facingTileActive = active;
    }

    int getTileX(byte guard) {
        return this.facingTileX;
    }

    static int getTileY(Actor3 actor, int guard) {
        return actor.facingTileY;
    }

    int getSizeX(byte guard) {
        return this.size;
    }

    int getSizeY(int guard) {
        return this.size;
    }

    boolean hasInteractionTarget(int guard) {
        return this.targetIndex != -1;
    }

    PriorityLevel getTargetType(byte guard) {
        return this.targetType;
    }

    static int getTargetIndex(Actor3 actor, byte guard) {
        return actor.targetIndex;
    }

    /** Orientation to keep when the target can't be seen: the last one turned to, or -1. */
    int getFallbackOrientation(int guard) {
        return this.targetIndex == -1 ? -1 : this.targetOrientation * -1557992215;
    }

    void resetInteraction(int guard) {
        this.targetIndex = -1;
        this.targetType = PriorityLevel.LOW;
    }

    static boolean hasQueuedStep(Actor3 actor, int guard) {
        return actor.queuedSteps * -1658870893 > 0 && actor.pathStep < actor.queuedSteps * -1658870893;
    }

    /** The angle from the actor to its next queued step (0 south, 512 west, ...). */
    int getQueuedStepOrientation(byte guard) {
        int i = this.queuedSteps * -1658870893 - 1;
        int dx = this.x * -645472107 - (this.pathX[i] * 128 + this.size * 64);
        int dy = this.y * -1037253057 - (this.pathY[i] * 128 + this.size * 64);
        if (dx == 0 && dy == 0) {
            return this.targetOrientation * -1557992215;
        }
        return (int) (Math.atan2(dx, dy) * 325.94932345220167D) & 2047;
    }

    int getTargetOrientation(byte guard) {
        return this.targetOrientation * -1557992215;
    }

    /* Drawing. */

    boolean isVisible(int guard) {
        return true;
    }

    /** Height above the ground where overheads are drawn. */
    int getLogicalHeight(int guard) {
        return this.logicalHeight;
    }

    int getHeightOffset(int guard) {
        return this.modelHeight;
    }

    int getExtent(int guard) {
        return this.size * 64;
    }

    /** The world view the actor is in. */
    WorldView2 getWorldView(int guard) {
        return NamedRecord.findMatch(this.sceneId, client.worldViews, 0);
    }

    // As a camera target (ChannelSource): its fine position in its view, its plane as z.
    public int getX(int guard) {
        return this.x * -645472107;
    }

    public int getY(int guard) {
        return this.y * -1037253057;
    }

    public int getZ(int guard) {
        return this.plane;
    }

    public int getX() {
        return this.x * -645472107;
    }

    public int getY() {
        return this.y * -1037253057;
    }

    public int getZ() {
        return this.plane;
    }

    public int getSceneX() {
        return this.x * -645472107;
    }

    public float getFloatX() {
        return this.x * -645472107;
    }

    public float getFloatY() {
        return this.y * -1037253057;
    }

    public LocalPoint getCameraFocus() {
        return this.getLocalLocation();
    }

    public net.runelite.api.WorldView getWorldView() {
        return this.getWorldView(0);
    }

    /** The actor's position as a tile location in view. */
    Location getLocation(WorldView2 view, short guard) {
        Location location = new Location();
        location.plane = this.plane;
        location.x = (this.x * -645472107 >> 7) + view.baseX;
        location.y = (this.y * -1037253057 >> 7) + view.baseY;
        return location;
    }

    /* The per-tick update, split in three stages around the interaction and movement steps. */

    /**
     * Counts down the action sequence delay, then moves the actor toward the oldest of its queued
     * steps (the last in pathX, pathY) by 4 fine units a client tick on each axis (a tile in 32 ticks
     * of 20 ms, about the server's step of one tile in 600 ms; the code does not show the speed, so
     * it has its plainest form) and takes the step off the queue once it is reached.
     */
    static void prepare(WorldView2 view, Actor3 actor, int delta) {
        if (actor.animationDelay > 0) {
            actor.animationDelay = Math.max(0, actor.animationDelay - delta);
        }
        int step = actor.queuedSteps * -1658870893 - 1;
        if (step < 0) {
            return;
        }
        int x = actor.x * -645472107;
        int y = actor.y * -1037253057;
        int targetX = actor.pathX[step] * 128 + actor.size * 64;
        int targetY = actor.pathY[step] * 128 + actor.size * 64;
        x += Math.max(-4 * delta, Math.min(4 * delta, targetX - x));
        y += Math.max(-4 * delta, Math.min(4 * delta, targetY - y));
        actor.x = x * 680848061;
        actor.y = y * 1160260031;
        if (x == targetX && y == targetY) {
            actor.queuedSteps -= 1984819867;
        }
    }

    /** Turns the current direction toward the target orientation by at most turnSpeed. */
    static void finish(WorldView2 view, Actor3 actor) {
        int diff = actor.targetOrientation * -1557992215 - actor.currentOrientation * 232694443 & 2047;
        if (diff == 0) {
            actor.turnCounter = 0;
            return;
        }
        actor.turnCounter += 1408646699;
        int step = Math.min(actor.turnSpeed, diff > 1024 ? 2048 - diff : diff);
        actor.currentOrientation = (actor.currentOrientation * 232694443 + (diff > 1024 ? -step : step) & 2047) * -907261949;
        actor.orientation = actor.currentOrientation * 232694443;
    }

    /** Steps the action sequence by delta ticks, ending it after its last frame. */
    static void apply(WorldView2 view, Actor3 actor, int delta) {
        if (actor.animationDelay > 0 || !PathState.hasRoute(actor.animation, 0)) {
            return;
        }
        AnimationSequence sequence = PathState.getRouteOf(actor.animation, 0);
        if (sequence != null && sequence.frameLengths != null) {
            if ((ChunkSize.processPath(actor.animation, delta, null, (byte) 5) & 2) != 0) {
                ++actor.animationLoops;
                PathState.setRoute(actor.animation, -1, 0);
            }
        }
    }

    /**
     * Spends a click on the pending menu target: its entry is run as a menu click at x, y.
     */
    static void processTargetClick(WidgetConfig target, int x, int y, int guard) {
        ClientScript.handleMenuClick(target.getOffset(), target.getFontSize(), target.getHeight(), target.getWidth(),
                target.getDepth(), target.getLayer(), target.text, target.getLabel(), x, y, (byte) 0);
    }
}
