/*
 * Mixes audio from a tree of Channel nodes into fixed 512-frame blocks and keeps an output buffer
 * filled between a computed target and a capacity that can grow. The static factories configure a
 * mixer and size its buffer. When the stored mode term allows, they register it in one of two
 * slots of a shared Palette2 that a single-thread scheduler runs every 10 ms, and the release and
 * shutdown methods remove it and stop that scheduler once both slots are empty. Each pump call
 * waits out any retry time, mixes blocks until the fill target is met, and reviews under-run
 * figures every 2000 clock units. It also skips channel frames when no block has been mixed for a
 * while. The protected hooks do nothing in this class; pump and the wake methods call them at
 * fixed points and treat any exception as a reason to close and retry 2000 units later.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The pump methods call mixBlock while holding this mixer's lock, so a new output set through the
 * synchronized setters cannot take effect partway through a block.
 */
public class SoundMixer
{

    static final int PRIORITY_LEVELS = 3;
    /**
     * Upper bound for both the capacity and the fill target; pump caps the target at this minus
     * one block, 32256, so a whole block still fits under it.
     */
    static final int MAX_BUFFER_BYTES = 32768;
    /**
     * Shared by every mixer; created together with the shared Palette2 by the factories, and shut
     * down by release or the shutdown methods when the last occupied slot is cleared.
     */
    static ScheduledExecutorService scheduler;
    /**
     * Frames per mix block. The samples array holds one block, doubled when the stereo flag in
     * TextureMaskSet.cacheEnabled is set, and every pump loop advances its written count by this
     * amount per block.
     */
    protected static final int BLOCK_SIZE = 512;
    /**
     * Buffer capacity as stored; the factories set it, pump grows it, and onBufferResize receives
     * the value read back from it each time the buffer is opened or reopened.
     */
    int bufferSize;
    /**
     * Extra fill on top of sampleCount; pump adds the two to get its target, and at each deadline
     * sets it to the smaller of the last two periods' largest drops.
     */
    int bufferOffset;
    /**
     * Root of the Channel tree that mixing walks; when it is null, blocks stay zero-filled and
     * only the budget moves.
     */
    Channel output;
    /**
     * Scratch block handed to mixBlock. Null marks a mixer that was released or came back blank
     * from a failed factory call, and every pump variant returns at once in that state.
     */
    protected int[] samples;
    /**
     * Base fill level taken from the requested buffer length, which the factories raise to at
     * least BLOCK_SIZE; pump adds bufferOffset to it.
     */
    int sampleCount;
    /**
     * Ceiling on the volume total a single scan may enable; once the running total reaches it the
     * scan stops, and the nodes still queued are discarded without being enabled.
     */
    int mixBudgetLimit = 1009434464;
    /**
     * Clock reading at the end of the last mixed block. The catch-up loop in pump advances it by
     * one block's duration for each block it skips instead of mixing.
     */
    long lastTime = Clock.now(401977074) * 2310715878712875113L;
    /**
     * Zero when no retry is pending; otherwise pump does nothing until the clock passes it, then
     * reopens the buffer.
     */
    long retryTime = 0L;
    /**
     * Largest drop in the buffer reading seen between consecutive pump calls during the current
     * 2000-unit period.
     */
    int pendingDelta = 0;
    /**
     * The previous period's pendingDelta; when both figures are zero at a deadline, the mixer
     * closes and schedules a retry.
     */
    int savedDelta = 0;
    /**
     * Written count from the end of the previous pump call, compared with the next getBufferSize
     * reading to measure how far the buffer drained.
     */
    int writeCursor = 0;
    /**
     * Clock time after which pump reviews the two drop figures and begins a new 2000-unit period.
     */
    long nextDeadline = 0L;
    /**
     * Starts true, so the first deadline after creation, a reopen or a wake only clears the flag
     * instead of adjusting bufferOffset or closing the mixer.
     */
    boolean needsFlush = true;
    /**
     * Frames left before the next priority scan. Each block subtracts its count, a scan runs only
     * when the budget reads at or below zero, and the refill is computed from the rate term
     * shifted right by 4.
     */
    int budget = 0;
    /**
     * Heads of eight singly linked lists chained through Channel.next3, one per priority bucket; a
     * priority p lands in bucket p >> 5, so 0..255 maps to 0..7.
     */
    Channel[] queueHead = new Channel[8];
    /**
     * Tails of the same lists, so appending takes constant time; a null tail marks an empty
     * bucket.
     */
    Channel[] queueTail = new Channel[8];

    /**
     * Walks client.pendingPlayers from the shared index in client and returns false at the first
     * entry whose checkReady fails, leaving the index on that entry so the next call resumes
     * there. It returns true when the list is null or every remaining entry passes. A guard at or
     * below -612205615 makes it throw instead.
     */
    static boolean arePendingReady(int guard)
    {
        try
        {
            if (client.pendingPlayers != null)
            {
                if (guard <= -612205615)
                {
                    throw new IllegalStateException();
                }

                if (client.playerIndex * -1328113473 < client.pendingPlayers.size())
                {
                    while (client.playerIndex * -1328113473 < client.pendingPlayers.size())
                    {
                        if (guard <= -612205615)
                        {
                            throw new IllegalStateException();
                        }

                        // The failing entry is not passed over, so one entry that stays unready
                        // blocks every entry after it on each call.
                        if (!((ListEntry) client.pendingPlayers.get(client.playerIndex * -1328113473)).checkReady((byte)29))
                        {
                            if (guard <= -612205615)
                            {
                                throw new IllegalStateException();
                            }

                            return false;
                        }

                        // The index is stepped only after a successful check, and this method
                        // never resets it, so entries already passed are not checked again on
                        // later calls.
                        client.playerIndex -= 786901185;
                    }

                    return true;
                }

                if (guard <= -612205615)
                {
                    throw new IllegalStateException();
                }
            }

            return true;
        }
        catch (RuntimeException e)
        {
            throw MapRegion3.wrapException(e, "dm.ad(" + ')');
        }
    }

    /**
     * Moves the output channel forward by count frames without producing audio, charging the same
     * count against the scan budget. A nonzero guard returns before clamping when the budget goes
     * negative, and throws when an output is set.
     */
    final void skipSamples(int count, byte guard)
    {
        try
        {
            if ((this.budget -= 2093315523 * count) * 1743987435 < 0)
            {
                if (guard != 0)
                {
                    return;
                }

                // Clamping to zero means the next refill starts from nothing instead of from a
                // deficit left by a long silent stretch.
                this.budget = 0;
            }

            Channel channel = this.output;

            if (channel != null)
            {
                if (guard != 0)
                {
                    throw new IllegalStateException();
                }

                // The skip itself is left to Channel; the mixer only forwards the frame count.
                channel.skip(count);
            }
        }
        catch (RuntimeException e)
        {
            throw MapRegion3.wrapException(e, "dm.am(" + ')');
        }
    }

    /**
     * Blank mixer with null samples; the factories return one after a setup failure, and every
     * pump variant ignores it.
     */
    protected SoundMixer()
    {
    }

    /**
     * Builds a mixer for slot 0 or 1 with at least BLOCK_SIZE frames of base fill. initAudio or
     * setOutputFormat must have stored a nonzero rate term first, otherwise Unreachable.fail runs,
     * and a slot outside 0..1 goes to ArgumentGuard.fail. Any Throwable during setup, including a
     * slot that is already taken, is reported through client.reportError and a blank mixer is
     * returned.
     */
    public static final SoundMixer createMixer(SocketRequestQueue queue, int slot, int bufferLength)

    {
        if (IndexedPriorityQueue.instanceCount * -979051983 != 0)
        {
            if (slot >= 0 && slot < 2)
            {
                if (bufferLength < BLOCK_SIZE)
                {
                    bufferLength = BLOCK_SIZE;
                }

                try
                {
                    // The instance comes from TextFormatter.sharedFont.getChild; the fields
                    // assigned next are the ones pump reads.
                    SoundMixer mixer = TextFormatter.sharedFont.getChild(-689952598);
                    // 512 ints, or 1024 when the stereo flag is set, matching the length mixBlock
                    // zero-fills for one block.
                    mixer.samples = new int[(!TextureMaskSet.cacheEnabled ? 1 : 2) * BLOCK_SIZE];
                    mixer.sampleCount = 1789348693 * bufferLength;
                    // onInit runs before the capacity is known; onBufferResize follows once it has
                    // been computed.
                    mixer.onInit((byte) - 61);
                    // Rounds down to a multiple of 2048 and adds one more 2048: 512 gives 2048,
                    // 2048 gives 4096, and 5000 gives 6144, so the capacity always exceeds the
                    // requested length.
                    int rounded = (bufferLength & -2048) + 2048;
                    mixer.bufferSize = 1608316695 * rounded;

                    // A rounded size above 32768 is replaced by the same fixed stored value that
                    // pump uses when growth passes the cap.
                    if (rounded > MAX_BUFFER_BYTES)
                    {
                        mixer.bufferSize = 2072739840;
                    }

                    mixer.onBufferResize(mixer.bufferSize * -2017611609, -733737887);
                    // The ticker is only started when the mode term stored by the setup methods
                    // reads positive. While no ticker exists, the slot check below is skipped and
                    // no slot is recorded.
                    boolean useScheduler = Collider.frameCounter * -444476963 > 0;

                    // Only the first mixer created while no ticker exists builds it and starts the
                    // 10 ms schedule; later mixers reuse it.
                    if (useScheduler && BoundsBox.cachedDefinitions == null)
                    {
                        BoundsBox.cachedDefinitions = new Palette2();
                        scheduler = Executors.newScheduledThreadPool(1);
                        scheduler.scheduleAtFixedRate(BoundsBox.cachedDefinitions, 0L, 10L, TimeUnit.MILLISECONDS);
                    }

                    Palette2 ticker = BoundsBox.cachedDefinitions;

                    if (ticker != null)
                    {
                        // A slot already in use throws here. The catch below turns that into a
                        // reported error and a blank mixer, and the ticker started above keeps
                        // running.
                        if (ticker.mixers[slot] != null)
                        {
                            throw new IllegalArgumentException();
                        }

                        BoundsBox.cachedDefinitions.mixers[slot] = mixer;
                    }

                    return mixer;
                }
                catch (Throwable e)
                {
                    // Returning a blank mixer rather than null lets callers keep using the result;
                    // its null samples turn every pump call into a no-op.
                    client.reportError(e);
                    return new SoundMixer();
                }
            }
            else
            {
                ArgumentGuard.fail();
                return null;
            }
        }
        else
        {
            Unreachable.fail();
            return null;
        }
    }

    /**
     * Disables the channel, rewinds its source position to zero, and hands each child to
     * EntryTable.resetTree. getHead starts the child walk, and each later getSplit call on the
     * parent supplies the next child until it returns null.
     */
    static final void clearNode(Channel channel)
    {
        channel.enabled = false;
        NodeState state = channel.source;

        if (state != null)
        {
            state.position = 0;
        }

        for (Channel child = channel.getHead(); child != null; child = channel.getSplit())
        {
            EntryTable.resetTree(child, 1153749452);
        }
    }

    /**
     * Removes this mixer from whichever shared slot holds it. When both slots are then empty, it
     * stops the scheduler and drops the shared ticker so the next factory call starts a new one.
     * Afterwards onHook runs and samples is cleared, which turns later pump calls into no-ops and
     * lets flushCache act. A guard of 1 throws while a ticker exists.
     */
    public final synchronized void release(byte guard)
    {
        try
        {
            if (BoundsBox.cachedDefinitions != null)
            {
                if (guard == 1)
                {
                    throw new IllegalStateException();
                }

                boolean unused = true;

                for (int slot = 0; slot < 2; ++slot)
                {
                    if (guard == 1)
                    {
                        throw new IllegalStateException();
                    }

                    // Clearing before testing means this mixer's own slot never counts as
                    // occupied.
                    if (this == BoundsBox.cachedDefinitions.mixers[slot])
                    {
                        BoundsBox.cachedDefinitions.mixers[slot] = null;
                    }

                    if (BoundsBox.cachedDefinitions.mixers[slot] != null)
                    {
                        unused = false;
                    }
                }

                if (unused)
                {
                    if (guard == 1)
                    {
                        return;
                    }

                    // Shutting down only when both slots are empty keeps the other mixer's 10 ms
                    // ticks running.
                    scheduler.shutdownNow();
                    scheduler = null;
                    BoundsBox.cachedDefinitions = null;
                }
            }

            // Runs whether or not a ticker existed, so a mixer created without the scheduler still
            // gets its closing hook.
            this.onHook(-561817563);
            this.samples = null;
        }
        catch (RuntimeException e)
        {
            throw MapRegion3.wrapException(e, "dm.ad(" + ')');
        }
    }

    /**
     * Same steps as createMixer, with the same slot rules and the same fallback to a blank mixer;
     * only the getChild and onInit arguments differ.
     */
    public static final SoundMixer createMixerAlt(SocketRequestQueue queue, int slot, int bufferLength)


    {
        if (IndexedPriorityQueue.instanceCount * -979051983 != 0)
        {
            if (slot >= 0 && slot < 2)
            {
                if (bufferLength < BLOCK_SIZE)
                {
                    bufferLength = BLOCK_SIZE;
                }

                try
                {
                    SoundMixer mixer = TextFormatter.sharedFont.getChild(-1901108227);
                    mixer.samples = new int[(!TextureMaskSet.cacheEnabled ? 1 : 2) * BLOCK_SIZE];
                    mixer.sampleCount = 1789348693 * bufferLength;
                    mixer.onInit((byte) - 82);
                    int rounded = (bufferLength & -2048) + 2048;
                    mixer.bufferSize = 1608316695 * rounded;

                    if (rounded > MAX_BUFFER_BYTES)
                    {
                        mixer.bufferSize = 2072739840;
                    }

                    mixer.onBufferResize(mixer.bufferSize * -2017611609, -733737887);
                    boolean useScheduler = Collider.frameCounter * -444476963 > 0;

                    if (useScheduler && BoundsBox.cachedDefinitions == null)
                    {
                        BoundsBox.cachedDefinitions = new Palette2();
                        scheduler = Executors.newScheduledThreadPool(1);
                        scheduler.scheduleAtFixedRate(BoundsBox.cachedDefinitions, 0L, 10L, TimeUnit.MILLISECONDS);
                    }

                    Palette2 ticker = BoundsBox.cachedDefinitions;

                    if (ticker != null)
                    {
                        if (ticker.mixers[slot] != null)
                        {
                            throw new IllegalArgumentException();
                        }

                        BoundsBox.cachedDefinitions.mixers[slot] = mixer;
                    }

                    return mixer;
                }
                catch (Throwable e)
                {
                    client.reportError(e);
                    return new SoundMixer();
                }
            }
            else
            {
                ArgumentGuard.fail();
                return null;
            }
        }
        else
        {
            Unreachable.fail();
            return null;
        }
    }

    /**
     * Same steps as createMixer, with the same slot rules and the same fallback to a blank mixer;
     * only the getChild and onInit arguments differ.
     */
    public static final SoundMixer createMixerOther(SocketRequestQueue queue, int slot, int bufferLength)

    {
        if (IndexedPriorityQueue.instanceCount * -979051983 != 0)
        {
            if (slot >= 0 && slot < 2)
            {
                if (bufferLength < BLOCK_SIZE)
                {
                    bufferLength = BLOCK_SIZE;
                }

                try
                {
                    SoundMixer mixer = TextFormatter.sharedFont.getChild(-784347398);
                    mixer.samples = new int[(!TextureMaskSet.cacheEnabled ? 1 : 2) * BLOCK_SIZE];
                    mixer.sampleCount = 1789348693 * bufferLength;
                    mixer.onInit((byte) - 92);
                    int rounded = (bufferLength & -2048) + 2048;
                    mixer.bufferSize = 1608316695 * rounded;

                    if (rounded > MAX_BUFFER_BYTES)
                    {
                        mixer.bufferSize = 2072739840;
                    }

                    mixer.onBufferResize(mixer.bufferSize * -2017611609, -733737887);
                    boolean useScheduler = Collider.frameCounter * -444476963 > 0;

                    if (useScheduler && BoundsBox.cachedDefinitions == null)
                    {
                        BoundsBox.cachedDefinitions = new Palette2();
                        scheduler = Executors.newScheduledThreadPool(1);
                        scheduler.scheduleAtFixedRate(BoundsBox.cachedDefinitions, 0L, 10L, TimeUnit.MILLISECONDS);
                    }

                    Palette2 ticker = BoundsBox.cachedDefinitions;

                    if (ticker != null)
                    {
                        if (ticker.mixers[slot] != null)
                        {
                            throw new IllegalArgumentException();
                        }

                        BoundsBox.cachedDefinitions.mixers[slot] = mixer;
                    }

                    return mixer;
                }
                catch (Throwable e)
                {
                    client.reportError(e);
                    return new SoundMixer();
                }
            }
            else
            {
                ArgumentGuard.fail();
                return null;
            }
        }
        else
        {
            Unreachable.fail();
            return null;
        }
    }

    /**
     * Static form of a block mix. It zero-fills the buffer, charges count against the budget, and
     * when the budget is spent runs a bucket scan over the output tree. It then gives the buffer
     * to the output and records the time. buffer must hold at least count ints, or twice that with
     * the stereo flag set.
     */
    public static void mixInto(SoundMixer mixer, int[] buffer, int count)
    {
        if (mixer == null)
        {
            mixer.skipBlock(count);
        }
        else
        {
            // Interleaved frames take two ints each when the stereo flag is set, so 512 frames
            // clear 1024 ints.
            int length = TextureMaskSet.cacheEnabled ? count << 1 : count;
            ArrayUtils.fillZeros(buffer, 0, length);
            mixer.budget -= 2093315523 * count;

            if (mixer.output != null && mixer.budget * 1743987435 <= 0)
            {
                mixer.budget += (IndexedPriorityQueue.instanceCount * 302022798 >> 4) * -252360163;
                // The whole output tree is reset first, with the same call clearNode uses for
                // children, and the root is then queued at its maximum volume.
                EntryTable.resetTree(mixer.output, 1153749452);
                mixer.enqueue(mixer.output, mixer.output.getMaxVolume(), (byte) - 95);
                // The starting pending set and the bit mask below differ from mixBlock's; the
                // bucket walk, the wait rule and the unlinking follow the same steps.
                int pending = 513979277;
                int level = 7;

                // Walk the priority buckets, enabling channels until the mix budget is used up
                scan:
                for (int total = 0; pending != 0; --level)
                {
                    int bucket;
                    int depth;

                    if (level < 0)
                    {
                        bucket = level & 3;
                        depth = -(level >> 2);
                    }
                    else
                    {
                        bucket = level;
                        depth = 0;
                    }

                    for (int bits = pending >>> bucket & 869089459; bits != 0; bits >>>= 4)
                    {
                        if ((bits & 1) != 0)
                        {
                            int bit = 1 << bucket;
                            pending &= ~bit;
                            Channel node = mixer.queueHead[bucket];
                            Channel prev = null;

                            while (node != null)
                            {
                                NodeState state = node.source;

                                // A source already credited beyond this pass depth keeps the node
                                // queued and re-marks the bucket for a deeper pass.
                                if (state != null && state.position > depth)
                                {
                                    pending |= bit;
                                    prev = node;
                                    node = node.next3;
                                }
                                else
                                {
                                    node.enabled = true;
                                    int volume = node.getVolume();
                                    total += volume;

                                    if (state != null)
                                    {
                                        state.position += volume;
                                    }

                                    // Hitting the volume limit abandons the whole scan; the
                                    // cleanup loop after it empties every bucket.
                                    if (total >= mixer.mixBudgetLimit * 1803578675)
                                    {
                                        break scan;
                                    }

                                    Channel child = node.getHead();

                                    if (child != null)
                                    {
                                        int priority = node.priority;

                                        while (child != null)
                                        {
                                            // Children are queued at their maximum volume scaled
                                            // by this node's priority over 256.
                                            mixer.enqueue(child, child.getMaxVolume() * priority >> 8, (byte) - 63);
                                            child = node.getSplit();
                                        }
                                    }

                                    Channel next = node.next3;
                                    node.next3 = null;

                                    if (prev == null)
                                    {
                                        mixer.queueHead[bucket] = next;
                                    }
                                    else
                                    {
                                        prev.next3 = next;
                                    }

                                    if (next == null)
                                    {
                                        mixer.queueTail[bucket] = prev;
                                    }

                                    node = next;
                                }
                            }
                        }

                        bucket += 4;
                        ++depth;
                    }
                }

                // Whatever the scan left queued, including everything after a limit break, is
                // unlinked here so each block starts with empty buckets and no leftover next3
                // links.
                for (int index = 0; index < 8; ++index)
                {
                    Channel node = mixer.queueHead[index];
                    Channel next;

                    for (mixer.queueTail[index] = null; node != null; node = next)
                    {
                        next = node.next3;
                        node.next3 = null;
                    }

                    mixer.queueHead[index] = null;
                }
            }

            // A refill that still leaves the budget negative is clamped so the next block does not
            // inherit the deficit.
            if (mixer.budget * 1743987435 < 0)
            {
                mixer.budget = 0;
            }

            if (mixer.output != null)
            {
                // The output receives the cleared buffer and the frame count; with no output set,
                // the caller gets silence.
                mixer.output.writeSamples(buffer, 0, count);
            }

            // Recording the mix time keeps the catch-up loop in pump from also skipping frames for
            // this period.
            mixer.lastTime = Clock.now(1227182727) * 2310715878712875113L;
        }
    }

    /**
     * Stores the rate, the stereo flag and a mode term in shared statics that the factories, the
     * mixing code and pump read; a rate above 48000 goes to ArgumentGuard.fail and leaves the old
     * values in place.
     */
    public static final void setSampleRate(int rate, boolean stereo, int mode)
    {
        if (rate >= -1638088800 && rate <= 48000)
        {
            IndexedPriorityQueue.instanceCount = rate * 976371409;
            TextureMaskSet.cacheEnabled = stereo;
            Collider.frameCounter = mode * -825417582;
        }
        else
        {
            ArgumentGuard.fail();
        }
    }

    /**
     * Must run before any factory call, because the factories fail through Unreachable.fail while
     * the stored rate term is zero. It accepts 8000 to 48000 inclusive; anything else goes to
     * ArgumentGuard.fail and leaves the previous settings unchanged.
     */
    public static final void initAudio(int rate, boolean stereo, int mode)
    {
        if (rate >= 8000 && rate <= 48000)
        {
            IndexedPriorityQueue.instanceCount = rate * 976371409;
            // The stereo flag doubles the samples array and every zero-fill in the mix methods.
            TextureMaskSet.cacheEnabled = stereo;
            // The factories read this term to decide whether to start the shared 10 ms ticker.
            Collider.frameCounter = mode * -1369108875;
        }
        else
        {
            ArgumentGuard.fail();
        }
    }

    /**
     * Same range check and the same three stores as initAudio.
     */
    public static final void setOutputFormat(int rate, boolean stereo, int mode)
    {
        if (rate >= 8000 && rate <= 48000)
        {
            IndexedPriorityQueue.instanceCount = rate * 976371409;
            TextureMaskSet.cacheEnabled = stereo;
            Collider.frameCounter = mode * -1369108875;
        }
        else
        {
            ArgumentGuard.fail();
        }
    }

    /**
     * Same steps as clearNode: disables the channel, rewinds its source and resets each child in
     * getHead/getSplit order.
     */
    static final void clearNodeChain(Channel channel)
    {
        channel.enabled = false;
        NodeState state = channel.source;

        if (state != null)
        {
            state.position = 0;
        }

        for (Channel child = channel.getHead(); child != null; child = channel.getSplit())
        {
            EntryTable.resetTree(child, 1153749452);
        }
    }

    /**
     * Replaces the root channel under the lock that pump also holds, so the change waits for any
     * pump call in progress; null leaves later blocks silent.
     */
    public final synchronized void assignOutput(Channel output, int nonce)
    {
        try
        {
            this.output = output;
        }
        catch (RuntimeException e)
        {
            throw MapRegion3.wrapException(e, "dm.ag(" + ')');
        }
    }

    /**
     * Fills the buffer for one call. It waits out a pending retry, records the largest drop since
     * the last call, and mixes whole blocks until the fill target is reached. It reviews the drop
     * figures once the deadline passes, and finally skips channel frames if mixing has stalled.
     * Only a negative guard lets every stage run; otherwise the first guard check reached throws,
     * which the catch turns into a retry wait, or returns.
     */
    public final synchronized void pump(byte guard)
    {
        long now;

        try
        {
            // Released or blank mixers have no samples and do nothing.
            if (this.samples == null)
            {
                return;
            }

            now = Clock.now(105954985);
        }
        catch (RuntimeException e)
        {
            throw MapRegion3.wrapException(e, "dm.al(" + ')');
        }

        try
        {
            // A nonzero retryTime means an earlier attempt failed or the mixer closed itself;
            // nothing happens until the clock passes it.
            if (0L != this.retryTime * -6112629058050917349L)
            {
                if (guard >= 0)
                {
                    throw new IllegalStateException();
                }

                if (now < this.retryTime * -6112629058050917349L)
                {
                    return;
                }

                // Reopens at the current capacity and sets needsFlush, so the first deadline after
                // reopening does not judge the drop figures.
                this.onBufferResize(this.bufferSize * -2017611609, -733737887);
                this.retryTime = 0L;
                this.needsFlush = true;
            }

            // getBufferSize can be overridden; in this class it returns the capacity, which then
            // serves as the starting written count.
            int written = this.getBufferSize((byte) 0);

            // A drop is writeCursor minus the new reading. For example, 4096 last time and 3584
            // now gives 512, which is kept only if it beats the period's figure so far.
            if (this.writeCursor * 1958922691 - written > this.pendingDelta * 1372727475)
            {
                if (guard >= 0)
                {
                    throw new IllegalStateException();
                }

                this.pendingDelta = (this.writeCursor * 1958922691 - written) * -683358597;
            }

            // The fill target is the base level plus the adjustable offset.
            int target = this.bufferOffset * 306674843 + this.sampleCount * -1785570819;

            // Capped at 32768 minus one block, so the last block still fits under
            // MAX_BUFFER_BYTES.
            if (target + BLOCK_SIZE > MAX_BUFFER_BYTES)
            {
                if (guard >= 0)
                {
                    throw new IllegalStateException();
                }

                target = 32256;
            }

            // The target does not fit in the current capacity, so the capacity grows by a fixed
            // step, is capped, and the buffer is reopened at the new size.
            if (target + BLOCK_SIZE > this.bufferSize * -2017611609)
            {
                if (guard >= 0)
                {
                    throw new IllegalStateException();
                }

                this.bufferSize = this.bufferSize + 1943821312;

                if (this.bufferSize * -2017611609 > MAX_BUFFER_BYTES)
                {
                    if (guard >= 0)
                    {
                        throw new IllegalStateException();
                    }

                    this.bufferSize = 2072739840;
                }

                // onHook runs before onBufferResize, the same order the failure path follows
                // before a retry reopens the buffer.
                this.onHook(-1910217702);
                this.onBufferResize(this.bufferSize * -2017611609, -733737887);
                this.needsFlush = true;

                // If even the grown capacity is too small, the target shrinks to capacity minus
                // one block and bufferOffset is lowered so base plus offset equals that target
                // again.
                if (target + BLOCK_SIZE > this.bufferSize * -2017611609)
                {
                    target = this.bufferSize * -2017611609 - BLOCK_SIZE;
                    this.bufferOffset = (target - this.sampleCount * -1785570819) * -1126823533;
                }

                // Counting from zero makes the loop below fill the whole target into the reopened
                // buffer.
                written = 0;
            }

            // Mixes whole blocks only. Starting from 1024 with a target of 2200, it mixes three
            // blocks and stops at 2560, so written can pass the target by up to 511.
            while (written < target)
            {
                if (guard >= 0)
                {
                    throw new IllegalStateException();
                }

                // onAdvance runs once after every 512-frame block.
                this.mixBlock(this.samples, BLOCK_SIZE);
                this.onAdvance();
                written += BLOCK_SIZE;
            }

            // Once per 2000-unit period the drop figures are reviewed.
            if (now > this.nextDeadline * -5352238966629435589L)
            {
                if (guard >= 0)
                {
                    return;
                }

                // needsFlush set means the period began with a reopen or a wake, so the flag is
                // only cleared.
                if (!this.needsFlush)
                {
                    if (guard >= 0)
                    {
                        return;
                    }

                    if (this.pendingDelta * 1372727475 == 0)
                    {
                        if (guard >= 0)
                        {
                            throw new IllegalStateException();
                        }

                        // No drop in this period or the previous one: the mixer closes through
                        // onHook and retries after 2000 units, and writeCursor is not updated on
                        // this path.
                        if (this.savedDelta * 582436431 == 0)
                        {
                            if (guard >= 0)
                            {
                                return;
                            }

                            this.onHook(-1704177274);
                            this.retryTime = (now + 2000L) * 3676332563292782099L;
                            return;
                        }
                    }

                    // The offset follows the smaller of the last two periods' largest drops, so
                    // 1024 and 512 give 512, and the current figure becomes the saved one.
                    this.bufferOffset = Math.min(this.savedDelta * 582436431, this.pendingDelta * 1372727475) * -1126823533;
                    this.savedDelta = this.pendingDelta * 1660879453;
                }
                else
                {
                    this.needsFlush = false;
                }

                this.pendingDelta = 0;
                // A new period begins, and pendingDelta collects again from zero.
                this.nextDeadline = (now + 2000L) * -5605883068447372813L;
            }

            // Kept for the drop measurement on the next call.
            this.writeCursor = written * -1869254933;
        }
        catch (Exception e)
        {
            try
            {
                // Any exception from the hooks or the guard checks closes the mixer through onHook
                // and defers the next attempt by 2000 units.
                this.onHook(342469835);
                this.retryTime = (now + 2000L) * 3676332563292782099L;
            }
            catch (RuntimeException e2)
            {
                throw MapRegion3.wrapException(e2, "dm.al(" + ')');
            }
        }

        try
        {
            // After a gap of more than 500000 units, the clock reading is pulled back to lastTime,
            // so that call attempts no catch-up at all.
            if (now > this.lastTime * 3811188839741257689L + 500000L)
            {
                if (guard >= 0)
                {
                    return;
                }

                now = this.lastTime * 3811188839741257689L;
            }

            // mixBlock resets lastTime, so this loop only runs when nothing was mixed for more
            // than 5000 units. Each step skips 512 frames so channels keep pace, and moves
            // lastTime by 512000 divided by the rate term; a term of 22050 gives 23 per step by
            // integer division.
            while (now > this.lastTime * 3811188839741257689L + 5000L)
            {
                if (guard >= 0)
                {
                    throw new IllegalStateException();
                }

                this.skipSamples(BLOCK_SIZE, (byte)0);
                this.lastTime += 512000 / (IndexedPriorityQueue.instanceCount * -979051983) * 2310715878712875113L;
            }
        }
        catch (Exception e)
        {
            try
            {
                // A zero rate term makes the division throw; this sets lastTime to the clock
                // reading and ends the catch-up for the call.
                this.lastTime = now * 2310715878712875113L;
            }
            catch (RuntimeException e2)
            {
                throw MapRegion3.wrapException(e2, "dm.al(" + ')');
            }
        }
    }

    /**
     * Same effect as assignOutput: replaces the root channel under the mixer's lock.
     */
    public final synchronized void attach(Channel output, int guard)
    {
        this.output = output;
    }

    /**
     * Raises needsFlush so the next deadline in pump only clears the flag instead of adjusting
     * bufferOffset or closing the mixer.
     */
    public final void markDirty(byte guard)
    {
        try
        {
            this.needsFlush = true;
        }
        catch (RuntimeException e)
        {
            throw MapRegion3.wrapException(e, "dm.au(" + ')');
        }
    }

    /**
     * Produces one block. It clears count frames of buffer, charges count to the budget, and when
     * the budget is spent decides by a priority scan which channels are enabled before the output
     * writes into the buffer. Nodes are taken from the highest bucket down, and a node whose
     * source has already been credited more than the current pass depth waits for a later, deeper
     * pass.
     */
    final void mixBlock(int[] buffer, int count)
    {
        int length = TextureMaskSet.cacheEnabled ? count << 1 : count;
        ArrayUtils.fillZeros(buffer, 0, length);
        this.budget -= count * 2093315523;

        if (this.output != null && this.budget * 1743987435 <= 0)
        {
            // The refill is computed from the rate term shifted right by 4; a term of 22050 gives
            // 1378 before scaling.
            this.budget += (IndexedPriorityQueue.instanceCount * -979051983 >> 4) * 2093315523;
            EntryTable.resetTree(this.output, 1153749452);
            this.enqueue(this.output, this.output.getMaxVolume(), (byte) - 55);
            // All eight buckets start marked as possibly holding work.
            int pending = 255;
            int level = 7;

            scan:
            for (int total = 0; pending != 0; --level)
            {
                int bucket;
                int depth;

                if (level < 0)
                {
                    bucket = level & 3;
                    depth = -(level >> 2);
                }
                else
                {
                    bucket = level;
                    depth = 0;
                }

                // Tests this bucket and then every fourth bucket above it, depth rising by one per
                // step; at level 2 that is bucket 2 at depth 0, then bucket 6 at depth 1.
                for (int bits = pending >>> bucket & 286331153; bits != 0; bits >>>= 4)
                {
                    if ((bits & 1) != 0)
                    {
                        int bit = 1 << bucket;
                        // The bit is cleared first; any node that has to wait sets it again, so a
                        // later pass returns to this bucket.
                        pending &= ~bit;
                        Channel node = this.queueHead[bucket];
                        Channel prev = null;

                        while (node != null)
                        {
                            NodeState state = node.source;

                            // The source was already credited beyond this depth, so the node stays
                            // queued for a deeper pass.
                            if (state != null && state.position > depth)
                            {
                                pending |= bit;
                                prev = node;
                                node = node.next3;
                            }
                            else
                            {
                                // The node is enabled, and its volume is charged both to the scan
                                // total and to its source, so a node sharing that source is pushed
                                // to a deeper pass.
                                node.enabled = true;
                                int volume = node.getVolume();
                                total += volume;

                                if (state != null)
                                {
                                    state.position += volume;
                                }

                                // Reaching mixBudgetLimit ends the whole scan; everything still
                                // queued is discarded by the cleanup below.
                                if (total >= this.mixBudgetLimit * 1803578675)
                                {
                                    break scan;
                                }

                                // Children are queued at their maximum volume scaled by this
                                // node's priority over 256: a child at 128 under a parent at 200
                                // gets 100, which lands in bucket 3.
                                Channel child = node.getHead();

                                if (child != null)
                                {
                                    int priority = node.priority;

                                    while (child != null)
                                    {
                                        this.enqueue(child, child.getMaxVolume() * priority >> 8, (byte) - 74);
                                        child = node.getSplit();
                                    }
                                }

                                // Unlinks the enabled node, moving the head when it was first and
                                // the tail when it was last; prev stays on the node before it.
                                Channel next = node.next3;
                                node.next3 = null;

                                if (prev == null)
                                {
                                    this.queueHead[bucket] = next;
                                }
                                else
                                {
                                    prev.next3 = next;
                                }

                                if (next == null)
                                {
                                    this.queueTail[bucket] = prev;
                                }

                                node = next;
                            }
                        }
                    }

                    // The next candidate is the bucket four higher, one pass deeper.
                    bucket += 4;
                    ++depth;
                }
            }

            // Empties every bucket and nulls each next3 link, so nothing left over from a limit
            // break or a waiting node carries into the next block.
            for (int index = 0; index < 8; ++index)
            {
                Channel node = this.queueHead[index];
                Channel next;

                for (this.queueTail[index] = null; node != null; node = next)
                {
                    next = node.next3;
                    node.next3 = null;
                }

                this.queueHead[index] = null;
            }
        }

        // A refill that still leaves the budget negative is clamped so the next block does not
        // inherit the deficit.
        if (this.budget * 1743987435 < 0)
        {
            this.budget = 0;
        }

        if (this.output != null)
        {
            this.output.writeSamples(buffer, 0, count);
        }

        // Recording the mix time keeps the catch-up loop in pump from skipping frames for this
        // period.
        this.lastTime = Clock.now(490208239) * 2310715878712875113L;
    }

    /**
     * Appends channel to bucket priority >> 5 and records the priority on it, so priority must
     * stay within 0..255 for the bucket to exist. A guard of 3 or more throws when the bucket is
     * empty; every call in this class passes a negative value.
     */
    final void enqueue(Channel channel, int priority, byte guard)
    {
        int bucket = priority >> 5;

        try
        {
            Channel tail = this.queueTail[bucket];

            if (tail == null)
            {
                if (guard >= 3)
                {
                    throw new IllegalStateException();
                }

                this.queueHead[bucket] = channel;
            }
            else
            {
                // The appended channel's own next3 is not touched here; the scan and the cleanup
                // null it whenever a node leaves a list.
                tail.next3 = channel;
            }

            this.queueTail[bucket] = channel;
            channel.priority = priority;
        }
        catch (RuntimeException e)
        {
            throw MapRegion3.wrapException(e, "dm.ay(" + ')');
        }
    }

    /**
     * Marks needsFlush and calls onTick under the lock. If the hook throws, the mixer closes
     * through onHook and pump waits 2000 units before reopening.
     */
    public final synchronized void requestWake()
    {
        this.needsFlush = true;

        try
        {
            this.onTick(2078999719);
        }
        catch (Exception e)
        {
            this.onHook(449153327);
            this.retryTime = (Clock.now(1059997485) + 2000L) * 3676332563292782099L;
        }

    }

    /**
     * Same bucket rule as enqueue, with no guard and no exception wrapping.
     */
    final void insertIntoBucket(Channel channel, int priority)
    {
        int bucket = priority >> 5;
        Channel tail = this.queueTail[bucket];

        if (tail == null)
        {
            this.queueHead[bucket] = channel;
        }
        else
        {
            tail.next3 = channel;
        }

        this.queueTail[bucket] = channel;
        channel.priority = priority;
    }

    /**
     * Same stages as pump without the guard checks: retry wait, drop tracking, target sizing and
     * growth, block mixing, deadline review, and clock catch-up.
     */
    public final synchronized void pumpLite()
    {
        if (this.samples == null)
        {
            return;
        }

        long now = Clock.now(499708512);

        try
        {
            if (0L != this.retryTime * -6112629058050917349L)
            {
                if (now < this.retryTime * -6112629058050917349L)
                {
                    return;
                }

                this.onBufferResize(this.bufferSize * -2017611609, -733737887);
                this.retryTime = 0L;
                this.needsFlush = true;
            }

            // The capacity reading becomes the starting written count, as in pump.
            int written = this.getBufferSize((byte) 0);

            if (this.writeCursor * 1958922691 - written > this.pendingDelta * 1372727475)
            {
                this.pendingDelta = (this.writeCursor * 1958922691 - written) * -683358597;
            }

            int target = this.bufferOffset * 306674843 + this.sampleCount * -1785570819;

            if (target + BLOCK_SIZE > MAX_BUFFER_BYTES)
            {
                target = 32256;
            }

            if (target + BLOCK_SIZE > this.bufferSize * -2017611609)
            {
                this.bufferSize = this.bufferSize + 1943821312;

                if (this.bufferSize * -2017611609 > MAX_BUFFER_BYTES)
                {
                    this.bufferSize = 2072739840;
                }

                this.onHook(-1229553137);
                this.onBufferResize(this.bufferSize * -2017611609, -733737887);
                this.needsFlush = true;

                // If the grown capacity still cannot hold the target, the target shrinks to
                // capacity minus one block and the offset is lowered to match.
                if (target + BLOCK_SIZE > this.bufferSize * -2017611609)
                {
                    target = this.bufferSize * -2017611609 - BLOCK_SIZE;
                    this.bufferOffset = (target - this.sampleCount * -1785570819) * -1126823533;
                    written = 0;
                }
                else
                {
                    written = 0;
                }
            }

            while (written < target)
            {
                this.mixBlock(this.samples, BLOCK_SIZE);
                this.onAdvance();
                written += BLOCK_SIZE;
            }

            if (now > this.nextDeadline * -5352238966629435589L)
            {
                if (!this.needsFlush)
                {
                    // Both periods passed without any drop, so the mixer closes and schedules a
                    // retry; this single test matches the nested checks in pump.
                    if (this.pendingDelta * 1372727475 == 0 && this.savedDelta * 582436431 == 0)
                    {
                        this.onHook(408279618);
                        this.retryTime = (now + 2000L) * 3676332563292782099L;
                        return;
                    }

                    this.bufferOffset = Math.min(this.savedDelta * 582436431, this.pendingDelta * 1372727475) * -1126823533;
                    this.savedDelta = this.pendingDelta * 1660879453;
                }
                else

                {
                    this.needsFlush = false;
                }

                this.pendingDelta = 0;
                this.nextDeadline = (now + 2000L) * -5605883068447372813L;
            }

            this.writeCursor = written * -1869254933;
        }
        catch (Exception e)
        {
            this.onHook(-607705418);
            this.retryTime = (now + 2000L) * 3676332563292782099L;
        }

        try
        {
            // A gap above 500000 units clamps the clock reading to lastTime, so no catch-up runs.
            if (now > this.lastTime * 3811188839741257689L + 500000L)
            {
                now = this.lastTime * 3811188839741257689L;
            }

            while (now > this.lastTime * 3811188839741257689L + 5000L)
            {
                this.skipSamples(BLOCK_SIZE, (byte)0);
                this.lastTime += 512000 / (IndexedPriorityQueue.instanceCount * -979051983) * 2310715878712875113L;
            }
        }
        catch (Exception e)
        {
            // A zero rate term ends the catch-up by setting lastTime to the clock reading.
            this.lastTime = now * 2310715878712875113L;
        }

    }

    /**
     * Returns the capacity; every pump variant uses the result as its starting written count, so
     * an override changes how many blocks a pump call mixes.
     */
    protected int getBufferSize(byte guard) throws Exception
    {
        try
        {
            return this.bufferSize * -2017611609;
        }
        catch (RuntimeException e)
        {
            throw MapRegion3.wrapException(e, "dm.an(" + ')');
        }
    }

    /**
     * Same effect as assignOutput, without the exception wrapper.
     */
    public final synchronized void setOutputChannel(Channel output)
    {
        this.output = output;
    }

    /**
     * Same bucket rule as insertIntoBucket: bucket priority >> 5, tail append, priority recorded
     * on the channel.
     */
    final void insertIntoBucketChecked(Channel channel, int priority)
    {
        int bucket = priority >> 5;
        Channel tail = this.queueTail[bucket];

        if (tail == null)
        {
            this.queueHead[bucket] = channel;
        }
        else
        {
            tail.next3 = channel;
        }

        this.queueTail[bucket] = channel;
        channel.priority = priority;
    }

    /**
     * Same steps as requestWake; exceptions raised while recovering from an onTick failure are
     * wrapped through MapRegion3.wrapException.
     */
    public final synchronized void scheduleWake(int nonce)
    {
        try
        {
            this.needsFlush = true;
        }
        catch (RuntimeException e)
        {
            throw MapRegion3.wrapException(e, "dm.as(" + ')');
        }

        try
        {
            this.onTick(1986360767);
        }
        catch (Exception e)
        {
            try
            {
                this.onHook(1034768521);
                this.retryTime = (Clock.now(1676920635) + 2000L) * 3676332563292782099L;
            }
            catch (RuntimeException e2)
            {
                throw MapRegion3.wrapException(e2, "dm.as(" + ')');
            }
        }

    }

    /**
     * Matches mixBlock step for step, apart from the guard byte passed to enqueue and the clock
     * argument.
     */
    final void mixBlockCopy(int[] buffer, int count)
    {
        int length = TextureMaskSet.cacheEnabled ? count << 1 : count;
        ArrayUtils.fillZeros(buffer, 0, length);
        this.budget -= count * 2093315523;

        if (this.output != null && this.budget * 1743987435 <= 0)
        {
            this.budget += (IndexedPriorityQueue.instanceCount * -979051983 >> 4) * 2093315523;
            EntryTable.resetTree(this.output, 1153749452);
            this.enqueue(this.output, this.output.getMaxVolume(), (byte) - 113);
            int pending = 255;
            int level = 7;

            scan:
            for (int total = 0; pending != 0; --level)
            {
                int bucket;
                int depth;

                if (level < 0)
                {
                    bucket = level & 3;
                    depth = -(level >> 2);
                }
                else
                {
                    bucket = level;
                    depth = 0;
                }

                for (int bits = pending >>> bucket & 286331153; bits != 0; bits >>>= 4)
                {
                    if ((bits & 1) != 0)
                    {
                        int bit = 1 << bucket;
                        pending &= ~bit;
                        Channel node = this.queueHead[bucket];
                        Channel prev = null;

                        while (node != null)
                        {
                            NodeState state = node.source;

                            if (state != null && state.position > depth)
                            {
                                pending |= bit;
                                prev = node;
                                node = node.next3;
                            }
                            else
                            {
                                node.enabled = true;
                                int volume = node.getVolume();
                                total += volume;

                                if (state != null)
                                {
                                    state.position += volume;
                                }

                                if (total >= this.mixBudgetLimit * 1803578675)
                                {
                                    break scan;
                                }

                                Channel child = node.getHead();

                                if (child != null)
                                {
                                    int priority = node.priority;

                                    while (child != null)
                                    {
                                        this.enqueue(child, child.getMaxVolume() * priority >> 8, (byte) - 43);
                                        child = node.getSplit();
                                    }
                                }

                                Channel next = node.next3;
                                node.next3 = null;

                                if (prev == null)
                                {
                                    this.queueHead[bucket] = next;
                                }
                                else
                                {
                                    prev.next3 = next;
                                }

                                if (next == null)
                                {
                                    this.queueTail[bucket] = prev;
                                }

                                node = next;
                            }
                        }
                    }

                    bucket += 4;
                    ++depth;
                }
            }

            for (int index = 0; index < 8; ++index)
            {
                Channel node = this.queueHead[index];
                Channel next;

                for (this.queueTail[index] = null; node != null; node = next)
                {
                    next = node.next3;
                    node.next3 = null;
                }

                this.queueHead[index] = null;
            }
        }

        if (this.budget * 1743987435 < 0)
        {
            this.budget = 0;
        }

        if (this.output != null)
        {
            this.output.writeSamples(buffer, 0, count);
        }

        this.lastTime = Clock.now(933986039) * 2310715878712875113L;
    }

    /**
     * Releases this mixer's slot and, when both slots are empty, stops the scheduler, like release
     * without a guard; then runs onHook and clears samples.
     */
    public final synchronized void shutdownIfUnused()
    {
        if (BoundsBox.cachedDefinitions != null)
        {
            boolean unused = true;

            for (int slot = 0; slot < 2; ++slot)
            {
                if (this == BoundsBox.cachedDefinitions.mixers[slot])
                {
                    BoundsBox.cachedDefinitions.mixers[slot] = null;
                }

                if (BoundsBox.cachedDefinitions.mixers[slot] != null)
                {
                    unused = false;
                }
            }

            if (unused)
            {
                scheduler.shutdownNow();
                scheduler = null;
                BoundsBox.cachedDefinitions = null;
            }
        }

        this.onHook(469212681);
        this.samples = null;
    }

    /**
     * Same stages and order as pumpLite, differing only in the hook and clock arguments.
     */
    public final synchronized void pumpTimed()
    {
        if (this.samples == null)
        {
            return;
        }

        long now = Clock.now(-50964003);

        try
        {
            if (0L != this.retryTime * -6112629058050917349L)
            {
                if (now < this.retryTime * -6112629058050917349L)
                {
                    return;
                }

                this.onBufferResize(this.bufferSize * -2017611609, -733737887);
                this.retryTime = 0L;
                this.needsFlush = true;
            }

            int written = this.getBufferSize((byte) 0);

            if (this.writeCursor * 1958922691 - written > this.pendingDelta * 1372727475)
            {
                this.pendingDelta = (this.writeCursor * 1958922691 - written) * -683358597;
            }

            int target = this.bufferOffset * 306674843 + this.sampleCount * -1785570819;

            if (target + BLOCK_SIZE > MAX_BUFFER_BYTES)
            {
                target = 32256;
            }

            if (target + BLOCK_SIZE > this.bufferSize * -2017611609)
            {
                this.bufferSize = this.bufferSize + 1943821312;

                if (this.bufferSize * -2017611609 > MAX_BUFFER_BYTES)
                {
                    this.bufferSize = 2072739840;
                }

                this.onHook(1045611626);
                this.onBufferResize(this.bufferSize * -2017611609, -733737887);
                this.needsFlush = true;

                if (target + BLOCK_SIZE > this.bufferSize * -2017611609)
                {
                    target = this.bufferSize * -2017611609 - BLOCK_SIZE;
                    this.bufferOffset = (target - this.sampleCount * -1785570819) * -1126823533;
                    written = 0;
                }
                else
                {
                    written = 0;
                }
            }

            while (written < target)
            {
                this.mixBlock(this.samples, BLOCK_SIZE);
                this.onAdvance();
                written += BLOCK_SIZE;
            }

            if (now > this.nextDeadline * -5352238966629435589L)
            {
                if (!this.needsFlush)
                {
                    // Both periods passed without any drop, so the mixer closes and retries after
                    // 2000 units.
                    if (this.pendingDelta * 1372727475 == 0 && this.savedDelta * 582436431 == 0)
                    {
                        this.onHook(912659986);
                        this.retryTime = (now + 2000L) * 3676332563292782099L;
                        return;
                    }

                    this.bufferOffset = Math.min(this.savedDelta * 582436431, this.pendingDelta * 1372727475) * -1126823533;
                    this.savedDelta = this.pendingDelta * 1660879453;
                }
                else

                {
                    this.needsFlush = false;
                }

                this.pendingDelta = 0;
                this.nextDeadline = (now + 2000L) * -5605883068447372813L;
            }

            this.writeCursor = written * -1869254933;
        }
        catch (Exception e)
        {
            this.onHook(-1080385007);
            this.retryTime = (now + 2000L) * 3676332563292782099L;
        }

        try
        {
            if (now > this.lastTime * 3811188839741257689L + 500000L)
            {
                now = this.lastTime * 3811188839741257689L;
            }

            while (now > this.lastTime * 3811188839741257689L + 5000L)
            {
                this.skipSamples(BLOCK_SIZE, (byte)0);
                this.lastTime += 512000 / (IndexedPriorityQueue.instanceCount * -979051983) * 2310715878712875113L;
            }
        }
        catch (Exception e)
        {
            this.lastTime = now * 2310715878712875113L;
        }

    }

    /**
     * Same bucket rule as insertIntoBucket: bucket priority >> 5, tail append, priority recorded
     * on the channel.
     */
    final void insertIntoBucketLinked(Channel channel, int priority)
    {
        int bucket = priority >> 5;
        Channel tail = this.queueTail[bucket];

        if (tail == null)
        {
            this.queueHead[bucket] = channel;
        }
        else
        {
            tail.next3 = channel;
        }

        this.queueTail[bucket] = channel;
        channel.priority = priority;
    }

    /**
     * Same stages and order as pumpLite, differing only in the hook and clock arguments.
     */
    public final synchronized void pumpBuffered()
    {
        if (this.samples == null)
        {
            return;
        }

        long now = Clock.now(1104887379);

        try
        {
            if (0L != this.retryTime * -6112629058050917349L)
            {
                if (now < this.retryTime * -6112629058050917349L)
                {
                    return;
                }

                this.onBufferResize(this.bufferSize * -2017611609, -733737887);
                this.retryTime = 0L;
                this.needsFlush = true;
            }

            int written = this.getBufferSize((byte) 0);

            if (this.writeCursor * 1958922691 - written > this.pendingDelta * 1372727475)
            {
                this.pendingDelta = (this.writeCursor * 1958922691 - written) * -683358597;
            }

            int target = this.bufferOffset * 306674843 + this.sampleCount * -1785570819;

            if (target + BLOCK_SIZE > MAX_BUFFER_BYTES)
            {
                target = 32256;
            }

            if (target + BLOCK_SIZE > this.bufferSize * -2017611609)
            {
                this.bufferSize = this.bufferSize + 1943821312;

                if (this.bufferSize * -2017611609 > MAX_BUFFER_BYTES)
                {
                    this.bufferSize = 2072739840;
                }

                this.onHook(-1526749048);
                this.onBufferResize(this.bufferSize * -2017611609, -733737887);
                this.needsFlush = true;

                if (target + BLOCK_SIZE > this.bufferSize * -2017611609)
                {
                    target = this.bufferSize * -2017611609 - BLOCK_SIZE;
                    this.bufferOffset = (target - this.sampleCount * -1785570819) * -1126823533;
                    written = 0;
                }
                else
                {
                    written = 0;
                }
            }

            while (written < target)
            {
                this.mixBlock(this.samples, BLOCK_SIZE);
                this.onAdvance();
                written += BLOCK_SIZE;
            }

            if (now > this.nextDeadline * -5352238966629435589L)
            {
                if (!this.needsFlush)
                {
                    if (this.pendingDelta * 1372727475 == 0 && this.savedDelta * 582436431 == 0)
                    {
                        this.onHook(436310696);
                        this.retryTime = (now + 2000L) * 3676332563292782099L;
                        return;
                    }

                    this.bufferOffset = Math.min(this.savedDelta * 582436431, this.pendingDelta * 1372727475) * -1126823533;
                    this.savedDelta = this.pendingDelta * 1660879453;
                }
                else

                {
                    this.needsFlush = false;
                }

                this.pendingDelta = 0;
                this.nextDeadline = (now + 2000L) * -5605883068447372813L;
            }

            this.writeCursor = written * -1869254933;
        }
        catch (Exception e)
        {
            this.onHook(418949946);
            this.retryTime = (now + 2000L) * 3676332563292782099L;
        }

        try
        {
            if (now > this.lastTime * 3811188839741257689L + 500000L)
            {
                now = this.lastTime * 3811188839741257689L;
            }

            while (now > this.lastTime * 3811188839741257689L + 5000L)
            {
                this.skipSamples(BLOCK_SIZE, (byte)0);
                this.lastTime += 512000 / (IndexedPriorityQueue.instanceCount * -979051983) * 2310715878712875113L;
            }
        }
        catch (Exception e)
        {
            this.lastTime = now * 2310715878712875113L;
        }

    }

    /**
     * Same steps as requestWake: sets needsFlush, calls onTick, and on failure closes and sets a
     * retry 2000 units ahead.
     */
    public final synchronized void requestWakeDelayed()
    {
        this.needsFlush = true;

        try
        {
            this.onTick(1742563754);
        }
        catch (Exception e)
        {
            this.onHook(-1114622622);
            this.retryTime = (Clock.now(1881775969) + 2000L) * 3676332563292782099L;
        }

    }

    /**
     * Sets needsFlush only; unlike requestWake it calls no hook and takes no lock.
     */
    public final void flagDirty()
    {
        this.needsFlush = true;
    }

    /**
     * Same slot release and scheduler shutdown as shutdownIfUnused, followed by onHook and
     * clearing samples.
     */
    public final synchronized void shutdownNow()
    {
        if (BoundsBox.cachedDefinitions != null)
        {
            boolean unused = true;

            for (int slot = 0; slot < 2; ++slot)
            {
                if (this == BoundsBox.cachedDefinitions.mixers[slot])
                {
                    BoundsBox.cachedDefinitions.mixers[slot] = null;
                }

                if (BoundsBox.cachedDefinitions.mixers[slot] != null)
                {
                    unused = false;
                }
            }

            if (unused)
            {
                scheduler.shutdownNow();
                scheduler = null;
                BoundsBox.cachedDefinitions = null;
            }
        }

        this.onHook(-681072880);
        this.samples = null;
    }

    /**
     * Unguarded skipSamples: charges count to the budget, clamps a negative result to zero, and
     * forwards the skip to the output.
     */
    final void skipBlock(int count)
    {
        if ((this.budget -= 2093315523 * count) * 1743987435 < 0)
        {
            this.budget = 0;
        }

        Channel channel = this.output;

        if (channel != null)
        {
            channel.skip(count);
        }
    }

    /**
     * Same shape as skipBlock, with its own multipliers on the budget step.
     */
    final void skipBlockScaled(int count)
    {
        if ((this.budget -= 2069350107 * count) * 1085575380 < 0)
        {
            this.budget = 0;
        }

        Channel channel = this.output;

        if (channel != null)
        {
            channel.skip(count);
        }
    }

    /**
     * Same steps as requestWake: sets needsFlush, calls onTick, and on failure closes and sets a
     * retry 2000 units ahead.
     */
    public final synchronized void requestWakeAlt()
    {
        this.needsFlush = true;

        try
        {
            this.onTick(1724004707);
        }
        catch (Exception e)
        {
            this.onHook(-2118260109);
            this.retryTime = (Clock.now(335950109) + 2000L) * 3676332563292782099L;
        }

    }

    /**
     * Empty here; the pump variants, wake methods and release paths call it when the buffer is
     * closed, before it is grown, or after a failure.
     */
    protected void onHook(int nonce)
    {
    }

    /**
     * Sets needsFlush only, with no hook call.
     */
    public final void markDirtyQuiet()
    {
        this.needsFlush = true;
    }

    /**
     * Same shape as skipBlock, with its own multiplier on the budget step.
     */
    final void skipBlockShifted(int count)
    {
        if ((this.budget -= -1288040810 * count) * 1743987435 < 0)
        {
            this.budget = 0;
        }

        Channel channel = this.output;

        if (channel != null)
        {
            channel.skip(count);
        }
    }

    /**
     * Same slot release and scheduler shutdown as shutdownIfUnused, followed by onHook and
     * clearing samples.
     */
    public final synchronized void shutdownAll()
    {
        if (BoundsBox.cachedDefinitions != null)
        {
            boolean unused = true;

            for (int slot = 0; slot < 2; ++slot)
            {
                if (this == BoundsBox.cachedDefinitions.mixers[slot])
                {
                    BoundsBox.cachedDefinitions.mixers[slot] = null;
                }

                if (BoundsBox.cachedDefinitions.mixers[slot] != null)
                {
                    unused = false;
                }
            }

            if (unused)
            {
                scheduler.shutdownNow();
                scheduler = null;
                BoundsBox.cachedDefinitions = null;
            }
        }

        this.onHook(-2051381001);
        this.samples = null;
    }

    /**
     * Staged like pumpLite, with retry wait, drop tracking, target sizing, block mixing, deadline
     * review and clock catch-up, but with its own constants at most of those steps.
     */
    public final synchronized void pumpScaled()
    {
        if (this.samples == null)
        {
            return;
        }

        long now = Clock.now(350233619);

        try
        {
            if (0L != this.retryTime * -6112629058050917349L)
            {
                if (now < this.retryTime * -6112629058050917349L)
                {
                    return;
                }

                this.onBufferResize(this.bufferSize * 319289027, -733737887);
                this.retryTime = 0L;
                this.needsFlush = true;
            }

            int written = this.getBufferSize((byte) 0);

            if (1958922691 * this.writeCursor - written > this.pendingDelta * 1372727475)
            {
                this.pendingDelta = (this.writeCursor * 1663829021 - written) * -505633970;
            }

            int target = 1500204883 * this.bufferOffset + this.sampleCount * -1785570819;

            if (632969070 + target > -2124314968)
            {
                target = 1026925729;
            }

            if (target + 895749132 > this.bufferSize * -2017611609)
            {
                this.bufferSize = this.bufferSize + 1943821312;

                if (this.bufferSize * -169852227 > MAX_BUFFER_BYTES)
                {
                    this.bufferSize = 2072739840;
                }

                this.onHook(-1034697176);
                this.onBufferResize(this.bufferSize * -2017611609, -733737887);
                this.needsFlush = true;

                if (2009423952 + target > this.bufferSize * -2017611609)
                {
                    target = this.bufferSize * -2017611609 - BLOCK_SIZE;
                    this.bufferOffset = (target - this.sampleCount * -1785570819) * 1465928676;
                    written = 0;
                }
                else
                {
                    written = 0;
                }
            }

            while (written < target)
            {
                this.mixBlock(this.samples, -2007915845);
                this.onAdvance();
                written += BLOCK_SIZE;
            }

            if (now > this.nextDeadline * -5352238966629435589L)
            {
                if (!this.needsFlush)
                {
                    if (143087843 * this.pendingDelta == 0 && this.savedDelta * 582436431 == 0)
                    {
                        this.onHook(-433604824);
                        this.retryTime = (now + 2000L) * 3676332563292782099L;
                        return;
                    }

                    this.bufferOffset = Math.min(this.savedDelta * 582436431, this.pendingDelta * -1271066088) * -1126823533;
                    this.savedDelta = this.pendingDelta * 2136199139;
                }
                else

                {
                    this.needsFlush = false;
                }

                this.pendingDelta = 0;
                this.nextDeadline = (now + 2000L) * -5605883068447372813L;
            }

            this.writeCursor = written * -1869254933;
        }
        catch (Exception e)
        {
            this.onHook(-265357173);
            this.retryTime = (now + 2000L) * 3676332563292782099L;
        }

        try
        {
            if (now > this.lastTime * 3811188839741257689L + 500000L)
            {
                now = this.lastTime * 3811188839741257689L;
            }

            while (now > this.lastTime * 3811188839741257689L + 5000L)
            {
                this.skipSamples(BLOCK_SIZE, (byte)0);
                this.lastTime += 1905691710 / (IndexedPriorityQueue.instanceCount * -979051983) * 2310715878712875113L;
            }
        }
        catch (Exception e)
        {
            this.lastTime = now * 2310715878712875113L;
        }

    }

    /**
     * Matches mixBlock step for step, apart from the guard byte passed to enqueue and the clock
     * argument.
     */
    final void mixBlockLinked(int[] buffer, int count)
    {
        int length = TextureMaskSet.cacheEnabled ? count << 1 : count;
        ArrayUtils.fillZeros(buffer, 0, length);
        this.budget -= count * 2093315523;

        if (this.output != null && this.budget * 1743987435 <= 0)
        {
            this.budget += (IndexedPriorityQueue.instanceCount * -979051983 >> 4) * 2093315523;
            EntryTable.resetTree(this.output, 1153749452);
            this.enqueue(this.output, this.output.getMaxVolume(), (byte) - 93);
            int pending = 255;
            int level = 7;

            scan:
            for (int total = 0; pending != 0; --level)
            {
                int bucket;
                int depth;

                if (level < 0)
                {
                    bucket = level & 3;
                    depth = -(level >> 2);
                }
                else
                {
                    bucket = level;
                    depth = 0;
                }

                for (int bits = pending >>> bucket & 286331153; bits != 0; bits >>>= 4)
                {
                    if ((bits & 1) != 0)
                    {
                        int bit = 1 << bucket;
                        pending &= ~bit;
                        Channel node = this.queueHead[bucket];
                        Channel prev = null;

                        while (node != null)
                        {
                            NodeState state = node.source;

                            if (state != null && state.position > depth)
                            {
                                pending |= bit;
                                prev = node;
                                node = node.next3;
                            }
                            else
                            {
                                node.enabled = true;
                                int volume = node.getVolume();
                                total += volume;

                                if (state != null)
                                {
                                    state.position += volume;
                                }

                                if (total >= this.mixBudgetLimit * 1803578675)
                                {
                                    break scan;
                                }

                                Channel child = node.getHead();

                                if (child != null)
                                {
                                    int priority = node.priority;

                                    while (child != null)
                                    {
                                        this.enqueue(child, child.getMaxVolume() * priority >> 8, (byte) - 118);
                                        child = node.getSplit();
                                    }
                                }

                                Channel next = node.next3;
                                node.next3 = null;

                                if (prev == null)
                                {
                                    this.queueHead[bucket] = next;
                                }
                                else
                                {
                                    prev.next3 = next;
                                }

                                if (next == null)
                                {
                                    this.queueTail[bucket] = prev;
                                }

                                node = next;
                            }
                        }
                    }

                    bucket += 4;
                    ++depth;
                }
            }

            for (int index = 0; index < 8; ++index)
            {
                Channel node = this.queueHead[index];
                Channel next;

                for (this.queueTail[index] = null; node != null; node = next)
                {
                    next = node.next3;
                    node.next3 = null;
                }

                this.queueHead[index] = null;
            }
        }

        if (this.budget * 1743987435 < 0)
        {
            this.budget = 0;
        }

        if (this.output != null)
        {
            this.output.writeSamples(buffer, 0, count);
        }

        this.lastTime = Clock.now(1483984893) * 2310715878712875113L;
    }

    protected void onFlush() throws Exception
    {
    }

    protected void onReset() throws Exception
    {
    }

    protected void onReady()
    {
    }

    protected void onPoll(int nonce) throws Exception
    {
    }

    protected void onDispose() throws Exception
    {
    }

    /**
     * Called by the wake methods under the lock; an exception here closes the mixer and schedules
     * a retry.
     */
    protected void onTick(int nonce) throws Exception
    {
    }

    /**
     * Called once after each mixed block in every pump variant; an exception here sends pump into
     * its retry wait.
     */
    protected void onAdvance() throws Exception
    {
    }

    protected void onTrim() throws Exception
    {
    }

    protected void onPrepare()
    {
    }

    /**
     * Returns the same capacity value that getBufferSize reads.
     */
    protected int getCapacity() throws Exception
    {
        return this.bufferSize * -2017611609;
    }

    protected int getPaddedSize() throws Exception
    {
        return this.bufferSize * -2045858299;
    }

    /**
     * Receives the capacity from the factories and whenever pump reopens or grows the buffer; an
     * exception inside pump starts a retry wait, and one inside a factory yields a blank mixer.
     */
    protected void onBufferResize(int newSize, int nonce) throws Exception
    {
    }

    /**
     * Called by the factories after samples and sampleCount are set and before the capacity is
     * computed; an exception makes the factory return a blank mixer.
     */
    protected void onInit(byte nonce) throws Exception
    {
    }

    protected int getAlignedSize() throws Exception
    {
        return this.bufferSize * 532988174;
    }

    protected void onCapacityChanged(int nonce) throws Exception
    {
    }

    protected void onResume(int nonce) throws Exception
    {
    }

    protected void onMaintain() throws Exception
    {
    }

    /**
     * Acts only once samples is null, after a release path or on a blank mixer. It clears the
     * sinks of the registry obtained from WidgetState.clientRef while holding that registry's
     * lock, so other code synchronizing on it never sees a partial clear.
     */
    public void flushCache()
    {
        if (this.samples == null)
        {
            DelayedSink registry = WidgetState.clientRef.getSinkRegistry();

            synchronized (registry)
            {
                registry.getSinks().clear();
            }
        }
    }
}
