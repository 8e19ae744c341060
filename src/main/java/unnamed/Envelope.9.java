package unnamed;

/**
 * Channel that plays the samples of a Bitmap2 source and ramps its volume and both channel levels
 * towards a target, one step per output frame.
 */
public class Envelope extends Channel {
    // Per-step change of the volume while a ramp is running.
    int ampStep;
    int delay;
    // Per-step change of the right channel level while a ramp is running.
    int gainStepRight;
    // Steps left in the current ramp.
    int remaining;
    // Current volume.
    int amplitude;
    // Per-step change of the left channel level while a ramp is running.
    int gainStepLeft;
    // Current right channel level.
    int accumX;
    // Current left channel level.
    int accumY;
    int loopStart;
    int loopEnd;
    boolean alternate;
    // Playback step; negative when playing backwards.
    int direction;
    // Target volume; Integer.MIN_VALUE while fading out before removal.
    int bufFill;
    // Target pan.
    int chunkSize;
    // Playback position in 1/256 sample units.
    int position;

    // Steps the ramp towards the target volume and pan; returns true once a fade-out has finished.
    boolean advance() {
        int targetAmp;
        int targetAccY;
        int targetAccX;
        // While fading out, all targets are zero instead of being derived from the marker value.
        if (bufFill == Integer.MIN_VALUE) {
            targetAmp = 0;
            targetAccY = 0;
            targetAccX = 0;
        } else {
            targetAmp = bufFill;
            targetAccY = scaleByAttenuation(bufFill, chunkSize);
            targetAccX = scaleByVolume(bufFill, chunkSize);
        }

        // With every value at its target the ramp is over and remaining stays 0, which ends the
        // ramp phase of the mixing loops.
        if (amplitude == targetAmp && accumY == targetAccY && accumX == targetAccX) {
            // A finished fade-out zeroes everything and detaches the channel. Returning true makes
            // the mixer report the whole buffer as done.
            if (bufFill == Integer.MIN_VALUE) {
                bufFill = 0;
                accumX = 0;
                accumY = 0;
                amplitude = 0;
                remove();
                return true;
            } else {
                snapToTarget();
                return false;
            }
        }

        if (amplitude < targetAmp) {
            ampStep = 1;
            remaining = targetAmp - amplitude;
        } else if (amplitude > targetAmp) {
            ampStep = -1;
            remaining = amplitude - targetAmp;
        } else {
            ampStep = 0;
        }

        // Each level that still differs shortens the ramp to its own gap, so remaining ends as the
        // smallest nonzero distance. Every level then moves by one per step until the first one
        // arrives, and the next call sets up the rest. Example: volume 10 to 14 with left level 0
        // to 2 gives remaining 2, both steps +1.
        if (accumY < targetAccY) {
            gainStepLeft = 1;
            // remaining is zero here only when the volume already matched, meaning no ramp length
            // has been picked yet.
            if (remaining == 0 || remaining > targetAccY - accumY) {
                remaining = targetAccY - accumY;
            }
        } else if (accumY > targetAccY) {
            gainStepLeft = -1;
            if (remaining == 0 || remaining > accumY - targetAccY) {
                remaining = accumY - targetAccY;
            }
        } else {
            gainStepLeft = 0;
        }

        if (accumX < targetAccX) {
            gainStepRight = 1;
            if (remaining == 0 || remaining > targetAccX - accumX) {
                remaining = targetAccX - accumX;
            }
        } else if (accumX > targetAccX) {
            gainStepRight = -1;
            if (remaining == 0 || remaining > accumX - targetAccX) {
                remaining = accumX - targetAccX;
            }
        } else {
            gainStepRight = 0;
        }

        return false;
    }

    /**
     * position is in 1/256 sample units, so the bound is the sample count shifted left by 8.
     */
    public boolean isPositionInvalid() {
        return position < 0 || position >= ((Bitmap2) source).samples.length << 8;
    }

    public boolean isPositionOutOfBounds() {
        return position < 0 || position >= ((Bitmap2) source).samples.length << 8;
    }

    int mixSamplesAlt(int[] output, int i, int j, int k, int l) {
        while (accumX > 0) {
            int i1 = i + position;
            if (i1 > k) {
                i1 = k;
            }
            int j1 = remaining + i;
            accumY = j1;
            if (delay == -256 && (ampStep & 0xff) == 0) {
                if (TextureMaskSet.cacheEnabled) {
                    i = mixFlatBackwardA(0, ((Bitmap2) source).samples, output, direction, i, remaining, remaining, j1, chunkSize, 0, i1, j, this);
                } else {
                    i = mixStepped(((Bitmap2) source).samples, output, amplitude, i, bufFill, direction, 0, i1, j, this);
                }
            } else if (TextureMaskSet.cacheEnabled) {
                i = mixNearestRampTail(0, 0, ((Bitmap2) source).samples, output, direction, i, accumX, ampStep, ampStep, chunkSize, 0, i1, j, this, j1, l);
            } else {
                i = mixInterpolatedStereo(0, 0, ((Bitmap2) source).samples, output, position, i, j1, position, 0, i1, j, this, loopStart, l);
            }
            accumX = gainStepLeft - i;
            if (bufFill != 0) {
                return i;
            }
            if (advance()) {
                return k;
            }
        }

        if (position == -256 && (bufFill & 0xff) == 0) {
            if (TextureMaskSet.cacheEnabled) {
                i = mixReverseFlat(0, ((Bitmap2) source).samples, output, gainStepLeft, i, accumY, loopStart, 0, k, j, this);
            } else {
                i = mixForwardStep(((Bitmap2) source).samples, output, remaining, i, amplitude, 0, k, j, this);
            }
        } else if (TextureMaskSet.cacheEnabled) {
            i = mixInterpolatedStereoMasked(0, 0, ((Bitmap2) source).samples, output, accumX, i, chunkSize, direction, 0, k, j, this, chunkSize, l);
        } else {
            i = mixInterpolatedStereoAlt(0, 0, ((Bitmap2) source).samples, output, position, i, bufFill, 0, k, j, this, delay, l);
        }
        return i;
    }

    int mixFiltered(int[] output, int i, int j, int k, int l) {
        while (remaining > 0) {
            // The ramped pass stops at the end of the ramp or the end of the buffer k, whichever
            // comes first.
            int i1 = i + remaining;
            if (i1 > k) {
                i1 = k;
            }

            // Adding the start frame here and subtracting the returned frame index below takes off
            // exactly the frames the mixer produced.
            remaining += i;
            int j1 = direction;
            if (j1 == 256 && (position & 255) == 0) {
                // The cacheEnabled branches mix with the separate left and right levels, and the
                // others pass only the volume.
                if (TextureMaskSet.cacheEnabled) {
                    i = mixRampForwardNearest(0, ((Bitmap2) source).samples, output, position, i, accumY, accumX, gainStepLeft, gainStepRight, 0, i1, j, this);
                } else {
                    i = mixRampFlatForward(((Bitmap2) source).samples, output, position, i, amplitude, ampStep, 0, i1, j, this);
                }
            } else if (TextureMaskSet.cacheEnabled) {
                i = mixRampedForward(0, 0, ((Bitmap2) source).samples, output, position, i, accumY, accumX, gainStepLeft, gainStepRight, 0, i1, j, this, j1, l);
            } else {
                i = mixRampedLinear(0, 0, ((Bitmap2) source).samples, output, position, i, amplitude, ampStep, 0, i1, j, this, j1, l);
            }

            remaining -= i;
            // A nonzero remainder means the buffer filled before the ramp ended, so the ramp
            // resumes on the next call.
            if (remaining != 0) {
                return i;
            }
            // The ramp reached its end, so advance either starts the next leg or, once a fade-out
            // has finished, the channel is gone and k is returned.
            if (advance()) {
                return k;
            }
        }

        // A step of exactly 256 with a whole-sample position reads one sample per frame with no
        // fraction, so the non-interpolating mixers are used.
        if (direction == 256 && (position & 255) == 0) {
            if (TextureMaskSet.cacheEnabled) {
                i = mixSamplesShifted(0, ((Bitmap2) source).samples, output, position, i, accumY, accumX, 0, k, j, this, ((Bitmap2) source).isLooped());
            } else {
                i = mixNearestForward(((Bitmap2) source).samples, output, position, i, amplitude, 0, k, j, this);
            }
        } else if (TextureMaskSet.cacheEnabled) {
            i = mixInterpolatedForward(0, 0, ((Bitmap2) source).samples, output, position, i, accumY, accumX, 0, k, j, this, direction, l);
        } else {
            i = mixInterpolatedReverse(0, 0, ((Bitmap2) source).samples, output, position, i, amplitude, 0, k, j, this, direction, l);
        }
        return i;
    }

    @Override
    int getVolume() {
        int i = amplitude * 3;
        int i1 = i >> 6;
        int i2 = (i >> 14 ^ i1) + (i1 >>> 31);
        if (delay == 0) {
            i2 -= position * i2 / (((Bitmap2) source).samples.length << 8);
        } else if (delay >= 0) {
            i2 -= loopStart * i2 / ((Bitmap2) source).samples.length;
        }

        if (i2 > 255) {
            return 255;
        }
        return i2;
    }

    void snapToTarget() {
        amplitude = bufFill;
        accumY = scaleByAttenuation(amplitude, chunkSize);
        accumX = scaleByVolume(bufFill, chunkSize);
    }

    /**
     * Volume scaled by 3/64 and made absolute, e.g. amplitude 1024 gives 48. Mode 0 lowers it in
     * proportion to how far the position has played, and a positive mode lowers it by loopStart
     * over the sample length. A negative mode leaves it unchanged, and the result is capped at
     * 255.
     */
    @Override
    int getDefault() {
        int i = amplitude * 3 >> 6;
        // Branch-free absolute value: for a negative i, the xor with -1 plus 1 negates it.
        i = (i >> 31 ^ i) + (i >>> 31);
        if (delay == 0) {
            i -= position * i / (((Bitmap2) source).samples.length << 8);
        } else if (delay >= 0) {
            i -= loopStart * i / ((Bitmap2) source).samples.length;
        }

        if (i > 255) {
            return 255;
        }
        return i;
    }

    public synchronized void setReversed(boolean reversed) {
        // Takes the absolute value first, so calling this twice with the same flag leaves the
        // direction unchanged.
        direction = (direction >> 31 ^ direction) + (direction >>> 31);
        if (reversed) {
            direction = -direction;
        }
    }

    public synchronized int getPosition() {
        if (bufFill == Integer.MIN_VALUE) {
            return 0;
        } else {
            // Rounds the target to the nearest multiple of 64, given in units of 64, e.g. 100
            // gives 2 and 95 gives 1.
            return bufFill + 32 >> 6;
        }
    }

    /**
     * Any negative pan is reported as -1.
     */
    public synchronized int getSampleIndex() {
        if (chunkSize < 0) {
            return -1;
        } else {
            return chunkSize;
        }
    }

    public synchronized void slideTo(int j, int k) {
        int l = getRate();
        _setStepX(j, k, l);
    }

    /**
     * Positions are clamped to the range -1 up to the sample length in 1/256 units, e.g. 1000
     * samples allow up to 256000. isPositionInvalid treats both -1 and the end value as out of
     * range.
     */
    public synchronized void setClampedPosition(int i) {
        int k = ((Bitmap2) source).samples.length << 8;
        if (i < -1) {
            i = -1;
        }
        position = i <= k ? i : k;
    }

    public synchronized void setPositionScaled(int i) {
        setLength(i << 6, getRate());
    }

    public synchronized void setMode(int mode) {
        delay = mode;
    }

    public synchronized void setClampedIndex(int i) {
        int k = ((Bitmap2) source).samples.length << 8;
        if (i < -1) {
            i = -1;
        }
        position = i <= k ? i : k;
    }

    synchronized void seekFine(int i) {
        setLength(i, getRate());
    }

    public synchronized int getSampleOffset() {
        if (chunkSize < 0) {
            return -1;
        } else {
            return chunkSize;
        }
    }

    public synchronized void setWaveform(int mode) {
        delay = mode;
    }

    public synchronized void setShape(int mode) {
        delay = mode;
    }

    public synchronized void seekCoarse(int i) {
        setLength(i << 6, getRate());
    }

    synchronized void seekMedium(int i) {
        setLength(i, getRate());
    }

    public synchronized void setKind(int mode) {
        delay = mode;
    }

    public synchronized int getSampleCursor() {
        if (chunkSize < 0) {
            return -1;
        } else {
            return chunkSize;
        }
    }

    public synchronized void seekBlock(int i) {
        setLength(i << 6, getRate());
    }

    public synchronized int getTarget() {
        if (bufFill == Integer.MIN_VALUE) {
            return 0;
        } else {
            return bufFill;
        }
    }

    /**
     * Sets a new target volume and pan and jumps straight to them, dropping any ramp in progress.
     */
    synchronized void reset(int amp, int x) {
        bufFill = amp;
        chunkSize = x;
        remaining = 0;
        snapToTarget();
    }

    public synchronized void seekChunk(int i) {
        setLength(i << 6, getRate());
    }

    public synchronized int getTargetScaled() {
        if (bufFill == -296234081) {
            return 0;
        } else {
            return bufFill - 1423199507 >> 6;
        }
    }

    public synchronized void seekStep(int i) {
        setLength(i << 6, getRate());
    }

    synchronized void rewind(int k, int j) {
        bufFill = k;
        chunkSize = j;
        remaining = 0;
        snapToTarget();
    }

    public synchronized void setClampedOffset(int i) {
        int k = ((Bitmap2) source).samples.length << 8;
        if (i < -1) {
            i = -1;
        }
        position = i <= k ? i : k;
    }

    synchronized void resetTo(int k, int j) {
        bufFill = k;
        chunkSize = j;
        remaining = 0;
        snapToTarget();
    }

    /**
     * Replaces the step size but keeps the current playback direction. A negative rate flips it.
     */
    public synchronized void setRate2(int rate) {
        if (direction < 0) {
            direction = -rate;
        } else {
            direction = rate;
        }
    }

    public synchronized void glideTo(int j, int k, int l) {
        // A step count of zero applies the target at once.
        if (j == 0) {
            setLength(k, l);
            return;
        }
        int i1 = scaleByAttenuation(k, l);
        int j1 = scaleByVolume(k, l);
        // If both channel levels already match, any running ramp is cancelled and the new target
        // is not stored.
        if (accumY == i1 && accumX == j1) {
            remaining = 0;
            return;
        }
        // k1 becomes the largest absolute gap among the volume and both levels.
        int k1 = k - amplitude;
        if (amplitude - k > k1) {
            k1 = amplitude - k;
        }
        if (i1 - accumY > k1) {
            k1 = i1 - accumY;
        }
        if (accumY - i1 > k1) {
            k1 = accumY - i1;
        }
        if (j1 - accumX > k1) {
            k1 = j1 - accumX;
        }
        if (accumX - j1 > k1) {
            k1 = accumX - j1;
        }
        // Capping the step count at the largest gap keeps the per-step changes from truncating to
        // zero. Example: volume 0 to 100 over 1000 steps becomes 100 steps of +1.
        if (j > k1) {
            j = k1;
        }
        remaining = j;
        bufFill = k;
        chunkSize = l;
        // Integer division truncates, so the ramp can stop short of the target, and advance then
        // finishes with single steps. Example: 0 to 100 over 30 steps moves 3 per step to 90, then
        // takes 10 steps of +1.
        ampStep = (k - amplitude) / j;
        gainStepLeft = (i1 - accumY) / j;
        gainStepRight = (j1 - accumX) / j;
    }

    public synchronized void rampTo(int j, int k) {
        int l = getRate();
        _setStepX(j, k, l);
    }

    public synchronized void rampToAlt(int j, int k) {
        int l = getRate();
        _setStepX(j, k, l);
    }

    public boolean isActive() {
        return remaining != 0;
    }

    int mixWithRate(int[] output, int i, int j, int k, int l) {
        while (remaining > 0) {
            int i1 = i + remaining;
            if (i1 > k) {
                i1 = k;
            }

            remaining += i;
            int j1 = direction;
            if (j1 == 256 && (0xa2fffbc7 & position) == 0) {
                if (TextureMaskSet.cacheEnabled) {
                    i = mixRampForwardNearest(0, ((Bitmap2) source).samples, output, position, i, accumY, accumX, gainStepLeft, gainStepRight, 0, i1, j, this);
                } else {
                    i = mixRampFlatForward(((Bitmap2) source).samples, output, position, i, amplitude, ampStep, 0, i1, j, this);
                }
            } else if (TextureMaskSet.cacheEnabled) {
                i = mixRampedForward(0, 0, ((Bitmap2) source).samples, output, position, i, accumY, accumX, gainStepLeft, gainStepRight, 0, i1, j, this, j1, l);
            } else {
                i = mixRampedLinear(0, 0, ((Bitmap2) source).samples, output, position, i, amplitude, ampStep, 0, i1, j, this, j1, l);
            }

            remaining -= i;
            if (remaining != 0) {
                return i;
            }
            if (advance()) {
                return k;
            }
        }

        if (direction == 256 && (position & 255) == 0) {
            if (TextureMaskSet.cacheEnabled) {
                i = mixSamplesShifted(0, ((Bitmap2) source).samples, output, position, i, accumY, accumX, 0, k, j, this, ((Bitmap2) source).isLooped());
            } else {
                i = mixNearestForward(((Bitmap2) source).samples, output, position, i, amplitude, 0, k, j, this);
            }
        } else if (TextureMaskSet.cacheEnabled) {
            i = mixInterpolatedForward(0, 0, ((Bitmap2) source).samples, output, position, i, accumY, accumX, 0, k, j, this, direction, l);
        } else {
            i = mixInterpolatedReverse(0, 0, ((Bitmap2) source).samples, output, position, i, amplitude, 0, k, j, this, direction, l);
        }
        return i;
    }

    int mixBuffered(int[] output, int i, int j, int k, int l) {
        while (remaining > 0) {
            int i1 = i + remaining;
            if (i1 > k) {
                i1 = k;
            }
            remaining += i;
            int j1 = direction;
            if (j1 == 256 && (position & 255) == 0) {
                if (TextureMaskSet.cacheEnabled) {
                    i = mixRampForwardNearest(0, ((Bitmap2) source).samples, output, position, i, accumY, accumX, gainStepLeft, gainStepRight, 0, i1, j, this);
                } else {
                    i = mixRampFlatForward(((Bitmap2) source).samples, output, position, i, amplitude, ampStep, 0, i1, j, this);
                }
            } else if (TextureMaskSet.cacheEnabled) {
                i = mixRampedForward(0, 0, ((Bitmap2) source).samples, output, position, i, accumY, accumX, gainStepLeft, gainStepRight, 0, i1, j, this, j1, l);
            } else {
                i = mixRampedLinear(0, 0, ((Bitmap2) source).samples, output, position, i, amplitude, ampStep, 0, i1, j, this, j1, l);
            }

            remaining -= i;
            if (remaining != 0) {
                return i;
            }
            if (advance()) {
                return k;
            }
        }

        if (direction == 256 && (position & 255) == 0) {
            if (TextureMaskSet.cacheEnabled) {
                i = mixSamplesShifted(0, ((Bitmap2) source).samples, output, position, i, accumY, accumX, 0, k, j, this, ((Bitmap2) source).isLooped());
            } else {
                i = mixNearestForward(((Bitmap2) source).samples, output, position, i, amplitude, 0, k, j, this);
            }
        } else if (TextureMaskSet.cacheEnabled) {
            i = mixInterpolatedForward(0, 0, ((Bitmap2) source).samples, output, position, i, accumY, accumX, 0, k, j, this, direction, l);
        } else {
            i = mixInterpolatedReverse(0, 0, ((Bitmap2) source).samples, output, position, i, amplitude, 0, k, j, this, direction, l);
        }
        return i;
    }

    public boolean isRunning() {
        return remaining != 0;
    }

    public synchronized void setGain(int gain) {
        if (direction < 0) {
            direction = -gain;
        } else {
            direction = gain;
        }
    }

    /**
     * Ramps the volume and both levels to zero over at most delay frames, then detaches the
     * channel. The parameter hides the delay field, which keeps its mode value.
     */
    public synchronized void fadeOut2(int delay) {
        if (delay == 0) {
            setState(0);
            remove();
        } else if (accumY == 0 && accumX == 0) {
            remaining = 0;
            bufFill = 0;
            amplitude = 0;
            remove();
        } else {
            int k = -amplitude;

            if (amplitude > k) {
                k = amplitude;
            }
            if (-accumY > k) {
                k = -accumY;
            }
            if (accumY > k) {
                k = accumY;
            }
            if (-accumX > k) {
                k = -accumX;
            }
            if (accumX > k) {
                k = accumX;
            }
            // Capped at the largest magnitude so that no per-step change truncates to zero.
            if (delay > k) {
                delay = k;
            }
            remaining = delay;
            // This marker makes advance aim at zero and remove the channel once it gets there.
            bufFill = Integer.MIN_VALUE;
            ampStep = -amplitude / delay;
            gainStepLeft = -accumY / delay;
            gainStepRight = -accumX / delay;
        }
    }

    /**
     * Same behaviour as fadeOut2.
     */
    public synchronized void fadeOutFast(int delay) {
        if (delay == 0) {
            setState(0);
            remove();
        } else if (accumY == 0 && accumX == 0) {
            remaining = 0;
            bufFill = 0;
            amplitude = 0;
            remove();
        } else {
            int k = -amplitude;
            if (amplitude > k) {
                k = amplitude;
            }
            if (-accumY > k) {
                k = -accumY;
            }
            if (accumY > k) {
                k = accumY;
            }
            if (-accumX > k) {
                k = -accumX;
            }
            if (accumX > k) {
                k = accumX;
            }
            if (delay > k) {
                delay = k;
            }
            remaining = delay;
            bufFill = Integer.MIN_VALUE;
            ampStep = -amplitude / delay;
            gainStepLeft = -accumY / delay;
            gainStepRight = -accumX / delay;
        }
    }

    public synchronized int getRate3() {
        if (direction < 0) {
            return -direction;
        } else {
            return direction;
        }
    }

    public synchronized void glideSmooth(int j, int k, int l) {
        if (j == 0) {
            setLength(k, l);
            return;
        }
        int i1 = scaleByAttenuation(k, l);
        int j1 = scaleByVolume(k, l);
        if (accumY == i1 && accumX == j1) {
            remaining = 0;
            return;
        }
        int k1 = k - amplitude;
        if (amplitude - k > k1) {
            k1 = amplitude - k;
        }
        if (i1 - accumY > k1) {
            k1 = i1 - accumY;
        }
        if (accumY - i1 > k1) {
            k1 = accumY - i1;
        }
        if (j1 - accumX > k1) {
            k1 = j1 - accumX;
        }
        if (accumX - j1 > k1) {
            k1 = accumX - j1;
        }
        if (j > k1) {
            j = k1;
        }
        remaining = j;
        bufFill = k;
        chunkSize = l;
        ampStep = (k - amplitude) / j;
        gainStepLeft = (i1 - accumY) / j;
        gainStepRight = (j1 - accumX) / j;
    }

    public synchronized int getAbsRate() {
        if (direction < 0) {
            return -direction;
        } else {
            return direction;
        }
    }

    public synchronized int getSpeed() {
        if (direction < 0) {
            return -direction;
        } else {
            return direction;
        }
    }

    public synchronized void setVolume2(int volume) {
        if (direction < 0) {
            direction = -volume;
        } else {
            direction = volume;
        }
    }

    public synchronized void setAmplitude(int volume) {
        if (direction < 0) {
            direction = -volume;
        } else {
            direction = volume;
        }
    }

    public synchronized void glideLinear(int j, int k, int l) {
        if (j == 0) {
            setLength(k, l);
            return;
        }
        int i1 = scaleByAttenuation(k, l);
        int j1 = scaleByVolume(k, l);
        if (accumY == i1 && accumX == j1) {
            remaining = 0;
            return;
        }
        int k1 = k - amplitude;
        if (amplitude - k > k1) {
            k1 = amplitude - k;
        }

        if (i1 - accumY > k1) {
            k1 = i1 - accumY;
        }
        if (accumY - i1 > k1) {
            k1 = accumY - i1;
        }
        if (j1 - accumX > k1) {
            k1 = j1 - accumX;
        }
        if (accumX - j1 > k1) {
            k1 = accumX - j1;
        }
        if (j > k1) {
            j = k1;
        }
        remaining = j;
        bufFill = k;
        chunkSize = l;
        ampStep = (k - amplitude) / j;
        gainStepLeft = (i1 - accumY) / j;
        gainStepRight = (j1 - accumX) / j;
    }

    int mixSamples(int[] output, int i, int j, int k, int l) {
        while (remaining > 0) {
            int i1 = i + remaining;
            if (i1 > k) {
                i1 = k;
            }
            remaining += i;
            int j1 = direction;
            if (j1 == 256 && (position & 255) == 0) {
                if (TextureMaskSet.cacheEnabled) {
                    i = mixRampForwardNearest(0, ((Bitmap2) source).samples, output, position, i, accumY, accumX, gainStepLeft, gainStepRight, 0, i1, j, this);
                } else {
                    i = mixRampFlatForward(((Bitmap2) source).samples, output, position, i, amplitude, ampStep, 0, i1, j, this);
                }
            } else if (TextureMaskSet.cacheEnabled) {
                i = mixRampedForward(0, 0, ((Bitmap2) source).samples, output, position, i, accumY, accumX, gainStepLeft, gainStepRight, 0, i1, j, this, j1, l);
            } else {
                i = mixRampedLinear(0, 0, ((Bitmap2) source).samples, output, position, i, amplitude, ampStep, 0, i1, j, this, j1, l);
            }

            remaining -= i;
            if (remaining != 0) {
                return i;
            }
            if (advance()) {
                return k;
            }
        }

        if (direction == 256 && (position & 255) == 0) {
            if (TextureMaskSet.cacheEnabled) {
                i = mixSamplesShifted(0, ((Bitmap2) source).samples, output, position, i, accumY, accumX, 0, k, j, this, ((Bitmap2) source).isLooped());
            } else {
                i = mixNearestForward(((Bitmap2) source).samples, output, position, i, amplitude, 0, k, j, this);
            }
        } else if (TextureMaskSet.cacheEnabled) {
            i = mixInterpolatedForward(0, 0, ((Bitmap2) source).samples, output, position, i, accumY, accumX, 0, k, j, this, direction, l);
        } else {
            i = mixInterpolatedReverse(0, 0, ((Bitmap2) source).samples, output, position, i, amplitude, 0, k, j, this, direction, l);
        }
        return i;
    }

    public void setCursor(int i) {
        setRepeatCount(i);
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
