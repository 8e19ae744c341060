/*
 * Holds a sound format's fields, which only subclasses can change after construction. The
 * five-argument constructor derives the frame size and frame rate from the sample size, channels
 * and sample rate. matches compares two formats field by field, and NOT_SPECIFIED on the argument
 * side acts as a wildcard.
 */
package javax.sound.sampled;

/**
 * The layout of sound data: encoding, sample rate, bits per sample, channels and byte order.
 */
public class AudioFormat {
    /**
     * Named encoding; instances with the same name are equal, so new Encoding("PCM_SIGNED") equals
     * PCM_SIGNED.
     */
    public static class Encoding {
        public static final Encoding PCM_SIGNED = new Encoding("PCM_SIGNED");
        public static final Encoding PCM_UNSIGNED = new Encoding("PCM_UNSIGNED");

        private final String name;

        public Encoding(String name) {
            this.name = name;
        }

        @Override
        public final boolean equals(Object obj) {
            // Being final, equals and hashCode cannot be made by subclasses to depend on anything
            // but the name.
            return obj instanceof Encoding && name.equals(((Encoding) obj).name);
        }

        @Override
        public final int hashCode() {
            return name.hashCode();
        }

        @Override
        public final String toString() {
            return name;
        }
    }

    protected Encoding encoding;
    protected float sampleRate;
    protected int sampleSizeInBits;
    protected int channels;
    protected int frameSize;
    protected float frameRate;
    protected boolean bigEndian;

    public AudioFormat(Encoding encoding, float sampleRate, int sampleSizeInBits, int channels, int frameSize,
                       float frameRate, boolean bigEndian) {
        this.encoding = encoding;
        this.sampleRate = sampleRate;
        this.sampleSizeInBits = sampleSizeInBits;
        this.channels = channels;
        this.frameSize = frameSize;
        this.frameRate = frameRate;
        this.bigEndian = bigEndian;
    }

    /**
     * Linear PCM; a frame holds one sample per channel.
     */
    public AudioFormat(float sampleRate, int sampleSizeInBits, int channels, boolean signed, boolean bigEndian) {
        // The frame size rounds bits up to whole bytes per channel, e.g. 12-bit stereo gives ((12
        // + 7) / 8) * 2 = 4 bytes; if either input is NOT_SPECIFIED the frame size is too, and the
        // frame rate always equals the sample rate.
        this(signed ? Encoding.PCM_SIGNED : Encoding.PCM_UNSIGNED, sampleRate, sampleSizeInBits, channels,
                (channels == AudioSystem.NOT_SPECIFIED || sampleSizeInBits == AudioSystem.NOT_SPECIFIED)
                        ? AudioSystem.NOT_SPECIFIED : ((sampleSizeInBits + 7) / 8) * channels,
                sampleRate, bigEndian);
    }

    public Encoding getEncoding() { return encoding; }

    public float getSampleRate() { return sampleRate; }

    public int getSampleSizeInBits() { return sampleSizeInBits; }

    public int getChannels() { return channels; }

    public int getFrameSize() { return frameSize; }

    public float getFrameRate() { return frameRate; }

    public boolean isBigEndian() { return bigEndian; }

    /**
     * True when data of the given format can be handled as this one: same encoding and channels,
     * rates and sizes equal or NOT_SPECIFIED on the given side, and the byte order alike when
     * samples are wider than a byte.
     */
    public boolean matches(AudioFormat format) {
        // Equal encodings are required outright, and NOT_SPECIFIED is a wildcard only on the
        // argument side, so a.matches(b) and b.matches(a) can differ; byte order is skipped when
        // this format has 8-bit or smaller samples.
        return format.getEncoding().equals(getEncoding())
                && (format.getChannels() == AudioSystem.NOT_SPECIFIED || format.getChannels() == getChannels())
                && (format.getSampleRate() == AudioSystem.NOT_SPECIFIED || format.getSampleRate() == getSampleRate())
                && (format.getSampleSizeInBits() == AudioSystem.NOT_SPECIFIED || format.getSampleSizeInBits() == getSampleSizeInBits())
                && (format.getFrameRate() == AudioSystem.NOT_SPECIFIED || format.getFrameRate() == getFrameRate())
                && (format.getFrameSize() == AudioSystem.NOT_SPECIFIED || format.getFrameSize() == getFrameSize())
                && (getSampleSizeInBits() <= 8 || format.isBigEndian() == isBigEndian());
    }

    @Override
    public String toString() {
        // The frame rate is not printed, and the encoding prints as its name.
        return encoding + " " + sampleRate + " Hz, " + sampleSizeInBits + " bit, " + channels + " channels, "
                + frameSize + " bytes/frame, " + (bigEndian ? "big-endian" : "little-endian");
    }
}
