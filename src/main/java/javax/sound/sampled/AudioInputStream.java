/*
 * Wraps an audio byte stream with its format and a frame length, passing reads, skips,
 * availability checks and closing to the wrapped stream. When no stream is attached, as with the
 * line constructor, reads report end of stream, available and skip return 0, and close does
 * nothing.
 */
package javax.sound.sampled;

import java.io.IOException;
import java.io.InputStream;

public class AudioInputStream extends InputStream {

    private final InputStream stream;
    private final AudioFormat format;
    private final long length;
    private long pos;

    public AudioInputStream(InputStream stream, AudioFormat format, long length) {
        this.stream = stream;
        this.format = format;
        this.length = length;
    }

    @Override
    public int read() throws IOException {
        this.pos += 1L;
        return this.stream == null ? -1 : this.stream.read();
    }

    /**
     * Takes only the line's format: no stream is attached and the frame length reported by
     * getFrameLength is -1.
     */
    public AudioInputStream(TargetDataLine line) {
        this.stream = null;
        this.format = line.getFormat();
        this.length = -1L;
    }

    @Override
    public int available() throws IOException {
        return this.stream == null ? 0 : this.stream.available();
    }

    @Override
    public void close() throws IOException {
        if (this.stream != null) this.stream.close();
    }

    public AudioFormat getFormat() {
        return this.format;
    }

    public long getFrameLength() {
        return this.length;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        int i = this.stream == null ? -1 : this.stream.read(b, off, len);
        if (i > 0) this.pos += i;
        return i;
    }

    @Override
    public long skip(long n) throws IOException {
        return this.stream == null ? 0 : this.stream.skip(n);
    }

}
