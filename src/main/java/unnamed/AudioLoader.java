package unnamed;

/**
 * The MIDI song player: a PCM stream that plays a MidiSequence through per-channel state (flags,
 * pitch rates, modes) and mixes the voices it started (Node3) with an AudioMixer. Also the home of
 * the polynomial root finder the animation curves use.
 */
public class AudioLoader extends Channel {
    static final int CHANNELS = 16;
    static final int NOTES = 128;

    final SoundMixer soundMixer;
    /** Mixer of the voices; its nodes deque holds every voice playing. */
    final AudioMixer nodeQueue;
    /** Per channel: flag bits (2 = sustain, 4 = looping samples), pitch rate and mode. */
    final int[] flags = new int[CHANNELS];
    final int[] rates = new int[CHANNELS];
    final int[] modes = new int[CHANNELS];
    /** Per channel and note: the voice playing it, or null. */
    Node3[][] slots = new Node3[CHANNELS][NOTES];

    MidiSequence sequence;
    /** Archive of the instruments / effects the player reads, and the sink it plays into. */
    GameContext archive;
    DelayedSink sink;
    boolean playing;
    int looping;
    int volume = 256;
    int position;
    int state;
    /** Requests sharing the player, songs left to play, and how often it was picked. */
    int pendingCount;
    int remaining;
    int useCount;
    int index;
    /** The voices' mix before the player's volume is applied. */
    private int[] mixBuffer;

    AudioLoader(SoundMixer soundMixer) {
        this.soundMixer = soundMixer;
        this.nodeQueue = new AudioMixer(this);
        this.clearState(0);
    }

    /** Sizes the note table: channels by notes. */
    void init(int channels, int notes, int guard) {
        this.slots = new Node3[Math.max(channels, CHANNELS)][notes];
    }

    /** Takes the archive to read from and starts playing into sink. */
    void open(GameContext archive, DelayedSink sink, byte guard) {
        this.archive = archive;
        this.sink = sink;
        if (sink != null) {
            sink.registerSink(this);
        }
    }

    /** Resets the player; full also drops its pending and remaining song counts. */
    void reset(boolean full, int guard) {
        this.stopPlayback(guard);
        this.reset(guard);
        if (full) {
            this.pendingCount = 0;
            this.remaining = 0;
        }
    }

    /** Starts sequence from its beginning; loop replays it when it ends. */
    synchronized void play(MidiSequence sequence, boolean loop, int guard) {
        this.stopPlayback(guard);
        this.sequence = sequence;
        this.looping = loop ? 1 : 0;
        this.position = 0;
        this.playing = sequence != null;
    }

    synchronized void stopPlayback(int guard) {
        this.playing = false;
        this.sequence = null;
        this.position = 0;
        this.clearBuffer(guard);
    }

    synchronized void stop(int guard) {
        this.playing = false;
    }

    synchronized void release(int guard) {
        this.stopPlayback(guard);
        this.pendingCount = 0;
    }

    /** Ends every voice. */
    synchronized void clearBuffer(int guard) {
        NodeDeque.clearNodes(this.nodeQueue.nodes);
        for (Node3[] row : this.slots) {
            java.util.Arrays.fill(row, null);
        }
    }

    /** Channel state back to its defaults. */
    synchronized void clearState(int guard) {
        for (int channel = 0; channel < CHANNELS; ++channel) {
            this.flags[channel] = 0;
            this.rates[channel] = 256;
            this.modes[channel] = 0;
        }
    }

    synchronized void reset(int guard) {
        this.clearBuffer(guard);
        this.clearState(guard);
    }

    static void reset(AudioLoader loader, int guard) {
        loader.reset(guard);
    }

    /** Clears the voices of channel from note first to note last. */
    synchronized void clearSlots(int channel, int first, int last) {
        Node3[] row = this.slots[channel];
        for (int note = first; note <= last && note < row.length; ++note) {
            row[note] = null;
        }
    }

    void prepare(int guard) {
        this.position = 0;
        this.remaining = 0;
    }

    void setRange(int position, int guard) {
        this.position = position;
    }

    static int getState(AudioLoader loader, byte guard) {
        return loader.state;
    }

    void setState(int state, int guard) {
        this.state = state;
    }

    synchronized void setVolume(int volume, int guard) {
        this.volume = volume;
    }

    void setGain(int volume, int guard) {
        this.setVolume(volume, guard);
    }

    boolean isActive(int guard) {
        return this.sequence != null;
    }

    boolean isLoaded(int guard) {
        return this.sequence != null;
    }

    boolean isPlaying(int guard) {
        return this.playing && this.sequence != null;
    }

    boolean isRunning(int guard) {
        return this.playing;
    }

    /** Idle: nothing playing and no voice left. */
    boolean isIdle(int guard) {
        return !this.playing && this.nodeQueue.nodes.peekFirstNode() == null;
    }

    /* Voices. */

    /** A voice whose envelope is gone is taken out of the mix. */
    boolean isSuppressed(Node3 node, int guard) {
        if (node.envelope == null) {
            node.remove();
            return true;
        }
        return false;
    }

    /**
     * Called when a voice used up its span: a voice whose envelope stopped is removed (true);
     * otherwise it gets a new span of the rest of the buffer (false).
     */
    boolean consumeSpan(Node3 node, int[] data, int offset, int length, int guard) {
        if (node.envelope == null || !node.envelope.isRunning()) {
            node.remove();
            return true;
        }
        node.pending = Math.max(1, length) * -1470639677;
        return false;
    }

    /** Sets a restarted voice's envelope to repeat forever or play once. */
    void configureNode(Node3 node, boolean infinite, short guard) {
        if (node.envelope != null) {
            node.envelope.setRepeatCount(infinite ? -1 : 0);
        }
    }

    /* The PCM stream: the voices' mix scaled by the player's volume. */

    protected int getLength() {
        return 0;
    }

    protected void writeSamples(int[] samples, int offset, int count) {
        if (!this.playing && this.nodeQueue.nodes.peekFirstNode() == null) {
            return;
        }
        if (this.volume >= 256) {
            this.nodeQueue.writeSamples(samples, offset, count);
            return;
        }
        if (this.mixBuffer == null || this.mixBuffer.length < samples.length) {
            this.mixBuffer = new int[samples.length];
        }
        int[] mix = this.mixBuffer;
        java.util.Arrays.fill(mix, offset, offset + count, 0);
        this.nodeQueue.writeSamples(mix, offset, count);
        for (int i = offset; i < offset + count; ++i) {
            samples[i] += mix[i] * this.volume >> 8;
        }
    }

    protected void readSamples(int[] samples, int offset, int count) {
        this.writeSamples(samples, offset, count);
    }

    protected void mixSamples(int[] samples, int offset, int count) {
        this.writeSamples(samples, offset, count);
    }

    protected void mixSamplesAt(int[] samples, int offset, int count) {
        this.writeSamples(samples, offset, count);
    }

    protected void skip(int count) {
        this.nodeQueue.skip(count);
    }

    /** The voices' mixer is the player's one child: the walk from getHead ends after it. */
    protected Channel getSplit() {
        return null;
    }

    protected Channel getHead() {
        return this.nodeQueue;
    }

    protected Channel getNext3() {
        return null;
    }

    protected Channel getPrevious2() {
        return null;
    }

    protected Channel getTail() {
        return null;
    }

    protected Channel getMirror() {
        return null;
    }

    protected Channel copy() {
        return this;
    }

    protected int getCount() {
        return 0;
    }

    protected void setVolume(int volume) {
        this.volume = volume;
    }

    protected void setPan(int pan) {
    }

    protected int getVolume() {
        return this.volume;
    }

    protected void setPosition(int position) {
        this.position = position;
    }

    /* Real roots of a polynomial. */

    /**
     * Finds the real roots of the polynomial c[0] + c[1] t + ... + c[degree] t^degree that lie
     * between min and max (each end included when its flag says so), in increasing order, into
     * roots; returns how many there are.
     */
    static int findRoots(float[] c, int degree, float min, boolean minInclusive, float max, boolean maxInclusive,
            float[] roots, int guard) {
        while (degree > 0 && c[degree] == 0.0F) {
            --degree;
        }
        if (degree <= 0) {
            return 0;
        }
        // Roots of the derivative split [min, max] into intervals where the polynomial is monotone.
        float[] derivative = new float[degree];
        for (int i = 1; i <= degree; ++i) {
            derivative[i - 1] = c[i] * i;
        }
        float[] turns = new float[degree];
        int turnCount = degree > 1 ? findRoots(derivative, degree - 1, min, false, max, false, turns, guard) : 0;
        int count = 0;
        float low = min;
        for (int i = 0; i <= turnCount; ++i) {
            float high = i < turnCount ? turns[i] : max;
            float root = bisect(c, degree, low, high);
            if (!Float.isNaN(root)) {
                boolean inside = (root > min || minInclusive && root == min) && (root < max || maxInclusive && root == max);
                if (inside && (count == 0 || roots[count - 1] != root)) {
                    roots[count++] = root;
                }
            }
            low = high;
        }
        return count;
    }

    static int solve(float[] c, int degree, float min, boolean minInclusive, float max, boolean maxInclusive,
            float[] roots, int guard) {
        return findRoots(c, degree, min, minInclusive, max, maxInclusive, roots, guard);
    }

    private static float evaluate(float[] c, int degree, float t) {
        float value = c[degree];
        for (int i = degree - 1; i >= 0; --i) {
            value = value * t + c[i];
        }
        return value;
    }

    /** The root in [low, high] of a polynomial monotone there, or NaN when its ends share a sign. */
    private static float bisect(float[] c, int degree, float low, float high) {
        float fLow = evaluate(c, degree, low);
        float fHigh = evaluate(c, degree, high);
        if (fLow == 0.0F) {
            return low;
        }
        if (fHigh == 0.0F) {
            return high;
        }
        if (fLow > 0.0F == fHigh > 0.0F) {
            return Float.NaN;
        }
        for (int i = 0; i < 64; ++i) {
            float mid = (low + high) * 0.5F;
            float fMid = evaluate(c, degree, mid);
            if (fMid == 0.0F || mid == low || mid == high) {
                return mid;
            }
            if (fMid > 0.0F == fLow > 0.0F) {
                low = mid;
                fLow = fMid;
            } else {
                high = mid;
            }
        }
        return (low + high) * 0.5F;
    }
}
