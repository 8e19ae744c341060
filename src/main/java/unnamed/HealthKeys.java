package unnamed;

/**
 * One tone component of a synthesized sound (MapRegion5 decodes them): the two envelope curves as
 * (value, position) byte pairs with their rates, and the modulation and decay settings. Ints are
 * stored times a multiplier, as MapRegion5 writes and reads them.
 *
 * Also the static home of the map archive references.
 */
public class HealthKeys {

    /** Archive cleared with the other definition archives when the game resets. */
    static Archive archive;
    /** The maps archive, loaded at start-up. */
    static GameContext mapFiles;
    /** Archive whose id is sent with the others in the archive-checksum packet. */
    static GameContext defaultKey;

    byte[] primaryCurve;
    byte[] secondaryCurve;
    int primaryCurveRate;
    int secondaryCurveRate;
    int modulationDepth;
    int modulationRate;
    int decayLevel;
    int decayRate;
    int decayDelay;

    HealthKeys() {
    }
}
