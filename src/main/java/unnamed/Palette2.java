package unnamed;

/**
 * Runs every 10 ms on the sound scheduler and pumps the (up to two) registered mixers. Also the
 * static home of the palette of the sprite set decoded last by EntityDef, and of one archive.
 */
public class Palette2 implements Runnable {
    static int[] values;
    static Archive archive;
    volatile SoundMixer[] mixers = new SoundMixer[2];

    static void init(Archive source, byte guard) {
        archive = source;
    }

    @Override
    public void run() {
        for (int slot = 0; slot < 2; slot++) {
            SoundMixer mixer = this.mixers[slot];
            if (mixer != null) {
                mixer.pump((byte) -1);
            }
        }
    }
}
