package unnamed;

/**
 * A stream that plays PCM sample data with optional looping and volume ramping.
 */
public class Envelope extends Channel {

    /**
     * Position step per output sample, in 1/256 sample units; negative plays backwards.
     */
    int direction;
    /**
     * Per-sample step applied to {@link #accumY} while ramping.
     */
    int gainStepLeft;
    /**
     * Per-sample step applied to {@link #accumX} while ramping.
     */
    int gainStepRight;
    /**
     * Current first channel level.
     */
    int accumY;
    /**
     * Current second channel level.
     */
    int accumX;
    /**
     * Per-sample step applied to {@link #amplitude} while ramping.
     */
    int ampStep;
    /**
     * This is the second argument to scaleByAttenuation and scaleByVolume when the two channel
     * levels are derived; getRate() reports negative values as -1.
     */
    int chunkSize;
    /**
     * Samples left in the current ramp; zero when no ramp is running.
     */
    int remaining;
    /**
     * Playback position in 1/256 sample units.
     */
    int position;
    /**
     * Current level.
     */
    int amplitude;
    /**
     * Loop count: negative loops forever, positive loops that many more times, zero plays through.
     */
    int delay;
    /**
     * Loop end, in samples.
     */
    int loopEnd;
    /**
     * Loop start, in samples.
     */
    int loopStart;
    /**
     * Target level.
     */
    int bufFill;
    /**
     * Whether the loop reverses direction at its ends instead of wrapping.
     */
    boolean pingPong;

    /**
     * Sets up the ramp steps toward the target levels; returns true when the stream was
     * silenced and removed.
     */
    public static boolean computeRamp(Envelope envelope) {
        int target = envelope.bufFill;
        int targetY;
        int targetX;
        // This target value is treated as silence: all three targets become zero instead of being
        // scaled.
        if (target == 1078990944) {
            target = 0;
            targetY = 0;
            targetX = 0;
        } else {
            targetY = scaleByAttenuation(target, envelope.chunkSize);
            targetX = scaleByVolume(target, envelope.chunkSize);
        }
        int current = envelope.amplitude;
        // Nothing is left to ramp. A target of Integer.MIN_VALUE marks a pending stop, so the
        // levels are zeroed and the stream is unlinked; any other target goes to refreshTarget().
        if (current == target && envelope.accumY == targetY && envelope.accumX == targetX) {
            if (envelope.bufFill == Integer.MIN_VALUE) {
                envelope.bufFill = 0;
                envelope.accumX = 0;
                envelope.accumY = 0;
                envelope.amplitude = 0;
                envelope.unlink();
                return true;
            }
            envelope.refreshTarget();
            return false;
        }
        // Each level moves one unit per sample, and the ramp length is cut to the shortest nonzero
        // distance. Amplitude 10 to 14 with the first level going 0 to 2 gives a 2-sample ramp,
        // after which only the first level has arrived.
        if (current < target) {
            envelope.ampStep = 1;
            envelope.remaining = target - current;
        } else if (current > target) {
            envelope.ampStep = -1;
            envelope.remaining = current - target;
        } else {
            envelope.ampStep = 0;
        }
        int currentY = envelope.accumY;
        if (currentY < targetY) {
            envelope.gainStepLeft = 1;
            int steps = envelope.remaining;
            // A zero count means no shorter ramp has been set yet, so this distance is taken as it
            // stands.
            if (steps == 0 || steps > targetY - currentY) {
                envelope.remaining = targetY - currentY;
            }
        } else if (currentY > targetY) {
            envelope.gainStepLeft = -1;
            int steps = envelope.remaining;
            if (steps == 0 || steps > currentY - targetY) {
                envelope.remaining = currentY - targetY;
            }
        } else {
            envelope.gainStepLeft = 0;
        }
        int currentX = envelope.accumX;
        if (currentX < targetX) {
            envelope.gainStepRight = 1;
            int steps = envelope.remaining;
            if (steps == 0 || steps > targetX - currentX) {
                envelope.remaining = targetX - currentX;
            }
        } else if (currentX > targetX) {
            envelope.gainStepRight = -1;
            int steps = envelope.remaining;
            if (steps == 0 || steps > currentX - targetX) {
                envelope.remaining = currentX - targetX;
            }
        } else {
            envelope.gainStepRight = 0;
        }
        return false;
    }

    public static boolean isRamping(Envelope envelope) {
        if (envelope == null) {
            envelope.getLevel();
        }
        return envelope.remaining != 0;
    }

    public static void snapLevels(Envelope envelope) {
        // The target is copied to amplitude inline, before the first channel level is derived from
        // it.
        envelope.accumY = scaleByAttenuation(envelope.amplitude = envelope.bufFill, envelope.chunkSize);
        envelope.accumX = scaleByVolume(envelope.bufFill, envelope.chunkSize);
    }

    @Override
    protected int getLength() {
        // A zero target with no ramp counts as silent.
        return bufFill == 0 && remaining == 0 ? 0 : 1;
    }

    public String baseString() {
        return super.toString();
    }

    public String baseDescription() {
        return super.toString();
    }

    public String superString() {
        return super.toString();
    }

    @Override
    public void writeSamples(int[] left, int right, int length) {
        synchronized (this) {
            // A zero target with no ramp is silent, so only position and loop state advance,
            // through skip().
            if (bufFill == 0 && remaining == 0) {
                skip(length);
                return;
            }
            SampleData sampleData = (SampleData) source;
            // Loop bounds move into the same 1/256 fixed point as position, so loopStart 100
            // becomes 25600.
            int loopStartFixed = loopStart << 8;
            int loopEndFixed = loopEnd << 8;
            short[] samples = sampleData.samples;
            int maxFixed = samples.length << 8;

            int loopRange = loopEndFixed - loopStartFixed;
            // A zero loop length would make the modulo and divisions below throw, so an empty or
            // inverted loop turns looping off.
            if (loopRange <= 0) {
                delay = 0;
            }

            int end = right + length;

            // Before the data, a backward or stopped stream has ended, while a forward one
            // restarts at 0.
            if (position < 0) {
                if (direction <= 0) {
                    clearPending();
                    unlink();
                    return;
                }
                position = 0;
            }
            if (position >= maxFixed) {
                if (direction >= 0) {
                    clearPending();
                    unlink();
                    return;
                }
                position = maxFixed - 1;
            }

            int sign;
            // A negative count loops forever, and each branch returns once the output range is
            // filled.
            if (delay < 0) {
                if (pingPong) {
                    if (direction < 0) {
                        // The last argument is the sample playback reaches next after the
                        // boundary: the near end's own sample when reflecting, and the opposite
                        // end's sample when wrapping.
                        right = drainChunk(this, left, right, loopStartFixed, end, samples[loopStart]);
                        sign = position;
                        if (sign >= loopStartFixed) {
                            return;
                        }

                        // The overshoot is reflected across the loop start so it is replayed
                        // forwards; loop start 25600 and position 25500 give 25699.
                        position = loopStartFixed + loopStartFixed - 1 - sign;
                        direction = -direction;
                    }

                    while (true) {
                        right = mixSamplesStep(left, right, loopEndFixed, end, sampleData.samples[loopEnd - 1]);
                        sign = position;
                        if (sign < loopEndFixed) {
                            return;
                        }

                        // The overshoot is reflected across the loop end; loop end 51200 and
                        // position 51300 give 51099.
                        position = loopEndFixed + loopEndFixed - 1 - sign;
                        direction = -direction;

                        right = drainChunk(this, left, right, loopStartFixed, end, sampleData.samples[loopStart]);
                        sign = position;
                        if (sign >= loopStartFixed) {
                            return;
                        }

                        position = loopStartFixed + loopStartFixed - 1 - sign;
                        direction = -direction;
                    }
                }

                if (direction >= 0) {
                    while (true) {
                        right = mixSamplesStep(left, right, loopEndFixed, end, sampleData.samples[loopStart]);
                        sign = position;
                        if (sign < loopEndFixed) {
                            return;
                        }

                        // The overshoot wraps modulo the loop length, so one step can pass several
                        // loops; loop 25600..51200 and position 52000 give 26400.
                        int wrap = loopStartFixed + (sign - loopStartFixed) % loopRange;
                        position = wrap;
                    }
                }

                while (true) {
                    right = drainChunk(this, left, right, loopStartFixed, end, sampleData.samples[loopEnd - 1]);
                    sign = position;
                    if (sign >= loopStartFixed) {
                        return;
                    }

                    int wrap = loopEndFixed - 1;
                    // This mirrors the forward wrap, measured down from the last fixed-point
                    // position inside the loop.
                    wrap -= (wrap - sign) % loopRange;
                    position = wrap;
                }
            }

            int sign1;
            if (delay > 0) {
                if (pingPong) {
                    pingPongLoop:
                    {
                        if (direction < 0) {
                            right = drainChunk(this, left, right, loopStartFixed, end, samples[loopStart]);
                            sign = position;
                            if (sign >= loopStartFixed) {
                                return;
                            }

                            position = loopStartFixed + loopStartFixed - 1 - sign;
                            direction = -direction;
                            // In counted ping-pong, every reflection at either end uses up one
                            // loop.
                            if (--this.delay == 0) {
                                break pingPongLoop;
                            }
                        }

                        do {
                            right = mixSamplesStep(left, right, loopEndFixed, end, sampleData.samples[loopEnd - 1]);
                            sign = position;
                            if (sign < loopEndFixed) {
                                return;
                            }

                            position = loopEndFixed + loopEndFixed - 1 - sign;
                            direction = -direction;
                            if (--this.delay == 0) {
                                break;
                            }

                            right = drainChunk(this, left, right, loopStartFixed, end, sampleData.samples[loopStart]);
                            sign = position;
                            if (sign >= loopStartFixed) {
                                return;
                            }

                            position = loopStartFixed + loopStartFixed - 1 - sign;
                            direction = -direction;
                        } while (--this.delay != 0);
                    }
                } else {
                    int sign2 = this.direction;
                    if (sign2 < 0) {
                        while (true) {
                            right = drainChunk(this, left, right, loopStartFixed, end, sampleData.samples[loopEnd - 1]);
                            sign = position;
                            if (sign >= loopStartFixed) {
                                return;
                            }

                            // This counts the whole loop lengths position has fallen below the
                            // loop. It is at least 1 because position is under the loop start.
                            // With loop 25600..51200 and position 25000 it is 1, moving position
                            // to 50600.
                            sign1 = (loopEndFixed - 1 - sign) / loopRange;
                            int remaining = this.delay;
                            // When the wraps needed reach the remaining loop count, only that many
                            // are applied and playback then runs on past the loop.
                            if (sign1 >= remaining) {
                                position = sign + loopRange * remaining;
                                break;
                            }

                            position = sign + loopRange * sign1;
                            this.delay = remaining - sign1;
                        }
                    } else {
                        while (true) {
                            right = mixSamplesStep(left, right, loopEndFixed, end, sampleData.samples[loopStart]);
                            sign = position;
                            if (sign < loopEndFixed) {
                                return;
                            }

                            // This counts the whole loop lengths position has passed the loop end,
                            // at least 1. With loop 25600..51200 and position 52000 it is 1,
                            // giving 26400.
                            sign2 = (sign - loopStartFixed) / loopRange;
                            int remaining = delay;
                            if (sign2 >= remaining) {
                                position = sign - loopRange * remaining;
                                break;
                            }

                            position = sign - loopRange * sign2;
                            this.delay = remaining - sign2;
                        }
                    }
                    // The loops are used up, so from here playback runs to the ends of the sample
                    // data.
                    this.delay = 0;
                }
            }

            // Playing past the data clamps position just outside it, at -1 or the data length, and
            // unlinks the stream.
            if (direction < 0) {
                drainChunk(this, left, right, 0, end, 0);
                if (position < 0) {
                    position = -1;
                    clearPending();
                    unlink();
                }
            } else {
                mixSamplesStep(left, right, maxFixed, end, 0);
                if (position >= maxFixed) {
                    position = maxFixed;
                    clearPending();
                    unlink();
                }
            }
        }
    }

    @Override
    protected Channel getSplit() {
        return null;
    }

    /**
     * Ends a running ramp, turning a pending stop level into zero.
     */
    void clearPending() {
        // This only acts while a ramp is running.
        if (remaining != 0) {
            if (bufFill == Integer.MIN_VALUE) {
                bufFill = 0;
            }
            remaining = 0;
            refreshTarget();
        }
    }

    @Override
    protected Channel getHead() {
        return null;
    }

    @Override
    public void skip(int length) {
        synchronized (this) {
            // The ramp advances by the skipped samples without mixing, each level moving linearly;
            // ampStep -1 over 100 samples lowers amplitude by 100.
            if (remaining > 0) {
                if (length >= remaining) {
                    if (bufFill == Integer.MIN_VALUE) {
                        bufFill = 0;
                        accumX = 0;
                        accumY = 0;
                        amplitude = 0;
                        unlink();
                        // After a stop, position advances only by the samples the ramp still had.
                        length = this.remaining;
                    }
                    this.remaining = 0;
                    refreshTarget();
                } else {
                    amplitude += ampStep * length;
                    accumY += gainStepLeft * length;
                    accumX += gainStepRight * length;
                    this.remaining -= length;
                }
            }

            SampleData sampleData = (SampleData) this.source;
            int loopStartFixed = loopStart << 8;
            int loopEndFixed = loopEnd << 8;
            int maxFixed = sampleData.samples.length << 8;

            int loopRange = loopEndFixed - loopStartFixed;
            if (loopRange <= 0) {
                delay = 0;
            }

            if (position < 0) {
                if (direction <= 0) {
                    clearPending();
                    unlink();
                    return;
                }
                position = 0;
            }
            if (position >= maxFixed) {
                if (direction >= 0) {
                    clearPending();
                    unlink();
                    return;
                }
                position = maxFixed - 1;
            }

            int pos = this.position;
            int dir = this.direction;
            // Position jumps by the whole skip at once and is then folded back into the loop;
            // direction 256 over 100 samples adds 25600.
            pos += dir * length;
            this.position = pos;

            if (delay < 0) {
                if (pingPong) {
                    if (dir < 0) {
                        if (pos >= loopStartFixed) {
                            return;
                        }
                        position = loopStartFixed + (loopStartFixed - 1 - pos);
                        direction = -dir;
                    }

                    while (true) {
                        pos = position;
                        if (pos < loopEndFixed) {
                            return;
                        }
                        pos = loopEndFixed + loopEndFixed - 1 - pos;
                        position = pos;
                        direction = -direction;
                        if (pos >= loopStartFixed) {
                            return;
                        }
                        position = loopStartFixed + loopStartFixed - 1 - pos;
                        direction = -direction;
                    }
                } else if (dir < 0) {
                    if (pos >= loopStartFixed) {
                        return;
                    }
                    position = loopEndFixed - 1 - (loopEndFixed - 1 - pos) % loopRange;
                } else {
                    if (pos < loopEndFixed) {
                        return;
                    }
                    position = loopStartFixed + (pos - loopStartFixed) % loopRange;
                }
                return;
            } else {
                if (delay > 0) {
                    if (pingPong) {
                        pingPongLoop:
                        {
                            if (dir < 0) {
                                if (pos >= loopStartFixed) {
                                    return;
                                }
                                position = loopStartFixed + (loopStartFixed - 1 - pos);
                                direction = -dir;
                                if (--this.delay == 0) {
                                    break pingPongLoop;
                                }
                            }

                            int loopCount;
                            do {
                                pos = position;
                                if (pos < loopEndFixed) {
                                    return;
                                }

                                pos = loopEndFixed + loopEndFixed - 1 - pos;
                                position = pos;
                                direction = -direction;

                                loopCount = this.delay;
                                if ((this.delay = loopCount - 1) == 0) {
                                    break;
                                }
                                if (pos >= loopStartFixed) {
                                    return;
                                }
                                position = loopStartFixed + loopStartFixed - 1 - pos;
                                direction = -direction;
                                // Two loops are used per round, one at each end, and the first was
                                // already stored above.
                                loopCount -= 2;
                                this.delay = loopCount;
                            } while (loopCount != 0);
                        }
                    } else if (dir < 0) {
                        if (pos >= loopStartFixed) {
                            return;
                        }
                        int remaining = (loopEndFixed - 1 - pos) / loopRange;
                        // One division settles the loop count here; when the count is not used up,
                        // the call returns at once.
                        if (remaining >= this.delay) {
                            this.position = pos + loopRange * this.delay;
                            this.delay = 0;
                        } else {
                            this.position = pos + loopRange * remaining;
                            this.delay -= remaining;
                            return;
                        }
                    } else {
                        if (pos < loopEndFixed) {
                            return;
                        }
                        int remaining = (pos - loopStartFixed) / loopRange;
                        if (remaining >= this.delay) {
                            this.position = pos - loopRange * this.delay;
                            this.delay = 0;
                        } else {
                            this.position = pos - loopRange * remaining;
                            this.delay -= remaining;
                            return;
                        }
                    }
                }
            }

            if (this.direction < 0) {
                if (this.position < 0) {
                    this.position = -1;
                    clearPending();
                    unlink();
                }
            } else {
                if (this.position >= maxFixed) {
                    this.position = maxFixed;
                    clearPending();
                    unlink();
                }
            }
        }
    }

    public synchronized void setDirection(boolean reverse) {
        // This is a branch-free absolute value. sign is -1 for a negative direction and 0
        // otherwise, so -256 gives 255 + 1 = 256, which is then negated for reverse play.
        int sign = direction >> 31;
        int offset = direction >>> 31;
        int sign2 = sign ^ direction;
        direction = offset + sign2;
        if (reverse) {
            direction = -direction;
        }
    }

    @Override
    protected int getCount() {
        // A zero target with no ramp counts as silent.
        return bufFill == 0 && remaining == 0 ? 0 : 1;
    }

    public synchronized int getRate() {
        // Any negative rate is reported as -1, so setState and setScaledState pass -1 on rather
        // than the stored value.
        return chunkSize < 0 ? -1 : chunkSize;
    }

    /**
     * A new target cancels any running ramp before refreshTarget() is called.
     */
    synchronized void configure(int bufferHandle, int rate) {
        bufFill = bufferHandle;
        chunkSize = rate;
        remaining = 0;
        refreshTarget();
    }

    public synchronized void setRepeatCount(int count) {
        delay = count;
    }

    synchronized void setState(int state) {
        int rate = getRate();
        configure(state, rate);
    }

    public synchronized void setScaledState(int state) {
        // A shift by 6 multiplies by 64, so state 100 becomes a target of 6400.
        state <<= 6;
        int rate = getRate();
        configure(state, rate);
    }

    /**
     * Mixes backwards playback down to {@code sampleCount} or until the output offset reaches
     * {@code loopStart}, applying any running ramp first; returns the new output offset.
     */
    public static int drainChunk(Envelope envelope, int[] destination, int offset, int sampleCount, int loopStart, int sampleRate) {
        if (envelope == null) {
            return envelope.mixSamples(destination, offset, offset, offset, offset);
        }
        // A running ramp is mixed first, in segments capped at the output limit, before the
        // constant-level paths below.
        while (true) {
            int remaining = envelope.remaining;
            if (remaining <= 0) {
                break;
            }
            int count = offset + remaining;
            if (count > loopStart) {
                count = loopStart;
            }
            // The ramp counter is biased by the current offset, so subtracting the offset returned
            // by the mixer leaves the ramp samples still to go. With offset 10 and 50 ramp samples
            // left it is stored as 60, and a mixer that stops at offset 40 leaves 20.
            envelope.remaining = remaining + offset;
            int reverse = envelope.direction;
            int position;
            // Exactly one sample backward per output sample from a whole-sample position needs no
            // interpolation, so a simpler mixer is used.
            if (reverse == -256 && ((position = envelope.position) & 255) == 0) {
                // TextureMaskSet.cacheEnabled picks the mixers driven by the two channel levels
                // rather than the single amplitude.
                if (TextureMaskSet.cacheEnabled) {
                    SampleData sampleData = (SampleData) envelope.source;
                    offset = mixRampBackward(0, sampleData.samples, destination, position, offset, envelope.accumY, envelope.accumX, envelope.gainStepLeft, envelope.gainStepRight, 0, count, sampleCount, envelope);
                } else {
                    offset = mixRampFlatBackward(((SampleData) envelope.source).samples, destination, position, offset, envelope.amplitude, envelope.ampStep, 0, count, sampleCount, envelope);
                }
            } else if (TextureMaskSet.cacheEnabled) {
                offset = mixInterpolatedBackward(0, 0, ((SampleData) envelope.source).samples, destination, envelope.position, offset, envelope.accumY, envelope.accumX, envelope.gainStepLeft, envelope.gainStepRight, 0, count, sampleCount, envelope, reverse, sampleRate);
            } else {
                offset = mixSamplesRampedGain(0, 0, ((SampleData) envelope.source).samples, destination, envelope.position, offset, envelope.amplitude, envelope.ampStep, 0, count, sampleCount, envelope, reverse, sampleRate);
            }
            if ((envelope.remaining -= offset) != 0) {
                return offset;
            }
            if (envelope.advance()) {
                return loopStart;
            }
        }
        // With no ramp running, the levels stay constant up to the limit.
        int reverse = envelope.direction;
        if (reverse == -256) {
            int position = envelope.position;
            if ((position & 255) == 0) {
                if (TextureMaskSet.cacheEnabled) {
                    short[] buffer = ((SampleData) envelope.source).samples;
                    return mixReverseFlat(0, buffer, destination, position, offset, envelope.accumY, envelope.accumX, 0, loopStart, sampleCount, envelope);
                }
                short[] buffer = ((SampleData) envelope.source).samples;
                return mixNearestReverse(buffer, destination, position, offset, envelope.amplitude, 0, loopStart, sampleCount, envelope);
            }
        }
        short[] buffer = ((SampleData) envelope.source).samples;
        if (TextureMaskSet.cacheEnabled) {
            return mixInterpolatedReverse(0, 0, buffer, destination, envelope.position, offset, envelope.accumY, envelope.accumX, 0, loopStart, sampleCount, envelope, reverse, sampleRate);
        }
        return mixSamplesRamped(0, 0, buffer, destination, envelope.position, offset, envelope.amplitude, 0, loopStart, sampleCount, envelope, reverse, sampleRate);
    }

    /**
     * Sets the current levels straight to the target levels.
     */
    void snapToTarget() {
        // This gives the same result as snapLevels.
        amplitude = bufFill;
        accumY = scaleByAttenuation(amplitude, chunkSize);
        accumX = scaleByVolume(bufFill, chunkSize);
    }
}
