package javax.sound.sampled;

/**
 * Hands out sound lines. The only line is a SourceDataLine that plays PCM through Android's
 * AudioTrack.
 */
public class AudioSystem {
    public static final int NOT_SPECIFIED = -1;

    private AudioSystem() {
    }

    /**
     * A new, closed SourceDataLine for a DataLine.Info asking for one; its first format and its
     * largest buffer size become the defaults of open().
     */
    public static Line getLine(Line.Info info) throws LineUnavailableException {
        if (info instanceof DataLine.Info && info.getLineClass().isAssignableFrom(AudioTrackLine.class)) {
            DataLine.Info dataInfo = (DataLine.Info) info;
            AudioFormat[] formats = dataInfo.getFormats();
            return new AudioTrackLine(formats.length > 0 ? formats[0] : null, dataInfo.getMaxBufferSize());
        }
        throw new IllegalArgumentException("No line matching " + info + " is supported.");
    }
}
