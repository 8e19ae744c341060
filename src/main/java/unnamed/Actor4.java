package unnamed;

/**
 * A world entity: a moving piece of world (a boat and the like) that carries its own world view and
 * is placed, turned and moved in the view above it.
 */
public final class Actor4 extends ListNode2 implements net.runelite.api.WorldEntity {
    /** Id of the entity (and of the world view it carries) and the id the server gave it. */
    final int id;
    int serverId;
    int zone;
    /** The view the entity carries, and the view it moves in. */
    final WorldView2 view;
    WorldView2 scene;
    WorldView2 worldView;
    WorldView2 owner;
    Overlay2 definition;
    ModeOption modeOption;
    /** Its position (fine units) in the view it moves in, and where it goes next. */
    final Position2 position = new Position2();
    Actor4[] waypoints = new Actor4[0];
    int waypointCount;
    int size = 1;
    int speed;
    /** Orientation 0..2047. */
    int orientation;
    /** Sequences run by the entity: its main route (animation), a secondary one, and a path. */
    final PathState path = new PathState();
    final PathState route = new PathState();
    final PathState secondaryRoute = new PathState();
    int targetValue;
    int cursor;
    int cooldown;
    int countdown;
    Renderable target;
    boolean active = true;
    int lastTick;

    Actor4(int id, WorldView2 view) {
        this.id = id;
        this.view = view;
        this.worldView = view;
    }

    void setDefinitionId(Overlay2 definition, byte guard) {
        this.definition = definition;
    }

    /**
     * The chosen world's beta state differs from the current one (SpanTable): the screen is drawn
     * again.
     */
    static void refresh(byte guard) {
        client.needsRedraw = true;
    }

    /**
     * Login response 68 (ObjectCoords.dispatchPacket): logs in again with the same details, as
     * FileCache.attemptLogin does once they pass its checks (loginRetried stays set).
     */
    static void retryLogin(byte guard) {
        OpTree.setScriptParams(Labels.connectingLine1, Labels.connectingLine2, Labels.connectingLine3, -2124989162);
        CurveMath.advanceClientState(20, (byte) 42);
    }

    void setMode(ModeOption mode, int guard) {
        this.modeOption = mode;
    }

    void setActive(boolean active, int guard) {
        this.active = active;
    }

    void setTick(int tick, int guard) {
        this.lastTick = tick;
    }

    void onCountdownEnd(int guard) {
        this.target = null;
    }

    Position2 getPosition(byte guard) {
        return this.position;
    }

    /** Takes position p in scene as the entity's new position. */
    void updatePosition(WorldView2 scene, Position2 p, int guard) {
        this.scene = scene;
        if (p != this.position) {
            Position2.copy(this.position, p, 0);
        }
    }

    static void copyPosition(Actor4 actor, Position2 p, byte guard) {
        Position2.copy(actor.position, p, 0);
    }

    int getX(int guard) {
        return this.position.getX();
    }

    int getY(int guard) {
        return this.position.getZ();
    }

    int getLocalX(int guard) {
        return this.position.getX();
    }

    int getLocalY(int guard) {
        return this.position.getZ();
    }

    int getWorldX(int guard) {
        return (this.position.getX() >> 7) + (this.scene == null ? 0 : this.scene.baseX);
    }

    int getWorldY(int guard) {
        return (this.position.getZ() >> 7) + (this.scene == null ? 0 : this.scene.baseY);
    }

    int getTileX(int guard) {
        return this.position.getX();
    }

    int getTileY(int guard) {
        return this.position.getZ();
    }

    int getLevel(int guard) {
        return this.position.getPlaneRaw(guard);
    }

    static int getLevel(Actor4 actor, int guard) {
        return actor.getLevel(guard);
    }

    int getAltitude(int guard) {
        return this.position.getHeightBlocks();
    }

    int getYaw(int guard) {
        return this.orientation;
    }

    static int getOrientation(Actor4 actor, int guard) {
        return actor.orientation;
    }

    int getSize(int guard) {
        return this.size;
    }

    int getSpeedScaled(byte guard) {
        return this.speed * 128;
    }

    int getOffsetX(int guard) {
        return this.view == null ? 0 : this.view.sizeX * 64;
    }

    int getOffsetZ(int guard) {
        return this.view == null ? 0 : this.view.sizeY * 64;
    }

    int getTargetValue(int guard) {
        return this.path == null ? -1 : this.path.getIndex(guard);
    }

    static Renderable getTarget(Actor4 actor, int guard) {
        return actor.target;
    }

    boolean isHidden(int guard) {
        return !this.active;
    }

    /** The drawing phase: on the local level and active, the entity is drawn in full. */
    Phase getPhase(boolean sameLevel, int guard) {
        if (!this.active) {
            return Phase.ONE;
        }
        return sameLevel ? Phase.THREE : Phase.ZERO;
    }

    void applyValue(int value, byte guard) {
        this.targetValue = value;
    }

    void applyIndex(int value, byte guard) {
        this.cursor = value;
    }

    /**
     * Turns point (x, z) of the carried view (fine units) into a point of the view the entity
     * moves in: rotated by the entity's orientation around the carried view's centre, then moved
     * to the entity's position.
     */
    Vector3 toWorld(int x, int z, int guard) {
        double angle = this.orientation * Math.PI / 1024.0D;
        int cx = x - this.getOffsetX(0);
        int cz = z - this.getOffsetZ(0);
        double sin = Math.sin(angle);
        double cos = Math.cos(angle);
        Vector3 result = new Vector3();
        result.x = (float) (cx * cos + cz * sin) + this.position.getX();
        result.y = 0.0F;
        result.z = (float) (cz * cos - cx * sin) + this.position.getZ();
        return result;
    }

    /** The inverse of toWorld: a point of the outer view as a point of the carried view. */
    Vector3 projectPoint(int x, int z, int guard) {
        double angle = this.orientation * Math.PI / 1024.0D;
        int dx = x - this.position.getX();
        int dz = z - this.position.getZ();
        double sin = Math.sin(angle);
        double cos = Math.cos(angle);
        Vector3 result = new Vector3();
        result.x = (float) (dx * cos - dz * sin) + this.getOffsetX(0);
        result.y = 0.0F;
        result.z = (float) (dz * cos + dx * sin) + this.getOffsetZ(0);
        return result;
    }

    Vector3 getPointAt(int x, int z, int guard) {
        return this.toWorld(x, z, guard);
    }

    Vector3 resolvePoint(int x, int z, int guard) {
        return this.toWorld(x, z, guard);
    }

    static Vector3 computeOffset(Actor4 actor, int x, int z, byte guard) {
        return actor.projectPoint(x, z, 0);
    }

    void prepare(int x, int z) {
        this.position.setXZAt(x, z, (byte) 0);
    }
}
