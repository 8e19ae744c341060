package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Queues the sound effects that animation frames ask for (see WeightedSpawner): each request
 * keeps the world view, the sound, the tile it comes from (0, 0 for a sound heard everywhere), the
 * distance it carries, loops, delay and whether the animation is a skeletal one.
 * A muted player queues nothing.
 */
public class SoundPlayer {
    /** A queued sound effect. */
    static final class Request {
        final int worldViewId;
        final int soundId;
        final int x;
        final int y;
        final int distance;
        final int loops;
        final int delay;
        final int volume;
        final boolean skeletal;

        Request(int worldViewId, int soundId, int x, int y, int distance, int loops, int delay, int volume,
                boolean skeletal) {
            this.worldViewId = worldViewId;
            this.soundId = soundId;
            this.x = x;
            this.y = y;
            this.distance = distance;
            this.loops = loops;
            this.delay = delay;
            this.volume = volume;
            this.skeletal = skeletal;
        }
    }

    final List<Request> queue = new ArrayList<>();
    boolean muted;

    static boolean isMuted(SoundPlayer player, int guard) {
        return player.muted || !client.soundEnabled;
    }

    /**
     * Queues a sound heard everywhere, with no world view or tile (script op 3200: the sound, its
     * loops and its delay).
     */
    void apply(int soundId, int loops, int delay, int guard) {
        this.play(-1, soundId, 0, 0, 0, loops, delay, 0, false, guard);
    }

    /** Drops every queued sound (the client's world reset). */
    void release(int guard) {
        synchronized (this.queue) {
            this.queue.clear();
        }
    }

    void play(int worldViewId, int soundId, int x, int y, int distance, int loops, int delay, int volume,
            boolean skeletal, int guard) {
        if (this.muted || soundId < 0) {
            return;
        }
        synchronized (this.queue) {
            this.queue.add(new Request(worldViewId, soundId, x, y, distance, loops, delay, volume, skeletal));
        }
    }
}
