/*
 * Output line that takes sound bytes, opened with a format and optionally a buffer size in bytes.
 */
package javax.sound.sampled;

public interface SourceDataLine extends DataLine {
    void open(AudioFormat format, int bufferSize) throws LineUnavailableException;

    void open(AudioFormat format) throws LineUnavailableException;

    int write(byte[] b, int off, int len);
}
