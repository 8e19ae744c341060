package unnamed;

/**
 * Scene helpers for bridges: below the top plane, a tile whose level-1 flags have the 2 bit set
 * takes its heights from the plane above.
 */
public class Collision implements Listener2 {

    /**
     * As the change listener of a component's text channel (FieldType2.setupStream) it queues
     * the component's script event as the selection listener does (ItemActionListener).
     */
    final ItemActionListener events;

    Collision(ByteStream stream) {
        this.events = new ItemActionListener(stream);
    }

    @Override
    public void onStart() {
        this.events.onStart();
    }

    @Override
    public void onStop() {
        this.events.onStop();
    }

    @Override
    public void onEvent(int guard) {
        this.events.onEvent(guard);
    }

    static boolean usesUpperLevel(WorldView2 view, int plane, int x, int y, int guard) {
        return plane < 3 && (view.tileFlags[1][x][y] & 2) == 2;
    }

    static boolean usesUpperPlane(WorldView2 view, int plane, int x, int y, int guard) {
        return usesUpperLevel(view, plane, x, y, guard);
    }

    /**
     * The sound effect volume in force, handed on by resetCollision after ActorUpdater.applySize
     * stores a new one, as SceneUtil.flushChannel hands on the area sound volume.
     */
    static final AnimationRegistry soundVolume = new AnimationRegistry();

    /**
     * Menu action 26 (a component's close button). The tree shows no packet for it: an empty frame
     * of CODE_35, a size-0 code no other frame uses.
     */
    static void reset(int guard) {
        OutgoingConnection connection = client.connection;
        connection.queuePacket(BitTables.createFrame(EnumCode.CODE_35, connection.socketOutput, 2099173750), (byte) 0);
    }

    static void resetCollision(int guard) {
        soundVolume.put(GeometryUtil.lazyCache.soundVolume, soundVolume.getVolume(guard), guard);
    }

    /** A new, empty builder for a model read from JSON (see ModelBuilder.populate). */
    static ModelBuilder createModelBuilder(int guard) {
        return new ModelBuilder();
    }
}
