package unnamed;

/**
 * A volume the client applies: settings is the music volume (Point2.processQueue), registry the
 * area sound volume (SceneUtil.flushChannel), which current also names because the ambient sound
 * emitters read their volume through it (TaskRunner.getRegistryValue). update and put take the new
 * volume and the one it replaces; count keeps the volume in force and hashValue the one before,
 * both stored multiplied (Node3.countOf and ConfigHolder.hashOf read them back).
 */
public class AnimationRegistry {
    static final AnimationRegistry settings = new AnimationRegistry();
    static final AnimationRegistry registry = new AnimationRegistry();
    static final AnimationRegistry current = registry;

    int count;
    int hashValue;

    AnimationRegistry() {
    }

    void update(int volume, int previous, int guard) {
        this.count = volume * 1018896977;
        this.hashValue = previous * 1965460035;
    }

    void put(int volume, int previous, int guard) {
        this.update(volume, previous, guard);
    }

    int getVolume(int guard) {
        return this.count * 2124506801;
    }

    int getValue(int guard) {
        return this.getVolume(guard);
    }
}
