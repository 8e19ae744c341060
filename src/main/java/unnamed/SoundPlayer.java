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
