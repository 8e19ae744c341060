package unnamed;

/**
 * Decoded PCM sound: the samples a channel plays, their rate and the loop bounds (in samples).
 */
public class SampleData extends NodeState {

    /** Sample rate in Hz. */
    public int length;
    public short[] samples;
    public int loopStart;
    public int loopEnd;
    public boolean pingPong;
    final boolean eightBit;

    /**
     * eightBit tells that the samples hold 8-bit values (-128..127), which the mixer scales up.
     */
    SampleData(int sampleRate, short[] samples, int loopStart, int loopEnd, boolean pingPong, boolean eightBit) {
        this.length = sampleRate;
        this.samples = samples;
        this.loopStart = loopStart;
        this.loopEnd = loopEnd;
        this.pingPong = pingPong;
        this.eightBit = eightBit;
    }

    /**
     * True when the samples are 8-bit (see the constructor).
     */
    boolean isLooped() {
        return this.eightBit;
    }
}
