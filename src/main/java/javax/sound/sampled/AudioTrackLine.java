/*
 * Wraps a streaming AudioTrack as a SourceDataLine: open builds the track from the format, write
 * converts the bytes when needed and blocks until they are queued, and start, stop and flush map
 * to play, pause and flush on the track. Positions are counted in frames by comparing the frames
 * written with the track's playback head shifted by headBase. write and drain block outside the
 * lock, so other calls are not held up meanwhile.
 */
package javax.sound.sampled;

import android.media.AudioAttributes;
import android.media.AudioTrack;

/**
 * Plays 8 or 16-bit linear PCM (mono or stereo) through a streaming AudioTrack. Big-endian and
 * unsigned data are turned into what AudioTrack takes as they are written.
 */
final class AudioTrackLine implements SourceDataLine {
    /**
     * Format and size passed in by AudioSystem.getLine and used by the no-argument open; the
     * format may be null.
     */
    private final AudioFormat defaultFormat;
    private final int defaultBufferSize;
    private AudioFormat format;
    private AudioTrack track;
    private int bufferSize;
    /**
     * Frames handed to the track since it was made or last flushed.
     */
    private long framesWritten;
    /**
     * Offset added to the track's playback head so that head() counts frames on the same scale as
     * framesWritten after a flush.
     */
    private long headBase;

    AudioTrackLine(AudioFormat format, int bufferSize) {
        this.defaultFormat = format;
        this.defaultBufferSize = bufferSize;
        this.format = format;
    }

    @Override
    public void open() throws LineUnavailableException {
        if (defaultFormat == null) throw new LineUnavailableException("No format given");
        open(defaultFormat, defaultBufferSize);
    }

    @Override
    public void open(AudioFormat format) throws LineUnavailableException {
        open(format, AudioSystem.NOT_SPECIFIED);
    }

    /**
     * The buffer holds at least bufferSize bytes (and never less than AudioTrack's minimum).
     */
    @Override
    public synchronized void open(AudioFormat format, int bufferSize) throws LineUnavailableException {
        // Opening a line that is already open does nothing, even with another format or size.
        if (track != null) return;
        int bits = format.getSampleSizeInBits();
        int channels = format.getChannels();
        int rate = (int) format.getSampleRate();
        // Only 8 or 16-bit, mono or stereo, at a positive rate; the rate is truncated from float,
        // so 44100.7 Hz becomes 44100.
        if ((bits != 8 && bits != 16) || (channels != 1 && channels != 2) || rate <= 0) {
            throw new IllegalArgumentException("Unsupported format: " + format);
        }
        int encoding = bits == 16 ? android.media.AudioFormat.ENCODING_PCM_16BIT : android.media.AudioFormat.ENCODING_PCM_8BIT;
        int mask = channels == 2 ? android.media.AudioFormat.CHANNEL_OUT_STEREO : android.media.AudioFormat.CHANNEL_OUT_MONO;
        int min = AudioTrack.getMinBufferSize(rate, mask, encoding);
        // getMinBufferSize returns a negative error code on failure, so only a positive minimum
        // raises the requested size.
        int size = Math.max(bufferSize, min > 0 ? min : 0);
        // With no size and no minimum, half a second of sound is used, e.g. 44100 Hz at 4 bytes
        // per frame gives 88200 bytes.
        if (size <= 0) size = rate * format.getFrameSize() / 2;
        int frameSize = format.getFrameSize();
        // Trimmed down to whole frames, e.g. 1001 bytes at 4 bytes per frame becomes 1000.
        size -= size % frameSize;
        try {
            track = new AudioTrack.Builder()
                    .setAudioAttributes(new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_GAME)
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            .build())
                    .setAudioFormat(new android.media.AudioFormat.Builder()
                            .setEncoding(encoding)
                            .setSampleRate(rate)
                            .setChannelMask(mask)
                            .build())
                    .setBufferSizeInBytes(size)
                    .setTransferMode(AudioTrack.MODE_STREAM)
                    .build();
        } catch (RuntimeException e) {
            LineUnavailableException failure = new LineUnavailableException(e.getMessage());
            failure.initCause(e);
            throw failure;
        }
        // State is set only after the track is built, so a failed open leaves the line closed and
        // its format unchanged.
        this.format = format;
        this.bufferSize = size;
        this.framesWritten = 0;
        this.headBase = 0;
    }

    @Override
    public synchronized boolean isOpen() {
        return track != null;
    }

    @Override
    public synchronized void close() {
        if (track == null) return;
        track.release();
        track = null;
    }

    @Override
    public synchronized void start() {
        if (track != null) track.play();
    }

    @Override
    public synchronized void stop() {
        if (track != null) track.pause();
    }

    @Override
    public boolean isRunning() {
        AudioTrack t = track;
        return t != null && t.getPlayState() == AudioTrack.PLAYSTATE_PLAYING;
    }

    @Override
    public boolean isActive() {
        return isRunning();
    }

    private long head() {
        // getPlaybackHeadPosition returns an int that wraps; masking reads it as unsigned, so -1
        // becomes 4294967295, before headBase is added. Callers must hold the lock with the track
        // open.
        return headBase + (track.getPlaybackHeadPosition() & 0xffffffffL);
    }

    /**
     * Blocks until every whole frame of the data is queued; a trailing part frame is left out of the
     * count.
     */
    @Override
    public int write(byte[] b, int off, int len) {
        AudioTrack t;
        synchronized (this) {
            t = track;
            if (t == null) throw new IllegalStateException("Line not open");
        }
        int frameSize = format.getFrameSize();
        // Whole frames only, e.g. 10 bytes at 4 bytes per frame sends 8.
        len -= len % frameSize;
        if (len <= 0) return 0;
        byte[] data = b;
        int start = off;
        // AudioTrack's 8-bit PCM is unsigned and its 16-bit PCM is signed little-endian, so these
        // flags pick the conversions needed; conversions work on a copy and leave the caller's
        // array unchanged.
        boolean swap = format.getSampleSizeInBits() == 16 && format.isBigEndian();
        boolean unsigned16 = format.getSampleSizeInBits() == 16 && AudioFormat.Encoding.PCM_UNSIGNED.equals(format.getEncoding());
        boolean signed8 = format.getSampleSizeInBits() == 8 && AudioFormat.Encoding.PCM_SIGNED.equals(format.getEncoding());
        if (swap || unsigned16 || signed8) {
            data = new byte[len];
            start = 0;
            for (int i = 0; i < len; i++) data[i] = b[off + i];
            if (signed8) {
                // Flipping the top bit maps signed to unsigned, e.g. -128 (0x80) becomes 0 and 0
                // becomes 128.
                for (int i = 0; i < len; i++) data[i] ^= (byte) 0x80;
            } else {
                // Index of the high byte in each input sample, first for big-endian and second for
                // little-endian; its sign bit is flipped before any swap.
                int hi = swap ? 0 : 1;
                for (int i = 0; i < len; i += 2) {
                    if (unsigned16) data[i + hi] ^= (byte) 0x80;
                    if (swap) {
                        byte x = data[i];
                        data[i] = data[i + 1];
                        data[i + 1] = x;
                    }
                }
            }
        }
        int done = 0;
        while (done < len) {
            int n = t.write(data, start + done, len - done);
            // A zero or negative result, such as an AudioTrack error code, ends the loop, and only
            // the bytes queued so far are counted.
            if (n <= 0) break;
            done += n;
        }
        synchronized (this) {
            framesWritten += done / frameSize;
        }
        return done - done % frameSize;
    }

    /**
     * Bytes that can be written now without blocking: the buffer less what is queued and not yet
     * played.
     */
    @Override
    public synchronized int available() {
        if (track == null) return 0;
        // Frames written but not yet played, clamped at zero; e.g. 1000 written, head at 600,
        // 4-byte frames and an 8000-byte buffer leave 8000 - 1600 = 6400.
        long queued = Math.max(0, framesWritten - head());
        return (int) Math.max(0, bufferSize - queued * format.getFrameSize());
    }

    /**
     * Drops the queued data; a running line goes on playing what is written next.
     */
    @Override
    public synchronized void flush() {
        if (track == null) return;
        // Paused first, since AudioTrack flushes only a stopped or paused track.
        boolean running = isRunning();
        if (running) track.pause();
        track.flush();
        // The head may restart after the flush; headBase is set so that head() equals
        // framesWritten and the queued amount becomes zero.
        headBase = framesWritten - (track.getPlaybackHeadPosition() & 0xffffffffL);
        if (running) track.play();
    }

    /**
     * Waits while a running line still has queued data.
     */
    @Override
    public void drain() {
        while (true) {
            synchronized (this) {
                // Also returns once the line stops or closes, so a paused line that still has
                // queued data does not block forever.
                if (track == null || !isRunning() || framesWritten - head() <= 0) return;
            }
            try {
                // Polls every 5 ms without holding the lock; an interrupt restores the flag and
                // returns early.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    @Override
    public synchronized int getBufferSize() {
        return bufferSize;
    }

    @Override
    public AudioFormat getFormat() {
        return format;
    }

    @Override
    public synchronized long getLongFramePosition() {
        return track == null ? 0 : Math.min(head(), framesWritten);
    }

    @Override
    public int getFramePosition() {
        return (int) getLongFramePosition();
    }

    @Override
    public long getMicrosecondPosition() {
        // Frames divided by the sample rate, e.g. 22050 frames at 44100 Hz give 500000
        // microseconds.
        return (long) (getLongFramePosition() * 1000000.0 / format.getSampleRate());
    }

    /**
     * Level metering is not available.
     */
    @Override
    public float getLevel() {
        return AudioSystem.NOT_SPECIFIED;
    }
}
